/*
 * Shows the screen that follows a theme apply, with a stars button that opens a store listing and
 * an interstitial ad shown as soon as it loads. onCreate sets the window feature and layout, binds
 * the views, reads the header dimension and only then requests the ad. The interstitial comes from
 * SoloInterstitial.getInstance and is released in onDestroy. MainActivity starts this screen for a
 * result and finishes itself when it returns.
 */
package com.bz.solo.theme.gray.circle.forsolo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bz.solo.theme.gray.circle.R;
import com.bz.solo.theme.gray.circle.utils.ThemeUtils;
import com.bz.solo.theme.gray.circle.view.AnimatedTopLayout;
import com.bz.solo.theme.gray.circle.view.MyScrollView;
import com.newborntown.android.lib.ads.ps.interstitial.SoloInterstitial;
import com.newborntown.android.lib.ads.ps.interstitial.SoloInterstitialListener;

public class ApplySuccessActivity extends FragmentActivity implements
        View.OnClickListener {

    private MyScrollView mHomePageScrollView;
    private int mTempScrollY;
    private AnimatedTopLayout mResultTopLayout;
    private int mMinHeaderTranslation;
    private ImageView mSuccessImg;
    private TextView mResultView;
    private LinearLayout mNativeAdContainer;
    private SoloInterstitial soloInterstitial;
    private boolean isAdLoad;
    private LinearLayout mMultiAdsContainer;
    private View nativeAdView;
    private ImageView mAdImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_apply_success);

        initView();
        initData();
        // The ad is requested last, so the views are already bound when its callback fires.
        showAds();
    }

    private void showAds() {
        soloInterstitial = SoloInterstitial.getInstance();
        // The placement string selects what the library loads. The listener shows the ad directly
        // in onAdsLoaded. Errors, close and click are ignored, so a failed load just leaves the
        // screen without an ad.
        soloInterstitial.loadAds(this, "SOLO_INTERSTITIAL_PLACEMENT_APPLY", new SoloInterstitialListener() {
            @Override
            public void onAdsLoaded() {
                soloInterstitial.show();
            }

            @Override
            public void onAdsClosed() {
            }

            @Override
            public void onLoadAdsError(String errorCode) {

            }

            @Override
            public void onAdsClick() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On Home, the launcher is started only if ThemeUtils reports it already running. The
        // event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (ThemeUtils.isSoloLauncherRunning(this)) {
                ThemeUtils.startSoloLauncher(this);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {

        mResultTopLayout = (AnimatedTopLayout) findViewById(R.id.resultpage_top_diy_layout);
        mSuccessImg = (ImageView) findViewById(R.id.animated_logo);
        mHomePageScrollView = (MyScrollView) findViewById(R.id.homepage_scrollView);
        // The text view is searched inside the top layout, not the whole window, so only the
        // animated_text child of that layout is bound.
        mResultView = (TextView) mResultTopLayout
                .findViewById(R.id.animated_text);
        mNativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        mMultiAdsContainer = (LinearLayout) findViewById(R.id.mutil_native_ads_container);
        // Inflated with no parent, so this view and its ad_image child are not in the window until
        // added to a container.
        nativeAdView = LayoutInflater.from(this).inflate(R.layout.shuffle_ad_layout, null);
        mAdImage = (ImageView) nativeAdView.findViewById(R.id.ad_image);

        findViewById(R.id.stars).setOnClickListener(this);
    }

    private void initData() {
        // getDimensionPixelSize rounds the dimension to whole pixels.
        mMinHeaderTranslation = getResources().getDimensionPixelSize(
                R.dimen.animated_top_layout_height);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.stars: {
                try {
                    // A market: URI needs a store app to handle it. Without one, startActivity
                    // throws ActivityNotFoundException, and the catch shows a toast instead of
                    // crashing.
                    Uri uri = Uri.parse("market://details?id=home.solo.launcher.free");
                    Intent market = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(market);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.market_not_found, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared after destroy. The null check skips the release when no
        // interstitial was ever assigned.
        if (soloInterstitial != null) {
            soloInterstitial.destroy();
            soloInterstitial = null;
        }
    }
}
