/*
 * Launches something on click, chosen by the action fixed at construction: 0 opens the Google
 * search app by package name, 1 calls LauncherActions.launchAlt, and any other value calls
 * launchDefault.
 */
package app.home.controls;

import android.view.View;
import apps.AppInfo;
import app.util.LauncherActions;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int action;

    public ShortcutClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            AppInfo intent = new AppInfo();
            intent.packageName = "com.google.android.googlequicksearchbox";
            LauncherActions.launchPackage(intent);
        } else if (action == 1) {
            LauncherActions.launchAlt();
        } else {
            LauncherActions.launchDefault();
        }
    }
}
