/*
 * Declares a final subclass of SupportBase that adds no members of its own.
 */
package c.support;

public final class ConcreteItem extends SupportBase {
}
