package com.braritec.pos.order.detail.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewUtils {

  /**
   * Returns whether the given point lies inside the view's bounds, taking its current translation
   * into account.
   */
  public static boolean hitTest(View view, int x, int y) {
    // Adds 0.5 before truncating, so a translation of 2.6 becomes 3. Bounds are in the parent's
    // coordinates, and all four edges count as inside.
    int translationX = (int) (ViewCompat.getTranslationX(view) + 0.5f);
    int translationY = (int) (ViewCompat.getTranslationY(view) + 0.5f);
    int left = view.getLeft() + translationX;
    int right = view.getRight() + translationX;
    int top = view.getTop() + translationY;
    int bottom = view.getBottom() + translationY;
    return (x >= left && x <= right && y >= top && y <= bottom);
  }
}
