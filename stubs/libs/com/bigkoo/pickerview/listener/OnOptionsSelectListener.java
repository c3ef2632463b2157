// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener), which is
// not served here.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The index chosen on each wheel when the submit button was pressed (0 for a wheel not shown); v is null. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
