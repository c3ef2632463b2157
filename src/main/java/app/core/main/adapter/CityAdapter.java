/*
 * Adapts city entries to LetterSortAdapter, reading each city's sort letter and name and colouring
 * the name by whether the city is chosen.
 */
package app.core.main.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.CityStateBean;

import java.util.List;

/**
 * The city list: each city's name, the chosen city in the accent colour, and the sort letter
 * above the first city of each letter.
 */
public class CityAdapter extends LetterSortAdapter<CityStateBean> {

    public CityAdapter(Context context, List<CityStateBean> cities) {
        super(context, cities);
    }

    @Override
    public String letterOf(CityStateBean city) {
        return city.getSortLetters();
    }

    @Override
    public String nameOf(CityStateBean city) {
        return city.getName();
    }

    @Override
    public void bindName(TextView nameText, CityStateBean city) {
        super.bindName(nameText, city);
        // The colour is set on every bind, both ways, because rows are recycled and a reused row
        // would otherwise keep the accent of a chosen city shown earlier.
        nameText.setTextColor(ContextCompat.getColor(context, city.isIscheck() ? R.color.colorAccent : R.color.helpers_text));
    }
}
