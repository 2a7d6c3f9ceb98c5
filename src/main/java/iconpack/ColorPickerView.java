package iconpack;

import android.content.Context;

/**
 * Picks one colour from PageViews.colorCodes, read at each draw since the editor may insert the
 * current colour into it.
 */
public final class ColorPickerView extends ColorPickerBase
{
    public ColorPickerView(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, PageViews.colorCodes);
    }

    public void setColorCode(String color)
    {
        setColorCode(new String[]{color});
    }
}
