/*
 * Static helpers shared by the theme's screens. They check whether the launcher's process runs and
 * start its Launcher activity, and they broadcast an apply-theme request carrying a package and
 * theme name. They keep one-time wiggle flags and an apply flag in one private preferences file.
 * They also write the first preview image as a PNG on external storage. Every caller builds the
 * image path through getShareImageFile, so saveShareImageToSDCard writes the very file that
 * isShareImagePath checks and ShareDialog attaches.
 */
package com.bz.solo.theme.gray.circle.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.bz.solo.theme.gray.circle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Helpers for talking to the launcher and for the theme's own small state.
 */
public class ThemeUtils {

    /** The launcher component that MainActivity.installedSoloLauncher looks for. */
    private static final String SOLO_PACKAGE = "home.solo.launcher.free";
    /**
     * Fully qualified activity class inside SOLO_PACKAGE; startSoloLauncher pairs the two into an
     * explicit component.
     */
    private static final String SOLO_LAUNCHER = "home.solo.launcher.free.Launcher";
    /**
     * Built from the launcher's package name, so the action is SOLO_PACKAGE followed by the
     * suffix; the two extras below carry the theme's identity.
     */
    public static final String ACTION_APPLY_THEME = SOLO_PACKAGE + ".ACTION_APPLY_THEME";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_THEME_NAME = "theme_name";
    private static final String PREFS_NAME = "theme_prefs";
    private static final String KEY_APPLY_THEME = "apply_theme";

    /**
     * Matches a process whose name is exactly SOLO_PACKAGE. A null list from
     * getRunningAppProcesses, or no match, gives false.
     */
    public static boolean isSoloLauncherRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (SOLO_PACKAGE.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startSoloLauncher(Context context) {
        Intent intent = new Intent();
        intent.setClassName(SOLO_PACKAGE, SOLO_LAUNCHER);
        // Without a new task, starting an activity from a context that is not an Activity throws,
        // so callers may pass any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Wiggles the view once, on the first launch only: the key is recorded so later launches
     * leave the view still.
     */
    public static void animateShuffleView(Context context, View view, String key) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs.getBoolean(key, false)) {
            return;
        }
        // The flag is stored before the animation starts, so the wiggle is never repeated even if
        // the view goes away mid-animation; a key already true returns above.
        prefs.edit().putBoolean(key, true).apply();
        // Swings between -15 and 15 degrees about the view's centre, at 0.5 of its own width and
        // height.
        Animation animation = new RotateAnimation(-15f, 15f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150L);
        // Six repeats in REVERSE mode give seven alternating 150 ms passes, so the wiggle lasts
        // 1050 ms in all.
        animation.setRepeatCount(6);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** The preview image that the share dialog sends, on external storage. */
    public static File getShareImageFile(Context context) {
        // For package p the file is share.png in folder p under the external storage root.
        return new File(Environment.getExternalStorageDirectory(),
                context.getPackageName() + "/share.png");
    }

    public static boolean isShareImagePath(Context context) {
        return getShareImageFile(context).exists();
    }

    public static void saveShareImageToSDCard(Context context) {
        File file = getShareImageFile(context);
        // FileOutputStream does not create missing parent folders, so the package folder is made
        // first.
        file.getParentFile().mkdirs();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.theme_preview1);
        // The stream is closed on both paths. On an IOException the partial file is deleted, so
        // isShareImagePath does not report a broken image as present.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static void inactiveApplyThemeFlag(Context context) {
        // Writes to the same preferences file as the wiggle keys, so a key passed to
        // animateShuffleView must not equal apply_theme.
        getPrefs(context).edit().putBoolean(KEY_APPLY_THEME, false).apply();
    }

    public static void sendApplyThemeBroadcast(Context context, String packageName,
                                               String themeName) {
        // The broadcast is addressed by action only, so any receiver registered for
        // ACTION_APPLY_THEME gets both extras.
        Intent intent = new Intent(ACTION_APPLY_THEME);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.putExtra(EXTRA_THEME_NAME, themeName);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every helper goes through here, so all flags share the one app-private theme_prefs file.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
