package c.arrays;

/**
 * Base of ArrayUtilsExt; it holds no members of its own.
 */
public abstract class ArraysBase {
}
