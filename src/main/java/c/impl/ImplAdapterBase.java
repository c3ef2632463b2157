package c.impl;

/**
 * Base of ConcreteAdapter; it holds no members of its own.
 */
public abstract class ImplAdapterBase {
}
