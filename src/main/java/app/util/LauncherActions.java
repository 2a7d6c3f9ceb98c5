package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import app.core.SettingsHolder;
import apps.AppInfo;

/**
 * The launcher's shared actions: starting apps and settings screens, reading the device state
 * that the widgets show, and formatting helpers for texts and backgrounds.
 */
public final class LauncherActions {

    // ── starting things ──────────────────────────────────────────────────────

    public static void launchApp(String packageName) {
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        // An uninstalled package has no launch intent, so the tap does nothing.
        if (intent != null) {
            Launcher.instance.startActivity(intent);
        }
    }

    // Starts the app's own activity when it is known, else the package's launch activity.
    public static void launchPackage(AppInfo app) {
        if (app.activityName == null) {
            launchApp(app.packageName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app.packageName, app.activityName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Launcher.instance.startActivity(intent);
    }

    public static void launchAlt() {
        Launcher.instance.showPanel(5);
    }

    public static void launchDefault() {
        Launcher.instance.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Back from the icon-style editor returns to the style previews.
    public static void handleBack() {
        Launcher.instance.showPanel(5);
    }

    /**
     * BIND_VIEW lets the user pick the app that a tap on the named widget ("CLOCK" or "BATTERY")
     * opens instead of the system screen.
     */
    public static void sendAction(String name, String action) {
        boolean clock = "CLOCK".equals(name);
        chooseApp(app -> {
            PreferenceStore prefs = SettingsHolder.getInstance().prefs;
            prefs.putBoolean(clock ? R.string.pref_key__is_default_clock_changed
                    : R.string.pref_key__is_default_battery_changed, true);
            prefs.putString(clock ? R.string.pref_key__default_clock_activity_pkg
                    : R.string.pref_key__default_battery_activity_pkg, app.packageName);
        });
    }

    // Shows the launchable apps by label and hands the picked one on.
    public static void chooseApp(Consumer<AppInfo> onPick) {
        List<AppInfo> apps = Launcher.instance.loadLaunchableApps();
        String[] labels = new String[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).label;
        }
        new AlertDialog.Builder(Launcher.instance)
                .setItems(labels, (dialog, which) -> onPick.accept(apps.get(which)))
                .show();
    }

    // ── device state ─────────────────────────────────────────────────────────

    // The sticky battery intent carries level out of scale, so 57 of 100 gives 57.
    public static float getBatteryLevel() {
        Intent battery = Launcher.instance.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level * 100f / scale;
    }

    public static boolean showWifi() {
        WifiManager wifi = (WifiManager) Launcher.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi.isWifiEnabled();
    }

    public static boolean showGps() {
        LocationManager location = (LocationManager) Launcher.instance.getSystemService(Context.LOCATION_SERVICE);
        return location.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // ── formatting ───────────────────────────────────────────────────────────

    // The date widget formats names in English; these turn them into the device language.
    public static String formatDayName(String englishName) {
        return DayOfWeek.valueOf(englishName.toUpperCase(Locale.ENGLISH)).getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    public static String formatMonthName(String englishName) {
        return Month.valueOf(englishName.toUpperCase(Locale.ENGLISH)).getDisplayName(TextStyle.FULL, Locale.getDefault());
    }

    // Short weekday name of today plus offset days, for example "Tue".
    public static String shortDayName(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime());
    }

    public static int toFahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f) + 32;
    }

    // Minutes and seconds, both two digits: 185000 ms gives "03:05".
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Launcher.instance.getResources().getDisplayMetrics());
    }

    // ── views ────────────────────────────────────────────────────────────────

    /**
     * Text sizes are in units of a 250th of the screen width, so layouts keep their proportions
     * on every screen; scale adds units. style is a Typeface style, 0 normal or 1 bold.
     */
    public static void styleText(TextView view, int sizeUnits, int scale, String colorHex, Typeface typeface, int style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sizeUnits + scale) * Launcher.instance.screenWidth / 250f);
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    public static void setRoundedBackground(View view, String fillHex, String strokeHex, int strokeWidth, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#" + fillHex));
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(radius);
        view.setBackground(background);
    }

    public static RelativeLayout createLoadingView(int screenWidth, int unit, String message, String backgroundColor, String textColor) {
        RelativeLayout overlay = new RelativeLayout(Launcher.instance);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, -1));
        overlay.setBackgroundColor(Color.parseColor(backgroundColor));
        TextView text = new TextView(Launcher.instance);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        text.setLayoutParams(textParams);
        text.setPadding(unit * 2, unit * 2, unit * 2, unit * 2);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        text.setTextColor(Color.parseColor(textColor));
        overlay.addView(text);
        return overlay;
    }

    public static void applyColors(String statusBarHex, String navigationBarHex) {
        Window window = Launcher.instance.getWindow();
        window.setStatusBarColor(Color.parseColor("#" + statusBarHex));
        window.setNavigationBarColor(Color.parseColor("#" + navigationBarHex));
    }
}
