// Stand-in for Android-PickerView (com.bigkoo.pickerview.configure.PickerOptions), which is not served
// here: the settings the builders collect and the picker views read.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    /** Text sizes in sp: the two buttons, the title, the wheel items. */
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorConfirm = Color.parseColor("#057DFF");
    public int textColorCancel = Color.parseColor("#057DFF");
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = Color.parseColor("#F5F5F5");
    public int textColorCenter = Color.parseColor("#2A2A2A");
    public int dividerColor = Color.parseColor("#D5D5D5");
    public float lineSpacingMultiplier = 1.6f;
    public boolean cancelable = true;
    /** true: a dialog in the middle of the screen; false: a sheet along the bottom. */
    public boolean isDialog;
    public boolean cyclic;
    public boolean isCenterLabel = true;

    /** Options picker: the label after the items of each wheel. */
    public String label1, label2, label3;

    /** Time picker: which of year, month, day, hour, minute, second get a wheel, with their labels. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] timeLabels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
