/*
 * Shows a centered, full-width dialog with one button whose title, content and button texts are
 * given through the constructor. Tapping the button calls ConfirmListener.onConfirm and then
 * closes the dialog. setConfirmListener must be called before the button is tapped.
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

import com.example.jiajiale.R;

public class SignNotDialogFragment extends DialogFragment implements View.OnClickListener {

    private ConfirmListener listener;
    private TextView titleText;
    private String title;

    private TextView contentText;
    private String content;
    private TextView publicButton;
    private String buttonText;

    public SignNotDialogFragment() {
    }

    /**
     * The texts are kept only in fields, so after a restore they would be null; the dismissal in
     * onCreate means they are never shown that way.
     */
    public SignNotDialogFragment(String title, String content, String buttonText) {
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    // 点击确认按钮的回调
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Inflated in onCreateView and used for view lookups in onActivityCreated, which the lifecycle
     * calls afterwards.
     */
    View rootView;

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
        rootView = inflater.inflate(R.layout.sign_notprompt_dialog, container, false);
        Window window = getDialog().getWindow();

        // A transparent background and zero decor padding let the layout's own shape fill the
        // width set just below.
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
        titleText = rootView.findViewById(R.id.yh_prompt_dialog_title_tv);
        contentText = rootView.findViewById(R.id.yh_prompt_dialog_content_tv);
        publicButton = rootView.findViewById(R.id.fang_public);
        publicButton.setOnClickListener(this);
        // The texts are applied once here, so changing the fields after the view is created has no
        // effect on what is shown.
        titleText.setText(title);
        contentText.setText(content);
        publicButton.setText(buttonText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fang_public:
                // The listener runs before dismiss, so it can still use the fragment's context.
                listener.onConfirm();
                dismiss();
                break;
        }

    }
}
