package iconpack;

import android.content.Context;

import java.util.ArrayList;

/**
 * Type 5's picker: the single colours as gradients of one colour twice, so that a style that
 * fills with its gradient draws a plain colour.
 */
public final class SolidColorPickerView extends ColorPickerBase
{
    public SolidColorPickerView(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, new ArrayList<>());
        for (Object color : PageViews.colorCodes)
        {
            palette.add(new String[]{(String) color, (String) color});
        }
    }
}
