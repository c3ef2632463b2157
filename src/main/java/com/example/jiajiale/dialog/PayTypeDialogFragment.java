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

/**
 * Bottom dialog that shows the amount to pay, the payee and the fee, and hands the chosen pay type
 * ("银行卡", "微信" or "支付宝") to its listener. The caller dismisses it once the chosen path starts.
 */
public class PayTypeDialogFragment extends DialogFragment implements View.OnClickListener {

    private String totalMoney;
    private String company;
    private String feeMoney;
    private OnPayTypeSelectedListener listener;
    private View rootView;

    public PayTypeDialogFragment() {
    }

    public PayTypeDialogFragment(String totalMoney, String company, String feeMoney) {
        this.totalMoney = totalMoney;
        this.company = company;
        this.feeMoney = feeMoney;
    }

    public void setListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(String type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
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
        rootView = inflater.inflate(R.layout.pay_type_dialog, container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ((TextView) rootView.findViewById(R.id.paytype_total_tv)).setText(totalMoney);
        ((TextView) rootView.findViewById(R.id.paytype_company_tv)).setText(company);
        TextView feeText = rootView.findViewById(R.id.paytype_fee_tv);
        if (feeMoney == null) {
            feeText.setVisibility(View.GONE);
        } else {
            feeText.setText("手续费：" + feeMoney);
        }
        rootView.findViewById(R.id.paytype_bank).setOnClickListener(this);
        rootView.findViewById(R.id.paytype_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.paytype_alipay).setOnClickListener(this);
        rootView.findViewById(R.id.paytype_cancel).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.paytype_cancel) {
            dismiss();
        } else if (listener != null) {
            listener.onPayTypeSelected(((TextView) v).getText().toString());
        }
    }
}
