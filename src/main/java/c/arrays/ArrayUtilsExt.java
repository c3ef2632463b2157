/*
 * Declares a final subclass of ArraysBase that adds no members of its own.
 */
package c.arrays;

public final class ArrayUtilsExt extends ArraysBase {
}
