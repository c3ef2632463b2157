package com.example.jiajiale.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.FurPopBean;

import java.util.List;

/**
 * Shows the chosen furniture, one item a row with its count, with a button that closes it.
 */
public class FurnitrueDialogFragment extends DialogFragment {
    private Context context;
    private List<FurPopBean> furPops;
    private View rootView;

    /**
     * Keeps the caller's list; refilled in place, it shows the current selection on the next show.
     */
    public FurnitrueDialogFragment(Context context, List<FurPopBean> furPops) {
        this.context = context;
        this.furPops = furPops;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.furni_pop_dialog, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) rootView.findViewById(R.id.furni_pop_title)).setText("家具清单");
        RecyclerView recyclerView = rootView.findViewById(R.id.furni_pop_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new FurPopAdapter());
        rootView.findViewById(R.id.furni_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One row per chosen item: its name and count.
     */
    class FurPopAdapter extends RecyclerView.Adapter<FurPopAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.furni_pop_adapter_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.name.setText(furPops.get(position).name);
            holder.count.setText("x" + furPops.get(position).count);
        }

        @Override
        public int getItemCount() {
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
