package iconpack;

import android.content.Context;

import app.widget.shape.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The icon-style previews: one page per style that ships with the app.
 */
public final class PageConfig
{
    public final Context context;
    public final int width;
    public final int height;
    public final ArrayList apps;
    public final int pageCount;
    public final ArrayList pageList = new ArrayList<>();

    public PageConfig(Context context, int width, int height)
    {
        this.context = context;
        this.width = width;
        this.height = height;
        apps = styles();
        pageCount = apps.size();
    }

    /**
     * Fresh styles of types 0-6, so that edits not applied are dropped. colors are background,
     * icon and second colour; each style gets the tabs that edit what its type draws (see
     * GradientShapeView.drawShape), ICON_COLOR opening the type's own picker.
     */
    public static ArrayList styles()
    {
        ArrayList styles = new ArrayList<>();
        // Icon colour, no background.
        styles.add(style(0, "000000,FFFFFF,00E5FF", "00E5FF,2979FF", "ICON_COLOR", "ICON_PADDING"));
        // Background colour, icon filled with the gradient.
        styles.add(style(1, "263238,FFFFFF,FFFFFF", "FFEB3B,FF9800", "ICON_COLOR", "BG_COLOR", "ICON_PADDING"));
        // Outline in the icon and second colour.
        styles.add(style(2, "000000,FFFFFF,00E676", "00E676,00B0FF", "ICON_COLOR", "ICON_PADDING"));
        // Gradient background, icon colour.
        styles.add(style(3, "000000,FFFFFF,FFFFFF", "FF4081,7C4DFF", "ICON_COLOR", "BG_GRADIENT", "ICON_PADDING"));
        // Background colour, icon colour.
        styles.add(style(4, "FFFFFF,212121,212121", "FF5F6D,FFC371", "ICON_COLOR", "BG_COLOR", "ICON_PADDING"));
        // Icon filled with the gradient, no background.
        styles.add(style(5, "000000,FFFFFF,FFFFFF", "69F0AE,00C853", "ICON_COLOR", "ICON_GRADIENT", "ICON_PADDING"));
        // Icon filled with a three-colour gradient.
        styles.add(style(6, "000000,FFFFFF,FFFFFF", "FF00CC,3333FF,00FFFF", "NEON_GRADIENT", "ICON_PADDING"));
        return styles;
    }

    private static AppInfo style(int type, String colors, String gradient, String... tabs)
    {
        AppInfo style = new AppInfo();
        style.type = type;
        style.colors = colors.split(",");
        style.gradients = new String[][]{gradient.split(",")};
        style.inset = 0.2f;
        style.tabKeys = new HashMap<>();
        for (int i = 0; i < tabs.length; i++)
        {
            style.tabKeys.put(i, tabs[i]);
        }
        style.tabCount = tabs.length;
        return style;
    }
}
