package touch;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.core.TouchPanelBase;

/**
 * Gestures on the weather and date widgets. Only kind 2, the date row, answers a tap: it opens
 * the calendar app. kind 1 is the condition text, 3 the forecast, 4 the temperature gauge and 5
 * the day names.
 */
public final class ConditionTouchListener extends TouchPanelBase {
    public final View host;
    public final Context context;
    public final int width;
    public final int height;
    public final int kind;

    public ConditionTouchListener(View host, Context context, int width, int height, int kind) {
        super(context);
        this.host = host;
        this.context = context;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        if (kind == 2 && event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() > 0 && event.getX() < width && event.getY() > 0 && event.getY() < height) {
            Intent calendar = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Skipped when no calendar app is installed, as the clock and battery taps do.
            if (context.getPackageManager().resolveActivity(calendar, 0) != null) {
                context.startActivity(calendar);
            }
        }
    }
}
