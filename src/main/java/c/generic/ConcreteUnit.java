/*
 * Declares a final subclass of GenericBase that adds no members of its own.
 */
package c.generic;

public final class ConcreteUnit extends GenericBase {
}
