package c.extras;

/**
 * Base of ConcreteHolder; it holds no members of its own.
 */
public abstract class ExtrasBase {
}
