package c.collections;

/**
 * Base of ConcreteView; it holds no members of its own.
 */
public abstract class CollectionsViewBase {
}
