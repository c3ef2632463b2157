package c.collections;

/**
 * Base of ConcreteModel; it holds no members of its own.
 */
public abstract class CollectionsBase {
}
