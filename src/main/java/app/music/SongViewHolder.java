/*
 * Holds one song row, whose views SongListAdapter assigns after construction. A tap plays the song
 * at the row's position through the shared player controller, then hides the song list.
 */
package app.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import player.PlayerController;

import app.state.AppState;
import app.util.LauncherActions;

public final class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** Child views of the song list item. */
    public ImageView thumbnail;
    public TextView titleView;
    public TextView artistView;
    public TextView durationView;

    @Override
    public void onClick(View view) {
        // SongListAdapter.playerState must already be set, or reading musicState throws a
        // NullPointerException.
        PlayerController ps = SongListAdapter.playerState;
        int position = getPosition();
        MusicState ms = ps.musicState;
        SongState songState = ms.songState;
        // The adapter position doubles as the playlist index, so the adapter's list must follow
        // the same order as ms.playlist.
        songState.elapsed = 0L;
        songState.index = position;
        songState.playlistView.select(position);
        ms.songState.play(ms.playlist, position, AppState.source);
        // Hide the list after a song is tapped.
        AppState.musicHost.playerView
                .getMusicSongListBackView().setVisibility(View.GONE);
        LauncherActions.applyColors("00000000", "00000000");
    }

    public SongViewHolder(View itemView) {
        super(itemView);
    }
}
