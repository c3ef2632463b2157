/*
 * Fills the shared list dialog of ListPopDialogFragment with a fixed title and an adapter over the
 * chosen furniture. The adapter reads the caller's list on every bind and count, keeping no copy,
 * so edits to that list show the next time rows are bound. context comes from the parent class
 * through the constructor and is used to inflate each row.
 */
package com.example.jiajiale.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.FurPopBean;

import java.util.List;

/**
 * Shows the chosen furniture, one item a row with its count, with a button that closes it.
 */
public class FurnitrueDialogFragment extends ListPopDialogFragment {
    private List<FurPopBean> furPops;

    /**
     * Keeps the caller's list; refilled in place, it shows the current selection on the next show.
     */
    public FurnitrueDialogFragment(Context context, List<FurPopBean> furPops) {
        super(context);
        this.furPops = furPops;
    }

    @Override
    protected String title() {
        return "家具清单";
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new FurPopAdapter();
    }

    /**
     * One row per chosen item: its name and count.
     */
    class FurPopAdapter extends RecyclerView.Adapter<FurPopAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the parent but not attached to it, so the list sets their
            // layout params itself.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.furni_pop_adapter_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.name.setText(furPops.get(position).name);
            // A count of 3 shows as x3; zero or negative counts are shown as they are.
            holder.count.setText("x" + furPops.get(position).count);
        }

        @Override
        public int getItemCount() {
            // The list must not be null; an empty list shows no rows.
            return furPops.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView count;

            Holder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.furni_pop_name);
                count = itemView.findViewById(R.id.furni_pop_count);
            }
        }
    }
}
