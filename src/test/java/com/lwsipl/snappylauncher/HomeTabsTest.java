/*
 * Robolectric tests that start the Launcher activity and check the home screen's tabs, weather
 * widgets, temperature gauge and music player against PreferenceStore.shared. Each test builds its
 * own Launcher with setup() and reads state through public fields such as launcher.homeLayout and
 * AppState.currentPage. Assertions follow preference writes directly, so they rely on the views
 * updating as soon as a preference changes. Tab contents are reached by child index inside each
 * tab's custom view.
 */
package com.lwsipl.snappylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.home.controls.HomeLayoutBuilder;
import app.pages.PagerAdapterImpl;
import app.state.AppState;
import app.ui.IconFrameView;
import app.util.PreferenceStore;
import app.widget.ForecastView;
import app.widget.IconView;
import player.MusicPlayerView;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Assumes every tab's custom view is a ViewGroup; if the tab layout reorders its children, the
     * indexes the tests use point at other views.
     */
    private static View tabChild(HomeLayoutBuilder home, int tab, int child) {
        return ((ViewGroup) home.tabLayout.getTabAt(tab).getCustomView()).getChildAt(child);
    }

    @Test
    public void selectingATabMovesTheRulerAndTheHighlight() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeLayoutBuilder home = launcher.homeLayout;
        String theme = launcher.getThemeColor();

        // Selecting tab 1 must move the pager and AppState.currentPage together, hide child 0 of
        // the selected tab and tint its IconView with the theme colour while the other tabs stay
        // white.
        home.tabLayout.getTabAt(1).select();
        assertEquals(1, home.pager.getCurrentItem());
        assertEquals(1, AppState.currentPage);
        assertEquals(View.INVISIBLE, tabChild(home, 1, 0).getVisibility());
        assertEquals(View.VISIBLE, tabChild(home, 0, 0).getVisibility());
        assertEquals(theme, ((IconView) tabChild(home, 1, 2)).colorHex);
        assertEquals("FFFFFF", ((IconView) tabChild(home, 0, 2)).colorHex);

        // Moving on to tab 2 checks that tab 1, the previously selected one, gets its child 0 and
        // white icon back.
        home.tabLayout.getTabAt(2).select();
        assertEquals(2, AppState.currentPage);
        assertEquals(View.INVISIBLE, tabChild(home, 2, 0).getVisibility());
        assertEquals(View.VISIBLE, tabChild(home, 1, 0).getVisibility());
        assertEquals(theme, ((IconView) tabChild(home, 2, 2)).colorHex);
        assertEquals("FFFFFF", ((IconView) tabChild(home, 1, 2)).colorHex);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherViewsShowThePreferencesAndFollowTheirChanges() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HomeLayoutBuilder home = launcher.homeLayout;
        PreferenceStore prefs = PreferenceStore.shared;

        prefs.putString(R.string.pref_key__temp_condition, "Rain");
        TestApps.putInt(R.string.pref_key__day_one_high, 25);
        TestApps.putInt(R.string.pref_key__day_one_low, 18);
        TestApps.putInt(R.string.pref_key__temp_current, 25);
        // All three widgets show the same stored reading, so 25 appears in the gauge, the forecast
        // range and the condition's lower label.
        assertEquals("25°C", home.temperatureGauge.temperatureText);
        assertEquals("25-18°C", home.forecastView.dayOneRange);
        assertEquals("Rain", home.conditionView.topLabel);
        assertEquals("25°C", home.conditionView.bottomLabel);

        // Switching the unit converts the stored Celsius values: 25 * 9 / 5 + 32 = 77, and 18
        // gives 64.4, shown as 64.
        prefs.putString(R.string.pref_key__temp_unit, "F");
        assertEquals("77°F", home.temperatureGauge.temperatureText);
        assertEquals("77-64°F", home.forecastView.dayOneRange);
        assertEquals("77°F", home.conditionView.bottomLabel);

        // The title bar's frame, drawn twice through its holder, keeps its panel black inside.
        home.tabLayout.getTabAt(2).select();
        // get() throws when no IconFrameView has been registered, which fails the test rather than
        // skipping the pixel check.
        View frame = (View) Launcher.viewRegistry.colorViews.stream().filter(IconFrameView.class::isInstance).findFirst().get();
        View bar = (View) frame.getParent();
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        bar.draw(new Canvas(bitmap));
        assertEquals(Color.BLACK, bitmap.getPixel(bar.getWidth() / 2, bar.getHeight() / 2));
        // An unsized forecast has nothing to draw.
        new ForecastView(launcher, 0, 0, launcher.getThemeColor(), launcher.getTypeface(), prefs).draw(new Canvas(bitmap));
    }

    @Test
    public void gaugeClampsTheReadingToItsDial() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        PreferenceStore prefs = PreferenceStore.shared;
        // 75 °C lies beyond the dial, so the text shows the 60 °C limit and the sweep stops at 90
        // degrees.
        TestApps.putInt(R.string.pref_key__temp_current, 75);
        assertEquals("60°C", launcher.homeLayout.temperatureGauge.temperatureText);
        assertEquals(90f, launcher.homeLayout.temperatureGauge.sweepAngle, 0f);
        // The low end clamps the same way: -70 shows as -60.
        TestApps.putInt(R.string.pref_key__temp_current, -70);
        assertEquals("-60°C", launcher.homeLayout.temperatureGauge.temperatureText);
        // 100 °C is 212 °F, past the Fahrenheit dial's 160.
        prefs.putString(R.string.pref_key__temp_unit, "F");
        TestApps.putInt(R.string.pref_key__temp_current, 100);
        assertEquals("160°F", launcher.homeLayout.temperatureGauge.temperatureText);
    }

    @Test
    public void musicTabHoldsThePlayerWithTheRepeatTintFromThePreferences() {
        Launcher first = Robolectric.buildActivity(Launcher.class).setup().get();
        // The player belongs to the Launcher's host; on start it must sit in the music tab's page,
        // item 1.
        MusicPlayerView player = first.homeLayout.musicHost.playerView;
        assertEquals(first.homeLayout.itemList.get(1), player.getParent());
        assertNotNull(player.getPlayButtonView().getChildAt(0));
        // Repeat is off by default, so its icon, child 1 of the button, is tinted white.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) player.getRepeatButtonView().getChildAt(1)).getColorFilter());
        // Building the tab pages again replaces each button's badge and icon.
        new PagerAdapterImpl(first.homeLayout);
        // Rebuilding leaves the counts at 2, 2 and 1, so the old children were removed rather than
        // added to.
        assertEquals(2, player.getRepeatButtonView().getChildCount());
        assertEquals(2, player.getShuffleButtonView().getChildCount());
        assertEquals(1, player.getSongsListButtonView().getChildCount());

        // Set before the second Launcher is built, so its player picks up the theme tint from the
        // shared preferences at construction.
        PreferenceStore.shared.putBoolean(R.string.pref_key__is_repeat_on, true);
        Launcher second = Robolectric.buildActivity(Launcher.class).setup().get();
        ImageView repeat = (ImageView) second.homeLayout.musicHost.playerView.getRepeatButtonView().getChildAt(1);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#" + second.getThemeColor()), PorterDuff.Mode.SRC_ATOP),
                repeat.getColorFilter());
    }
}
