/*
 * Checks the Launcher's first screen after setup: the outer pager opens on page 1, the home
 * layout. That layout holds a three-tab pager that opens on tab 0, the widgets page, which holds
 * the clock and is visible.
 */
package com.lwsipl.snappylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void startShowsTheHomeTabsOverTheWidgetsPage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // Page 1 of the outer pager is the home layout's root.
        assertEquals(1, launcher.launcherPager.getCurrentItem());
        assertSame(launcher.homeLayout.rootLayout, launcher.pages.get(1));
        assertEquals(3, launcher.homeLayout.tabLayout.getTabCount());
        assertEquals(3, launcher.homeLayout.pager.getAdapter().getCount());
        // The three tabs match the three pages of the inner pager, and tab 0 is shown first.
        assertEquals(0, launcher.homeLayout.pager.getCurrentItem());
        // Page 0 of the tab pager is the widgets page that buildDrawerPage() built, with its live
        // widgets.
        assertSame(launcher.homeLayout.homePage, launcher.homeLayout.itemList.get(0));
        // The clock is a direct child of the widgets page.
        assertSame(launcher.homeLayout.homePage, Launcher.viewRegistry.clockView.getParent());
        assertEquals(View.VISIBLE, launcher.homeLayout.homePage.getVisibility());
    }
}
