/*
 * Plain LinearLayout with only the constructor used by layout inflation; it adds no behaviour of
 * its own.
 */
package com.bz.solo.theme.gray.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Success screen header holding the logo and its text.
 */
public class AnimatedTopLayout extends LinearLayout {

    public AnimatedTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
