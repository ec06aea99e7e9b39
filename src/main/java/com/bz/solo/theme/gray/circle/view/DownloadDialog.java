/*
 * Title-less dialog whose only content is a download button. A tap opens the launcher's store
 * details page, or shows a short toast when nothing handles it.
 */
package com.bz.solo.theme.gray.circle.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.bz.solo.theme.gray.circle.R;

/**
 * Asks the user to get the launcher, which applying the theme needs.
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {

    public DownloadDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Button download = new Button(context);
        download.setText(R.string.download);
        download.setOnClickListener(this);
        setContentView(download);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        try {
            Uri uri = Uri.parse("market://details?id=home.solo.launcher.free");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.market_not_found, Toast.LENGTH_SHORT).show();
        }
        // Dismissal sits outside the try, so the dialog closes whether or not a store app was
        // found.
        dismiss();
    }
}
