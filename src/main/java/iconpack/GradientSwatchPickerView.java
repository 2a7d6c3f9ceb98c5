package iconpack;

import android.content.Context;

/**
 * Type 1's icon picker: two-colour gradients.
 */
public final class GradientSwatchPickerView extends ColorPickerBase
{
    public GradientSwatchPickerView(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, PageViews.gradients);
    }
}
