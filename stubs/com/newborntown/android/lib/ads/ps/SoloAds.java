package com.newborntown.android.lib.ads.ps;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point (the real SDK is not served): it only records the app id
 * that SoloInterstitial needs before it can load. No ad network is reached.
 */
public class SoloAds {

    private static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static boolean isInitialized() {
        return sAppId != null;
    }
}
