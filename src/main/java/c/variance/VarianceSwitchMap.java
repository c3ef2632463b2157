/*
 * Maps each Variance ordinal to a case number: INVARIANT to 1, IN to 2 and OUT to 3, while any
 * other constant reads 0.
 */
package c.variance;

// Ordinal lookup table for Variance values
public final class VarianceSwitchMap {
    public static final int[] INVARIANT_FIRST = new int[Variance.values().length];

    static {
        INVARIANT_FIRST[Variance.INVARIANT.ordinal()] = 1;
        INVARIANT_FIRST[Variance.IN.ordinal()] = 2;
        INVARIANT_FIRST[Variance.OUT.ordinal()] = 3;
    }
}
