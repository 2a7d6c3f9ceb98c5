package player;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.music.MusicState;
import app.music.SongState;
import app.state.AppState;
import app.util.PreferenceStore;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

import java.util.Random;

/**
 * What the player's buttons do to the songs in musicState.
 */
public final class PlayerController {
    public final MusicState musicState;
    public final Random random = new Random();

    public PlayerController(MusicState musicState) {
        this.musicState = musicState;
    }

    /** Starts the song at position from its beginning and marks its row. */
    public void playAt(int position) {
        SongState songState = musicState.songState;
        songState.elapsed = 0L;
        songState.index = position;
        songState.playlistView.select(position);
        songState.play(musicState.playlist, position, AppState.source);
    }

    /** Pausing keeps the position in elapsed, so the next tap resumes the same song there. */
    public void playPause() {
        SongState songState = musicState.songState;
        if (songState.player.isPlaying()) {
            songState.elapsed = songState.player.getCurrentPosition();
            songState.player.pause();
            PreferenceStore.shared.setMusicPlaying(false);
        } else if (!musicState.playlist.isEmpty()) {
            songState.play(musicState.playlist, songState.index, AppState.source);
        }
    }

    /**
     * Next (step 1) or previous (step -1). Shuffle picks a random other song; otherwise repeat
     * wraps around at the list's ends, and without it playback stays at the end.
     */
    public void skip(int step) {
        int count = musicState.playlist.size();
        int index = musicState.songState.index;
        if (PreferenceStore.shared.isShuffleOn() && count > 1) {
            playAt((index + 1 + random.nextInt(count - 1)) % count);
        } else if (PreferenceStore.shared.getBoolean(R.string.pref_key__is_repeat_on, false) && count > 0) {
            playAt((index + step + count) % count);
        } else if (index + step >= 0 && index + step < count) {
            playAt(index + step);
        }
    }

    /** Flips a repeat or shuffle preference and tints the button's icon (child 1) as the page does. */
    public void toggle(int key, RelativeLayout button) {
        boolean on = !PreferenceStore.shared.getBoolean(key, false);
        PreferenceStore.shared.putBoolean(key, on);
        ((ImageView) button.getChildAt(1)).setColorFilter(on ? Color.parseColor("#" + Launcher.instance.getThemeColor()) : -1);
    }
}
