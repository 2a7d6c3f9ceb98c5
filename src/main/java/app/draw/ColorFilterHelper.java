package app.draw;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Small colour, size and geometry helpers. pointX is the x twin of KeyboardColors.pointY.
 */
public final class ColorFilterHelper {

    public static double pointX(double angle, double radius, double center) {
        return center + radius * Math.cos(angle);
    }

    // Mirrors a distance measured from the far edge: with (unit, 6, height, unit) it gives
    // height - unit/6 - unit.
    public static int offsetY(int a, int b, int c, int d) {
        return c - a / b - d;
    }

    public static int parseColor(CharSequence prefix, String hex) {
        return Color.parseColor(prefix + hex);
    }

    public static void setSize(int width, int height, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    public static void setTextResource(Context context, int stringRes, TextView view) {
        view.setText(context.getString(stringRes));
    }
}
