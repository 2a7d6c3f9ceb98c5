package app.music;

import android.net.Uri;

import java.util.ArrayList;

/**
 * The loaded songs. playlist holds each song's content URI at the same index as its SongInfo in
 * songs, so a row position picks both.
 */
public final class MusicState {
    public final ArrayList<SongInfo> songs = new ArrayList<>();
    public final ArrayList<Uri> playlist = new ArrayList<>();
    public final SongState songState;

    public MusicState(PlaylistView playlistView) {
        songState = new SongState(songs, playlistView);
    }
}
