/*
 * Plain ScrollView with only the inflation constructor; it adds no scrolling behaviour of its own.
 */
package com.bz.solo.theme.gray.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolling page of the success screen.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
