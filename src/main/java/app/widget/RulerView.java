/*
 * Draws a horizontal bar across the full width in three passes: a black line strokeWidth thick,
 * the "#4D"-prefixed colorKey line over it, and a thin "#"-prefixed accent line near the top. The
 * sizes are fixed in the constructor. setColorHex redraws the bar while it is attached, and the
 * typeface and refresh hooks do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import app.theme.IconListener;

public final class RulerView extends RelativeLayout implements IconListener {
    public String colorKey;
    public int width;
    public int strokeWidth;
    public int thickness;
    public int centerY;
    public Paint paint;
    public boolean attached = false;

    /**
     * Zero width together with zero strokeWidth leaves every size and the paint unset.
     */
    public RulerView(int widthPx, int strokeWidth, Context context, String colorKey) {
        super(context);
        this.colorKey = colorKey;
        if (widthPx == 0 && strokeWidth == 0)
            return;
        width = widthPx;
        this.strokeWidth = strokeWidth;
        thickness = widthPx / 13;
        centerY = strokeWidth / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void setColorHex(String colorKey) {
        this.colorKey = colorKey;
        if (attached)
            invalidate();
    }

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
        // The black pass and the tinted pass share the same position and width, with the tinted
        // pass painted on top.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawLine(0, centerY, width, centerY, paint);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorKey, paint);
        canvas.drawLine(0, centerY, width, centerY, paint);
        // With width 520 and strokeWidth 20, centerY is 10 and thickness 40, so the accent is 10
        // pixels wide at y = 8, inside the 20-pixel bar.
        paint.setStrokeWidth(thickness / 4);
        KeyboardColors.applyColor(new StringBuilder("#"), colorKey, paint);
        canvas.drawLine(0, thickness / 5, width, thickness / 5, paint);
    }
}
