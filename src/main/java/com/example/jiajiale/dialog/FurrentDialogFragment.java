/*
 * Feeds ListPopDialogFragment a fixed title and a RentPopAdapter over the caller's list of
 * RentpopBean rows. The base class inflates the layout, sizes the window and wires the close
 * button.
 */
package com.example.jiajiale.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.adapter.RentPopAdapter;
import com.example.jiajiale.bean.RentpopBean;

import java.util.List;

/**
 * Shows the costs the rent includes, one name a row, with a button that closes it.
 */
public class FurrentDialogFragment extends ListPopDialogFragment {
    private List<RentpopBean> rentPops;

    /**
     * Keeps the caller's list; refilled in place, it shows the current items on the next show.
     */
    public FurrentDialogFragment(Context context, List<RentpopBean> rentPops) {
        super(context);
        this.rentPops = rentPops;
    }

    @Override
    protected String title() {
        return "房租包含费用";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The base class calls this each time it sets up the view, always over the same list
        // object, so the rows show what the list holds at that moment.
        return new RentPopAdapter(context, rentPops);
    }
}
