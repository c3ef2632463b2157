/*
 * An EditText that ignores whatever input filters it is given and installs a single AmountFilter
 * built with 2 instead; each constructor also keeps the Context in a public field.
 */
package com.example.jiajiale.view;

import app.util.AmountFilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText {
    public Context context;

    public AmountEditText(Context context) {
        super(context);
        setContext(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * The filters passed in, such as a maxLength set in XML, are discarded, and the array set here
     * holds only the AmountFilter.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        AmountFilter amountFilter = new AmountFilter(2);
        super.setFilters(new InputFilter[]{amountFilter});
    }
}
