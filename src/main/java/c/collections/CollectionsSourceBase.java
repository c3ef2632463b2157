package c.collections;

/**
 * Base of ConcreteSource; it holds no members of its own.
 */
public abstract class CollectionsSourceBase {
}
