package app.frame.core.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.StateBean;

import java.util.List;

/**
 * The list of countries and regions: each one's label, with the sort letter above the first one
 * of each letter.
 */
public class StateSortAdapter extends BaseAdapter {
    public Context context;
    public List<StateBean> states;

    public StateSortAdapter(Context context, List<StateBean> states) {
        this.context = context;
        this.states = states;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first entry whose sort letter starts with section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).getSortLetters().charAt(0) == section) {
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
        StateBean state = states.get(position);
        TextView letterText = convertView.findViewById(R.id.sort_letter);
        letterText.setText(state.getSortLetters());
        letterText.setVisibility(position == getPositionForSection(state.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.sort_name)).setText(state.getLabel());
        return convertView;
    }
}
