/*
 * Shows a full-width dialog that can request an SMS code for the current user's phone, count down
 * before another request, and pass a typed code to a listener. Sending goes through
 * ApiRequests.sendSmsCode. Only on success is a 60-second CountDownTimer created; it relabels the
 * send button each second and makes it clickable again at the end. Confirming a non-empty entry
 * calls the listener but leaves the dialog open, so closing it afterwards is up to the listener or
 * the cancel button.
 */
package com.example.jiajiale.dialog;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;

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

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;

public class BankDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView tvSend;
    public View rootView;
    public CodeConfirmListener callback;
    public EditText codeEdit;
    public CountDownTimer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bank_prompt_dialog, container, false);
        Window window = getDialog().getWindow();
        //去掉dialog默认的padding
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);//设置dialog无标题

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1.获取控件
        codeEdit = rootView.findViewById(R.id.bankedit_dialog);
        // tvSend is a field because the timer callbacks below change its label and clickability
        // long after this method returns.
        tvSend = rootView.findViewById(R.id.banktv_dialog);
        TextView endBtn = rootView.findViewById(R.id.bankcancel_dialog);
        TextView confirmBtn = rootView.findViewById(R.id.bankconfirm_dialog);
        //2.给按钮设置点击事件
        endBtn.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcancel_dialog:
                //点击取消
                dismiss();
                break;
            case R.id.banktv_dialog:
                // MyApplition.currentUser must be non-null when the send button is tapped; its
                // phone is read at that moment.
                ApiRequests.sendSmsCode(getContext(), new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Integer division truncates: with 59400 ms left, 59400 / 1000 =
                                // 59, so the label reads 重新发送(59s).
                                tvSend.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                            }

                            @Override
                            public void onFinish() {
                                tvSend.setText("重新发送");
                                tvSend.setClickable(true);
                            }
                        };
                        countDownTimer.start();
                        // The button is disabled only here, after the server answers, so taps made
                        // while the request is in flight are still accepted.
                        tvSend.setClickable(false);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMessage) {
                        // On failure the server's message is shown and the button stays clickable,
                        // so the user can try again.
                        Toast.makeText(BankDialogFragment.this.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }, MyApplition.currentUser.getPhone());
                break;
            case R.id.bankconfirm_dialog:
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(getContext(), "输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    //点击确认
                    callback.onCodeConfirmed(code);

                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the timer's finish handler, which resets the label and clickability, only if a send
        // ever succeeded.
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
