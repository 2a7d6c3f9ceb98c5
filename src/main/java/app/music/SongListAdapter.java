/*
 * Supplies RecyclerView rows for a list of SongInfo entries in one of two layouts, chosen once by
 * the constructor's type argument rather than per item. onCreateViewHolder builds each row's views
 * in code and hands them to a SongViewHolder when the type is 0, or to an ActionHolder for any
 * other type. onBindViewHolder casts the holder to the same class and fills it from the song at
 * the holder's position. The static playerState is read by SongViewHolder when a row is tapped, so
 * it must be set before any type 0 row is clicked.
 */
package app.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.ColorFilterHelper;

import player.PlayerController;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

import actions.ActionHolder;

import app.util.LauncherActions;

import java.util.ArrayList;

public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Raw list whose elements must all be SongInfo, since both bind branches cast each element to
     * it.
     */
    public final ArrayList songs;
    /**
     * Base size that the row measurements are derived from: for itemSize 600, padding is 600/60 =
     * 10, the thumbnail is 600/8 = 75, and the action-row margin is 600*4/100 = 24.
     */
    public final int itemSize;
    public final String textColor;
    public final int scale;
    public Typeface typeface;
    /**
     * 0 selects song rows and any other value selects action rows; the choice is fixed for the
     * adapter's lifetime and ignores the viewType argument RecyclerView passes to
     * onCreateViewHolder.
     */
    public final int viewType;
    public String colorCode;

    /**
     * Shared by every adapter instance; SongViewHolder reads it on each tap.
     */
    public static PlayerController playerState;

    public SongListAdapter(Context context, ArrayList songs, int iconSize, String colorCode, String textColor, int scale, Typeface typeface, int type) {
        this.viewType = type;
        this.context=context;
        this.songs=songs;
        this.itemSize=iconSize;
        this.colorCode = colorCode;
        this.typeface = typeface;
        this.textColor = textColor;
        this.scale=scale;
    }
    @Override
    public int getItemCount() {
        // Both branches return the list size, so the layout type never changes the row count.
        switch(viewType){
            case 0:
                return songs.size();
            default:
                return songs.size();
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(viewType) {
            case 0: {
                SongViewHolder vh = (SongViewHolder) holder;
                int pos = vh.getPosition();
                // Skips binding when the holder's position falls outside the list, for example a
                // negative position on a holder that is no longer attached to an item.
                if (songs == null || pos < 0 || pos >= songs.size()) return;

                String name = ((SongInfo) songs.get(pos)).title;
                vh.titleView.setText(name);
                vh.titleView.setTypeface(typeface);
                String artist = ((SongInfo) songs.get(pos)).artist;
                vh.artistView.setText(artist);
                vh.artistView.setTypeface(typeface);

                int duration;
                try {
                    duration = ((SongInfo) songs.get(pos)).duration;
                } catch (NumberFormatException e) {
                    duration = 3;
                }
                String timeFormat = LauncherActions.formatDuration(duration);
                vh.durationView.setText(timeFormat);
                vh.durationView.setTypeface(typeface);

                // The colour is parsed again on every bind, so a change to the public colorCode
                // field shows once rows rebind; the builder supplies the "#", so colorCode holds
                // hex digits only.
                int color = ColorFilterHelper.parseColor(new StringBuilder("#"), colorCode);
                vh.thumbnail.setBackgroundColor(color);
                break;
            }
            default: {
                ActionHolder vh = (ActionHolder) holder;
                int pos = vh.getPosition();
                if (songs == null || pos < 0 || pos >= songs.size()) return;

                vh.titleView.setText(((SongInfo) songs.get(pos)).title);
                vh.titleView.setTypeface(typeface);
                vh.subtitleView.setText(((SongInfo) songs.get(pos)).artist);
                vh.subtitleView.setTypeface(typeface);
                // Prepending a two-digit alpha to the accent colour gives a translucent shade of
                // it. Line 217 does the same, so getThemeColor must return bare RRGGBB digits for
                // the colour to parse.
                LauncherActions.setRoundedBackground(vh.itemView, "40" + Launcher.instance.getThemeColor(), "00000000", 0, 20);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                // Inner padding of the thumbnail, one sixtieth of itemSize.
                int padding = itemSize/60;
                LinearLayout row = new LinearLayout(context);
                LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are fixed pixel values and do not scale with itemSize.
                rowParam.setMargins(30, 15, 30, 15);
                row.setLayoutParams(rowParam);
                row.setGravity(Gravity.CENTER);
                row.setOrientation(LinearLayout.HORIZONTAL);

                // Thumbnail
                int thumbSize = itemSize/8;
                ImageView thumbnail = new ImageView(context);
                RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
                thumbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                thumbnail.setLayoutParams(thumbParams);
                // Color.parseColor throws IllegalArgumentException if "#" plus colorCode is not a
                // valid colour string, so a bad colorCode fails here when the row is created.
                thumbnail.setBackgroundColor(Color.parseColor("#" + colorCode));
                thumbnail.setPadding(padding,padding,padding,padding);
                thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.music_node));
                row.addView(thumbnail);

                // Text column
                LinearLayout textCol = new LinearLayout(context);
                // Zero width with weight 1 lets the text column take all width left over by the
                // thumbnail and the duration label, which pushes the duration to the right end of
                // the row.
                LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                textCol.setLayoutParams(colParams);
                // Margins set after setLayoutParams still apply, because the column keeps this
                // same params object.
                colParams.setMargins(30, 0, 30, 0);
                textCol.setGravity(Gravity.CENTER);
                textCol.setOrientation(LinearLayout.VERTICAL);
                row.addView(textCol);

                TextView title = new TextView(context);
                title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LauncherActions.styleText(title, 8, scale, textColor, typeface, 0);
                textCol.addView(title);

                TextView artist = new TextView(context);
                artist.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textCol.addView(artist);
                LauncherActions.styleText(artist, 4, scale, textColor, typeface, 0);

                // Duration label
                TextView duration = new TextView(context);
                duration.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                row.addView(duration);
                duration.setGravity(Gravity.CENTER);
                LauncherActions.styleText(duration, 6, scale, textColor, typeface, 0);

                // The holder's fields are read back from the row by child index, so the order of
                // the addView calls matters: thumbnail 0, text column 1, duration 2, and inside
                // the column title 0, artist 1. Reordering those calls breaks these casts.
                SongViewHolder vh = new SongViewHolder(row);
                vh.thumbnail = (ImageView) row.getChildAt(0);
                LinearLayout vh_text = (LinearLayout) row.getChildAt(1);
                vh.titleView = (TextView) vh_text.getChildAt(0);
                vh.artistView = (TextView) vh_text.getChildAt(1);
                vh.durationView = (TextView) row.getChildAt(2);

                // The holder handles taps itself; song rows get no long-click listener.
                row.setOnClickListener(vh);
                return vh;
            }
            default: {
                // For itemSize 500 the margin is 20, the vertical margins are 10 each and the
                // padding is 8.
                int margin = itemSize * 4 / 100;
                int padding = itemSize/60;
                LinearLayout row = new LinearLayout(context);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(margin, margin/2, margin, margin/2);
                row.setLayoutParams(rowParams);
                row.setGravity(Gravity.CENTER);
                row.setPadding(padding,padding,padding,padding);
                // "#26" is an alpha prefix on the theme colour, so getThemeColor must return six
                // hex digits for the parse to succeed; onBindViewHolder later calls
                // setRoundedBackground on this same row with a "40" prefix.
                row.setBackgroundColor(Color.parseColor("#26" + Launcher.instance.getThemeColor()));
                row.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(context);
                title.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LauncherActions.styleText(title, 18, scale, textColor, typeface, 1);
                row.addView(title);

                TextView other = new TextView(context);
                other.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(other);
                LauncherActions.styleText(other, 16, scale, textColor, typeface, 0);

                // As with song rows, the title and subtitle are found by child index, so they
                // depend on the order in which they were added.
                ActionHolder vh = new ActionHolder(row);
                vh.titleView = (TextView) row.getChildAt(0);
                vh.subtitleView = (TextView) row.getChildAt(1);

                row.setOnClickListener(vh);
                // ActionHolder receives both taps and long presses on the row.
                row.setOnLongClickListener(vh);
                return vh;
            }
        }
    }
}
