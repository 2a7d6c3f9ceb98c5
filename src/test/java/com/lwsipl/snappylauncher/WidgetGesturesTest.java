/*
 * Robolectric tests that drive the launcher's home-screen widgets with synthetic taps, long
 * presses and flings, then check which intent the launcher started or which page it shows. Each
 * test installs fake apps through TestApps, starts the launcher, and reaches the widgets through
 * the static Launcher.viewRegistry or the launcher's homeLayout. Started intents queue on the
 * activity's shadow: each getNextStartedActivity call takes one, so tests clear the queue before a
 * later check.
 */
package com.lwsipl.snappylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.home.controls.ShortcutClickListener;
import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.StatusGaugeView;

@RunWith(RobolectricTestRunner.class)
public class WidgetGesturesTest {

    // Holds the finger down long enough for a long press, then picks the app at index in the
    // chooser that opens.
    private static void bindByLongPress(View view, float x, float y, int index) {
        // The down event carries time 0 and the up event time 1000, which matches the one second
        // the looper is advanced in between.
        TestApps.touch(view, MotionEvent.ACTION_DOWN, x, y, 0);
        // Running one second of main-looper tasks lets the pending long-press callback fire, which
        // opens the chooser dialog read on the next line.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(index);
        TestApps.touch(view, MotionEvent.ACTION_UP, x, y, 1000);
    }

    @Test
    public void clockTapOpensAlarmsUntilAClockAppIsBound() {
        TestApps.install("org.example.alarms", "Alarms", AlarmClock.ACTION_SHOW_ALARMS);
        ComponentName timer = TestApps.install("org.example.timer", "Timer", null);
        Launcher launcher = TestApps.start();
        ClockView clock = Launcher.viewRegistry.clockView;

        TestApps.tap(clock, 5, 5);
        // With nothing bound yet, the tap falls back to the show-alarms action, which the
        // installed Alarms app answers.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());

        // The chooser lists the launchable apps by label: this launcher, then Timer.
        bindByLongPress(clock, 5, 5, 1);
        // Clearing here means the next assertion sees only the intent from the following tap, not
        // anything queued during the binding.
        shadowOf(launcher).clearNextStartedActivities();
        TestApps.tap(clock, 5, 5);
        // Only the package is compared, so whichever Timer activity the launcher resolves still
        // passes.
        assertEquals(timer.getPackageName(), shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void batteryTapOpensPowerUsageUntilABatteryAppIsBound() {
        TestApps.install("org.example.power", "Power", Intent.ACTION_POWER_USAGE_SUMMARY);
        ComponentName meter = TestApps.install("org.example.meter", "Meter", null);
        Launcher launcher = TestApps.start();
        BatteryView battery = Launcher.viewRegistry.batteryView;

        // Three quarters of the height lies inside the battery's hit box, while the half height
        // used in the outside-taps test does not; for a height of 200, y 150 hits and y 100
        // misses.
        TestApps.tap(battery, 5, battery.height * 3 / 4);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(launcher).getNextStartedActivity().getAction());

        bindByLongPress(battery, 5, battery.height * 3 / 4, 1);
        shadowOf(launcher).clearNextStartedActivities();
        TestApps.tap(battery, 5, battery.height * 3 / 4);
        assertEquals(meter.getPackageName(), shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tapsOutsideTheHitBoxesStartNothing() {
        TestApps.install("org.example.alarms", "Alarms", AlarmClock.ACTION_SHOW_ALARMS);
        TestApps.install("org.example.power", "Power", Intent.ACTION_POWER_USAGE_SUMMARY);
        Launcher launcher = TestApps.start();
        ClockView clock = Launcher.viewRegistry.clockView;
        BatteryView battery = Launcher.viewRegistry.batteryView;

        // The edges themselves are outside: the boxes are open intervals.
        TestApps.tap(clock, 0, 5);
        // Three hand sizes below the clock centre falls outside the clock's box.
        TestApps.tap(clock, 5, clock.centerY + clock.handSize * 3);
        TestApps.tap(battery, 5, battery.height / 2);
        // x equal to battery.size sits exactly on the right edge, which the open interval
        // excludes.
        TestApps.tap(battery, battery.size, battery.height * 3 / 4);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void flingUpShowsAllAppsAndFlingDownReturnsHome() {
        Launcher launcher = TestApps.start();
        View home = launcher.homeLayout.homePage;

        // A negative final argument flings upward, which moves the pager to page 0, the all-apps
        // page; the positive one on the next fling returns it to page 1.
        TestApps.fling(home, 300, 900, -600);
        assertEquals(0, launcher.launcherPager.getCurrentItem());
        TestApps.fling(home, 300, 300, 600);
        assertEquals(1, launcher.launcherPager.getCurrentItem());
    }

    @Test
    public void statusBubblesAndShortcutsStartTheirTargets() {
        // The badge at child index 1 of the home page is expected to launch this package's
        // activity.
        ComponentName search = TestApps.install("com.google.android.googlequicksearchbox", "Search", null);
        Launcher launcher = TestApps.start();

        StatusGaugeView gauge = Launcher.viewRegistry.statusView;
        // The tap point lies on the circle of radius centerRadius, 38 degrees from the x axis,
        // measured from the view's origin; for a radius of 100 that is about (78.8, 61.6), where
        // the Wi-Fi bubble sits.
        double wifiAngle = Math.toRadians(38);
        TestApps.tap(gauge, (float) (gauge.centerRadius * Math.cos(wifiAngle)), (float) (gauge.centerRadius * Math.sin(wifiAngle)));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        View searchBadge = launcher.homeLayout.homePage.getChildAt(1);
        searchBadge.performClick();
        assertEquals(search, shadowOf(launcher).getNextStartedActivity().getComponent());

        // Shortcut action 2 under rootLayout opens system settings, and action 1 under
        // settingsContainer replaces the launcher's screen with a ViewPager.
        findShortcut(launcher.homeLayout.rootLayout, 2).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());

        findShortcut(launcher.homeLayout.settingsContainer, 1).performClick();
        assertTrue(launcher.screen instanceof ViewPager);
    }

    /**
     * Depth-first search in preorder: returns the first view whose click listener is a
     * ShortcutClickListener with the given action, or null if no view in the tree matches.
     */
    private static View findShortcut(View view, int action) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (listener instanceof ShortcutClickListener && ((ShortcutClickListener) listener).action == action) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShortcut(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
