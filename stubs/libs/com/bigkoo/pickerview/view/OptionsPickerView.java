// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), which is not
// served here: one wheel of options, or two linked ones where the second wheel lists the children
// of the item chosen on the first.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<List<T>> options2Items;
    private WheelView wheel1;
    private WheelView wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel(options.label1);
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel2 = null;
        if (options2Items != null) {
            wheel2 = addWheel(options.label2);
            showSecondLevel(0);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    showSecondLevel(newVal);
                }
            });
        }
    }

    private void showSecondLevel(int index1) {
        List<T> children = index1 < options2Items.size() ? options2Items.get(index1) : new ArrayList<T>();
        wheel2.setAdapter(new ArrayWheelAdapter<>(children));
        wheel2.setCurrentItem(0);
    }

    @Override
    protected void returnData() {
        if (options.optionsSelectListener != null && wheel1 != null) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2 == null ? 0 : wheel2.getCurrentItem(), 0, null);
        }
    }
}
