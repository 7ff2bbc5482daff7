/*
 * Tests whether a point falls inside a view's laid-out bounds, shifted by the view's current
 * translation.
 */
package com.torvino.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {

    // Whether the point lies within the child's bounds, shifted by its translation.
    public static boolean hitTest(final View child, int x, int y) {

        // Adding 0.5 before the cast rounds positive offsets to the nearest pixel, but a negative
        // one truncates toward zero: -2.7 becomes -2.
        final int tx = (int) (ViewCompat.getTranslationX(child) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(child) + 0.5f);
        final int left = child.getLeft() + tx;
        final int right = child.getRight() + tx;
        final int top = child.getTop() + ty;
        final int bottom = child.getBottom() + ty;

        // All four edges are inclusive, so x equal to right still counts as a hit.
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
