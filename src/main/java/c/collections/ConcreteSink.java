/*
 * Declares a final subclass of CollectionsSinkBase that adds no members of its own.
 */
package c.collections;

public final class ConcreteSink extends CollectionsSinkBase {
}
