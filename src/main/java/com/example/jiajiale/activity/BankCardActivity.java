/*
 * Lets the user bind or unbind a bank card on the shared MyApplition.currentUser record, whose
 * bank status drives the screen: 2 shows masked, locked fields and an unbind button, 1 refills
 * editable fields, and 0 leaves them empty. Binding takes two server steps. submit validates the
 * input and sends it with the bank picked in BankSortActivity. A code dialog then feeds
 * requestBind, which completes the binding. Unbinding asks for a code in BankDialogFragment and
 * passes it to requestUnbind, and every success writes the new state straight into currentUser.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;
import app.util.ServerConfig;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.dialog.BankCodeFragment;
import com.example.jiajiale.dialog.BankDialogFragment;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {
    public TextView title,btn_send,bank_top,bankname;
    public EditText editphone,bankcode;
    public LinearLayout bankcard_photo;
    /**
     * Static holder written by maskCardNumber on every call; it keeps only the last masked card
     * string and is shared by all instances.
     */
    public static String mStatus;
    /**
     * Captured by submit and read later by requestBind's callbacks, so binding relies on submit
     * having run first.
     */
    public String mphone, mcode;
    /**
     * Kept so requestUnbind can dismiss the code dialog once the server confirms.
     */
    public BankDialogFragment df;
    public boolean flag = false;
    /** The bank chosen in BankSortActivity (its "data_id"); 0 until one is chosen. */
    public int bankId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initViews() {
        LinearLayout backbt = findViewById(R.id.homeback);
        title = findViewById(R.id.title);
        btn_send = findViewById(R.id.bankcard_success);
        editphone = findViewById(R.id.bankcard_phone);
        bankcode = findViewById(R.id.bankcard_code);
        bank_top = findViewById(R.id.bank_toptv);
        bankcard_photo = findViewById(R.id.bankcard_photo);
        bankname = findViewById(R.id.bankcard_bank);

        backbt.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        bankcard_photo.setOnClickListener(this);

    }

    @Override
    public void initData() {
        title.setText("银行卡信息");
        // Status 2 is the state the code treats as bound: values are shown masked and the inputs
        // are locked, and a button press then goes to unbinding, so the masked text is never
        // submitted.
        if (MyApplition.currentUser.getBank_status() == 2) {
            bank_top.setText("已绑定");
            editphone.setText(maskPhone(MyApplition.currentUser.getBank_phone()));
            bankcode.setText(maskCardNumber(MyApplition.currentUser.getBank_account()));
            btn_send.setText("解除银行卡");
            editphone.setEnabled(false);
            bankcode.setEnabled(false);
        } else if (MyApplition.currentUser.getBank_status() == 1) {
            // Status 1, set after the first server step in submit, refills the raw values and
            // keeps them editable so the user can retry the binding.
            editphone.setText(MyApplition.currentUser.getBank_phone());
            bankcode.setText(MyApplition.currentUser.getBank_account());

        }
        // For any non-zero status the saved bank is restored into bankId and the label, so a
        // resubmit sends the same bank without opening BankSortActivity again.
        if (MyApplition.currentUser.getBank_status() != 0 && MyApplition.currentUser.getBank() != null) {
            bankId = MyApplition.currentUser.getBank().getId();
            bankname.setText(MyApplition.currentUser.getBank().getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeback:
                this.finish();
                break;
            case R.id.bankcard_success:
                // The same button unbinds when status is 2 and submits otherwise; the dialog only
                // collects a code and hands it to requestUnbind through the callback.
                if (MyApplition.currentUser.getBank_status() == 2 && AppUtils.isClickAllowed()) {
                    df = new BankDialogFragment();
                    FragmentTransaction fd = getSupportFragmentManager().beginTransaction();
                    fd.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    df.show(fd, "df");
                    df.setCallback(new BankDialogFragment.CodeConfirmListener() {
                        @Override
                        public void onCodeConfirmed(String code) {
                            requestUnbind(code);

                        }
                    });
                } else if (AppUtils.isClickAllowed()){
                    submit();
                }
                break;
            case R.id.bankcard_photo://开户行
                // The bank picker opens only while no card is bound; request code 2000 is matched
                // in onActivityResult.
                if (MyApplition.currentUser.getBank_status() != 2) {
                    startActivityForResult(new Intent(this, BankSortActivity.class), 2000);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick updates bankId and the label; backing out leaves both unchanged,
        // and a missing "data_id" yields 0.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            bankId = data.getIntExtra("data_id", 0);
            bankname.setText(data.getStringExtra("data_return"));
        }
    }

    private void submit() {
        // validate
        mphone = editphone.getText().toString();
        mcode = bankcode.getText().toString();
        // Checks stop at the first failure, so only one toast appears; the accepted phone and card
        // formats are decided by AppUtils.
        if (TextUtils.isEmpty(mphone) || TextUtils.isEmpty(mcode)) {
            showToast( "有未填信息");
            return;
        } else if (!AppUtils.isValidPhone(mphone)) {
            showToast( "手机号不正确");
            return;
        } else if (!AppUtils.isValidBankCard(mcode)) {
            showToast("请检查银行卡号");
            return;
        }
        // First server step with phone, card and bankId. On success currentUser moves to status 1,
        // and the returned string is passed to requestBind together with the code typed into
        // BankCodeFragment.
        ApiRequests.updateBankInfo(this, new LoadingObserver<String>(this) {
            @Override
            public void onSuccess(String result) {
                MyApplition.currentUser.setBank_phone(mphone);
                MyApplition.currentUser.setBank_account(mcode);
                MyApplition.currentUser.setBank_status(1);
                BankCodeFragment dd = new BankCodeFragment();
                FragmentTransaction fd = getSupportFragmentManager().beginTransaction();
                fd.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dd.show(fd, "df");
                dd.setCallback(new BankCodeFragment.CodeConfirmListener() {
                    @Override
                    public void onCodeConfirmed(String code) {
                        requestBind(result,code);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, String mess) {
                showToast(mess);
            }
        }, mphone, mcode, bankId);
    }

    /**
     * Second server step: success marks the card bound (status 2) and stores a bank rebuilt from
     * the current picker state through chosenBank.
     */
    private void requestBind(String result,String code) {
        ApiRequests.authBankInfo(BankCardActivity.this,new LoadingObserver<Object>(BankCardActivity.this){
            @Override
            public void onSuccess(Object result) {
                showToast("绑定成功");
                MyApplition.currentUser.setBank_status(2);
                MyApplition.currentUser.setBank(chosenBank());
                MyApplition.currentUser.setBank_phone(mphone);
                MyApplition.currentUser.setBank_account(mcode);
                btn_send.setText("解除银行卡");
                editphone.setEnabled(false);
                bankcode.setEnabled(false);
                bank_top.setText("已绑定");
            }

            @Override
            public void onFailure(Throwable e, String mess) {
                // A failure message starting with "361" is treated locally like a success, and the
                // text after those three characters is opened in BankHtmlActivity as a URL. For
                // example, "361X" opens "X?Address=" followed by ServerConfig.baseUrl and
                // "/page/interaction.html". Any other message is only shown.
                if (mess.length() > 3 && mess.substring(0, 3).equals("361")) {
                    MyApplition.currentUser.setBank_status(2);
                    MyApplition.currentUser.setBank(chosenBank());
                    MyApplition.currentUser.setBank_phone(mphone);
                    MyApplition.currentUser.setBank_account(mcode);
                    btn_send.setText("解除银行卡");
                    editphone.setEnabled(false);
                    bankcode.setEnabled(false);
                    Intent mIntent = new Intent(BankCardActivity.this, BankHtmlActivity.class);
                    mIntent.putExtra("bankurl", mess.substring(3)+"?Address=" + ServerConfig.baseUrl + "/page/interaction.html");
                    mIntent.putExtra("istitle", "设置密码");
                    startActivity(mIntent);


                } else {
                    showToast(mess);
                }

            }
        },result,code);
    }
    private void requestUnbind(String code){
        // On success the dialog is closed, currentUser returns to status 0, and both inputs are
        // cleared and unlocked for a new binding.
        ApiRequests.unbindCard(this, new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                if (null != df) {
                    df.dismiss();
                }
                showToast("解除成功");
                bank_top.setText("银行卡绑定");
                MyApplition.currentUser.setBank_status(0);
                bankcode.getText().clear();
                editphone.getText().clear();
                editphone.setEnabled(true);
                bankcode.setEnabled(true);
                btn_send.setText("验证银行卡信息");
            }

            @Override
            public void onFailure(Throwable e, String mess) {
                showToast(mess);
            }
        },code);
    }
    /**
     * Builds the stored bank from bankId and the label text, so it reflects whatever was picked or
     * restored last.
     */
    private UserBean.BankBean chosenBank() {
        UserBean.BankBean bank = new UserBean.BankBean();
        bank.setId(bankId);
        bank.setName(bankname.getText().toString());
        return bank;
    }
    /**
     * Keeps the first and last two digits and stars the rest; for example, the 16-digit
     * "6222021234567890" becomes "62** **** **** **90". Lengths other than 16 and 17 use the
     * pattern for a 19-digit run. A null argument throws at length().
     */
    public static String maskCardNumber(String cardNumber) {
        if (cardNumber.length() == 16) {
            mStatus = cardNumber.replaceAll("(\\d{2})\\d{12}(\\d{2})", "$1** **** **** **$2");
        } else if (cardNumber.length() == 17) {
            mStatus = cardNumber.replaceAll("(\\d{2})\\d{13}(\\d{2})", "$1** **** ***** **$2");
        } else {
            mStatus = cardNumber.replaceAll("(\\d{2})\\d{15}(\\d{2})", "$1** **** **** **** *$2");
        }
        return mStatus;
    }
    public static String maskPhone(String phone) {
        // An 11-digit run keeps its first and last two digits, so "13812345678" becomes
        // "13*******78".
        String maskedNumber = phone.replaceAll("(\\d{2})\\d{7}(\\d{2})", "$1*******$2");
        return maskedNumber;
    }
}
