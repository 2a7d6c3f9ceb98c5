package iconpack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.lwsipl.snappylauncher.R;

/**
 * The icon-padding slider: its label, a track filled up to progress (0 to 1) and the padding as a
 * percentage. The pager adapter sets up the paints; ViewTouchListener moves it.
 */
public final class IconPaddingView extends View
{
    // The track's far end: half the icon left empty.
    public static final float MAX_PADDING = 0.5f;

    public interface PaddingListener
    {
        void onPaddingChanged(float value);
    }

    public float progress;
    public Paint borderPaint;
    public RectF bounds;
    public TextPaint labelPaint;
    public TextPaint valuePaint;
    public PaddingListener listener;

    public IconPaddingView(Context context)
    {
        super(context);
    }

    public void setIconPaddingValue(float value)
    {
        progress = value / MAX_PADDING;
        invalidate();
    }

    public void setOnIconPaddingChange(PaddingListener listener)
    {
        this.listener = listener;
    }

    // The track sits in the middle third of the height, below the label.
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        float inset = borderPaint.getStrokeWidth();
        bounds.set(inset, height / 3f, width - inset, height * 2 / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawText(getResources().getString(R.string.icon_padding), 0, labelPaint.getTextSize(), labelPaint);
        float radius = bounds.height() / 2;
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        float end = bounds.left + progress * bounds.width();
        canvas.drawRoundRect(bounds.left, bounds.top, end, bounds.bottom, radius, radius, valuePaint);
        canvas.drawText(Math.round(progress * MAX_PADDING * 100) + "%", Math.max(end, bounds.left + radius),
                bounds.bottom + valuePaint.getTextSize() * 1.5f, valuePaint);
    }
}
