/*
 * A stepper control made of a decrease button, a number field and an increase button, inflated
 * from one layout and sharing the amount field. Clicks step amount between 0 and goods_storage and
 * write it to the field. The text watcher then parses the field, clamps values above goods_storage
 * and reports to the optional listener. Because the buttons write through setText, a click reaches
 * the listener once from afterTextChanged and once more from onClick.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.jiajiale.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    public static final String TAG = "AmountView";
    public Button decreaseButton, increaseButton;
    public EditText amountField;
    // 数量
    public int amount = 0;
    /**
     * Upper bound for both clicks and typed values; changing it does not clamp the current amount.
     */
    public int goods_storage = 99;

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public interface OnAmountChangeListener {
        /**
         * @param view   AmountView
         * @param amount 变化的数量
         */
        void onAmountChanged(View view, int amount);
    }

    public OnAmountChangeListener listener;

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public AmountView(Context context) {
        this(context, null);
    }

    /**
     * 加载布局，初始化
     */
    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        //获取到组合控件布局内的子控件
        amountField = findViewById(R.id.etAmount);
        decreaseButton = findViewById(R.id.btnDecrease);
        increaseButton = findViewById(R.id.btnIncrease);
        //按钮的点击事件
        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        amountField.addTextChangedListener(this);
        //自定义属性的设置
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Attributes are read by position in the AmountView styleable array, so the order declared
        // there decides which value is a width and which a text size. The fallbacks are
        // wrap_content, 100 px and 0, where 0 keeps the layout's text size.
        int btnWidth = ta.getDimensionPixelSize(1, LayoutParams.WRAP_CONTENT);
        int tvWidth = ta.getDimensionPixelSize(3, 100);
        int tvTextSize = ta.getDimensionPixelSize(2, 0);
        int btnTextSize = ta.getDimensionPixelSize(0, 0);

        ta.recycle();
        //按钮的宽度参数（未设置到控件上）
        LinearLayout.LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        //修改按钮字体的大小
        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        LinearLayout.LayoutParams tvParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        //修改显示数量字体的大小
        if (tvTextSize != 0) {
            amountField.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
    }

    @Override
    public void onClick(View v) {
        //加减号
        int id = v.getId();
        // At either bound nothing changes, but the listener below is still called with the
        // unchanged amount.
        if (id == R.id.btnDecrease) {
            if (amount > 0) {
                amount--;
                amountField.setText(amount + "");
            }
        } else if (id == R.id.btnIncrease) {
            if (amount < goods_storage) {
                amount++;
                amountField.setText(amount + "");
            }
        }
        amountField.clearFocus();

        if (listener != null) {
            listener.onAmountChanged(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //这个里面应该是获取最新的输入值，
        String text = s.toString();
        // Empty text leaves amount at its last value and notifies no one. Integer.valueOf throws
        // NumberFormatException on text that is not an int.
        if (text.isEmpty())
            return;
        int num = Integer.valueOf(text);
        amount = num;

        //输入的数大于最大值
        if (num > goods_storage) {
            // amount briefly holds the typed value. setText then re-enters this method, which sets
            // amount to the bound and notifies: with storage 99, typing 150 ends as 99.
            num = goods_storage;
            amountField.setText(num + "");
        } else {
            if (listener != null) {
                listener.onAmountChanged(this, num);
            }
        }
    }

    //修改输入框里面的值
    public void seteditnum(int num) {
        // The text change notifies the listener through afterTextChanged and caps values above
        // goods_storage; values below 0 are left as they are.
        amount = num;
        amountField.setText(num + "");
    }
}
