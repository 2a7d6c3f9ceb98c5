package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import app.widget.shape.AppInfo;
import app.widget.shape.GradientShapeView;

/**
 * Stand-in glyph for icon names without a glyph class: one disc inside strokeRect, drawn with the
 * paint that drawShape prepares for the style's type.
 */
public final class PlaceholderIcon extends GradientShapeView {

    public PlaceholderIcon(Context context, AppInfo appInfo) {
        super(context, appInfo);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawShape(canvas);
    }

    @Override
    public final void drawIcon(Canvas canvas) {
        canvas.drawCircle(strokeRect.centerX(), strokeRect.centerY(), strokeInnerWidth / 2, fillPaint);
    }

    // drawShape leaves the outline's colour to the glyph, as CameraIcon takes colorEnd.
    @Override
    public final void drawOutline(Canvas canvas) {
        fillPaint.setColor(Color.parseColor("#" + colorEnd));
        drawIcon(canvas);
    }

    // The solid types (1 and 5) fill the glyph with the style's gradient, top-left to bottom-right.
    @Override
    public final void drawSolid(Canvas canvas) {
        setFillGradient(strokeRect.left, strokeRect.top, strokeRect.right, strokeRect.bottom, 0.0f, 1.0f);
        fillPaint.setShader(fillGradient);
        drawIcon(canvas);
    }
}
