package c.support;

/**
 * Base of ConcreteItem; it holds no members of its own.
 */
public abstract class SupportBase {
}
