/*
 * Inflates the shuffle ad layout in a title-less window, placed at the top or the centre by atTop.
 * The dialog is the image's click listener.
 */
package com.bz.solo.theme.gray.circle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.bz.solo.theme.gray.circle.R;

/**
 * Shows the shuffle ad image, at the top of the screen or centred. Tapping the image closes it;
 * the back key closes it only when backKeyValid is set.
 */
public class ShuffleDialog extends Dialog implements View.OnClickListener {

    public ShuffleDialog(Context context, boolean atTop, boolean backKeyValid) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shuffle_ad_layout);
        getWindow().setGravity(atTop ? Gravity.TOP : Gravity.CENTER);
        // When false, this blocks both the back key and touches outside the window, leaving the
        // image tap as the only way to close.
        setCancelable(backKeyValid);
        findViewById(R.id.ad_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
