package app.core.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.CityStateBean;

import java.util.List;

/**
 * The city list: each city's name, the chosen city in the accent colour, and the sort letter
 * above the first city of each letter.
 */
public class CityAdapter extends BaseAdapter {
    public Context context;
    public List<CityStateBean> cities;

    public CityAdapter(Context context, List<CityStateBean> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first city whose sort letter starts with section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_letter_sort, parent, false);
        }
        CityStateBean city = cities.get(position);
        TextView letterText = convertView.findViewById(R.id.sort_letter);
        TextView nameText = convertView.findViewById(R.id.sort_name);
        letterText.setText(city.getSortLetters());
        letterText.setVisibility(position == getPositionForSection(city.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        nameText.setText(city.getName());
        nameText.setTextColor(ContextCompat.getColor(context, city.isIscheck() ? R.color.colorAccent : R.color.helpers_text));
        return convertView;
    }
}
