package c.generic;

/**
 * Base of ConcreteUnit; it holds no members of its own.
 */
public abstract class GenericBase {
}
