/*
 * Turns a press on the clock widget into an app launch and forwards page requests to the launcher.
 * On ACTION_DOWN it stores the x position in its ClockView and tests the press against that view's
 * drawn area. It then opens a clock package saved in settings or asks the system to show alarms.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.MotionEvent;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

import app.core.SettingsHolder;
import app.core.TouchPanelBase;
import app.util.LauncherActions;

public final class ClockTouchHandler extends TouchPanelBase {

    public final ClockView clockView;
    public final int clockWidth;
    public final Context appContext;

    public ClockTouchHandler(ClockView clockView, Context context, int clockWidth, Context appContext) {
        super(context);
        this.clockView = clockView;
        this.clockWidth = clockWidth;
        this.appContext = appContext;
    }

    @Override
    public final void onBindView() {
        LauncherActions.sendAction("CLOCK", "BIND_VIEW");
    }

    /**
     * Only ACTION_DOWN is handled. The hit box spans 0 to clockWidth across and 0 to centerY + 3 *
     * handSize down, the time text baseline; with centerY 150 and handSize 100, y 440 hits and y
     * 460 misses.
     */
    @Override
    public final void handleTouch(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            clockView.touchX = e.getX();
            float touchY = e.getY();
            ClockView clock = clockView;
            float x = clock.touchX;
            if (x > 0.0f && x < clockWidth && touchY > 0.0f && touchY < clock.centerY + (clock.handSize * 3)) {
                // A saved choice wins: the stored package is launched and the alarm intent is
                // skipped.
                if (SettingsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                    LauncherActions.launchApp(SettingsHolder.getInstance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                    return;
                }
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; a null
                // resolveActivity means no app handles it, so nothing starts.
                Intent clockIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (appContext.getPackageManager().resolveActivity(clockIntent, 0) != null) {
                    appContext.startActivity(clockIntent);
                }
            }
        }
    }

    @Override
    public final void openPage1() {
        Launcher launcher = Launcher.instance;
        launcher.showPanel(1);
    }

    @Override
    public final void openPage2() {
        Launcher launcher = Launcher.instance;
        launcher.showPanel(2);
    }

    @Override
    public final void openPage3() {
        Launcher launcher = Launcher.instance;
        launcher.showPanel(3);
    }

    @Override
    public final void openPage4() {
        Launcher launcher = Launcher.instance;
        launcher.showPanel(4);
    }

    @Override
    public final void openPage5() {
        Launcher launcher = Launcher.instance;
        launcher.showPanel(5);
    }
}
