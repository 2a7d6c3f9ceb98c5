package iconpack;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.widget.shape.AppInfo;

import java.util.List;

/**
 * A mock-up's home icons, four to a row, each drawn in the edited style at the style's size.
 */
public final class ColorPaletteGrid extends LinearLayout
{
    public final int rowHeight;
    // Icon names.
    public final List items;

    public ColorPaletteGrid(Context context, int rowHeight, List items, AppInfo state)
    {
        super(context);
        this.rowHeight = rowHeight;
        this.items = items;
        setOrientation(VERTICAL);
        applyState(state);
    }

    // Kind 0 is the dock row below the grid, laid out the same way.
    public ColorPaletteGrid(Context context, int rowHeight, List items, AppInfo state, int kind)
    {
        this(context, rowHeight, items, state);
    }

    // The icons fix their colours when built, so a new state means new icons.
    public void applyState(AppInfo state)
    {
        removeAllViews();
        PageLayoutBuilder builder = new PageLayoutBuilder();
        builder.context = getContext();
        builder.app = state;
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++)
        {
            if (i % 4 == 0)
            {
                row = new LinearLayout(getContext());
                row.setLayoutParams(new LayoutParams(-1, rowHeight));
                addView(row);
            }
            RelativeLayout cell = new RelativeLayout(getContext());
            cell.setLayoutParams(new LayoutParams(0, rowHeight, 1));
            cell.setGravity(Gravity.CENTER);
            cell.addView(builder.createIcon(state.size, (String) items.get(i)));
            row.addView(cell);
        }
    }
}
