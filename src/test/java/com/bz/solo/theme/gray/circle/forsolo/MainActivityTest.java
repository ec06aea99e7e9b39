/*
 * Robolectric tests of the theme's main screen, and through its intents, of ThemePreviewActivity.
 * installLauncher sets whether the launcher counts as installed and running. clickDialogControl
 * presses the single button of the dialogs built in code. resIdOf tells images apart by their
 * source resource. The tests drive clicks, page changes and the main looper's clock, then read
 * back started intents, broadcasts, dialogs and the "Ad: " toasts that the ads stub shows for a
 * loaded interstitial.
 */
package com.bz.solo.theme.gray.circle.forsolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bz.solo.theme.gray.circle.R;
import com.bz.solo.theme.gray.circle.utils.ThemeUtils;
import com.bz.solo.theme.gray.circle.view.DownloadDialog;
import com.bz.solo.theme.gray.circle.view.ShareDialog;
import com.bz.solo.theme.gray.circle.view.ShuffleDialog;
import com.solo.familylibrary.familyview.FamilyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String LAUNCHER = "home.solo.launcher.free";
    /**
     * Same market Uri that DownloadDialog opens, so the started intent's data can be compared by
     * equality.
     */
    static final Uri STORE_PAGE = Uri.parse("market://details?id=" + LAUNCHER);

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the Launcher activity so intents to it resolve even with checkActivities on. It
     * then sets a single running process: named LAUNCHER when running is true, which
     * ThemeUtils.isSoloLauncherRunning matches, otherwise another name, so the launcher counts as
     * installed but stopped. addActivityIfNotPresent makes a second call in one test harmless.
     */
    static void installLauncher(boolean running) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName(LAUNCHER, LAUNCHER + ".Launcher"));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = running ? LAUNCHER : "other.app";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * DownloadDialog and ShareDialog set one Button as the content view, which becomes child 0 of
     * the content frame, so this clicks it without an id.
     */
    private static void clickDialogControl(Dialog dialog) {
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static int resIdOf(ImageView view) {
        // Robolectric's drawable shadow keeps the resource id that a drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsPreviewsAndWritesShareImageOnce() throws Exception {
        // Only create has run, so the animation checks see the state right after onCreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.shuffle_button).getAnimation());
        assertNotNull(activity.findViewById(R.id.home_search).getAnimation());
        controller.start().resume().visible();
        ViewPager pager = activity.findViewById(R.id.preview_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((ImageView) pager.getChildAt(i).findViewById(R.id.page_item_img)).getDrawable());
        }
        File image = ThemeUtils.getShareImageFile(activity);
        assertTrue(image.length() > 0);

        // Overwriting the image with one byte makes a rewrite visible: a second launch that saved
        // again would change the length from 1.
        try (FileWriter writer = new FileWriter(image)) {
            writer.write("x");
        }
        // A second create is expected to keep the existing file and, with the wiggle keys now
        // stored, to start no animation.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(1, image.length());
        assertNull(again.findViewById(R.id.shuffle_button).getAnimation());
        assertNull(again.findViewById(R.id.home_search).getAnimation());
    }

    @Test
    public void swipingMovesTheLitIndicator() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.preview_pager);
        ImageView first = activity.findViewById(R.id.indicator_first);
        ImageView second = activity.findViewById(R.id.indicator_second);

        // The checks follow setCurrentItem directly, so the indicator swap is expected within the
        // call, without idling the looper.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.theme_indicator_unselected, resIdOf(first));
        assertEquals(R.drawable.theme_indicator_selected, resIdOf(second));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.theme_indicator_selected, resIdOf(first));
        assertEquals(R.drawable.theme_indicator_unselected, resIdOf(second));
    }

    @Test
    public void tappingAPageOpensItFullScreenAndTappingClosesIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.preview_pager);
        pager.getChildAt(1).findViewById(R.id.page_item_img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped page's position travels as the index extra.
        assertEquals(1, intent.getIntExtra("index", -1));

        // Replaying the captured intent opens the preview on the tapped page.
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, intent)
                .setup().get();
        ViewPager previewPager = preview.findViewById(R.id.theme_pager);
        assertEquals(1, previewPager.getCurrentItem());
        ImageView page = null;
        // Child order need not follow page position, so the page is found by its drawable. If none
        // matches, page stays null and the click below fails the test.
        for (int i = 0; i < previewPager.getChildCount(); i++) {
            ImageView child = (ImageView) previewPager.getChildAt(i);
            if (resIdOf(child) == R.drawable.theme_preview2) {
                page = child;
            }
        }
        page.performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void shareSendsTheImageAndText() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.theme_share_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());

        clickDialogControl(dialog);
        // Intent.createChooser wraps the send intent in the EXTRA_INTENT of an ACTION_CHOOSER
        // intent, so it is unwrapped before checking.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(ThemeUtils.getShareImageFile(activity)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shuffleShowsTheAdDialogAndTappingItCloses() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.shuffle_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShuffleDialog && dialog.isShowing());
        // The ad dialog is expected with backKeyValid false, so only the image tap closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.ad_image).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchOpensFamilyScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.home_search).performClick();
        assertEquals(FamilyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyWithoutLauncherOffersTheStorePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Without installLauncher the launcher is not registered, and apply is expected to offer
        // DownloadDialog.
        activity.findViewById(R.id.theme_apply_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog && dialog.isShowing());
        clickDialogControl(dialog);
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());

        // With checking on, the store intent no longer resolves, and DownloadDialog turns the
        // exception into the market_not_found toast.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.theme_apply_btn).performClick();
        clickDialogControl(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyStartsLauncherBroadcastsThenOpensSuccess() {
        // Installed but not running, so apply must start the launcher itself.
        installLauncher(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View overlay = activity.findViewById(R.id.applying_progress_layout);
        activity.findViewById(R.id.theme_apply_btn).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(LAUNCHER, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // Two steps pin the broadcast to exactly 500 ms after the click: none at 499 ms, one at
        // 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ThemeUtils.ACTION_APPLY_THEME, broadcast.getAction());
        assertEquals(activity.getPackageName(), broadcast.getStringExtra(ThemeUtils.EXTRA_PACKAGE_NAME));
        assertEquals(activity.getString(R.string.app_name), broadcast.getStringExtra(ThemeUtils.EXTRA_THEME_NAME));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // At 1000 ms after the click ApplySuccessActivity is started, with no activity started in
        // between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplySuccessActivity.class.getName(), success.getComponent().getClassName());
        controller.pause();
        assertEquals(View.GONE, overlay.getVisibility());
        // receiveResult needs an intent that was started for a result. A canceled result is
        // expected to finish the main screen.
        shadowOf(activity).receiveResult(success, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyLeavesARunningLauncherAlone() {
        installLauncher(true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.theme_apply_btn).performClick();
        // When the launcher's process is reported running, apply starts no activity, at least
        // before the looper is advanced.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backShowsTheInterstitialOnlyAfterItLoaded() {
        // Back on an activity that has only been created is expected to show no interstitial;
        // idling afterwards lets any late toast surface before the check.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
        early.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        // After full setup the main placement's interstitial has loaded, so back shows its toast.
        assertEquals("Ad: SOLO_INTERSTITIAL_PLACEMENT_MAIN", ShadowToast.getTextOfLatestToast());
    }
}
