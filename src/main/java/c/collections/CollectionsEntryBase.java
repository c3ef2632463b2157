package c.collections;

/**
 * Base of ConcreteEntry; it holds no members of its own.
 */
public abstract class CollectionsEntryBase {
}
