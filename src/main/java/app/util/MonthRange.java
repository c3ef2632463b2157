/*
 * Lists consecutive months between two date strings by parsing their year and month and stepping
 * forward one month at a time.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Months of a lease, for the bill-start picker.
 */
public class MonthRange {

    /**
     * Each month from start's month to end's month, both included, as "yyyy-MM". Both dates are
     * "yyyy-MM-dd" (only the first seven characters are read); an end before the start gives an
     * empty list.
     */
    public static List<String> listMonthsBetween(String start, String end) {
        int year = Integer.parseInt(start.substring(0, 4));
        // Needs at least seven characters, with the month at positions 5 and 6.
        int month = Integer.parseInt(start.substring(5, 7));
        int endYear = Integer.parseInt(end.substring(0, 4));
        int endMonth = Integer.parseInt(end.substring(5, 7));
        List<String> months = new ArrayList<>();
        // E.g. month 11 of one year to month 2 of the next gives months 11, 12, 1 and 2 of the
        // right years, the year rolling over after 12.
        while (year < endYear || (year == endYear && month <= endMonth)) {
            months.add(String.format("%04d-%02d", year, month));
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
        return months;
    }
}
