/*
 * Checks AmountEditText's input rules: digits with at most one dot and two decimals, with bad
 * input rejected.
 */
package com.example.jiajiale.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application is enough to build the view on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmountEditTextTest {
    @Test
    public void amountFieldTakesDigitsWithOneDotAndTwoDecimals() {
        AmountEditText edit = new AmountEditText(RuntimeEnvironment.getApplication());
        edit.setText("12.3");
        edit.getText().append("4");
        assertEquals("12.34", edit.getText().toString());
        // A third decimal, a second dot and a letter are each rejected, so the text stays at
        // 12.34.
        edit.getText().append("5");
        edit.getText().append(".");
        edit.getText().insert(0, "a");
        assertEquals("12.34", edit.getText().toString());
        // Text set whole with two dots is refused entirely, leaving the field empty.
        edit.setText("1.2.3");
        assertEquals("", edit.getText().toString());
    }
}
