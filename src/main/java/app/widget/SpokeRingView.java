/*
 * Paints a ring with a translucent fill and six straight spokes, all in the colour held in text as
 * a hex string without '#'. Every field it draws with, including paint, arcRect and path, is
 * public and assigned from outside, since the constructor creates none of them; onDraw needs them
 * set first. setColorHex redraws only while attached, and setTypeface and refresh do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.draw.ColorFilterHelper;
import app.theme.IconListener;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

public final class SpokeRingView extends RelativeLayout implements IconListener {
    public String text;
    public Paint paint;
    public RectF arcRect;
    public Path path;
    public int size ;
    public int strokeWidth ;
    public int centerX;
    public int centerY;
    public int radius;
    /**
     * angle through endY are scratch values rewritten for every spoke in onDraw and read nowhere
     * else in this class.
     */
    public double angle;
    public double endAngle;
    public double startX;
    public double startY;
    public double endX;
    public double endY;

    public boolean attached = false;

    public SpokeRingView(Context context) {
        super(context);
    }

    @Override
    public final void setColorHex(String color) {
        text = color;
        if (attached) invalidate();
    }

    @Override
    public final void setTypeface(Typeface typeface) {}

    @Override
    public final void refresh() {}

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

        // strokeWidth / 4 is integer division, so a strokeWidth of 40 gives a 10 px ring stroke.
        paint.setStrokeWidth( strokeWidth / 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + text));
        arcRect.set(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );
        // The same circle is drawn twice, first stroked in full colour and then filled, so the
        // translucent fill also lies over the inner half of the stroke.
        canvas.drawArc(arcRect, 0, 360, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Prefixing 4D adds an alpha byte, so text must be exactly six hex digits.
        paint.setColor(Color.parseColor("#4D" + text));
        canvas.drawArc(arcRect, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + text));

        // angles in radians
        angle = 0.5235987755982988;
        // Each spoke starts at length 3 * size / 8 * 3 / 8, evaluated left to right in integers:
        // size 400 gives 150, then 450, then 56. It ends at length centerX - strokeWidth / 4,
        // which ties the outer end to the centre's x coordinate rather than to radius.
        startX = ColorFilterHelper.pointX(angle, 3 * size / 8 * 3 / 8, centerX);
        startY = KeyboardColors.pointY(angle, 3 * size / 8 * 3 / 8, centerY);
        // Across the six spokes the start angles step by 60 degrees, and each end angle is its
        // start angle minus 105 degrees (7π/12): this spoke runs from 30 to -75 degrees.
        endAngle = -1.3089969389957472;
        endX = ColorFilterHelper.pointX(endAngle, centerX - (strokeWidth / 4), centerX);
        endY = KeyboardColors.pointY(endAngle, centerX - (strokeWidth / 4), centerY);
        // The path is reset before each spoke so every drawPath call draws a single segment.
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);

        angle = -0.5235987755982988;
        startX = ColorFilterHelper.pointX(angle, 3 * size / 8 * 3 / 8, centerX);
        startY = KeyboardColors.pointY(angle, 3 * size / 8 * 3 / 8, centerY);
        endAngle = -2.356194490192345;
        endX = ColorFilterHelper.pointX(endAngle, centerX - (strokeWidth / 4), centerX);
        endY = KeyboardColors.pointY(endAngle, centerX - (strokeWidth / 4), centerY);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);

        angle = -1.5707963267948966;
        startX = ColorFilterHelper.pointX(angle, 3 * size / 8 * 3 / 8, centerX);
        startY = KeyboardColors.pointY(angle, 3 * size / 8 * 3 / 8, centerY);
        endAngle = -3.4033920413889422;
        endX = ColorFilterHelper.pointX(endAngle, centerX - (strokeWidth / 4), centerX);
        endY = KeyboardColors.pointY(endAngle, centerX - (strokeWidth / 4), centerY);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);

        // 210 degrees points the same way as -150 degrees, continuing the 60-degree steps; its end
        // at -255 degrees is again 105 degrees further.
        angle = 3.6651914291880923;
        startX = ColorFilterHelper.pointX(angle, 3 * size / 8 * 3 / 8, centerX);
        startY = KeyboardColors.pointY(angle, 3 * size / 8 * 3 / 8, centerY);
        endAngle = -4.4505895925855405;
        endX = ColorFilterHelper.pointX(endAngle, centerX - (strokeWidth / 4), centerX);
        endY = KeyboardColors.pointY(endAngle, centerX - (strokeWidth / 4), centerY);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);

        angle = 2.6179938779914944;
        startX = ColorFilterHelper.pointX(angle, 3 * size / 8 * 3 / 8, centerX);
        startY = KeyboardColors.pointY(angle, 3 * size / 8 * 3 / 8, centerY);
        endAngle = -5.497787143782138;
        endX = ColorFilterHelper.pointX(endAngle, centerX - (strokeWidth / 4), centerX);
        endY = KeyboardColors.pointY(endAngle, centerX - (strokeWidth / 4), centerY);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);

        angle = 1.5707963267948966;
        startX = ColorFilterHelper.pointX(angle, 3 * size / 8 * 3 / 8, centerX);
        startY = KeyboardColors.pointY(angle, 3 * size / 8 * 3 / 8, centerY);
        // -375 degrees passes a full turn, so this last spoke ends in the same direction as -15
        // degrees.
        endAngle = -6.544984694978735;
        endX = ColorFilterHelper.pointX(endAngle, centerX - (strokeWidth / 4), centerX);
        endY = KeyboardColors.pointY(endAngle, centerX - (strokeWidth / 4), centerY);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);
    }
}
