package com.newborntown.android.lib.ads.ps.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.newborntown.android.lib.ads.ps.SoloAds;

/**
 * Stand-in for the ads SDK's interstitial. A load fails until SoloAds.init has been given an app
 * id, else it succeeds; the result is posted on the main thread. A loaded ad shows as a Toast.
 */
public class SoloInterstitial {

    private Context mContext;
    private String mPlacement;
    private SoloInterstitialListener mListener;
    private boolean mLoaded;

    /** Each caller gets its own interstitial, so one screen's destroy leaves another's ad. */
    public static SoloInterstitial getInstance() {
        return new SoloInterstitial();
    }

    public void loadAds(Context context, String placement, SoloInterstitialListener listener) {
        mContext = context;
        mPlacement = placement;
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (!SoloAds.isInitialized()) {
                    mListener.onLoadAdsError("SDK_NOT_INITIALIZED");
                } else {
                    mLoaded = true;
                    mListener.onAdsLoaded();
                }
            }
        });
    }

    public void show() {
        if (mLoaded) {
            Toast.makeText(mContext, "Ad: " + mPlacement, Toast.LENGTH_LONG).show();
        }
    }

    public void destroy() {
        mListener = null;
        mContext = null;
        mLoaded = false;
    }
}
