package apps;

import android.graphics.drawable.Drawable;

/**
 * A launchable app: its label, package, launcher activity and icon.
 */
public final class AppInfo {
    public String label;
    public String packageName;
    public String activityName;
    public Drawable icon;
}
