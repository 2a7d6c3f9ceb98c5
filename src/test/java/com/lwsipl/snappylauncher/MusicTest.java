/*
 * Robolectric tests of the music tab. The Songs provider, registered under the MediaStore
 * authority, serves three fixed songs. ShadowMediaPlayer is given media info for each song's URI
 * so the player can load them. The start helper grants the audio permission, starts the Launcher,
 * opens the song list and idles the main looper so the list is filled. The tests then tap rows and
 * buttons, check the title, the data source and the state of the controller's player, the repeat
 * and shuffle preferences, and how durations are formatted.
 */
package com.lwsipl.snappylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.music.SongViewHolder;
import app.util.LauncherActions;
import app.util.PreferenceStore;
import music.MusicPageHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /** Serves three songs, ids 1 to 3, for the MediaStore audio URI. */
    public static final class Songs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Selection and sort are ignored. MatrixCursor.addRow throws unless a row has as many
         * values as there are columns, so the query must ask for six columns in this order.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // 185000 ms is the duration that shows as "03:05".
            cursor.addRow(new Object[]{1, "One", "Ann", 185000, 7, 0});
            cursor.addRow(new Object[]{2, "Two", "Bob", 61000, 7, 0});
            cursor.addRow(new Object[]{3, "Three", "Cy", 240000, 7, 0});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static Uri song(int id) {
        // The media player's data source is compared against these same URIs.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** Starts the Launcher with the songs and the permission, and opens the song list. */
    static MusicPageHost start() {
        // Attaching to MediaStore.AUTHORITY sends the launcher's MediaStore queries to Songs.
        Robolectric.buildContentProvider(Songs.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        for (int id = 1; id <= 3; id++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), song(id)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        MusicPageHost host = launcher.homeLayout.musicHost;
        host.playerView.getSongsListButtonView().performClick();
        // The list is filled after the click, so the looper is run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    static ShadowMediaPlayer player(MusicPageHost host) {
        return shadowOf(host.controller.musicState.songState.player);
    }

    @Test
    public void theListShowsTheSongsWithTheirDurations() {
        MusicPageHost host = start();
        assertEquals(View.VISIBLE, host.playerView.getMusicSongListBackView().getVisibility());
        SongViewHolder row = (SongViewHolder) host.controller.musicState.songState.playlistView.findViewHolderForAdapterPosition(0);
        assertEquals("One", row.titleView.getText().toString());
        assertEquals("Ann", row.artistView.getText().toString());
        // 185000 ms is 185 s, which is 3 min 5 s.
        assertEquals("03:05", row.durationView.getText().toString());
        assertEquals(3, host.controller.musicState.songState.playlistView.getAdapter().getItemCount());
    }

    @Test
    public void tappingTheSecondSongPlaysItMarksItAndHidesTheList() {
        MusicPageHost host = start();
        // Position 1 is the second row, "Two" by "Bob".
        host.controller.musicState.songState.playlistView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Two", host.playerView.getSongNameView().getText().toString());
        assertEquals("Bob", host.playerView.getSingerNameView().getText().toString());
        assertEquals(DataSource.toDataSource(host.playerView.getContext(), song(2)), player(host).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player(host).getState());
        // The list marks the playing row by its index.
        assertEquals(1, host.controller.musicState.songState.playlistView.selected);
        assertEquals(View.GONE, host.playerView.getMusicSongListBackView().getVisibility());
    }

    @Test
    public void nextPlaysTheThirdAndRepeatTogglesItsPreferenceAndTint() {
        MusicPageHost host = start();
        host.controller.musicState.songState.playlistView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Next from index 1 moves to index 2, "Three".
        host.playerView.getNextButtonView().performClick();
        assertEquals("Three", host.playerView.getSongNameView().getText().toString());
        assertEquals(DataSource.toDataSource(host.playerView.getContext(), song(3)), player(host).getDataSource());

        ImageView icon = (ImageView) host.playerView.getRepeatButtonView().getChildAt(1);
        int theme = Color.parseColor("#" + Launcher.instance.getThemeColor());
        // The first click turns repeat on and tints its icon in the theme colour.
        host.playerView.getRepeatButtonView().performClick();
        assertTrue(PreferenceStore.shared.getBoolean(R.string.pref_key__is_repeat_on, false));
        assertEquals(new PorterDuffColorFilter(theme, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        // A second click turns repeat off and tints the icon -1, opaque white.
        host.playerView.getRepeatButtonView().performClick();
        assertEquals(false, PreferenceStore.shared.getBoolean(R.string.pref_key__is_repeat_on, true));
        assertEquals(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    @Test
    public void aTapOnTheAlbumOpensTheTwoPageMusicScreenWithThePlayer() {
        MusicPageHost host = start();
        host.playerView.getAlbumButtonView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager screen = (ViewPager) Launcher.instance.screen;
        assertEquals(2, screen.getAdapter().getCount());
        assertSame(host.pages.get(0), host.playerView.getParent());
    }

    @Test
    public void nextAndPreviousAtTheEndsFollowRepeatAndShuffle() {
        MusicPageHost host = start();
        View next = host.playerView.getNextButtonView(), previous = host.playerView.getPreviousButtonView();
        TextView title = host.playerView.getSongNameView();
        // Without repeat, next on the last song stays at index 2, and previous on the first stays
        // at 0.
        host.controller.playAt(2);
        next.performClick();
        assertEquals(2, host.controller.musicState.songState.index);
        host.controller.playAt(0);
        previous.performClick();
        assertEquals(0, host.controller.musicState.songState.index);

        PreferenceStore.shared.putBoolean(R.string.pref_key__is_repeat_on, true);
        // With repeat on, previous from the first song wraps to the last, and next from the last
        // wraps to the first.
        previous.performClick();
        assertEquals("Three", title.getText().toString());
        next.performClick();
        assertEquals("One", title.getText().toString());

        PreferenceStore.shared.putBoolean(R.string.pref_key__is_shuffle_on, true);
        // With shuffle on, every press must move to a different index; 20 presses alternate
        // between next and previous.
        for (int i = 0; i < 20; i++) {
            int before = host.controller.musicState.songState.index;
            (i % 2 == 0 ? next : previous).performClick();
            assertNotEquals(before, host.controller.musicState.songState.index);
        }
    }

    @Test
    public void durationsShowAsMinutesAndSeconds() {
        // 999 ms is cut down to 0 s, not rounded up.
        assertEquals("00:00", LauncherActions.formatDuration(999));
        assertEquals("00:59", LauncherActions.formatDuration(59999));
        assertEquals("03:05", LauncherActions.formatDuration(185000));
        // 4500000 ms is 75 minutes; the minutes are not turned into hours.
        assertEquals("75:00", LauncherActions.formatDuration(4500000));
    }
}
