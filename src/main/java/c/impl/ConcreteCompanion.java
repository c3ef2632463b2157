/*
 * Declares a final subclass of ImplBase that adds no members of its own.
 */
package c.impl;

public final class ConcreteCompanion extends ImplBase {
}
