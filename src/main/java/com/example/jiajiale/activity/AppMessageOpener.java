/*
 * Acts as PassDialogFragment's confirm listener. When the dialog reports a confirmed password, it
 * starts AppMessActivity from the SettingActivity it was given.
 */
package com.example.jiajiale.activity;

import android.content.Intent;

import com.example.jiajiale.dialog.PassDialogFragment;

public class AppMessageOpener implements PassDialogFragment.OnPasswordConfirmListener {
    public final SettingActivity activity;

    public AppMessageOpener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, AppMessActivity.class);
        activity.startActivity(intent);
    }
}
