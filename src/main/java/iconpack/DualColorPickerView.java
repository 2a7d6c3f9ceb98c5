package iconpack;

import android.content.Context;

/**
 * Type 2's picker: colour pairs, the outline's icon colour and its second colour. The editor sets
 * the current pair through the two fields.
 */
public final class DualColorPickerView extends ColorPickerBase
{
    public String firstColor;
    public String secondColor;

    public DualColorPickerView(Context context, int cellSize, float gap)
    {
        super(context, cellSize, gap, PageViews.gradients);
    }

    @Override
    public void setColorCode(String[] pair)
    {
        firstColor = pair[0];
        secondColor = pair[1];
        invalidate();
    }

    @Override
    public String selection()
    {
        return firstColor + "," + secondColor;
    }
}
