package app.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lwsipl.snappylauncher.Launcher;

/**
 * The song list. The playing row is marked by a decoration rather than by the row itself, because
 * rows are recycled and SongListAdapter does not reset their background.
 */
public final class PlaylistView extends RecyclerView {
    public int selected = -1;

    public PlaylistView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#40" + Launcher.instance.getThemeColor()));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, State state) {
                for (int i = 0; i < getChildCount(); i++) {
                    View row = getChildAt(i);
                    if (getChildAdapterPosition(row) == selected)
                        canvas.drawRect(row.getLeft(), row.getTop(), row.getRight(), row.getBottom(), paint);
                }
            }
        });
    }

    public void select(int position) {
        selected = position;
        scrollToPosition(position);
        invalidate();
    }
}
