/*
 * Tests whether a point in the parent's coordinates lies inside a view's layout bounds shifted by
 * its translation, edges included.
 */
package com.braritec.pos.util;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils {

    public static boolean hitTest(View view, int x, int y) {
        // Adding 0.5 before the cast rounds non-negative translations to the nearest pixel, so 2.6
        // becomes 3.
        final int tx = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(view) + 0.5f);
        final int left = view.getLeft() + tx;
        final int right = view.getRight() + tx;
        final int top = view.getTop() + ty;
        final int bottom = view.getBottom() + ty;

        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
