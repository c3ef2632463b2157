/*
 * Declares a final subclass of CollectionsBase that adds no members of its own.
 */
package c.collections;

public final class ConcreteModel extends CollectionsBase {
}
