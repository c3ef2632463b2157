/*
 * Fades ViewPager pages by their distance from the centre: a page more than one width away gets
 * minAlpha, and closer pages go linearly from minAlpha at ±1 to fully opaque at 0. Example:
 * position 0.5 gives 0.5 + 0.5 × 0.5 = 0.75.
 */
package com.example.jiajiale.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class AlphaTransformer implements ViewPager.PageTransformer {
    public float minAlpha = 0.5f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(minAlpha);
        } else if (position < 0) {
            float factor = 1 + position;
            view.setAlpha(minAlpha + factor * (1 - minAlpha));
        } else {
            float factor = 1 - position;
            view.setAlpha(minAlpha + factor * (1 - minAlpha));
        }
    }
}
