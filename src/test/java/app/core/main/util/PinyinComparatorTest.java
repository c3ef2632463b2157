/*
 * Sorts cities with PinyinComparator after giving each a sort letter from CharacterParser. The
 * expected order shows letters ascending and "#" entries after all letters.
 */
package app.core.main.util;

import static org.junit.Assert.assertEquals;

import com.example.jiajiale.bean.CityStateBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {
    @Test
    public void citiesSortByFirstPinyinLetterWithOthersLast() {
        List<CityStateBean> cities = new ArrayList<>();
        for (String name : new String[]{"上海市", "1号城", "杭州市", "北京市"}) {
            CityStateBean city = new CityStateBean();
            city.setName(name);
            // as the city screen sets it
            String letter = CharacterParser.getInstance().getSpelling(name).substring(0, 1).toUpperCase();
            // A name whose spelling starts with a non-letter, such as a digit, gets "#" instead of
            // a letter.
            city.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            cities.add(city);
        }
        Collections.sort(cities, new PinyinComparator());
        List<String> order = new ArrayList<>();
        for (CityStateBean city : cities) {
            order.add(city.getSortLetters() + city.getName());
        }
        // The input order was S, #, H, B; the result is B, H, S with "#" last, so "#" is placed
        // after Z and not by its character code.
        assertEquals("[B北京市, H杭州市, S上海市, #1号城]", order.toString());
    }
}
