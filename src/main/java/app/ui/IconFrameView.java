/*
 * Paints a decorative frame: a black fill, two mirrored bracket shapes along the left and right
 * edges, and a thicker inner outline with cut corners. Each bracket is stroked in the full colour,
 * then filled with a translucent version of it. Every coordinate is a multiple or fraction of
 * unit, one sixtieth of the width, so the shapes keep their proportions at any size. setColorHex
 * stores a new colour and invalidates, so the next onDraw uses it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import android.graphics.Typeface;

import app.draw.ColorFilterHelper;
import app.theme.IconListener;

import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import geometry.Geometry;

public final class IconFrameView extends RelativeLayout implements IconListener {
    public int width;
    public int height;
    public String colorCode;
    public int unit;
    public Paint paint;
    public Path path;

    public IconFrameView(int w, int h, Context context, String colorCode) {
        super(context);
        this.colorCode = colorCode;
        // With both sizes zero only the colour is kept; paint and path stay null, and onDraw
        // relies on them.
        if(w == 0 && h == 0) return;
        this.width = w;
        this.height = h;
        // Integer division: a width of 300 gives unit 5, and any width under 60 gives 0, which
        // collapses every shape to the origin.
        this.unit = w/60;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public final void setColorHex(String colorCode) {
        this.colorCode = colorCode;
        invalidate();
    }

    // The frame has no text, so typeface and refresh have nothing to change.
    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // Also integer division, so unit 5 gives a stroke width of 1.
        paint.setStrokeWidth(unit/4);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorCode, paint);
        path.reset();
        path.moveTo(3*unit,unit/6);
        path.lineTo(unit/6,4*unit);
        path.lineTo(unit/6,height-4*unit);
        path.lineTo(3*unit,height-unit/6);
        path.lineTo(4*unit-unit/4,ColorFilterHelper.offsetY(unit,6, height, unit));
        path.lineTo(unit+unit/4,Geometry.offsetX(unit, 9, 2, height));
        path.lineTo(unit+unit/4,9*unit/2);
        path.lineTo(4*unit-unit/4,unit+unit/6);
        path.lineTo(3*unit,unit/6);
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.FILL);
        // The two-digit prefix adds alpha to the same colour, so the fill is a translucent shade
        // drawn over the stroke; colorCode must be six hex digits for both prefixes to form valid
        // colours.
        KeyboardColors.applyColor("#4D", colorCode, paint);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor("#", colorCode, paint);
        path.reset();
        // The right bracket mirrors the left by replacing each x with width minus x while keeping
        // the same y values.
        path.moveTo(width-3*unit,unit/6);
        path.lineTo(width-unit/6,4*unit);
        path.lineTo(width-unit/6,height-4*unit);
        path.lineTo(width-3*unit,height-unit/6);
        path.lineTo(width-(4*unit-unit/4),ColorFilterHelper.offsetY(unit,6, height, unit));
        path.lineTo(width-(unit+unit/4),Geometry.offsetX(unit, 9, 2, height));
        path.lineTo(width-(unit+unit/4),9*unit/2);
        path.lineTo(width-(4*unit-unit/4),unit+unit/6);
        path.lineTo(width-3*unit,unit/6);
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.FILL);
        KeyboardColors.applyColor("#4D", colorCode, paint);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor("#", colorCode, paint);
        path.reset();
        // The inner outline uses a stroke three times as wide as the brackets and is only stroked,
        // never filled.
        paint.setStrokeWidth(3*unit/4);
        // The outline starts and ends at the top centre, running left, down, across the bottom and
        // back up, so the path closes on itself.
        path.moveTo(width/2,2*unit+unit/2);
        path.lineTo(5*unit+unit/4,2*unit+unit/2);
        path.lineTo(3*unit,11*unit/2);
        path.lineTo(3*unit,Geometry.offsetX(unit, 11, 2, height));
        path.lineTo(5*unit+unit/4,height-(2*unit+unit/2));
        path.lineTo(width-(5*unit+unit/4),height-(2*unit+unit/2));
        path.lineTo(width-3*unit,Geometry.offsetX(unit, 11, 2, height));
        path.lineTo(width-3*unit,11*unit/2);
        path.lineTo(width-(5*unit+unit/4),2*unit+unit/2);
        path.lineTo(width/2,2*unit+unit/2);
        canvas.drawPath(path,paint);
    }
}
