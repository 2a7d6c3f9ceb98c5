package app.state;

import android.content.Context;

import music.MusicPageHost;

/**
 * Launcher-wide state. currentPage is the selected home tab, which IconView compares with its own
 * kind to decide whether it shows the theme colour.
 */
public final class AppState {
    public static int currentPage;
    public static Context source;
    public static MusicPageHost musicHost;
}
