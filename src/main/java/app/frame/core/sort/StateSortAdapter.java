/*
 * Adapts country and region entries to LetterSortAdapter, taking each entry's sort letter and
 * label; the list should be sorted by the core PinyinComparator so that each letter's header shows
 * once.
 */
package app.frame.core.sort;

import android.content.Context;

import app.core.main.adapter.LetterSortAdapter;

import com.example.jiajiale.bean.StateBean;

import java.util.List;

/**
 * The list of countries and regions: each one's label, with the sort letter above the first one
 * of each letter.
 */
public class StateSortAdapter extends LetterSortAdapter<StateBean> {

    public StateSortAdapter(Context context, List<StateBean> states) {
        super(context, states);
    }

    @Override
    public String letterOf(StateBean state) {
        return state.getSortLetters();
    }

    @Override
    public String nameOf(StateBean state) {
        return state.getLabel();
    }
}
