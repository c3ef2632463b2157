/*
 * Declares a final subclass of CollectionsEntryBase that adds no members of its own.
 */
package c.collections;

public final class ConcreteEntry extends CollectionsEntryBase {
}
