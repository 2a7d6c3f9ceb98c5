package app.music;

import android.net.Uri;

import java.io.Serializable;

/**
 * A single song and its metadata.
 */
public final class SongInfo implements Serializable {
    public String title;
    public String artist;
    /**
     * This value is passed unchanged to LauncherActions.formatDuration when the row is bound.
     */
    public int duration;
    public Uri albumArtUri;
    public long dateAdded;
}
