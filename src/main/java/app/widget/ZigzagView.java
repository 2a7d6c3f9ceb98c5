/*
 * Draws a closed band whose top edge carries three pointed teeth at xCenter1, xCenter2 and
 * xCenter3. The band is filled with the "#4D"-prefixed colorKey color and outlined in the
 * "#"-prefixed one, with rounded corners. The constructor sets no fields, so path, paint,
 * cornerEffect and every size must be assigned through the public fields before the first onDraw.
 * setColorHex redraws while the view is attached, and the typeface and refresh hooks do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import app.theme.IconListener;

public final class ZigzagView extends RelativeLayout implements IconListener {
    public int height;
    public Path path;
    public int cellWidth;
    public Paint paint;
    public String colorKey;
    public int unit;
    public int peakY;
    public int baseY;
    public int xCenter1;
    public int xCenter2;
    public int xCenter3;
    public int slopeInset;
    public CornerPathEffect cornerEffect;
    public boolean attached;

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
        // reset clears the stroke width, style and path effect left by the previous frame's
        // outline pass, so the fill starts from a known state; the path effect is set again below.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorKey, paint);
        path.reset();
        path.moveTo(cellWidth, 0.0F);
        path.lineTo(cellWidth, height);
        path.lineTo(0.0F, height);
        path.lineTo(0.0F, 0.0F);
        path.close();
        path.reset();
        // The outline starts and ends one unit beyond the left, right and bottom edges, so only
        // the top edge at y = unit / 5 and its teeth show a visible stroke.
        path.moveTo(-unit, unit / 5);
        // Each tooth runs along the top edge to center - cellWidth / 8 and center - slopeInset,
        // then to baseY - unit and to the tip at (center, peakY), then mirrors back. With
        // cellWidth 400, unit 20, slopeInset 10 and xCenter1 100, the edge reaches x = 50 and 90
        // at y = 4, the tooth spans x 90 to 110, and the edge resumes at 150.
        path.lineTo(xCenter1 - cellWidth / 8, (float) (unit / 5));
        path.lineTo(xCenter1 - slopeInset, unit / 5);
        path.lineTo(xCenter1 - slopeInset, baseY - unit);
        path.lineTo(xCenter1, peakY);
        path.lineTo(xCenter1 + slopeInset, baseY - unit);
        path.lineTo(xCenter1 + slopeInset, (float) (unit / 5));
        path.lineTo(xCenter1 + cellWidth / 8, (float) (unit / 5));
        path.lineTo(xCenter2 - cellWidth / 8, (float) (unit / 5));
        path.lineTo(xCenter2 - slopeInset, unit / 5);
        path.lineTo(xCenter2 - slopeInset, baseY - unit);
        path.lineTo(xCenter2, peakY);
        path.lineTo(xCenter2 + slopeInset, baseY - unit);
        path.lineTo(xCenter2 + slopeInset, (float) (unit / 5));
        path.lineTo(xCenter2 + cellWidth / 8, (float) (unit / 5));
        path.lineTo(xCenter3 - cellWidth / 8, (float) (unit / 5));
        path.lineTo(xCenter3 - slopeInset, unit / 5);
        path.lineTo(xCenter3 - slopeInset, baseY - unit);
        path.lineTo(xCenter3, peakY);
        path.lineTo(xCenter3 + slopeInset, baseY - unit);
        path.lineTo(xCenter3 + slopeInset, (float) (unit / 5));
        path.lineTo(xCenter3 + cellWidth / 8, (float) (unit / 5));
        path.lineTo(cellWidth + unit, unit / 5);
        path.lineTo(cellWidth + unit, height + unit);
        path.lineTo(-unit, height + unit);
        path.close();
        // cornerEffect stays set on paint, so it rounds every corner of the path in both the fill
        // and the outline.
        paint.setPathEffect(cornerEffect);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorKey, paint);
        canvas.drawPath(path, paint);
        // The outline width is a quarter of unit, 5 pixels for a unit of 20.
        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorKey, paint);
        canvas.drawPath(path, paint);
    }

    public ZigzagView(Context context) {
        super(context);
    }
}
