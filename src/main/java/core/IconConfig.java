package core;

import android.graphics.Typeface;

/**
 * The size, place and behaviour of one app icon on the settings wheel.
 */
public final class IconConfig {
    public int width;
    public int height;
    public int unit;
    public int heightPercent;
    public int widthPercent;
    public int imageWidth;
    public int imageHeight;
    public int iconStyle;
    public String colorHex;
    public Typeface typeface;
    public boolean labelSetting;
    public boolean showLabel;
    public int x;
    public int y;
    public int imageSize;
    public int[] rules;
    public boolean clickable;
    public boolean longClickable;
}
