package app.pages;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;

import app.core.TouchPanelBase;
import app.draw.ColorFilterHelper;
import app.widget.StatusGaugeView;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

/**
 * Gestures on the launcher's pages and plain widgets. kind 0 is the dock pager, 1 a launcher page,
 * 2 a blank home page and 3 the status gauge, whose bubbles open their settings screens.
 */
public final class BlankTouchListener extends TouchPanelBase {
    // The gauge draws its Wi-Fi, Bluetooth and location bubbles at 38, 13 and 63 degrees.
    public static final double[] BUBBLE_ANGLES = {Math.toRadians(38), Math.toRadians(13), Math.toRadians(63)};
    public static final String[] BUBBLE_SETTINGS = {Settings.ACTION_WIFI_SETTINGS,
            Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS};

    public final Object host;
    public final Context context;
    public final int kind;

    public BlankTouchListener(Object host, Context context, int kind) {
        super(context);
        this.host = host;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        if (kind != 3 || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        StatusGaugeView gauge = (StatusGaugeView) host;
        for (int i = 0; i < BUBBLE_ANGLES.length; i++) {
            // Same centre and radius as StatusGaugeView.drawIcon gives the bubble.
            double dx = event.getX() - ColorFilterHelper.pointX(BUBBLE_ANGLES[i], gauge.centerRadius, StatusGaugeView.DEFAULT_INSET);
            double dy = event.getY() - KeyboardColors.pointY(BUBBLE_ANGLES[i], gauge.centerRadius, StatusGaugeView.DEFAULT_INSET);
            if (Math.hypot(dx, dy) < gauge.radius + gauge.gap) {
                context.startActivity(new Intent(BUBBLE_SETTINGS[i]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }
}
