/*
 * Stand-in for com.bigkoo:quicksidebar's OnQuickSideBarTouchListener (not served): the callbacks of a letter side bar.
 */
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
