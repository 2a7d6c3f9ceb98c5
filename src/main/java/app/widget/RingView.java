/*
 * Draws one disc, filled with the "#4D"-prefixed form of colorKey and outlined with the
 * "#"-prefixed form, sized once in the constructor. Only setColorHex triggers a redraw, and only
 * while the view is attached; the typeface and refresh hooks have no effect.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import app.theme.IconListener;

public final class RingView extends RelativeLayout implements IconListener {
    public String colorKey;
    public int height;
    public int width;
    public Paint paint;
    public final int strokeWidth;
    public boolean attached = false;

    /**
     * Zero width together with zero height leaves width, height and paint unset.
     */
    public RingView(int widthPx, int heightPx, int strokeWidth, Context context, String colorKey) {
        super(context);
        this.colorKey = colorKey;
        this.strokeWidth = strokeWidth;
        if (widthPx == 0 && heightPx == 0)
            return;
        width = widthPx;
        height = heightPx;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void setColorHex(String colorKey) {
        this.colorKey = colorKey;
        if (attached)
            invalidate();
    }

    /**
     * There is no text or data to react to, so this and refresh do nothing.
     */
    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorKey, paint);
        // The radius comes from the width alone: width 200 and strokeWidth 8 give center x 100 and
        // radius 92, and the 4-pixel outline below follows the same circle edge.
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth / 2);
        KeyboardColors.applyColor(new StringBuilder("#"), colorKey, paint);
        canvas.drawCircle(width / 2, height / 2, width / 2 - strokeWidth, paint);
    }
}
