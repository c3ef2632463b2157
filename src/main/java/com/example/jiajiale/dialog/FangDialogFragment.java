/*
 * Walks the user through picking a scope, and possibly a group, for the record named by poolId,
 * then sends the choice through ApiRequests. The first page offers two buttons, 公共 and 小组, that
 * set selection. Confirming 公共 submits at once with scope 0, while confirming 小组 swaps to a second
 * page listing the groups passed into the constructor. Tapping a group records its id, and
 * confirming then submits with scope 1. isPublic picks which of two request calls is made, and on
 * success the listener is called and the dialog closes.
 */
package com.example.jiajiale.dialog;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.adapter.OrderFangAdapter;
import com.example.jiajiale.bean.GroupBean;
import com.example.jiajiale.utils.DisplayUtils;

import java.util.List;

public class FangDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView cancelBtn;
    public View rootView;
    public ResultListener callback;
    public TextView publicBtn;
    public TextView priBtn;
    public RecyclerView rv;
    public List<GroupBean> groups;
    public OrderFangAdapter adapter;
    public TextView tv;
    /**
     * Empty until one of the two choice buttons is tapped; it then holds 公共 or 小组, and confirm
     * compares against those exact strings.
     */
    public String selection = "";
    /**
     * True while the group list page is shown; cancel uses it to step back instead of closing.
     */
    public boolean isSecond = false;
    /**
     * True once a group has been tapped on the second page; it is cleared when stepping back.
     */
    public boolean isSec = false;
    /**
     * Starts at 10, but every path into submitRequest first sets it to 0 or 1.
     */
    public int scope=10;
    public long poolId;
    /**
     * Sent with every request. For scope 0 it holds whatever the last group tap left, or 0 if
     * there was none, and stepping back does not reset it.
     */
    public int selectedGroupId;
    public boolean isPublic;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fang_prompt_dialog, container, false);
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
        // Android brings a shown dialog back through the no-argument constructor after a rotation
        // or a process restore. Its data and listener belong to the screen that was destroyed, so
        // it closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

    }

    public FangDialogFragment() {
    }

    /**
     * Keeps the list reference, not a copy; the click handler indexes into it by adapter position.
     */
    public FangDialogFragment(List<GroupBean> data,long poolId,boolean isPublic){
        groups=data;
        this.poolId=poolId;
        this.isPublic=isPublic;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1.获取控件
        cancelBtn = rootView.findViewById(R.id.bankcancel_dialog);
        TextView confirmBtn = rootView.findViewById(R.id.bankconfirm_dialog);
        tv = rootView.findViewById(R.id.yh_prompt_dialog_content_tv);
        publicBtn = rootView.findViewById(R.id.fang_public);
        priBtn = rootView.findViewById(R.id.fang_pri);
        rv = rootView.findViewById(R.id.fang_rv);
        //2.给按钮设置点击事件
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        publicBtn.setOnClickListener(this);
        priBtn.setOnClickListener(this);
        // The adapter gets the same list, so the position it reports matches groups.get(position)
        // below.
        adapter = new OrderFangAdapter(getContext(), groups);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new DisplayUtils.SpacesItemDecorations());
        rv.setAdapter(adapter);
        adapter.setListener(new OrderFangAdapter.OnFangClickListener() {
            @Override
            public void onFangClick(int position) {
                isSec=true;
                // For a tap on row 2, this stores groups.get(2).getId() and, after the refresh,
                // highlights only that row.
                selectedGroupId=groups.get(position).getId();
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcancel_dialog:
                //点击取消
                if (isSecond) {
                    isSecond = false;
                    isSec=false;
                    cancelBtn.setText("取消");
                    tv.setText("请选择客户池");
                    priBtn.setVisibility(View.VISIBLE);
                    publicBtn.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                    adapter.setSelectedPosition(-1);
                    adapter.notifyDataSetChanged();
                } else
                    dismiss();
                break;
            case R.id.bankconfirm_dialog:
                if (TextUtils.isEmpty(selection)) {
                    Toast.makeText(getContext(), "请选择客户池", Toast.LENGTH_SHORT).show();
                } else {
                    if (selection.equals("公共")) {
                        //公共
                        scope=0;
                            submitRequest();
                    }else {
                        // Order matters: a chosen group submits, an empty group page prompts, and
                        // only on the first page does 小组 open the list. Example: tap 小组, confirm
                        // (page two opens), tap a group, confirm again, and scope becomes 1.
                        if (isSec&&isSecond){
                            //已选择小组
                            scope=1;

                                submitRequest();

                        }else if (isSecond&&!isSec){
                           //第二个页面选择
                            Toast.makeText(getContext(),"请选择小组",Toast.LENGTH_SHORT).show();
                        }else if (selection.equals("小组")){
                            cancelBtn.setText("上一步");
                            tv.setText("请选择小组");
                            priBtn.setVisibility(View.GONE);
                            publicBtn.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            isSecond=true;
                        }

                    }
                }
                break;
            case R.id.fang_pri:
                //私有
                priBtn.setTextColor(Color.parseColor("#FFFFFF"));
                priBtn.setBackgroundResource(R.drawable.login_botton_bg);
                publicBtn.setTextColor(Color.parseColor("#333333"));
                publicBtn.setBackgroundResource(R.drawable.login_botton_norbg);
                selection = "小组";
                break;
            case R.id.fang_public:
                //公共
                publicBtn.setTextColor(Color.parseColor("#FFFFFF"));
                publicBtn.setBackgroundResource(R.drawable.login_botton_bg);
                priBtn.setTextColor(Color.parseColor("#333333"));
                priBtn.setBackgroundResource(R.drawable.login_botton_norbg);
                selection = "公共";
                break;
        }
    }

    private void submitRequest() {
        // Both endpoints take the same poolId, scope and selectedGroupId; isPublic, fixed at
        // construction, decides which one is called.
        if (isPublic){
            ApiRequests.releaseRecommOrder(getContext(), new LoadingObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object data) {
                    // setCallback must have run before a submit succeeds; otherwise this throws
                    // before the dialog closes.
                    callback.onComplete();
                    FangDialogFragment.this.dismiss();
                }

                @Override
                public void onFailure(Throwable e, String errorMessage) {

                }
            },poolId,scope,selectedGroupId);
        }else {
            ApiRequests.releasePlateOrder(getContext(), new LoadingObserver<Object>(getContext()) {
                @Override
                public void onSuccess(Object data) {
                    callback.onComplete();
                    FangDialogFragment.this.dismiss();
                }

                @Override
                public void onFailure(Throwable e, String errorMessage) {

                }
            },poolId,scope,selectedGroupId);
        }
    }


    public interface ResultListener{
        void onComplete();
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }
}
