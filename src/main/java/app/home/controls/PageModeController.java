/*
 * Switches the home screen's visible state when the pager settles on one of three pages.
 * onPageSelected writes the page index to AppState.currentPage and hides one panel while showing
 * the other two. It tints one indicator with the launcher theme color and the other two white,
 * then starts entry animations. Most animations are objects held by the HomeLayoutBuilder host;
 * the settings animation is loaded from resources on each visit to page 0.
 */
package app.home.controls;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.viewpager.widget.ViewPager;

import app.widget.BatteryView;
import app.widget.IconView;
import app.widget.RingView;
import app.widget.RulerView;
import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;
import app.state.AppState;

/**
 * Works on one fixed set of views passed once to the constructor; the host supplies the shared
 * animation objects and the page 0 and page 2 containers.
 */
public final class PageModeController implements ViewPager.OnPageChangeListener {
    public final HomeLayoutBuilder host;
    public final IconView clockView;
    public final RingView batteryView;
    public final RulerView appsPanel;
    public final RulerView searchPanel;
    public final RulerView weatherPanel;
    public final IconView indicatorA;
    public final IconView indicatorB;
    public final Context context;
    public final RingView batteryInfoView;
    public final RingView batteryIconView;

    public PageModeController(HomeLayoutBuilder host,
            IconView clockView,
            RingView batteryView,
            RulerView appsPanel,
            RulerView searchPanel,
            RulerView weatherPanel,
            IconView indicatorA,
            IconView indicatorB,
            Context context,
            RingView batteryInfoView,
            RingView batteryIconView) {
        this.host = host;
        this.clockView = clockView;
        this.batteryView = batteryView;
        this.appsPanel = appsPanel;
        this.searchPanel = searchPanel;
        this.weatherPanel = weatherPanel;
        this.indicatorA = indicatorA;
        this.indicatorB = indicatorB;
        this.context = context;
        this.batteryInfoView = batteryInfoView;
        this.batteryIconView = batteryIconView;
    }

    /**
     * Scroll and scroll-state events are ignored, and all switching happens in onPageSelected.
     */
    @Override
    public final void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Positions other than 0, 1 and 2 change nothing, not even AppState.currentPage. Each branch
     * sets all three panel visibilities and all three indicator colors, so the result never
     * depends on the page shown before.
     */
    @Override
    public final void onPageSelected(int position) {
        // The aliases name screen slots, not fields: appsPanel is the left panel, searchPanel the
        // center one and weatherPanel the right one. clockView is the center indicator, between
        // indicatorA on the left and indicatorB on the right.
        RingView ringView = this.batteryView;
        RulerView rightPanel = this.weatherPanel;
        RulerView centerPanel = this.searchPanel;
        RulerView leftPanel = this.appsPanel;
        IconView rightIcon = this.indicatorB;
        IconView leftIcon = this.indicatorA;
        IconView centerIcon = this.clockView;
        HomeLayoutBuilder homeLayoutBuilder = this.host;
        if (position == 0) {
            AppState.currentPage = 0;
            centerIcon.startAnimation(homeLayoutBuilder.bounceDownAnim);
            ringView.startAnimation(homeLayoutBuilder.bounceDownAnim);
            // Page 0 hides the left panel but highlights the center indicator, while pages 1 and 2
            // hide the panel on the same side as the indicator they highlight.
            leftPanel.setVisibility(View.INVISIBLE);
            centerPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
            // The theme color is passed in the same bare hex form as the white literals, without a
            // leading '#'.
            centerIcon.setColorHex(Launcher.instance.getThemeColor());
            leftIcon.setColorHex("FFFFFF");
            rightIcon.setColorHex("FFFFFF");
            // settingsContainer and batteryContainer may be null here and are then skipped. The
            // page 2 views get no such check, so they must already exist.
            View view = homeLayoutBuilder.settingsContainer;
            if (view != null) {
                view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.apps_anim));
            }
            View batteryContainer = homeLayoutBuilder.batteryContainer;
            if (batteryContainer != null) {
                batteryContainer.startAnimation(homeLayoutBuilder.slideDownAnim);
                // This is the host's BatteryView, not the RingView in this.batteryView; its
                // animation restarts on every visit to page 0.
                BatteryView widget = homeLayoutBuilder.batteryView;
                widget.animateBattery();
                // A redraw is requested only while the widget is attached to a window.
                if (widget.attached) {
                    widget.invalidate();
                }
            }
        } else if (position == 1) {
            AppState.currentPage = 1;
            leftIcon.startAnimation(homeLayoutBuilder.bounceDownAnim);
            this.batteryInfoView.startAnimation(homeLayoutBuilder.bounceDownAnim);
            leftPanel.setVisibility(View.VISIBLE);
            centerPanel.setVisibility(View.INVISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
            leftIcon.setColorHex(Launcher.instance.getThemeColor());
            centerIcon.setColorHex("FFFFFF");
            rightIcon.setColorHex("FFFFFF");
            // Stores ANIMATE_BATTERY as true on each visit to page 1; apply updates the in-memory
            // preferences at once and writes to disk in the background.
            homeLayoutBuilder.prefs.edit().putBoolean("ANIMATE_BATTERY", true).apply();
        } else if (position == 2) {
            AppState.currentPage = 2;
            homeLayoutBuilder.temperatureGauge.startAnimation(homeLayoutBuilder.slideDownAnim);
            homeLayoutBuilder.forecastView.startAnimation(homeLayoutBuilder.slideInLeftAnim);
            homeLayoutBuilder.conditionView.startAnimation(homeLayoutBuilder.slideInRightAnim);
            rightIcon.startAnimation(homeLayoutBuilder.bounceDownAnim);
            this.batteryIconView.startAnimation(homeLayoutBuilder.bounceDownAnim);
            leftPanel.setVisibility(View.VISIBLE);
            centerPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.INVISIBLE);
            centerIcon.setColorHex("FFFFFF");
            rightIcon.setColorHex(Launcher.instance.getThemeColor());
            leftIcon.setColorHex("FFFFFF");
        }
    }
}
