package screen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.Launcher;

import app.util.PreferenceStore;

/**
 * Base of the full-screen pages shown over the home. Sizes, colours and the typeface come from
 * the Launcher at construction; the page builds its views into rootView.
 */
public abstract class BasePage
{
    // The page's context and host activity too.
    public final Launcher launcher;
    public final int screenWidth;
    public final int screenHeight;
    public final int headerHeight;
    public final int unit;
    // Extra text-size units for LauncherActions.styleText; 0 keeps the given sizes.
    public final int textStyle = 0;
    public final String textColor = "FFFFFF";
    public final String themeColor;
    public final Typeface typeface;
    public final RelativeLayout rootView;
    public ImageView backButton;
    // The applied icon style as saved.
    public final PreferenceStore iconPrefs;
    // Index of the next tab page a pager adapter builds.
    public int position;

    public BasePage()
    {
        launcher = Launcher.instance;
        screenWidth = launcher.screenWidth;
        screenHeight = launcher.screenHeight;
        headerHeight = screenHeight * 7 / 100;
        unit = launcher.sizeUnit;
        themeColor = launcher.getThemeColor();
        typeface = launcher.getTypeface();
        iconPrefs = PreferenceStore.shared;
        rootView = new RelativeLayout(launcher);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        rootView.setBackgroundColor(Color.BLACK);
        // Clickable, so taps on empty parts of the page do not reach the home below it.
        rootView.setClickable(true);
    }

    public void resetPage()
    {
        rootView.removeAllViews();
        position = 0;
    }
}
