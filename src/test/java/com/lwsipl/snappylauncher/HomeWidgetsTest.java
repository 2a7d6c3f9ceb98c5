/*
 * Robolectric tests that start the Launcher activity and check that the home widgets show live
 * data, and that the icon wheel starts the app it shows. The tests reach the widgets through the
 * static Launcher.viewRegistry. Battery data comes from sticky ACTION_BATTERY_CHANGED broadcasts,
 * so a value sent before the activity starts is still there when the battery widget reads it. The
 * clock is checked against the system 12/24-hour setting. The date widget's month text is checked
 * for the English and French language codes.
 */
package com.lwsipl.snappylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.LauncherActions;
import app.util.PreferenceStore;
import app.widget.ClockView;
import app.widget.DateWidgetView;
import icons.IconItemView;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {

    /**
     * Being sticky, the intent is kept and handed to any receiver registered later, so the order
     * of sending and starting does not matter.
     */
    private static void sendBattery(int level, int scale) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
    }

    @Test
    public void widgetsShowLiveDataAndTheWheelLaunchesApps() {
        // A null action installs the app for MAIN/LAUNCHER, so it appears on the wheel; the
        // component is kept to compare with the activity the click starts.
        ComponentName notes = TestApps.install("org.example.notes", "Notes", null);
        TestApps.install("org.example.atlas", "Atlas", null);
        sendBattery(57, 100);
        // TestApps.start clears the started-activity queue, so the only entry left later is the
        // one the wheel click adds.
        Launcher launcher = TestApps.start();
        // The widgets read their data 350 ms after they are attached.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        ClockView clock = Launcher.viewRegistry.clockView;
        // The expected text is built from the clock's own format and calendar, so the check does
        // not depend on the current time.
        assertEquals(DateFormat.format(clock.timeFormat, clock.calendar).toString(), clock.timeText);
        // With level 57 and scale 100, the level is 57 of 100, which is 57.
        assertEquals(57f, Launcher.viewRegistry.batteryView.batteryLevel, 0f);
        DateWidgetView date = Launcher.viewRegistry.dateView;
        Calendar day = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(day.getTime()), date.todayDay);
        // Calendar.add rolls over month ends, so on the 31st tomorrowDay is expected to read "01".
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(day.getTime()), date.tomorrowDay);
        assertEquals(new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime()), date.tomorrowName);

        // The wheel holds the launchable apps in label order: Atlas, this launcher, Notes.
        IconItemView third = (IconItemView) Launcher.viewRegistry.iconViews.get(2);
        // The wheel icons sit in the home layout's settingsContainer.
        assertSame(third.getParent(), launcher.homeLayout.settingsContainer);
        assertEquals("Notes", third.app.label);
        third.performClick();
        // The click must start exactly the Notes component installed above.
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());

        // This second broadcast arrives while the activity is running, so it checks that the
        // widget follows later changes and does not only read the level at start.
        sendBattery(80, 100);
        ShadowLooper.idleMainLooper();
        assertEquals(80f, Launcher.viewRegistry.batteryView.batteryLevel, 0f);
    }

    @Test
    public void clockFollowsTheTwelveOrTwentyFourHourSetting() {
        Robolectric.buildActivity(Launcher.class).setup();
        ClockView clock = Launcher.viewRegistry.clockView;
        // With TIME_12_24 at "24", updateTime picks the 24-hour pattern "HH:mm".
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        clock.updateTime();
        assertEquals("HH:mm", clock.timeFormat);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        clock.updateTime();
        assertEquals("hh:mm", clock.timeFormat);
        // The text is rebuilt with the new 12-hour pattern on the same update call, not only the
        // pattern.
        assertEquals(DateFormat.format("hh:mm", clock.calendar).toString(), clock.timeText);
    }

    @Test
    public void monthIsCutToThreeLettersOnlyForEnglish() {
        Robolectric.buildActivity(Launcher.class).setup();
        // The expected month is the English full name passed through formatMonthName.
        String month = LauncherActions.formatMonthName(new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
        DateWidgetView date = Launcher.viewRegistry.dateView;
        // With language code "en", refreshDate keeps the first three characters, so a nine-letter
        // name becomes three letters.
        PreferenceStore.shared.putString(R.string.pref_key__language_code, "en");
        date.refreshDate();
        assertEquals(month.substring(0, 3), date.month);
        PreferenceStore.shared.putString(R.string.pref_key__language_code, "fr");
        // With "fr" the month is the same full name, not cut.
        date.refreshDate();
        assertEquals(month, date.month);
    }

    @Test
    public void batteryLevelIsTheShareOfTheScale() {
        // 30 on a scale of 200 is 30 × 100 / 200 = 15 percent.
        sendBattery(30, 200);
        Robolectric.buildActivity(Launcher.class).setup();
        // animateBattery is called directly, so the level is read without waiting for the delayed
        // first read.
        Launcher.viewRegistry.batteryView.animateBattery();
        assertEquals(15f, Launcher.viewRegistry.batteryView.batteryLevel, 0f);
    }
}
