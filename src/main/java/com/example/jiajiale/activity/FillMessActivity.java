/*
 * One screen collects three kinds of submission, chosen by the "fillmess" intent extra: owner
 * details ("业主"), operator details ("运营商") or a user complaint ("用户"). initData shows only the
 * input area for that mode. onClick on the submit button re-checks the same extra, validates that
 * mode's fields and stores the free-text note in the remark field. submitFill then posts
 * everything through ApiRequests.saveContact with a numeric type: 1 for owner, 0 for operator, 2
 * for user. Success shows a toast and closes the screen; failure shows the returned message and
 * keeps the form open for another try.
 */
package com.example.jiajiale.activity;

import app.api.ApiRequests;
import app.net.callback.LoadingObserver;
import app.util.AppUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiajiale.R;
import com.example.jiajiale.base.BaseActivity;

/**
 * 业主端和运营商的填写信息和投诉建议
 */

public class FillMessActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout backlayout;
    public TextView title;
    //填写信息第一个填写区域的布局
    public LinearLayout fill_onelayout;
    //提示内容的文本
    public TextView tv_fillmess;
    //第一个编辑款
    public EditText edit_fillmess;
    //第二个编辑款
    public EditText edit_fill;
    //填写区域布局2
    public LinearLayout fill_twolayout;
    //填写
    private TextView fill_push;
    //填写主人信息的两个输入框
    public EditText username_fill;
    public EditText userphone_fill;
    //填写持证人信息
    public EditText edit_aparttitle;
    public EditText edit_apartname;
    public EditText edit_apartphone;
    public EditText edit_apartnum;
    //记录填写了哪个区域
    public String fillmess;
    //注意事项
    public TextView tv_fillsmil;
    //提交业主信息的备注信息
    public String remark ="";

    @Override
    public void initViews() {
        // Both the back area and the submit text are routed to onClick below, which tells them
        // apart by view id.
        backlayout = findViewById( R.id.base_left );
        title = findViewById( R.id.tv_title );
        fill_onelayout = findViewById( R.id.fill_onelayout );
        tv_fillmess = (TextView) findViewById( R.id.tv_fillmess );
        edit_fillmess = (EditText) findViewById( R.id.edit_fillmess );
        edit_fill = (EditText) findViewById( R.id.edit_fill );
        fill_twolayout = findViewById( R.id.fill_twolayout );
        fill_push = (TextView) findViewById( R.id.fill_push );
        username_fill = (EditText) findViewById( R.id.edit_fill_username );
        userphone_fill = (EditText) findViewById( R.id.edit_fill_userphone );
        edit_aparttitle = (EditText) findViewById( R.id.edit_aparttitle );
        edit_apartname = (EditText) findViewById( R.id.edit_apartname );
        edit_apartphone = (EditText) findViewById( R.id.edit_apartphone );
        edit_apartnum = (EditText) findViewById( R.id.edit_apartnum );
        tv_fillsmil = (TextView) findViewById( R.id.tv_fillsmil );

        backlayout.setOnClickListener( this );
        fill_push.setOnClickListener( this );

    }

    @Override
    public void initData() {
        title.setText( "填写信息" );

        // The extra must equal one of the three literals exactly, because onClick compares it
        // again; any other value leaves every area hidden and makes the submit button do nothing.
        fillmess = getIntent().getStringExtra( "fillmess" );

        if(fillmess.equals( "业主" )){
            // Owner mode shows the first area together with the notes text.
            fill_onelayout.setVisibility( View.VISIBLE );
            tv_fillsmil.setVisibility( View.VISIBLE );
        }else if(fillmess.equals( "运营商" )){
            fill_twolayout.setVisibility( View.VISIBLE );
        }else if(fillmess.equals( "用户" )){
            // User mode reuses the same first area as the owner, only relabelling the prompt and
            // hint for complaints.
            fill_onelayout.setVisibility( View.VISIBLE );
            tv_fillmess.setText( "投诉建议" );
            edit_fillmess.setHint( "请留下您的投诉建议..." );
        }
    }

    /**
     * 封装填写信息的接口
     */
    private void submitFill(int type,String username,String aparttitle,int aprtnum,String phone){
        // The remark sent is read from the field, not from a parameter, so each caller sets
        // this.remark before calling. An owner submission, for example, sends type 1, an empty
        // title and count 0.
        ApiRequests.saveContact( FillMessActivity.this, new LoadingObserver<Object>( this ) {
            @Override
            public void onSuccess(Object o) {
                showToast( "提交成功!" );
                // Closing only on success keeps the typed values on screen after a failure.
                finish();
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                showToast( msg );
            }
        },type,username,aparttitle,aprtnum,phone,remark );
    }

    @Override
    public void onClick(View v) {
        String username;
        String userphone;
        String aparttitle;
        String apartname;
        String apartphone;
        String apartnum;
        // This local remark shadows the field of the same name; the branches below write the field
        // through this.remark.
        String remark;
        switch (v.getId()){
            case R.id.base_left:
                finish();
                break;
            case R.id.fill_push:
                if(fillmess.equals( "业主" )){
                    //提交业主的信息
                    username = username_fill.getText().toString();
                    userphone = userphone_fill.getText().toString();
                    remark = edit_fillmess.getText().toString();
                    // An empty note leaves the field at its previous value, which is "" at first,
                    // so the owner's note is optional.
                    if(!TextUtils.isEmpty( remark )){
                        this.remark = remark;
                    }
                    // Emptiness is checked before phone format, so a blank phone reports the
                    // empty-field message, not the format one.
                    if(TextUtils.isEmpty( username )||TextUtils.isEmpty( userphone )){
                        showToast( "姓名和手机号不可为空" );
                        return;
                    }
                    if(!AppUtils.isValidPhone( userphone )){
                        showToast( "请检查手机号" );
                        return;
                    }
                    // The owner has no apartment title or count, so "" and 0 fill those slots.
                    submitFill( 1,username,"",0,userphone );

                }else if(fillmess.equals( "运营商" )){
                    //提交运营商的信息
                    aparttitle = edit_aparttitle.getText().toString();
                    apartname = edit_apartname.getText().toString();
                    apartphone = edit_apartphone.getText().toString();
                    apartnum = edit_apartnum.getText().toString();
                    remark = edit_fill.getText().toString();
                    if(!TextUtils.isEmpty( remark )){
                        this.remark = remark;
                    }

                    // All four operator fields are required; the note is not.
                    if(TextUtils.isEmpty( aparttitle )||TextUtils.isEmpty( apartname )||TextUtils.isEmpty( apartphone )||TextUtils.isEmpty( apartnum )){
                        showToast( "有未填信息" );
                        return;
                    }
                    if(!AppUtils.isValidPhone( apartphone )){
                        showToast( "请检查手机号" );
                        return;
                    }
                    // The operator's name goes in the username slot. The count text is converted
                    // with Integer.parseInt, so "12" becomes 12.
                    submitFill( 0,apartname,aparttitle,Integer.parseInt( apartnum ),apartphone );
                }else if(fillmess.equals( "用户" )){
                    //用户提交投诉建议
                    username = username_fill.getText().toString();
                    userphone = userphone_fill.getText().toString();
                    remark = edit_fillmess.getText().toString();
                    // Unlike owner mode, user mode requires the note, because the note is the
                    // complaint itself.
                    if(TextUtils.isEmpty( username )||TextUtils.isEmpty( userphone )||TextUtils.isEmpty( remark )){
                        showToast( "有未填信息" );
                        return;
                    }
                    if(!AppUtils.isValidPhone( userphone )){
                        showToast( "请检查手机号" );
                        return;
                    }
                    // The field is set only after every check passes, so a rejected attempt leaves
                    // it unchanged.
                    this.remark = remark;
                    submitFill( 2,username,"",0,userphone );

                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_mess;
    }
}
