package iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The page dots of a mock-up's home: two dots, the one at index (this column's page) lit.
 */
public final class ColorIndicatorView extends View
{
    public final int index;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorIndicatorView(Context context, int index)
    {
        super(context);
        this.index = index;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 8f, getHeight() / 4f);
        for (int i = 0; i < 2; i++)
        {
            paint.setColor(i == index ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(getWidth() * (1 + 2 * i) / 4f, getHeight() / 2f, radius, paint);
        }
    }
}
