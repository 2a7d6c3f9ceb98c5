package com.lwsipl.snappylauncher.customkeyboard;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour and trigonometry helpers shared by the drawn widgets. Colours are written as a prefix
 * ("#", or "#" plus an alpha byte such as "#4D") followed by six bare hex digits.
 */
public final class KeyboardColors {

    public static void applyColor(CharSequence prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix + hex));
    }

    // Angles are in radians and run clockwise on screen, because y grows downward.
    public static double pointY(double angle, double radius, double center) {
        return center + radius * Math.sin(angle);
    }
}
