package com.lwsipl.snappylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.util.PreferenceStore;

/** Apps installed in Robolectric's package manager, and touches sent to views. */
final class TestApps {

    // Starts the Launcher and drops the audio permission request that the music tab makes.
    static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher).clearNextStartedActivities();
        return launcher;
    }

    // An app whose activity answers the given action, and MAIN/LAUNCHER when action is null.
    static ComponentName install(String packageName, String label, String action) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        packages.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(action == null ? Intent.ACTION_MAIN : action);
        filter.addCategory(action == null ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(component, filter);
        return component;
    }

    // The weather values come from outside the launcher, straight into its preferences.
    static void putInt(int key, int value) {
        PreferenceStore.shared.prefs.edit().putInt(RuntimeEnvironment.getApplication().getString(key), value).apply();
    }

    static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(view, MotionEvent.ACTION_UP, x, y, 50);
    }

    // A quick vertical drag of dy pixels, which GestureDetector reads as a fling.
    static void fling(View view, float x, float y, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(view, MotionEvent.ACTION_MOVE, x, y + dy / 2, 20);
        touch(view, MotionEvent.ACTION_UP, x, y + dy, 40);
    }
}
