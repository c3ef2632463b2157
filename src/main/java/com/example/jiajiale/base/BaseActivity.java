/*
 * Gives subclasses a fixed start-up order: first the layout, then view setup, then data loading,
 * so initViews can find views and initData can fill them. It also offers a short toast and a way
 * to close the soft keyboard.
 */
package com.example.jiajiale.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the app's activities: sets the layout that getLayoutId names, then calls initViews and
 * initData. The Rx lifecycle lets requests bind to the screen (bindToLifecycle).
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    public Context context;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initViews and initData can already use it.
        context = this;
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        // The keyboard is closed through the focused view's window token; when no view has focus,
        // nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
