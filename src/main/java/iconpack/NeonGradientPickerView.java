package iconpack;

import android.content.Context;

/**
 * The neon page's picker: three-colour gradients.
 */
public final class NeonGradientPickerView extends ColorPickerBase
{
    public NeonGradientPickerView(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, PageViews.neonGradients);
    }
}
