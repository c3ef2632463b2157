/*
 * Sorts mixed lists of CityStateBean and StateBean by their sort letters through compareLetters,
 * which the bank comparator reuses.
 */
package app.core.main.util;

import com.example.jiajiale.bean.CityStateBean;
import com.example.jiajiale.bean.StateBean;

import java.util.Comparator;

/**
 * Orders the entries of a letter-indexed list (cities, countries) by the sort letter their
 * screen set from the pinyin of their name: A to Z, with "#" (names not starting with a letter)
 * last.
 */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        return compareLetters(letterOf(first), letterOf(second));
    }

    public static int compareLetters(String first, String second) {
        if (first.equals(second)) {
            return 0;
        }
        // A "#" sorts after every other letter, e.g. "#" against "Z" gives 1; letters must not be
        // null.
        if (first.equals("#")) {
            return 1;
        }
        if (second.equals("#")) {
            return -1;
        }
        return first.compareTo(second);
    }

    private static String letterOf(Object entry) {
        if (entry instanceof CityStateBean) {
            return ((CityStateBean) entry).getSortLetters();
        }
        // Anything that is not a CityStateBean is cast to StateBean, so other types throw
        // ClassCastException.
        return ((StateBean) entry).getSortLetters();
    }
}
