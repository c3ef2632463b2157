/*
 * Declares a final subclass of CollectionsSourceBase that adds no members of its own.
 */
package c.collections;

public final class ConcreteSource extends CollectionsSourceBase {
}
