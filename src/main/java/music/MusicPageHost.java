package music;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import app.music.MusicState;
import app.music.PlaylistView;
import app.music.SongInfo;
import app.music.SongListAdapter;
import app.pages.PagerAdapterImpl;
import app.state.AppState;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

import player.MusicPlayerView;
import player.PlayerController;

import java.util.ArrayList;

/**
 * kind picks the role. 0 is the Launcher's one host: it owns the player, the songs and the music
 * screen's pages. 1 and 3 only build the music screen's player page and song-list page, from the
 * Launcher's host (AppState.musicHost).
 */
public final class MusicPageHost {
    public final int kind;
    public final ArrayList pages = new ArrayList();
    public MusicPlayerView playerView;
    public PlayerController controller;

    public MusicPageHost(int kind) {
        this.kind = kind;
        if (kind != 0) return;
        Launcher launcher = Launcher.instance;
        PlaylistView playlistView = new PlaylistView(launcher);
        controller = new PlayerController(new MusicState(playlistView));
        SongListAdapter.playerState = controller;
        playlistView.setAdapter(createAdapter(0));
        playerView = new MusicPlayerView(launcher, playlistView);
        playerView.getPlayButtonView().setOnClickListener(v -> controller.playPause());
        playerView.getNextButtonView().setOnClickListener(v -> controller.skip(1));
        playerView.getPreviousButtonView().setOnClickListener(v -> controller.skip(-1));
        playerView.getRepeatButtonView().setOnClickListener(v -> controller.toggle(R.string.pref_key__is_repeat_on, playerView.getRepeatButtonView()));
        playerView.getShuffleButtonView().setOnClickListener(v -> controller.toggle(R.string.pref_key__is_shuffle_on, playerView.getShuffleButtonView()));
        View list = playerView.getMusicSongListBackView();
        playerView.getSongsListButtonView().setOnClickListener(v -> list.setVisibility(list.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
        playerView.getAlbumButtonView().setOnClickListener(v -> {
            ViewPager pager = new ViewPager(launcher);
            pager.setBackgroundColor(Color.BLACK);
            pager.setAdapter(new PagerAdapterImpl(this));
            launcher.showScreen(pager);
        });
        loadSongs();
    }

    /** Row adapter over the host's songs: viewType 0 song rows, 1 action rows. */
    public static SongListAdapter createAdapter(int viewType) {
        Launcher launcher = Launcher.instance;
        return new SongListAdapter(launcher, SongListAdapter.playerState.musicState.songs, launcher.screenWidth,
                launcher.getThemeColor(), "ffffff", 0, launcher.getTypeface(), viewType);
    }

    public RelativeLayout createPage() {
        Launcher launcher = Launcher.instance;
        RelativeLayout page = new RelativeLayout(launcher);
        if (kind == 3) {
            PlaylistView list = new PlaylistView(launcher);
            list.setAdapter(createAdapter(1));
            page.addView(list, new RelativeLayout.LayoutParams(-1, -1));
            return page;
        }
        // There is one player: this page borrows it from where it is (the music tab) while the page
        // is on screen, and puts it back at the same place when the page leaves the window.
        MusicPlayerView player = AppState.musicHost.playerView;
        page.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            ViewGroup home;
            int index;

            @Override
            public void onViewAttachedToWindow(View v) {
                home = (ViewGroup) player.getParent();
                index = home.indexOfChild(player);
                home.removeView(player);
                page.addView(player);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A rebuilt music tab may have taken the player already.
                if (player.getParent() != page) return;
                page.removeView(player);
                home.addView(player, index);
            }
        });
        return page;
    }

    /**
     * Reads the device's songs into the host's MusicState. Without the read permission it asks for
     * it instead; the Launcher calls this again once it is granted.
     */
    public void loadSongs() {
        Launcher launcher = Launcher.instance;
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ActivityCompat.checkSelfPermission(launcher, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(launcher, new String[]{permission}, 1);
            return;
        }
        MusicState state = controller.musicState;
        state.songs.clear();
        state.playlist.clear();
        Uri songsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = launcher.getContentResolver().query(songsUri, new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED}, null, null, null);
        // query returns null when no media provider answers.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                song.title = cursor.getString(1);
                song.artist = cursor.getString(2);
                song.duration = cursor.getInt(3);
                song.albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(4));
                song.dateAdded = cursor.getLong(5);
                state.songs.add(song);
                state.playlist.add(ContentUris.withAppendedId(songsUri, cursor.getLong(0)));
            }
            cursor.close();
        }
        state.songState.playlistView.getAdapter().notifyDataSetChanged();
    }
}
