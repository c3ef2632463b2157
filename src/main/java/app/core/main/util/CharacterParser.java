/*
 * Converts text character by character with one shared HanyuPinyinOutputFormat set up in the
 * constructor: lower case, no tone marks, ü written as v. getInstance hands out a single eagerly
 * created instance, though the public constructor allows others, each with its own format.
 */
package app.core.main.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin (pinyin4j), for the letter-indexed lists of cities, countries and
 * banks.
 */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();
    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * Each Chinese character replaced by its (first) pinyin without tone, in lower case; any other
     * character kept as it is: "北京" gives "beijing", "A股" gives "Agu".
     */
    public String getSpelling(String text) {
        StringBuilder spelling = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j gives null for a character that is not Chinese, and several readings
                // for a character that has more than one; only the first reading is used.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A character whose conversion failed or that has no pinyin is appended unchanged.
            spelling.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return spelling.toString();
    }
}
