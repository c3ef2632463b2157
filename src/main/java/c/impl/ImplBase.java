package c.impl;

/**
 * Base of ConcreteCompanion; it holds no members of its own.
 */
public abstract class ImplBase {
}
