package iconpack;

import android.content.Context;

/**
 * The neon page's picker: three-colour gradients.
 */
public final class ColorPickerView2 extends ColorPickerBase
{
    public ColorPickerView2(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, PageViews.neonGradients);
    }
}
