/*
 * Declares a final subclass of ExtrasBase that adds no members of its own.
 */
package c.extras;

public final class ConcreteHolder extends ExtrasBase {
}
