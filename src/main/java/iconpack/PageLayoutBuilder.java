package iconpack;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lwsipl.snappylauncher.Launcher;

import app.draw.CameraIcon;
import app.draw.PlaceholderIcon;
import app.util.PreferenceStore;
import app.widget.shape.AppInfo;
import app.widget.shape.GradientShapeView;

import java.util.ArrayList;

/**
 * Sizes of one icon-style preview (a phone mock-up of cellWidth) and the icons drawn in its style.
 */
public final class PageLayoutBuilder
{
    // Next grid icon name; the dock reads names 0-3 itself.
    public int iconIndex;
    public int cellWidth;
    public int cellHeight;
    public int frameWidth;
    public int frameHeight;
    public int iconWidth;
    public int iconHeight;
    public int gridWidth;
    public int rowHeight;
    public AppInfo app;
    // The applied style as saved.
    public PreferenceStore iconSource;
    // The preview keeps the screen's aspect ratio.
    public int srcWidth;
    public int srcHeight;
    public ArrayList iconNames;
    public Context context;
    // The mock-up's layout unit, as BasePage.unit is the editor's.
    public int topOffset;

    public void measure()
    {
        Launcher launcher = Launcher.instance;
        context = launcher;
        iconSource = PreferenceStore.shared;
        srcWidth = launcher.screenWidth;
        srcHeight = launcher.screenHeight;
        topOffset = launcher.sizeUnit;
    }

    public View createIcon(int size, String name)
    {
        // A copy, so the icon's size leaves the shared style alone.
        AppInfo style = new AppInfo();
        style.size = size;
        style.type = app.type;
        style.colors = app.colors;
        style.gradients = app.gradients;
        style.inset = app.inset;
        GradientShapeView icon = name.equals("camera") ? new CameraIcon(context, style) : new PlaceholderIcon(context, style);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // A RelativeLayout skips onDraw unless told it draws.
        icon.setWillNotDraw(false);
        return icon;
    }
}
