package app.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.state.AppState;
import app.util.LauncherActions;
import app.util.PreferenceStore;

import player.MusicPlayerView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The song being played: its row, how far into it playback got, and the one MediaPlayer.
 */
public final class SongState {
    public long elapsed;
    public int index;
    public final PlaylistView playlistView;
    public final ArrayList<SongInfo> songs;
    public final MediaPlayer player = new MediaPlayer();

    public SongState(ArrayList<SongInfo> songs, PlaylistView playlistView) {
        this.songs = songs;
        this.playlistView = playlistView;
    }

    /**
     * Plays the song at position from elapsed, so a paused song resumes where it stopped, and shows
     * its title, artist and length in the player.
     */
    public void play(ArrayList<Uri> playlist, int position, Context source) {
        SongInfo song = songs.get(position);
        MusicPlayerView view = AppState.musicHost.playerView;
        view.getSongNameView().setText(song.title);
        view.getSingerNameView().setText(song.artist);
        view.getSongEndTimeView().setText(LauncherActions.formatDuration(song.duration));
        try {
            player.reset();
            player.setDataSource(source, playlist.get(position));
            player.prepare();
        } catch (IOException e) {
            // An unreadable file leaves the player stopped; the list stays usable.
            return;
        }
        player.seekTo((int) elapsed);
        player.start();
        PreferenceStore.shared.setMusicPlaying(true);
    }
}
