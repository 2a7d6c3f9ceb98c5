package player;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.music.PlaylistView;

/**
 * The one music player. It only creates its views; the music tab (PagerAdapterImpl) sizes, places
 * and decorates them, and MusicPageHost wires the buttons. Every view sits in a RelativeLayout,
 * because the tab gives each one RelativeLayout rules.
 */
public final class MusicPlayerView extends RelativeLayout {
    public final RelativeLayout musicBaseView;
    public final RelativeLayout songListBackView;
    public final RelativeLayout albumButtonView;
    public final RelativeLayout songsListButtonView;
    public final RelativeLayout repeatButtonView;
    public final RelativeLayout shuffleButtonView;
    public final RelativeLayout playButtonView;
    public final RelativeLayout nextButtonView;
    public final RelativeLayout previousButtonView;
    public final TextView singerNameView;
    public final TextView songNameView;
    public final TextView songStartTimeView;
    public final TextView songEndTimeView;
    public final SeekBar seekBarView;

    public MusicPlayerView(Context context, PlaylistView playlistView) {
        super(context);
        musicBaseView = new RelativeLayout(context);
        addView(musicBaseView);
        albumButtonView = new RelativeLayout(context);
        repeatButtonView = new RelativeLayout(context);
        shuffleButtonView = new RelativeLayout(context);
        playButtonView = new RelativeLayout(context);
        nextButtonView = new RelativeLayout(context);
        previousButtonView = new RelativeLayout(context);
        songNameView = new TextView(context);
        singerNameView = new TextView(context);
        seekBarView = new SeekBar(context);
        songStartTimeView = new TextView(context);
        songEndTimeView = new TextView(context);
        for (View v : new View[]{albumButtonView, repeatButtonView, shuffleButtonView, playButtonView, nextButtonView,
                previousButtonView, songNameView, singerNameView, seekBarView, songStartTimeView, songEndTimeView})
            musicBaseView.addView(v);
        // The list covers the controls while it is shown: a dark backing, and clickable so taps
        // between rows do not reach the buttons underneath.
        songListBackView = new RelativeLayout(context);
        songListBackView.setBackgroundColor(0xE6000000);
        songListBackView.setClickable(true);
        songListBackView.setVisibility(View.GONE);
        songListBackView.addView(playlistView, new RelativeLayout.LayoutParams(-1, -1));
        addView(songListBackView);
        // Added last, so it stays above the list and can hide it again.
        songsListButtonView = new RelativeLayout(context);
        addView(songsListButtonView);
    }

    public RelativeLayout getMusicBaseView() { return musicBaseView; }
    public RelativeLayout getMusicSongListBackView() { return songListBackView; }
    public RelativeLayout getAlbumButtonView() { return albumButtonView; }
    public RelativeLayout getSongsListButtonView() { return songsListButtonView; }
    public RelativeLayout getRepeatButtonView() { return repeatButtonView; }
    public RelativeLayout getShuffleButtonView() { return shuffleButtonView; }
    public RelativeLayout getPlayButtonView() { return playButtonView; }
    public RelativeLayout getNextButtonView() { return nextButtonView; }
    public RelativeLayout getPreviousButtonView() { return previousButtonView; }
    public TextView getSingerNameView() { return singerNameView; }
    public TextView getSongNameView() { return songNameView; }
    public SeekBar getSeekBarView() { return seekBarView; }
    public TextView getSongStartTimeView() { return songStartTimeView; }
    public TextView getSongEndTimeView() { return songEndTimeView; }
}
