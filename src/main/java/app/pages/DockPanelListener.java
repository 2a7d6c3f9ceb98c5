/*
 * Couples the dock panel's slide offset to two alpha values, so the all-apps layout and the dock
 * seat cross-fade while the panel moves; state changes are left unhandled.
 */
package app.pages;

import android.view.View;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * As the dock panel slides up, the all-apps layout fades in and the dock seat fades out.
 */
public final class DockPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final Launcher launcher;
    public final RelativeLayout dockSeat;

    public DockPanelListener(Launcher launcher, RelativeLayout dockSeat) {
        this.launcher = launcher;
        this.dockSeat = dockSeat;
    }

    @Override
    public final void onPanelSlide(View panel, float slideOffset) {
        // slideOffset runs from 0 when collapsed to 1 when expanded, so at 0.3 all-apps shows at
        // 0.3 and the seat at 0.7.
        launcher.allAppsLayout.setAlpha(slideOffset);
        dockSeat.setAlpha(1.0f - slideOffset);
    }

    @Override
    public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }
}
