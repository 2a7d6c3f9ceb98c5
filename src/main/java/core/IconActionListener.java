package core;

import android.view.View;

import com.lwsipl.snappylauncher.Launcher;

import app.util.LauncherActions;
import app.util.PreferenceStore;
import icons.IconItemView;

/**
 * A tap on a wheel icon starts its app; a long press picks another app for that slot and keeps
 * the pick in the preferences.
 */
public final class IconActionListener implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public final void onClick(View view) {
        LauncherActions.launchPackage(((IconItemView) view).app);
    }

    @Override
    public final boolean onLongClick(View view) {
        IconItemView item = (IconItemView) view;
        LauncherActions.chooseApp(app -> {
            PreferenceStore.shared.putSlot(item.iconIndex, app.packageName + "/" + app.activityName);
            Launcher.instance.configuredApps.set(item.iconIndex, app);
            item.setConfiguredApp(app);
        });
        return true;
    }
}
