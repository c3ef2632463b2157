/*
 * Shows an order's leases as a list in a centred, full-width dialog with a cancel button. The
 * lease list comes from the constructor and the listener from setItemListener. Both live only in
 * fields, so they must be set before the dialog is shown. onCreateView inflates the layout and
 * sizes the window. onActivityCreated then wires the RecyclerView and its adapter from the stored
 * root view. A row tap reports the adapter position to the listener, if one is set, and then
 * dismisses.
 */
package com.example.jiajiale.dialog;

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
import com.example.jiajiale.adapter.LeaseorderAdapter;
import com.example.jiajiale.bean.OrderLeaseBean;

import java.util.List;

/**
 * Lists the leases of an order, each with its status tag. Choosing one reports its position to
 * the listener and closes the dialog.
 */
public class LeaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Passed straight to LeaseorderAdapter. It stays null when the instance is built through the
     * no-argument constructor; onCreate closes such an instance.
     */
    private List<OrderLeaseBean> leases;
    /**
     * Optional. When it is null, a row tap only dismisses the dialog.
     */
    private OnLeaseSelectionListener listener;
    /**
     * Kept from onCreateView so onActivityCreated, which runs after it in the fragment lifecycle,
     * can look up the cancel button and the list.
     */
    private View rootView;

    public LeaseDialogFragment() {
    }

    public LeaseDialogFragment(List<OrderLeaseBean> leases) {
        this.leases = leases;
    }

    public void setItemListener(OnLeaseSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnLeaseSelectionListener {
        void onItemSelected(int pos);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // Android brings a shown dialog back through the no-argument constructor after a rotation
        // or a process restore. Its data and listener belong to the screen that was destroyed, so
        // it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lease_dialog_layout, container, false);
        // The window is adjusted before the view is attached. The transparent background and zero
        // decor padding let the layout's own background span the full screen width.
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
        TextView cancelButton = rootView.findViewById(R.id.bankcancel_dialog);
        cancelButton.setOnClickListener(this);
        RecyclerView leaseRecycler = rootView.findViewById(R.id.lease_dialog_rv);
        leaseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        LeaseorderAdapter adapter = new LeaseorderAdapter(getContext(), leases);
        leaseRecycler.setAdapter(adapter);
        // A row tap reports the position and closes the dialog, so only one lease can be chosen
        // per showing.
        adapter.setListener(new LeaseorderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still added, and it runs whatever row was tapped.
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bankcancel_dialog) {
            dismiss();
        }
    }
}
