/*
 * Theme home screen. It shows a two-page preview pager and share, shuffle, search and apply
 * buttons, and preloads an interstitial that is shown on back press once loaded. Apply first
 * checks through the package manager whether the target launcher activity is installed. If it is
 * not, a DownloadDialog is shown. If it is, a progress layout appears and ThemeUtils sets the
 * apply flag and may start the launcher. After 500 ms the apply broadcast is sent, and after 1000
 * ms ApplySuccessActivity is opened for a result. When that result arrives, this activity
 * finishes. Tapping a preview page opens ThemePreviewActivity at that page's index.
 */
package com.bz.solo.theme.gray.circle.forsolo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bz.solo.theme.gray.circle.R;
import com.bz.solo.theme.gray.circle.utils.ThemeUtils;
import com.bz.solo.theme.gray.circle.view.DownloadDialog;
import com.bz.solo.theme.gray.circle.view.MultiViewPager;
import com.bz.solo.theme.gray.circle.view.ShareDialog;
import com.bz.solo.theme.gray.circle.view.ShuffleDialog;
import com.newborntown.android.lib.ads.ps.SoloAds;
import com.newborntown.android.lib.ads.ps.interstitial.SoloInterstitial;
import com.newborntown.android.lib.ads.ps.interstitial.SoloInterstitialListener;
import com.solo.familylibrary.familyview.FamilyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme summary
 *
 */
public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to finish this screen after ApplySuccessActivity returns.
     */
    private static final int APPLY_REQUEST_CODE = 100;
    public static String THEMEURL = "http://api1.launcher.example/v0/theme/configuration?version_code=";
    private LinearLayout mShareLayout;
    private ImageView mSearchBtn;
    private MultiViewPager mViewPager;
    private Button mApplyBtn;
    private LinearLayout mApplyingLayout;
    private View mBannerView;
    private boolean isSoloRunning;
    private boolean mIsShareLoadAd;
    /**
     * Set by the interstitial listener; onBackPressed shows the ad only when this is true.
     */
    private boolean isLoaded = false;
    private boolean mShareInterstAd;
    private boolean isBannerShow;
    private boolean mShuffleDialogAtTop;
    private boolean mShuffleDialogBackKeyValid;

    private PreviewAdapter mPreviewAdapter;

    private ImageView mIndicator1View;
    private ImageView mIndicator2View;

    private ImageView mShuffleBtn;

    private SoloInterstitial soloInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The ads library is initialised before initData requests an interstitial, so this call
        // must stay ahead of initData.
        SoloAds.init(this, "SOLO_ADS_APP_ID");
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the applying spinner once the activity leaves the foreground, for example when the
        // launcher or the success screen covers it, so it is not still showing on return.
        if (mApplyingLayout.getVisibility() == View.VISIBLE) {
            mApplyingLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soloInterstitial != null) {
            soloInterstitial.destroy();
            soloInterstitial = null;
        }
    }
    private void initView() {

        mShareLayout = (LinearLayout) findViewById(R.id.theme_share_layout);
        mViewPager = (MultiViewPager) findViewById(R.id.preview_pager);
        mApplyBtn = (Button) findViewById(R.id.theme_apply_btn);
        mApplyingLayout = (LinearLayout) findViewById(R.id.applying_progress_layout);
        mIndicator1View = (ImageView) findViewById(R.id.indicator_first);
        mIndicator2View = (ImageView) findViewById(R.id.indicator_second);
        mShuffleBtn = (ImageView) findViewById(R.id.shuffle_button);
        mSearchBtn = (ImageView) findViewById(R.id.home_search);
        mPreviewAdapter = new PreviewAdapter();
        mViewPager.setAdapter(mPreviewAdapter);
        mShareLayout.setOnClickListener(this);
        mApplyBtn.setOnClickListener(this);
        mShuffleBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        ThemeUtils.animateShuffleView(this, mShuffleBtn, "shuffle_button");
        ThemeUtils.animateShuffleView(this, mSearchBtn, "home_search_button");
        // Keeps the two dot indicators in step with the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndicator1View
                        .setImageResource(R.drawable.theme_indicator_unselected);
                mIndicator2View
                        .setImageResource(R.drawable.theme_indicator_unselected);
                // Position 0 lights the first dot, and every other position lights the second.
                // This matches the two previews in PreviewAdapter.
                if (position == 0) {
                    mIndicator1View
                            .setImageResource(R.drawable.theme_indicator_selected);
                } else {
                    mIndicator2View
                            .setImageResource(R.drawable.theme_indicator_selected);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }


    private void initData() {
        soloInterstitial = SoloInterstitial.getInstance();
        // Unlike ApplySuccessActivity, this listener only records that the ad loaded. Showing it
        // waits until the user presses back.
        soloInterstitial.loadAds(this, "SOLO_INTERSTITIAL_PLACEMENT_MAIN", new SoloInterstitialListener() {
            @Override
            public void onAdsLoaded() {
                isLoaded = true;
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
        // The share image is written only when ThemeUtils reports its path absent, so later
        // launches do not rewrite it.
        if (!ThemeUtils.isShareImagePath(MainActivity.this)) {
            ThemeUtils.saveShareImageToSDCard(MainActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_share_layout: {
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.show();
                break;
            }

            case R.id.shuffle_button: {
                ShuffleDialog dialog = new ShuffleDialog(this,
                        mShuffleDialogAtTop, mShuffleDialogBackKeyValid);
                dialog.show();
                break;
            }

            case R.id.home_search: {
                FamilyActivity.start(this);
                break;
            }
            case R.id.theme_apply_btn: {
                if (installedSoloLauncher()) {
                    applyTheme();
                } else {
                    DownloadDialog downloadDialog = new DownloadDialog(this);
                    downloadDialog.show();
                }
                break;
            }

            default:
                break;
        }
    }

    private void applyTheme() {
        // The spinner stays visible until onPause hides it, which normally happens when the
        // launcher or the success screen comes to the front.
        mApplyingLayout.setVisibility(View.VISIBLE);
        ThemeUtils.inactiveApplyThemeFlag(MainActivity.this);
        isSoloRunning = ThemeUtils.isSoloLauncherRunning(MainActivity.this);
        if (!isSoloRunning) {
            ThemeUtils.startSoloLauncher(MainActivity.this);
        }

        // A Handler created on the main thread uses the main looper, so both delayed tasks run on
        // the UI thread in the order of their delays.
        Handler handler = new Handler();

        // The 500 ms delay gives a launcher started just above some time to come up before the
        // broadcast. The broadcast carries this package name and the app_name string.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ThemeUtils
                        .sendApplyThemeBroadcast(
                                MainActivity.this,
                                getPackageName(),
                                getResources().getString(R.string.app_name));
            }
        }, 500L);

        // Posted at 1000 ms, so the success screen opens after the broadcast has been sent.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(MainActivity.this,
                        ApplySuccessActivity.class);

                startActivityForResult(intent, APPLY_REQUEST_CODE);
            }

        }, 1000L);
    }

    private boolean installedSoloLauncher() {
        Intent intent = new Intent();
        PackageManager pm = getPackageManager();

        // The explicit component is queried rather than started. A non-empty result means that
        // launcher activity is installed and resolvable, and zero flags apply no extra filtering.
        intent.setClassName("home.solo.launcher.free", "home.solo.launcher.free.Launcher");
        return pm.queryIntentActivities(intent, 0).size() > 0;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code finishes the activity, including a plain back press out of the success
        // screen.
        if (requestCode == APPLY_REQUEST_CODE) {
            finish();
        }
    }

    /**
     * preview adapter
     */
    private class PreviewAdapter extends PagerAdapter {
        /**
         * The array order defines both the page count and the positions. ThemePreviewActivity uses
         * the same order, so the index passed to it opens the same image.
         */
        private final int[] PREVIEWS = {R.drawable.theme_preview1,
                R.drawable.theme_preview2};
        private int mHeight;
        private List<View> mViews;

        public PreviewAdapter() {
            mViews = new ArrayList<View>();

            DisplayMetrics dm = getResources().getDisplayMetrics();

            // Screen height in pixels; page size below is derived from it.
            mHeight = dm.heightPixels;
        }

        @Override
        public int getCount() {
            return PREVIEWS.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The page is looked up by position in mViews, the list that instantiateItem appends
            // to.
            container.removeView(mViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View rootView = LayoutInflater.from(MainActivity.this).inflate(
                    R.layout.theme_preview_item, null);
            ImageView image = (ImageView) rootView
                    .findViewById(R.id.page_item_img);
            FrameLayout pageLayout = (FrameLayout) rootView
                    .findViewById(R.id.page_layout);
            image.setImageResource(PREVIEWS[position]);

            ViewGroup.LayoutParams layoutParams = pageLayout.getLayoutParams();
            // Pages are 75% of the usable height with a 0.5625 (9:16) width ratio. For a 1920 px
            // screen without a banner, height is 1440 and width is 810. With a banner,
            // banner_height is subtracted before scaling.
            if (isBannerShow && mBannerView != null) {
                layoutParams.height = (int) ((mHeight - getResources()
                        .getDimension(R.dimen.banner_height)) * 0.75);
                layoutParams.width = (int) ((mHeight - getResources()
                        .getDimension(R.dimen.banner_height)) * 0.75 * 0.5625);
            } else {
                layoutParams.height = (int) (mHeight * 0.75);
                layoutParams.width = (int) (mHeight * 0.75 * 0.5625);
            }

            pageLayout.setLayoutParams(layoutParams);

            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this,
                            ThemePreviewActivity.class);
                    // Read by ThemePreviewActivity as the starting page, with 0 as the default.
                    intent.putExtra("index", position);
                    startActivity(intent);
                }

            });

            // Recorded so destroyItem can find the view to remove.
            mViews.add(rootView);
            container.addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
            return POSITION_NONE;
        }

    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes the activity first. The interstitial then appears only if
        // it has loaded; otherwise back just closes the screen.
        super.onBackPressed();
        if (isLoaded) {
            soloInterstitial.show();
        }
    }
}
