package iconpack;

import android.content.Context;

/**
 * The icon- and background-gradient pages' picker: two-colour gradients.
 */
public final class GradientPickerView extends ColorPickerBase
{
    public GradientPickerView(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, PageViews.gradients);
    }
}
