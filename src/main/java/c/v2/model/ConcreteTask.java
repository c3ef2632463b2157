/*
 * Declares a final subclass of ModelBase that adds no members of its own.
 */
package c.v2.model;

public final class ConcreteTask extends ModelBase {
}
