/*
 * While swiping is off, both touch hooks answer false, so the pager neither takes touches from its
 * children nor scrolls. setCurrentItem still changes the page.
 */
package com.obronex.appinnovators.turbotool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off.
 */
public class ToggleableViewPager extends ViewPager {
    private boolean swipingEnabled = true;

    public ToggleableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipingEnabled(boolean enabled) {
        swipingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so the ViewPager's own drag tracking receives no events at all
        // while swiping is disabled.
        return swipingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipingEnabled && super.onTouchEvent(event);
    }
}
