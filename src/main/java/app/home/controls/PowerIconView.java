/*
 * Draws a power-style symbol inside a given rectangle: a theme-colored circle split into two arcs,
 * with a quadratic curve spanning each gap. drawPowerIcon sizes everything from the rectangle's
 * width and styles the caller's paint. It stores intermediate geometry in the view's fields and
 * reuses one path and one arc rectangle on every call.
 */
package app.home.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.draw.ColorFilterHelper;
import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import paint.PaintStyleBuilder;

public abstract class PowerIconView extends View {
    public double pointAy;
    public double pointBx;
    public double angleA;
    public float centerX;
    public double angleB;
    public float arcRadius;
    public double pointBy;
    public float strokeUnit;
    public float iconWidth;
    public final RectF arcBounds;
    public float centerY;
    public float curveRatio;
    public double pointAx;
    public final Path curvePath;

    public PowerIconView(Launcher context) {
        super(context);
        curveRatio = 0.4f;
        curvePath = new Path();
        arcBounds = new RectF();
    }

    /**
     * Sizes scale with width: a 120 px wide rect gives strokeUnit 2, circle radius 60 - 4 = 56 and
     * stroke width 5. The paint keeps these settings after return.
     */
    public final void drawPowerIcon(Canvas canvas, Paint paint, RectF iconBounds) {
        this.iconWidth = iconBounds.width();
        this.centerX = iconBounds.centerX();
        this.centerY = iconBounds.centerY();
        this.strokeUnit = iconWidth / 60.0F;
        this.arcRadius = iconWidth / 2.0F - 2.0F * strokeUnit;
        paint.setDither(true);
        paint.setStrokeWidth(5.0F * strokeUnit / 2.0F);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The theme color is appended after the '#' so Color.parseColor gets a full hex string; an
        // invalid theme value makes parseColor throw IllegalArgumentException.
        StringBuilder colorBuilder = PaintStyleBuilder.withStyle(paint, Paint.Style.STROKE, "#");
        colorBuilder.append(Launcher.instance.getThemeColor());
        paint.setColor(Color.parseColor(colorBuilder.toString()));

        arcBounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        // Android measures arc angles clockwise from the positive x axis, so these sweeps cover
        // 110 to 250 and -70 to 70 degrees. That leaves a bottom gap from 70 to 110 and a top gap
        // from 250 to 290.
        canvas.drawArc(arcBounds, 110.0F, 140.0F, false, paint);
        canvas.drawArc(arcBounds, -70.0F, 140.0F, false, paint);

        // First curve: from 250 to -70 degrees, bent toward the top
        angleA = 4.363323129985823;
        // The angles are the radian forms of the gap edges, 250 and -70 degrees.
        pointAx = ColorFilterHelper.pointX(4.363323129985823, arcRadius, centerX);
        pointAy = KeyboardColors.pointY(angleA, arcRadius, centerY);
        angleB = -1.2217304763960306;
        pointBx = ColorFilterHelper.pointX(-1.2217304763960306, arcRadius, centerX);
        pointBy = KeyboardColors.pointY(angleB, arcRadius, centerY);
        // The path is shared, so without this reset the second drawPath would repaint the first
        // curve as well.
        curvePath.reset();
        curvePath.moveTo((float) pointAx, (float) pointAy);
        curvePath.quadTo(centerX, iconBounds.top + iconWidth / 8.0F, (float) pointBx, (float) pointBy);
        canvas.drawPath(curvePath, paint);

        // Second curve: from 70 to 110 degrees, bent toward the bottom
        angleA = 1.2217304763960306;
        pointAx = ColorFilterHelper.pointX(1.2217304763960306, arcRadius, centerX);
        pointAy = KeyboardColors.pointY(angleA, arcRadius, centerY);
        angleB = 1.9198621771937625;
        pointBx = ColorFilterHelper.pointX(1.9198621771937625, arcRadius, centerX);
        pointBy = KeyboardColors.pointY(angleB, arcRadius, centerY);
        curvePath.reset();
        curvePath.moveTo((float) pointAx, (float) pointAy);
        curvePath.quadTo(centerX, iconBounds.bottom - iconWidth / 8.0F, (float) pointBx, (float) pointBy);
        canvas.drawPath(curvePath, paint);
    }
}
