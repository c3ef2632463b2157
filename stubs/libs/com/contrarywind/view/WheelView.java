// Stand-in for Android-PickerView's wheel (com.contrarywind.view.WheelView), which is not served
// here: the members the app and the picker stand-ins call. Built on the platform NumberPicker, which
// does the scrolling; each item is shown as its text followed by the wheel's label.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends NumberPicker {
    private WheelAdapter<?> adapter;
    private boolean cyclic;
    private String label = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are picked by scrolling only, never typed in.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    /** Text shown after every item, such as 年 or 号. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        showItems();
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    private void showItems() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // The platform picker needs at least one value; an empty wheel shows one blank row.
        String[] values = new String[Math.max(count, 1)];
        values[0] = "";
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItem(i) + label;
        }
        int current = Math.min(getValue(), values.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(current);
        // Changing the range resets wrapping, so the cyclic setting is applied again.
        setWrapSelectorWheel(cyclic);
    }
}
