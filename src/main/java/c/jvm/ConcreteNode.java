/*
 * Declares a final subclass of JvmBase that adds no members of its own.
 */
package c.jvm;

public final class ConcreteNode extends JvmBase {
}
