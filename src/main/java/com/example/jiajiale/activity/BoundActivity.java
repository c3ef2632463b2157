/*
 * Binds the current user to a merchant by entering a merchant code, or removes an existing
 * binding, and picks the starting screen from MyApplition.currentUser. initData chooses a layout
 * from merch_might and business and sets isBound. isBound then decides what the bottom button
 * does. Unbinding goes through a confirm dialog, then a code entered in BankDialogFragment, then
 * unbindBusiness. Binding goes through a showBusiness lookup, then a confirm dialog with the
 * merchant's name, then bindBusiness. The static nested classes carry the activity and code
 * through those steps and call back through the static helpers, and both flows write their outcome
 * into currentUser.
 */
package com.example.jiajiale.activity;

import app.common.core.dialog.ConfirmDialog;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.BoundBean;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.dialog.BankDialogFragment;

public class BoundActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public EditText merchCodeEdit;
    public TextView successView;
    public RelativeLayout boundNoLayout;
    public LinearLayout boundYesLayout;
    public LinearLayout boundAllLayout;
    public TextView messageView;
    public LinearLayout loadLayout;
    /**
     * Set to true only when merch_might is 0 or 1; in every other case the button follows the
     * binding path.
     */
    public boolean isBound=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bound;
    }

    @Override
    public void initViews() {
        LinearLayout layout = findViewById(R.id.title_back);
        titleView = findViewById(R.id.tv_title);
        merchCodeEdit = findViewById(R.id.bound_edit);
        successView = findViewById(R.id.bound_success);
        boundNoLayout = findViewById(R.id.bound_nolayout);
        boundYesLayout = findViewById(R.id.bound_yeslayout);
        boundAllLayout = findViewById(R.id.bound_alllayout);
        messageView = findViewById(R.id.bound_messtv);
        loadLayout = findViewById(R.id.bound_loadlayout);
        layout.setOnClickListener(this);
        successView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("绑定商户");
        // The three states are: merch_might 0 or 1 means bound; merch_might null with a business
        // set means a request is under review; both null means the bind form. A non-null
        // merch_might of any other value, such as 2, enters the first branch but makes no layout
        // visible.
        if (MyApplition.currentUser.getMerch_might()!=null){
            if(MyApplition.currentUser.getMerch_might()==1||MyApplition.currentUser.getMerch_might()==0){
                isBound=true;
                boundYesLayout.setVisibility(View.VISIBLE);
                boundAllLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                messageView.setText("已绑定“"+MyApplition.currentUser.getBusiness().getName()+"”");
                successView.setText("解除绑定");
            }
        }else if (MyApplition.currentUser.getBusiness()!=null&&MyApplition.currentUser.getMerch_might()==null){
            loadLayout.setVisibility(View.VISIBLE);
        }else if (MyApplition.currentUser.getMerch_might()==null){
            isBound=false;
            boundNoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bound_success:
                if(isBound){
                    ConfirmDialog dialog=new ConfirmDialog(this);
                    dialog.setContent("解除绑定","解除绑定后将不能再进入管家工作台及\n示例房管SAAS，是否要解除绑定？");
                    dialog.setButtonTexts("取消","确定");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            openBankDialog(BoundActivity.this);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }else {
                    String merchCode = merchCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(merchCode)) {
                        showToast("请输入商户码");
                    } else {
                        // Codes shorter than four characters, such as "123", are rejected here
                        // without a server lookup.
                        if(merchCode.length() < 4){
                            showToast("商户码位数不够");
                        }else {
                            queryMerchant(merchCode);
                        }
                    }
                }
                break;
        }
    }

    private void queryMerchant(String merchCode) {
        // The lookup only opens a confirm dialog, and binding starts only after the user confirms
        // it.
        ApiRequests.showBusiness(this, new MerchantQueryCallback(this, merchCode), merchCode);
    }

    /**
     * Passes the code and merchant name from BindConfirmListener into submitBinding; only the code
     * is sent to the server.
     */
    private static void bindMerchant(BoundActivity activity, String str1, String str2) {
        activity.submitBinding(str1, str2);
    }

    /**
     * Lets the unbind confirm listener reach showBankDialog through the activity reference.
     */
    private static void openBankDialog(BoundActivity activity) {
        activity.showBankDialog();
    }


    /**
     * Unbinding asks for a code in the bank dialog and sends it with unbindBusiness. Failures are
     * silent here.
     */
    private void showBankDialog() {
        com.example.jiajiale.dialog.BankDialogFragment dialog = new com.example.jiajiale.dialog.BankDialogFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The callback is attached after show, so the code entered in the dialog goes to
        // onCodeConfirmed below.
        dialog.show(transaction, "df");

        dialog.setCallback(new com.example.jiajiale.dialog.BankDialogFragment.CodeConfirmListener() {
            @Override
            public void onCodeConfirmed(String code) {
                ApiRequests.unbindBusiness(BoundActivity.this, new LoadingObserver<Object>(BoundActivity.this) {
                    @Override
                    public void onSuccess(Object o) {
                        // Clearing both fields puts currentUser into the state that initData shows
                        // as the bind form.
                        MyApplition.currentUser.setMerch_might(null);
                        MyApplition.currentUser.setBusiness(null);
                        showToast("解除成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                    }
                }, code);
            }
        });
    }


    private void submitBinding(String merchCode, String merchName) {
        ApiRequests.bindBusiness(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                // The UI switches straight to the review layout without waiting for approval.
                boundNoLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                // Setting a non-null business with a null merch_might is the pair that initData
                // reads as under review, so reopening this screen shows the loading layout.
                if(MyApplition.currentUser.getBusiness()==null){
                    MyApplition.currentUser.setBusiness(new UserBean.BusinessBean());
                }
                MyApplition.currentUser.setMerch_might(null);
                showToast("提交成功,审核中");
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showToast(message);
            }
        }, merchCode);
    }

    /**
     * Keeps the activity and the typed code so the confirm step can bind with the same code that
     * was looked up.
     */
    private static class MerchantQueryCallback extends BaseObserver<BoundBean> {
        private final BoundActivity activity;
        private final String merchCode;

        MerchantQueryCallback(BoundActivity activity, String merchCode) {
            this.activity = activity;
            this.merchCode = merchCode;
        }

        @Override
        public void onSuccess(BoundBean bean) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.setContent("绑定商户", "确定要绑定商户“" + bean.getName() + "”吗？");
            dialog.setButtonTexts("取消", "确定");
            // Passes itself so the listener can reach the activity and the code.
            dialog.setConfirmListener(new BindConfirmListener(this, bean));
            dialog.show();
        }

        @Override
        public void onFailure(Throwable e, String message) {
            activity.showToast(message);
        }
    }

    /**
     * Starts the bind request on confirm; cancelling does nothing and leaves the form as it was.
     */
    private static class BindConfirmListener implements ConfirmDialog.ConfirmListener {
        private final MerchantQueryCallback callback;
        private final BoundBean bean;

        BindConfirmListener(MerchantQueryCallback callback, BoundBean bean) {
            this.callback = callback;
            this.bean = bean;
        }

        @Override
        public void onConfirm() {
            bindMerchant(callback.activity, callback.merchCode, bean.getName());
        }

        @Override
        public void onCancel() {}
    }
}
