/*
 * Holds pi and e as double constants, plus two empty static methods marked with SinceVersion 1.2.
 */
package c.math;

import lang.SinceVersion;

public final class MathConstants extends MathBase {

    public static final double usePi = 3.141592653589793;
    public static final double useE = 2.718281828459045;

    @SinceVersion(version = "1.2")
    public static void reservedA() {
    }

    @SinceVersion(version = "1.2")
    public static void reservedB() {
    }
}
