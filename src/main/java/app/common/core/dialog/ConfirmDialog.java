/*
 * Shows a title, a message and two buttons in a borderless window; callers fill the texts after
 * construction and register a ConfirmListener. Both buttons go to one onClick, which closes the
 * dialog before the listener runs, so a listener may open another dialog or finish the screen.
 */
package app.common.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.jiajiale.R;

/**
 * A question with a cancel and a confirm button. Either button closes the dialog and then tells
 * the listener which one was pressed.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView titleText, contentText, cancelText, confirmText;
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        titleText = findViewById(R.id.confirm_title);
        contentText = findViewById(R.id.confirm_content);
        cancelText = findViewById(R.id.confirm_cancel);
        confirmText = findViewById(R.id.confirm_ok);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    public void setContent(String title, String content) {
        titleText.setText(title);
        contentText.setText(content);
    }

    public void setButtonTexts(String cancel, String confirm) {
        cancelText.setText(cancel);
        confirmText.setText(confirm);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog closes even with no listener set; any clicked view
        // other than confirmText counts as cancel.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirmText) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
