/*
 * Builder collects the package address, the note lines, the forced flag and an optional
 * background, and build constructs the dialog from them and shows it at once. The constructor lays
 * out the notes one per line and wires both buttons, reading forceUpdate to hide the later button
 * and to keep the dialog open.
 */
package app.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.jiajiale.R;

/**
 * Tells of a new version: its notes, a button that opens the package's address for download and,
 * unless the update is forced, a button that closes the dialog. A forced update cannot be
 * dismissed.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero means no background was set, so the layout keeps its own.
        if (builder.backgroundRes != 0) {
            findViewById(R.id.update_root).setBackgroundResource(builder.backgroundRes);
        }
        ((TextView) findViewById(R.id.update_info)).setText(TextUtils.join("\n", builder.updateInfo));
        View laterButton = findViewById(R.id.update_later);
        // A forced dialog also ignores the back key and outside taps.
        setCancelable(!builder.forceUpdate);
        if (builder.forceUpdate) {
            laterButton.setVisibility(View.GONE);
        }
        laterButton.setOnClickListener(v -> dismiss());
        findViewById(R.id.update_now).setOnClickListener(v -> {
            // ACTION_VIEW on the address lets the browser or another app fetch the package.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.apkUrl)));
            // A forced update stays on screen, so the app is still blocked when the user returns
            // to it.
            if (!builder.forceUpdate) {
                dismiss();
            }
        });
    }

    public static class Builder {
        public final Context context;
        public String apkUrl;
        /**
         * Starts empty, so a dialog built without notes shows a blank text rather than failing in
         * TextUtils.join.
         */
        public String[] updateInfo = new String[0];
        public boolean forceUpdate;
        public int backgroundRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder setUpdateInfo(String[] updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setBackground(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * Makes the dialog and shows it.
         */
        public UpdateDialog build() {
            UpdateDialog dialog = new UpdateDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
