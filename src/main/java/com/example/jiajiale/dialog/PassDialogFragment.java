/*
 * Asks for a password in a centred, full-width dialog with cancel and confirm buttons.
 * onCreateView sets up the layout and the window. onActivityCreated looks up the edit box and the
 * buttons and makes this class their click handler, and onClick tells the buttons apart by id.
 * Confirm checks the entry in two steps, first for empty and then for a mismatch, each with its
 * own toast, and leaves the dialog open in either case.
 */
package com.example.jiajiale.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.ServerConfig;

import com.example.jiajiale.R;

/**
 * Password dialog in front of the app-info page. The entry is compared with the app-info password
 * of ServerConfig; only a match closes the dialog and calls the listener.
 */
public class PassDialogFragment extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public EditText passEdit;
    /**
     * Optional; a correct password closes the dialog even when no listener is set.
     */
    public OnPasswordConfirmListener listener;

    public interface OnPasswordConfirmListener {
        void onConfirm();
    }

    public void setOnPasswordConfirmListener(OnPasswordConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pass_dialog, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        passEdit = rootView.findViewById(R.id.pass_dialog_edit);
        TextView cancelBtn = rootView.findViewById(R.id.pass_dialog_cancel);
        TextView confirmBtn = rootView.findViewById(R.id.pass_dialog_confirm);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pass_dialog_cancel:
                dismiss();
                break;
            case R.id.pass_dialog_confirm:
                // The text is compared exactly as typed, with no trimming, so a leading or
                // trailing space counts as a wrong password.
                String password = passEdit.getText().toString();
                // TextUtils.isEmpty catches the empty entry, so the mismatch check below only ever
                // sees non-empty text.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(ServerConfig.appInfoPassword)) {
                    Toast.makeText(getContext(), "密码错误", Toast.LENGTH_SHORT).show();
                } else {
                    // Dismissal is requested before onConfirm, so the listener runs after the
                    // dialog has been asked to close.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
                break;
        }
    }
}
