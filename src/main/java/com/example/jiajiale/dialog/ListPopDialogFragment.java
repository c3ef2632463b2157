/*
 * Template for the small list dialogs: a subclass supplies title() and createAdapter(), and this
 * class does the rest. onCreate sets the untitled style, onCreateView inflates furni_pop_dialog
 * and makes the window a transparent, full-width, centred box, and onActivityCreated fills in the
 * title, attaches a vertical list with the subclass's adapter and wires the close button. Both
 * hooks are called only from onActivityCreated, after the view exists.
 */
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

/**
 * A centred list under a title, with a button that closes it. The furniture and rent-include
 * dialogs give their own title and rows.
 */
public abstract class ListPopDialogFragment extends DialogFragment {
    /**
     * Set by the constructor and used for the list's layout manager in place of getContext();
     * subclasses pass it on to their adapters.
     */
    protected Context context;
    private View rootView;

    protected ListPopDialogFragment(Context context) {
        this.context = context;
    }

    protected abstract String title();

    protected abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept so that onActivityCreated can find the title, the list and the close
        // button.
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
        ((TextView) rootView.findViewById(R.id.furni_pop_title)).setText(title());
        RecyclerView recyclerView = rootView.findViewById(R.id.furni_pop_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // createAdapter runs again whenever the view is rebuilt, so each showing gets a fresh
        // adapter.
        recyclerView.setAdapter(createAdapter());
        rootView.findViewById(R.id.furni_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
