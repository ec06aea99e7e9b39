/*
 * Plain ViewPager with only the inflation constructor; it pages exactly as its parent class does.
 */
package com.bz.solo.theme.gray.circle.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Preview pager of the main screen.
 */
public class MultiViewPager extends ViewPager {

    public MultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
