package actions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.SongListAdapter;
import app.state.AppState;
import app.util.LauncherActions;

/**
 * Row holder of SongListAdapter's action rows (any viewType but 0). A tap does what a song row's
 * tap does.
 */
public final class ActionHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView titleView;
    public TextView subtitleView;

    public ActionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        SongListAdapter.playerState.playAt(getPosition());
        AppState.musicHost.playerView.getMusicSongListBackView().setVisibility(View.GONE);
        LauncherActions.applyColors("00000000", "00000000");
    }

    /** Not consumed, so a long press ends as a tap. */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
