/*
 * Shows a lease's bill list and, when the user confirms, sends the lease data held in a SignBean
 * through one of four ApiRequests calls. initData reads the intent extras "billlist", "allbean",
 * "signtype" and "isrelet", plus "leaseoldid" when renewing, and fills the RecyclerView. onClick
 * then routes the confirm tap by signType first, isRelet second, and finally by signBean.isstatu
 * inside submitBinding's counterpart submitSign. Every request closes the screen with RESULT_OK on
 * success, and on failure shows the server message and leaves the screen open. The right-hand
 * title opens SignHtmlActivity with the same bean as a contract preview.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.BillLookAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.SignBean;

import java.util.List;

public class BillLookActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    public TextView rightTitleView;
    public RecyclerView recyclerView;
    public TextView successView;

    /**
     * Comes from the "allbean" extra, and every request and the preview read their fields from it,
     * so the caller must always pass it.
     */
    public SignBean signBean;
    /**
     * When true, the confirm tap edits an existing lease, and this check wins over isRelet in
     * onClick.
     */
    public boolean signType;
    /**
     * When true and signType is false, the confirm tap renews the lease named by leaseOldId.
     */
    public boolean isRelet;
    /**
     * Read only when isRelet is set, and -1 if the caller sent no "leaseoldid".
     */
    public long leaseOldId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_look;
    }

    @Override
    public void initViews() {
        LinearLayout layout = findViewById(R.id.title_back);
        titleView = findViewById(R.id.tv_title);
        rightTitleView = findViewById(R.id.tv_righttitle);
        recyclerView = findViewById(R.id.billlook_rv);
        successView = findViewById(R.id.billlook_success);
        layout.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        successView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleView.setText("租约账单");
        rightTitleView.setText("合同预览");
        // Raw List taken from the "billlist" extra and handed straight to the adapter, so the
        // caller decides the element type.
        List list = (List) getIntent().getSerializableExtra("billlist");
        signBean = (SignBean) getIntent().getSerializableExtra("allbean");
        signType = getIntent().getBooleanExtra("signtype", false);
        isRelet = getIntent().getBooleanExtra("isrelet", false);
        if (signType) {
            successView.setText("再次提交租约信息");
        }
        // Runs after the signType check, so when both flags are true this button text replaces the
        // one set above.
        if (isRelet) {
            successView.setText("确定续租");
            leaseOldId = getIntent().getLongExtra("leaseoldid",-1);
            System.out.println(leaseOldId+"大爷");
        }
        // The adapter only shows the bills; nothing sent by the confirm tap comes from this list.
        BillLookAdapter adapter = new BillLookAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.billlook_success:
                // Fixed priority: an edit first, then a renewal, then a new signing whose request
                // type depends on signBean.isstatu.
                if (signType) {
                    modifyContract();
                } else {
                    if (isRelet) {
                        renewContract();
                    } else {
                        submitSign();
                    }
                }
                break;
            case R.id.tv_righttitle:
                // The preview gets the same SignBean that the requests will send, flagged with
                // "contract" true.
                Intent intent1 = new Intent(BillLookActivity.this, SignHtmlActivity.class);
                intent1.putExtra("contract",true);
                intent1.putExtra("contractbean",signBean);
                startActivity(intent1);
                break;
        }
    }

    /**
     * isstatu decides which request is sent. The addPlateLease path also sends chiimg, which
     * the other path leaves out. On success either path returns RESULT_OK and closes. On failure
     * the message is shown and the screen stays open, so the user can tap again.
     */
    private void submitSign() {
        if(signBean.isstatu){
            LoadingObserver<Object> observer = new LoadingObserver<Object>(this) {
                @Override
                public void onSuccess(Object o) {
                    showToast("签约成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String message) {
                    showToast(message);
                }
            };
            // The constant 1 and the empty string sit in the same positions in all four request
            // calls in this class.
            ApiRequests.addLease(this, observer, signBean.orderid, signBean.homeid, 1, signBean.name
                    , signBean.phone, signBean.sex, signBean.cardtype, signBean.cardcode, signBean.state, signBean.address
                    , signBean.renimg, signBean.huiimg, "", signBean.zumoney, signBean.yamoney, signBean.yanumber
                    , signBean.zunumber, signBean.begintime, signBean.overtime, signBean.list, signBean.prostr
                    , signBean.paytype, signBean.ahead, signBean.moneyday,signBean.photo,signBean.yerphoto,signBean.remark,
                    signBean.billbegin,signBean.rent,signBean.fuini);

        }else {
            LoadingObserver<Object> observer1 = new LoadingObserver<Object>(this) {
                @Override
                public void onSuccess(Object o) {
                    showToast("签约成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Throwable e, String message) {
                    showToast(message);
                }
            };
            ApiRequests.addPlateLease(this, observer1, signBean.orderid, signBean.homeid, 1, signBean.name
                    , signBean.phone, signBean.sex, signBean.cardtype, signBean.cardcode, signBean.state, signBean.address
                    , signBean.renimg, signBean.huiimg,signBean.chiimg, "", signBean.zumoney, signBean.yamoney, signBean.yanumber
                    , signBean.zunumber, signBean.begintime, signBean.overtime, signBean.list, signBean.prostr
                    , signBean.paytype, signBean.ahead, signBean.moneyday,signBean.photo,signBean.yerphoto,signBean.remark,
                    signBean.billbegin,signBean.rent,signBean.fuini);
        }

    }

    /**
     * Sends the same field list as the addLease call, with the bean's leaseid added
     * at the end to name the lease being changed.
     */
    private void modifyContract() {
        LoadingObserver<Object> observer = new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                showToast("修改成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showToast(message);
            }
        };
        ApiRequests.editLease(this, observer, signBean.orderid, signBean.homeid, 1, signBean.name
                , signBean.phone, signBean.sex, signBean.cardtype, signBean.cardcode, signBean.state, signBean.address
                , signBean.renimg, signBean.huiimg, "", signBean.zumoney, signBean.yamoney, signBean.yanumber
                , signBean.zunumber, signBean.begintime, signBean.overtime, signBean.list, signBean.prostr
                , signBean.paytype, signBean.ahead, signBean.moneyday,signBean.photo,signBean.yerphoto,signBean.remark,
                signBean.billbegin,signBean.rent,signBean.fuini,signBean.leaseid);
    }

    /**
     * Same field list as addLease, with leaseOldId placed before them; if the extra was missing,
     * -1 is sent.
     */
    private void renewContract() {
        LoadingObserver<Object> observer = new LoadingObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                showToast("续约操作成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String message) {
                showToast(message);
            }
        };
        ApiRequests.renewLease(this, observer, leaseOldId,signBean.orderid, signBean.homeid, 1, signBean.name
                , signBean.phone, signBean.sex, signBean.cardtype, signBean.cardcode, signBean.state, signBean.address
                , signBean.renimg, signBean.huiimg, "", signBean.zumoney, signBean.yamoney, signBean.yanumber
                , signBean.zunumber, signBean.begintime, signBean.overtime, signBean.list, signBean.prostr
                , signBean.paytype, signBean.ahead, signBean.moneyday,signBean.photo,signBean.yerphoto,signBean.remark,
                signBean.billbegin,signBean.rent,signBean.fuini);
    }

}
