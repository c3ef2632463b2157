/*
 * Shows a centered, full-width dialog with two choices and reports the tapped one to a
 * ChoiceListener as 0 or 1, then closes. With switchEnvMode set, the dialog only relabels its
 * texts for picking an environment. Otherwise it asks the server for the remaining signing count,
 * shows that count next to the private choice, and hides choices based on the current user's lease
 * flags. The loaded count later decides whether the private choice reaches the listener.
 */
package com.example.jiajiale.dialog;

import app.api.ApiRequests;
import app.net.callback.BaseObserver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.bean.UserBean;

public class SignDialogFragment extends DialogFragment implements View.OnClickListener {
    private ChoiceListener listener;
    private TextView titleText;

    private TextView contentText;
    private  boolean switchEnvMode;
    private TextView publicButton;
    private TextView privateButton;
    private RelativeLayout privateLayout;
    private TextView privateNumberText;
    private int remainingCount;
    private boolean remoteCount;
    private long contractId;

    public SignDialogFragment() {
    }

    /**
     * The three values live only in fields, not in the fragment's arguments, so the no-argument
     * path used on restore leaves them at false, false and 0.
     */
    public SignDialogFragment(boolean switchEnvMode,boolean remoteCount,long contractId) {
        this.switchEnvMode = switchEnvMode;
        this.remoteCount = remoteCount;
        this.contractId = contractId;
    }

    public void setChoiceListener(ChoiceListener listener) {
        this.listener = listener;
    }

    // 点击回调，0为fang_public，1为fang_prilayout
    public interface ChoiceListener {
        /**
         * Called with 0 for the public button and 1 for the private layout. setChoiceListener must be
         * called before either is clicked.
         */
        void onChoice(int which);
    }

    /**
     * Set in onCreateView and read in onActivityCreated; the fragment lifecycle runs the first
     * before the second, which is why the lookups can live there.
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
        rootView = inflater.inflate(R.layout.sign_prompt_dialog, container, false);
        Window window = getDialog().getWindow();

        // The transparent window background lets the layout draw its own shape, and zero decor
        // padding lets MATCH_PARENT span the real screen width.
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
        privateButton = rootView.findViewById(R.id.fang_pri);
        privateLayout = rootView.findViewById(R.id.fang_prilayout);
        privateNumberText = rootView.findViewById(R.id.fang_prinumber);
        publicButton.setOnClickListener(this);
        privateLayout.setOnClickListener(this);

        if (switchEnvMode){
            titleText.setText("切换环境");
            contentText.setText("选择你要切换的环境");
            publicButton.setText("正式环境");
            privateButton.setText("测试环境");
        }else {
            // Runs before the visibility checks, but the count arrives asynchronously and is
            // applied whenever the callback fires.
            loadRemainingCount();

            // Both flags true shows both choices. Otherwise only one branch runs: if lease_0 is
            // false the public button hides, even when lease_1 is also false, and the private
            // layout keeps its layout-file visibility. With no current user nothing changes.
            if ((MyApplition.currentUser!=null && MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_0()
                    && MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_1())) {
                publicButton.setVisibility(View.VISIBLE);
                privateLayout.setVisibility(View.VISIBLE);
            } else if (MyApplition.currentUser != null && !MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_0()) {
                publicButton.setVisibility(View.GONE);
            } else if (MyApplition.currentUser != null && !MyApplition.currentUser.getBusiness().getFunction().isWorkbench_lease_1()) {
                privateLayout.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadRemainingCount() {
        System.out.println(remoteCount+"控件"+contractId);
        // remoteCount picks the endpoint; only the second request takes contractId.
        if (remoteCount){
            ApiRequests.getMerchLeaseRemain(getContext(), new BaseObserver<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // A count of 3 shows as "(余3份)". The same value is kept for the click check.
                    privateNumberText.setText("(余" + integer + "份)");
                    remainingCount = integer;
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    // On failure remainingCount keeps its last value, 0 if nothing loaded.
                    Toast.makeText(SignDialogFragment.this.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            ApiRequests.getPlateLeaseRemain(getContext(), new BaseObserver<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    privateNumberText.setText("(余" + integer + "份)");
                    remainingCount = integer;
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    Toast.makeText(SignDialogFragment.this.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            },contractId);
        }
    }

    @Override
    public void onClick(View v) {
        // Both cases dismiss whether or not the listener was called.
        switch (v.getId()) {
            case R.id.fang_public:
                listener.onChoice(0);
                dismiss();
                break;
            case R.id.fang_prilayout:
                if (!switchEnvMode){
                    // remainingCount starts at 0, so a tap before the count arrives, or after a
                    // failed load, is treated as used up: the toast shows and the dialog closes
                    // without calling the listener.
                    if (remainingCount==0){
                        Toast.makeText(getContext(), "电子签约份数已用完,联系平台人员充值", Toast.LENGTH_SHORT).show();
                    }else {
                        listener.onChoice(1);
                    }
                }else {
                    // In environment mode the count is never loaded, so the choice always passes
                    // through.
                    listener.onChoice(1);
                }
                dismiss();
                break;
        }

    }
}
