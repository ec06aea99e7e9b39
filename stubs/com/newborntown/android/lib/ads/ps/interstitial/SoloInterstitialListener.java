package com.newborntown.android.lib.ads.ps.interstitial;

/**
 * Stand-in for the ads SDK's interstitial callbacks.
 */
public interface SoloInterstitialListener {

    void onAdsLoaded();

    void onAdsClosed();

    void onLoadAdsError(String errorCode);

    void onAdsClick();
}
