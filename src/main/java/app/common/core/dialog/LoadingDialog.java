/*
 * A modal progress dialog whose message is fixed at construction; the caller shows it and
 * dismisses it around a request.
 */
package app.common.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.example.jiajiale.R;

/**
 * A spinner with a message ("加载中...", "提交中...") shown while a request runs; the caller
 * dismisses it when the request ends. A tap outside does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside taps are blocked; the back key can still cancel it, since setCancelable is
        // left at its default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.loading_message)).setText(message);
    }
}
