/*
 * Checks each edit by building the text it would produce and matching that text against the amount
 * pattern.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the amount fields: digits with at most one dot and at most decimalDigits digits
 * after it. An edit that would break this is refused as a whole.
 */
public class AmountFilter implements InputFilter {
    public final int decimalDigits;

    public AmountFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0," + decimalDigits + "})?")) {
            return null;
        }
        // Returning the replaced part keeps the old text: with decimalDigits 2, typing 5 after
        // "12.34" yields "12.345", which fails, so nothing is inserted.
        return dest.subSequence(dstart, dend);
    }
}
