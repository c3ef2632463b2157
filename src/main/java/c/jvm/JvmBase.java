package c.jvm;

/**
 * Base of ConcreteNode; it holds no members of its own.
 */
public abstract class JvmBase {
}
