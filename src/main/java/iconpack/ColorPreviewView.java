package iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The strip behind the editor's tabs: a line in the theme colour along its top edge.
 */
public final class ColorPreviewView extends View
{
    public final int width;
    public final int height;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPreviewView(int width, int height, Context context, String colorHex)
    {
        super(context);
        this.width = width;
        this.height = height;
        paint.setColor(Color.parseColor("#" + colorHex));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height / 30f, paint);
    }
}
