/*
 * Builds two ordinal tables sized to Variance.values(). IN_FIRST numbers IN 1, INVARIANT 2 and OUT
 * 3, and INVARIANT_FIRST numbers INVARIANT 1, IN 2 and OUT 3. Any constant left unlisted reads 0.
 */
package c.variance;

// Ordinal lookup tables for Variance values
public final class VarianceSwitchMaps {
    public static final int[] IN_FIRST = new int[Variance.values().length];
    public static final int[] INVARIANT_FIRST;

    static {
        IN_FIRST[Variance.IN.ordinal()] = 1;
        IN_FIRST[Variance.INVARIANT.ordinal()] = 2;
        IN_FIRST[Variance.OUT.ordinal()] = 3;
        // INVARIANT_FIRST is a blank final, so this static block must assign it exactly once, and
        // before its entries are filled.
        INVARIANT_FIRST = new int[Variance.values().length];
        INVARIANT_FIRST[Variance.INVARIANT.ordinal()] = 1;
        INVARIANT_FIRST[Variance.IN.ordinal()] = 2;
        INVARIANT_FIRST[Variance.OUT.ordinal()] = 3;
    }
}
