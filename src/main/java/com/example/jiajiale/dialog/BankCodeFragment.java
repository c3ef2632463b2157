/*
 * Shows a centered, full-width dialog with a text field and two buttons, then hands a non-empty
 * entry to a listener. onCreate sets the no-title style, onCreateView inflates the layout and
 * sizes the window, and onActivityCreated looks up views in that layout and wires the clicks, so
 * rootView must exist before the last step runs. Cancel closes the dialog; confirm either prompts
 * for input or closes the dialog and calls the listener.
 */
package com.example.jiajiale.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.example.jiajiale.R;

public class BankCodeFragment extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public CodeConfirmListener callback;
    public EditText codeEdit;
    public CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bank_code_dialog, container, false);
        // getDialog() is non-null only when the fragment is shown as a dialog; if it is added as a
        // plain fragment, this line throws NullPointerException.
        Window window = getDialog().getWindow();
        //去掉dialog默认的padding
        window.setBackgroundDrawableResource(R.color.transparent);
        // With the background transparent and the padding at zero, the MATCH_PARENT width below
        // reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);//设置dialog无标题

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1.获取控件
        codeEdit = rootView.findViewById(R.id.bankedit_dialog);
        TextView endBtn = rootView.findViewById(R.id.bankcancel_dialog);
        TextView confirmBtn = rootView.findViewById(R.id.bankconfirm_dialog);
        //2.给按钮设置点击事件
        endBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcancel_dialog:
                //点击取消
                dismiss();
                break;
            case R.id.bankconfirm_dialog:
                //点击确认
                String code = codeEdit.getText().toString();
                // TextUtils.isEmpty only tests for null or length 0, so an entry of three spaces
                // passes and is handed on unchanged.
                if (TextUtils.isEmpty(code)) {
                    //提示输入
                    Toast.makeText(getContext(), "输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    dismiss();
                    // setCallback must have run before this tap; otherwise callback is null and
                    // this line throws.
                    callback.onCodeConfirmed(code);
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer!=null)
        countDownTimer.onFinish();
    }

    public interface CodeConfirmListener {
        void onCodeConfirmed(String code);
    }

    public void setCallback(CodeConfirmListener callback) {
        this.callback = callback;
    }
}
