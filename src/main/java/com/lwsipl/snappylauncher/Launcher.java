/*
 * Runs the launcher's home activity. At creation it derives layout sizes from the screen width and
 * height, sets up the shared preference store and the view registry, loads the app list, and opens
 * the outer pager on the home. A broadcast receiver and a preference listener are registered here
 * and removed in onDestroy; they, and onResume, redraw the views held in viewRegistry. The back
 * and home keys go to backHandler while one is set, and otherwise return to the home. At most one
 * full-screen view sits over the pager at a time; showScreen swaps it and showHomeScreen removes
 * it.
 */
package com.lwsipl.snappylauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.SettingsHolder;
import app.home.controls.HomeLayoutBuilder;
import app.pages.PagerAdapterImpl;
import app.state.AppState;
import app.theme.IconListener;
import app.util.PreferenceStore;
import app.weather.ConditionListener;
import apps.AppInfo;
import common.BackHandler;
import core.ViewRegistry;
import iconpack.IconStyleFragment;
import iconpack.PageConfig;
import music.MusicPageHost;
import overlay.BlurOverlay;

/**
 * The home activity. Its content is a two-page pager: page 0 is the side all-apps page and page 1
 * the home, whose three tabs hold the widgets, the music player and the weather. Full-screen views
 * such as the icon-style previews are shown over it with showScreen.
 */
public final class Launcher extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set to the newest activity in onCreate, so other classes such as IconActionListener and
     * PageLayoutBuilder reach the live launcher through it.
     */
    public static Launcher instance;
    /**
     * Replaced by a new, empty registry on every onCreate.
     */
    public static ViewRegistry viewRegistry;

    public int screenWidth;
    public int screenHeight;
    public int sizeUnit;
    public int spacing;
    public int dockHeight;
    public final ArrayList pages = new ArrayList();
    public int lastPageIndex;
    public HomeLayoutBuilder homeLayout;
    public SlidingUpPanelLayout slidingLayout;
    public RelativeLayout allAppsLayout;
    public BlurOverlay allAppsOverlay;
    public List configuredApps;
    public boolean iconLabelSetting;
    /**
     * While non-null, the back and home keys go to this page instead of showHomeScreen;
     * showHomeScreen and the previews clear it.
     */
    public BackHandler backHandler;
    public FrameLayout root;
    public ViewPager launcherPager;
    /**
     * The single view shown over the pager, or null when only the pager shows.
     */
    public View screen;
    /**
     * Cache filled by getTypeface on first use.
     */
    public Typeface typeface;

    /**
     * Receives only the three actions registered in onCreate: a minute tick redraws the clock, a
     * battery change the battery view, and a date change the date view.
     */
    public final BroadcastReceiver liveUpdates = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_TIME_TICK:
                    viewRegistry.clockView.updateTime();
                    viewRegistry.clockView.invalidate();
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    viewRegistry.batteryView.animateBattery();
                    viewRegistry.batteryView.invalidate();
                    break;
                // Reached by ACTION_DATE_CHANGED, the only registered action not matched above.
                default:
                    viewRegistry.dateView.refreshDate();
                    viewRegistry.dateView.invalidate();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // A 1080 px wide screen gives the size unit 10 and the spacing 16 that the layout
        // comments use.
        sizeUnit = screenWidth / 108;
        spacing = screenWidth * 2 / 135;
        dockHeight = screenHeight / 8;
        AppState.currentPage = 0;
        AppState.source = this;

        // The registry and the shared store must exist before loadConfiguredApps, which reads
        // saved slots through PreferenceStore.shared.
        viewRegistry = new ViewRegistry();
        PreferenceStore.shared = new PreferenceStore(this, getPrefsName());
        SettingsHolder.getInstance().prefs = PreferenceStore.shared;
        configuredApps = loadConfiguredApps();
        homeLayout = new HomeLayoutBuilder(this, PreferenceStore.shared);
        MusicPageHost musicHost = new MusicPageHost(0);
        AppState.musicHost = musicHost;
        homeLayout.musicHost = musicHost;

        root = new FrameLayout(this);
        launcherPager = new ViewPager(this);
        launcherPager.setId(View.generateViewId());
        launcherPager.setAdapter(new PagerAdapterImpl(this));
        // Item 1 is the home, so the launcher opens there and the all-apps page is one swipe away.
        launcherPager.setCurrentItem(1);
        root.addView(launcherPager);
        setContentView(root);

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(liveUpdates, filter, Context.RECEIVER_EXPORTED);
        PreferenceStore.shared.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the themed and weather views so that changes made while the activity was
        // paused show on return.
        viewRegistry.statusView.tintIcons();
        viewRegistry.statusView.invalidate();
        for (IconListener view : viewRegistry.colorViews) {
            view.refresh();
        }
        for (ConditionListener view : viewRegistry.infoViews) {
            view.refresh();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(liveUpdates);
        PreferenceStore.shared.prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    // The weather keys are the temperature and day-range keys.
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key, which SharedPreferences passes when the file is cleared, notifies no view.
        if (key != null && (key.startsWith("pref_key__temp_") || key.startsWith("pref_key__day_"))) {
            for (ConditionListener view : viewRegistry.infoViews) {
                view.onPrefChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks only the first permission; an empty result, as from a cancelled request, loads no
        // songs. The request code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            homeLayout.musicHost.loadSongs();
        }
    }

    @Override
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.onBackPressed();
        } else {
            showHomeScreen();
        }
    }

    // The home key brings a running launcher back to the front with a new intent.
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (backHandler != null) {
            backHandler.onHomePressed();
        } else {
            showHomeScreen();
        }
    }

    public String getPrefsName() {
        // The package name plus "_preferences" is the file name Android uses for an app's default
        // shared preferences.
        return getPackageName() + "_preferences";
    }

    // Six bare hex digits, which callers prefix with '#' and an optional alpha byte.
    public String getThemeColor() {
        return homeLayout.primaryColorHex;
    }

    public Typeface getTypeface() {
        if (typeface == null) {
            // The font is read once, so a later change to homeLayout.fontPath has no effect.
            typeface = Typeface.createFromAsset(getAssets(), homeLayout.fontPath);
        }
        return typeface;
    }

    public int getAppliedIconStyle() {
        // The saved style type, or the home layout's default when none is saved.
        return PreferenceStore.shared.getInt(R.string.pref_key__icon_style_type, homeLayout.defaultIconStyle);
    }

    public List<AppInfo> loadLaunchableApps() {
        PackageManager manager = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : manager.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo();
            app.label = info.loadLabel(manager).toString();
            app.packageName = info.activityInfo.packageName;
            app.activityName = info.activityInfo.name;
            app.icon = info.loadIcon(manager);
            apps.add(app);
        }
        // Sorting ignores case, so "camera" comes before "Drive". The sort is stable, so apps with
        // the same label keep the order the PackageManager gave them.
        apps.sort((a, b) -> a.label.compareToIgnoreCase(b.label));
        return apps;
    }

    // The launchable apps in label order, where an app saved for a wheel slot takes that slot.
    public List<AppInfo> loadConfiguredApps() {
        // There is one slot for each launchable app, so a saved slot at or past that count is
        // ignored. For example, with apps [A, B, C] and slot 0 saved as C's "package/activity",
        // the result is [C, B, C]. A picked app keeps its label-order place as well as taking the
        // slot.
        List<AppInfo> apps = loadLaunchableApps();
        List<AppInfo> configured = new ArrayList<>(apps);
        for (int slot = 0; slot < configured.size(); slot++) {
            String saved = PreferenceStore.shared.getSlot(slot);
            for (AppInfo app : apps) {
                if ((app.packageName + "/" + app.activityName).equals(saved)) {
                    configured.set(slot, app);
                }
            }
        }
        return configured;
    }

    /**
     * 1 the all-apps page, 2 the home, 3 and 4 the next and previous home tab, 5 the icon-style
     * previews.
     */
    public void showPanel(int panel) {
        // Panel 5, and any number not listed, opens the previews.
        switch (panel) {
            case 1:
                launcherPager.setCurrentItem(0);
                break;
            case 2:
                showHomeScreen();
                break;
            case 3:
                // ViewPager limits the item to the adapter's range, so stepping past the first or
                // last tab stays put.
                homeLayout.pager.setCurrentItem(homeLayout.pager.getCurrentItem() + 1);
                break;
            case 4:
                homeLayout.pager.setCurrentItem(homeLayout.pager.getCurrentItem() - 1);
                break;
            default:
                PageConfig config = new PageConfig(this, screenWidth, screenHeight);
                ViewPager previews = new ViewPager(this);
                previews.setAdapter(new PagerAdapterImpl(config));
                // The preview pages are transparent; the dark, clickable pager keeps the home
                // from showing through and from taking taps.
                previews.setBackgroundColor(Color.BLACK);
                previews.setClickable(true);
                // With no handler set, back from the previews goes through showHomeScreen.
                backHandler = null;
                showScreen(previews);
                break;
        }
    }

    public void showScreen(View view) {
        // The previous overlay is removed before the new view is added at full size (-1 is
        // MATCH_PARENT).
        root.removeView(screen);
        screen = view;
        root.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    public void showHomeScreen() {
        // Removes the overlay and clears the handler, then shows the outer home page at its first
        // tab.
        root.removeView(screen);
        screen = null;
        backHandler = null;
        launcherPager.setCurrentItem(1);
        homeLayout.pager.setCurrentItem(0);
    }

    public void showIconStyleEditor(app.widget.shape.AppInfo style) {
        // The editor replaces the previews as the overlay.
        showScreen(new IconStyleFragment().buildView(style));
    }

    // Keeps the style as the applied one and redraws the wheel icons in it.
    public void applyIconStyle(app.widget.shape.AppInfo style) {
        // The wheel icons are redrawn after the save so that they draw in the new style.
        PreferenceStore.shared.saveIconStyle(style);
        for (Object icon : viewRegistry.iconViews) {
            ((View) icon).invalidate();
        }
        showHomeScreen();
    }
}
