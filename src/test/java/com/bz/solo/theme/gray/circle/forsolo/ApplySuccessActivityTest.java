/*
 * Robolectric tests of the success screen. They cover the interstitial toast from the ads stub at
 * setup. They check that the stars control opens the store page, or toasts when no store app
 * resolves. They check that the home key starts the launcher only while its process is reported
 * running.
 */
package com.bz.solo.theme.gray.circle.forsolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.bz.solo.theme.gray.circle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplySuccessActivityTest {

    /**
     * Both tests reach the success screen only after a full MainActivity setup.
     */
    private ApplySuccessActivity launchAfterMain() {
        Robolectric.setupActivity(MainActivity.class);
        return Robolectric.setupActivity(ApplySuccessActivity.class);
    }

    @Test
    public void showsInterstitialAndOpensStorePage() {
        ApplySuccessActivity activity = launchAfterMain();
        assertEquals("Ad: SOLO_INTERSTITIAL_PLACEMENT_APPLY", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.stars).performClick();
        assertEquals(MainActivityTest.STORE_PAGE, shadowOf(activity).getNextStartedActivity().getData());
        // From here Robolectric throws ActivityNotFoundException for intents without a registered
        // handler, so the second click must take the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.stars).performClick();
        assertEquals(activity.getString(R.string.market_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeKeyStartsTheLauncherOnlyWhenItRuns() {
        MainActivityTest.installLauncher(false);
        ApplySuccessActivity activity = launchAfterMain();
        activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // installLauncher replaces the process list in place, so the same activity now sees the
        // launcher running.
        MainActivityTest.installLauncher(true);
        activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
        assertEquals(MainActivityTest.LAUNCHER,
                shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
