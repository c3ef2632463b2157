/*
 * Declaration order fixes the ordinals: INVARIANT 0, IN 1, OUT 2.
 */
package c.variance;

/**
 * The variance of a type parameter; VarianceSwitchMap(s) index their tables by its ordinal.
 */
public enum Variance {
    INVARIANT,
    IN,
    OUT
}
