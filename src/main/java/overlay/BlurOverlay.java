package overlay;

import android.widget.RelativeLayout;

/**
 * Dims the layout behind the all-apps content with a translucent dark background.
 */
public final class BlurOverlay {
    public final RelativeLayout layout;

    public BlurOverlay(RelativeLayout layout) {
        this.layout = layout;
        layout.setBackgroundColor(0x99000000);
    }
}
