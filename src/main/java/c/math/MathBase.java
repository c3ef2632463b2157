package c.math;

/**
 * Base of MathConstants; it holds no members of its own.
 */
public abstract class MathBase {
}
