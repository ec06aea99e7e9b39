/*
 * Title-less dialog with one share button. A tap builds an ACTION_SEND intent carrying the saved
 * preview PNG and a text of the app name plus this package's store address. It opens that intent
 * through the system chooser, then closes the dialog.
 */
package com.bz.solo.theme.gray.circle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bz.solo.theme.gray.circle.R;
import com.bz.solo.theme.gray.circle.utils.ThemeUtils;

/**
 * Offers to share the theme: the saved preview image and a text with its store page.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button share = new Button(context);
        share.setText(R.string.share);
        share.setOnClickListener(this);
        setContentView(share);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // Points at the path that ThemeUtils.saveShareImageToSDCard writes; until that has run,
        // the stream names a file that does not exist.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ThemeUtils.getShareImageFile(context)));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        dismiss();
    }
}
