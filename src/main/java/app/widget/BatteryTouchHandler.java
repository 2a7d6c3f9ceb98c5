/*
 * Handles touches and panel navigation for the battery widget. The five openPage methods forward
 * their page number to Launcher.instance.showPanel, and handleTouch opens a battery screen when
 * the lower half of the panel is pressed. The constructor hands one context to the parent and
 * keeps appContext for package lookups and starting activities.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import app.core.SettingsHolder;
import app.core.TouchPanelBase;
import app.util.LauncherActions;
import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

public final class BatteryTouchHandler extends TouchPanelBase {
    public final BatteryView panel;
    public final int width;
    public final int height;
    public final Context context;

    public BatteryTouchHandler(
            BatteryView panel,
            Context context,
            int width,
            int height,
            Context appContext) {
        super(context);
        this.panel = panel;
        this.width = width;
        this.height = height;
        this.context = appContext;
    }

    @Override
    public final void openPage1() {
        Launcher.instance.showPanel(1);
    }

    @Override
    public final void openPage2() {
        Launcher.instance.showPanel(2);
    }

    @Override
    public final void openPage3() {
        Launcher.instance.showPanel(3);
    }

    @Override
    public final void openPage4() {
        Launcher.instance.showPanel(4);
    }

    @Override
    public final void openPage5() {
        Launcher.instance.showPanel(5);
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Only ACTION_DOWN is handled, and x is stored in panel.animStartLevel before the bounds
        // test, so it updates even for presses outside the target area.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            panel.animStartLevel = event.getX();
            boolean first = panel.animStartLevel > 0 && panel.animStartLevel < width;
            // Both ranges are strict and height/2 is integer division: with width 400 and height
            // 300, a press at (200, 160) qualifies, while one at y = 150 does not.
            boolean second = event.getY() > height/2 && event.getY() < height;
            if (first && second) {
                // When the preference says a package was chosen, that package is launched instead
                // of the system screen; a missing package preference reads as an empty string.
                if (SettingsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                    LauncherActions.launchApp(SettingsHolder.getInstance().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                } else {
                    Intent intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                    // NEW_TASK is required when starting an activity from a non-Activity context.
                    // A null from resolveActivity means nothing handles the action, and skipping
                    // startActivity then avoids ActivityNotFoundException.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PackageManager manager = context.getPackageManager();
                    if (manager.resolveActivity(intent, 0) != null)
                        context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public final void onBindView() {
        LauncherActions.sendAction(
                "BATTERY",
                "BIND_VIEW"
        );
    }
}
