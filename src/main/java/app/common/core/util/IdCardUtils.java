/*
 * Validates an ID number in three stages: its shape by regex, its birth date by strict parsing,
 * then its check character; the first stage that fails ends the check.
 */
package app.common.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a mainland resident ID number: 17 digits and a check character (a digit or X), the
 * digits 7 to 14 a past birth date (yyyyMMdd) and the check character the one the weighted sum of
 * the first 17 digits gives (GB 11643).
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @throws ParseException when the birth date part is no calendar date (such as 19901345)
     */
    public static boolean isValidIdCard(String idCard) throws ParseException {
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as a 31st of April instead of rolling them into the
        // next month.
        format.setLenient(false);
        Date birthday = format.parse(idCard.substring(6, 14));
        if (birthday.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum taken mod 11 indexes CHECK_CODES, e.g. a remainder of 2 requires X; a
        // lowercase x is accepted too.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
