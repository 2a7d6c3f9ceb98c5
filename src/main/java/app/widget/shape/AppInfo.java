package app.widget.shape;

import java.util.Map;

/**
 * One icon style: how GradientShapeView draws an icon and which editor tabs change it. colors holds
 * the background, icon and second colour as six bare hex digits; gradients[0] is the gradient the
 * style draws with; inset is the share of size left empty around the glyph.
 */
public final class AppInfo {
    public int size;
    public int type;
    public String[] colors;
    public String[][] gradients;
    public float inset;
    // Tab index (Integer) to style key, such as "BG_COLOR"; tabCount entries from 0.
    public Map tabKeys;
    public int tabCount;
}
