package app.core;

import app.util.PreferenceStore;

/**
 * Hands the launcher's preference store to code that has no reference to the Launcher. The
 * Launcher sets prefs each time it starts.
 */
public final class SettingsHolder {
    private static SettingsHolder instance;

    public PreferenceStore prefs;

    public static SettingsHolder getInstance() {
        if (instance == null) {
            instance = new SettingsHolder();
        }
        return instance;
    }
}
