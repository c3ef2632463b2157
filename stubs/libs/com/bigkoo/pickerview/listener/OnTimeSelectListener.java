// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener), which is
// not served here.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The date on the wheels when the submit button was pressed; v is null. */
    void onTimeSelect(Date date, View v);
}
