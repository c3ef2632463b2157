/*
 * Declares a final subclass of CollectionsViewBase that adds no members of its own.
 */
package c.collections;

public final class ConcreteView extends CollectionsViewBase {
}
