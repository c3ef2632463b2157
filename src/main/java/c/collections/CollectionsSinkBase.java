package c.collections;

/**
 * Base of ConcreteSink; it holds no members of its own.
 */
public abstract class CollectionsSinkBase {
}
