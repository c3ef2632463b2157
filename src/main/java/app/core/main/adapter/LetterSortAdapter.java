/*
 * Gives a BaseAdapter over the caller's list, for which subclasses supply only letterOf and nameOf
 * and, optionally, bindName. getView inflates one row layout holding a letter and a name, and
 * shows the letter only on the row that getPositionForSection finds first for that letter. The
 * list must be sorted so that equal letters sit together, and every letter must be non-empty.
 */
package app.core.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jiajiale.R;

import java.util.List;

/**
 * A list sorted by first letter (cities, banks, countries): each entry's name, with the sort letter
 * above the first entry of each letter. Subclasses say where an entry keeps its letter and name.
 */
public abstract class LetterSortAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;

    public LetterSortAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract String letterOf(T item);

    public abstract String nameOf(T item);

    /** Sets the entry's name; a subclass may mark the entry further. */
    public void bindName(TextView nameText, T item) {
        nameText.setText(nameOf(item));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first entry whose sort letter starts with section, or -1.
     */
    public int getPositionForSection(int section) {
        // A linear scan, run once per bound row, that compares only the first character; section
        // is that character, e.g. 'B'.
        for (int i = 0; i < items.size(); i++) {
            if (letterOf(items.get(i)).charAt(0) == section) {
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
        T item = items.get(position);
        TextView letterText = convertView.findViewById(R.id.sort_letter);
        letterText.setText(letterOf(item));
        // E.g. letters A, A, B at rows 0, 1, 2: row 1 finds 0 and hides its letter, while row 2
        // finds itself and shows B. Visibility is set on every bind because rows are recycled.
        letterText.setVisibility(position == getPositionForSection(letterOf(item).charAt(0)) ? View.VISIBLE : View.GONE);
        bindName(convertView.findViewById(R.id.sort_name), item);
        return convertView;
    }
}
