/*
 * Shrinks and fades ViewPager pages by distance from the centre: pages more than one width away
 * get minScale and minAlpha, and closer pages scale linearly from 1 at 0 to 0.7 at ±1.
 */
package com.example.jiajiale.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    public static final float minScale = 0.7f;
    public static final float minAlpha = 0.5f;
    @Override
    public void transformPage(@NonNull View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(minAlpha);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) {
            // scaleFactor only drives the alpha, and it stops at minScale once |position| reaches
            // 0.3, so pages fade faster than they shrink. Example: at position 0.15, scale = 1 −
            // 0.15 × 0.3 = 0.955 and alpha = 0.5 + (0.15 / 0.3) × 0.5 = 0.75; at 0.3 and beyond,
            // alpha is 0.5.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            if (position < 0) {
                float vertMargin = 1 + position * (1 - minScale);
                view.setScaleX(vertMargin);
                view.setScaleY(vertMargin);
            } else {
                float vertMargin = 1 - position * (1 - minScale);
                view.setScaleX(vertMargin);
                view.setScaleY(vertMargin);
            }
            view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale)
                    * (1 - minAlpha));
        }
    }
}
