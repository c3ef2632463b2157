/*
 * Adds the translucent status flag to the window before BaseActivity's onCreate sets the layout,
 * so the content is laid out under the status bar.
 */
package com.example.jiajiale.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Base of the screens whose content runs under a translucent status bar (the main screen, the
 * house detail and the landlord's home); otherwise as BaseActivity.
 */
public abstract class BasesActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }
}
