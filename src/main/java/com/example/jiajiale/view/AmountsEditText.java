/*
 * Same as the two-place amount field, but the lone AmountFilter that replaces any filters passed
 * to setFilters is built with 3. Each constructor stores the Context in a public field.
 */
package com.example.jiajiale.view;

import app.util.AmountFilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class AmountsEditText extends EditText {
    public Context context;

    public AmountsEditText(Context context) {
        super(context);
        setContext(context);
    }

    public AmountsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AmountsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // Whatever array the caller passes is ignored; only this filter is handed to the
        // superclass.
        AmountFilter amountFilter = new AmountFilter(3);
        super.setFilters(new InputFilter[]{amountFilter});
    }
}
