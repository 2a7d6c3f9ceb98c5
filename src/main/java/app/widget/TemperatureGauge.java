/*
 * Draws a thermometer-style gauge: a stem and small ring at the top, a bulb around the gauge
 * centre, and a half-circle scale whose coloured arc sweeps by temperature. updateTemperature
 * reads unit and temperature from the PreferenceStore, clamps the value and sets sweepAngle and
 * temperatureText, which onDraw paints with no further reading. The refresh, preference, colour
 * and typeface callbacks update state, then invalidate only while attached. radius, angle and
 * labelY are scratch fields overwritten within each draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.R;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import app.draw.ColorFilterHelper;
import app.util.LauncherActions;
import app.util.PreferenceStore;
import app.weather.ConditionListener;
import mathutil.RangeUtils;
import paint.PaintStyleBuilder;
import touch.ConditionTouchListener;

public final class TemperatureGauge extends RelativeLayout implements ConditionListener {
    public static final int ID;
    public Typeface typeface;
    public final int width;
    public final int height;
    public final int spacing;
    public final PreferenceStore prefs;
    public final int strokeWidth;
    public final int centerX;
    public final int centerY;
    public final int halfSpacing;
    public final RectF rect;
    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Degrees the progress arc sweeps from the bottom; updateTemperature keeps it within -90 to
     * 90.
     */
    public float sweepAngle;
    public int temperature;
    public float touchX;
    public int radius;
    public double angle;
    public double labelY;
    public String color;
    public String unit = "";
    public String temperatureText = "";
    public boolean isAttached = false;

    static {
        ID = 0;
    }

    /**
     * centerY = height/2 + width/7 is also the bulb centre. For width 300, height 600: spacing 10,
     * strokeWidth 2, halfSpacing 5, centerX 150, centerY 342.
     */
    public TemperatureGauge(Context context, int width, int height, String color, Typeface typeface, PreferenceStore preferenceStore) {
        super(context);
        this.color = color;
        this.width = width;
        this.height = height;
        this.typeface = typeface;
        this.spacing = width / 30;
        this.prefs = preferenceStore;
        this.strokeWidth = this.spacing / 4;
        this.centerX = width / 2;
        this.centerY = (height / 2) + (width / 7);
        this.halfSpacing = this.spacing / 2;
        this.rect = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        setOnTouchListener(new ConditionTouchListener(this, context, width, height, 4));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        int strokeWidth = this.strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        Paint.Style style = Paint.Style.STROKE;
        KeyboardColors.applyColor(PaintStyleBuilder.withStyle(paint, style, "#"), this.color, paint);
        int width = this.width;
        int height = this.height;
        // Stem above and below the small top ring
        canvas.drawLine(width / 2, 0.0f, width / 2, (height / 4) - (width / 11), paint);
        canvas.drawLine(width / 2, (width / 11) + (height / 4), width / 2, height / 2, paint);
        paint.setStrokeWidth(width / 20);
        RectF rect = this.rect;
        rect.set((width / 2) - (width / 11), (height / 4) - (width / 11), (width / 11) + (width / 2), (width / 11) + (height / 4));
        // Each band is painted black first, then redrawn with a half-transparent tint, so the tint
        // sits on black whatever lies behind the view.
        paint.setColor(Color.BLACK);
        canvas.drawArc(rect, 0.0f, 360.0f, false, paint);
        KeyboardColors.applyColor(new StringBuilder("#80"), this.color, paint);
        canvas.drawArc(rect, 0.0f, 360.0f, false, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(width / 13);
        // Ring radius width/26 + width/7 is 53 for width 300. Starting at -90 (top) and sweeping
        // 270 clockwise leaves the top-left quarter open.
        int ringRadius = (width / 26) + (width / 7);
        this.radius = ringRadius;
        int centerX = this.centerX;
        int centerY = this.centerY;
        rect.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, ringRadius + centerY);
        paint.setColor(Color.BLACK);
        canvas.drawArc(rect, -90.0f, 270.0f, false, paint);
        KeyboardColors.applyColor(new StringBuilder("#80"), this.color, paint);
        canvas.drawArc(rect, -90.0f, 270.0f, false, paint);
        paint.setStrokeWidth(strokeWidth);
        // The bulb is a width/7 circle at the gauge centre, outlined in full colour and then
        // filled translucent.
        paint.setColor(Color.parseColor("#" + this.color));
        canvas.drawCircle(width / 2, (width / 7) + (height / 2), width / 7, paint);
        paint.setColor(Color.parseColor(PaintStyleBuilder.withStyle(paint, Paint.Style.FILL, "#4D").append(this.color).toString()));
        canvas.drawCircle(width / 2, (width / 7) + (height / 2), width / 7, paint);
        paint.setStyle(style);
        paint.setStrokeWidth(width / 10);
        // Scale radius width/2 - width/9 - width/20 is 102 for width 300, with stroke width/10 =
        // 30. Angles 0 to 180 cover the lower half.
        int scaleRadius = (width / 2) - (width / 9) - (width / 20);
        this.radius = scaleRadius;
        rect.set(centerX - scaleRadius, centerY - scaleRadius, centerX + scaleRadius, centerY + scaleRadius);
        paint.setColor(Color.BLACK);
        canvas.drawArc(rect, 0.0f, 180.0f, false, paint);
        KeyboardColors.applyColor(new StringBuilder("#4D"), this.color, paint);
        canvas.drawArc(rect, 0.0f, 180.0f, false, paint);
        KeyboardColors.applyColor(PaintStyleBuilder.withStyle(paint, style, "#A6"), this.color, paint);
        // The arc starts at 90, the bottom. A positive temperature gives a negative sweep toward 0
        // at the right; a negative one sweeps toward 180 at the left; ±90 reaches the scale's end.
        canvas.drawArc(rect, 90.0f, -this.sweepAngle, false, paint);
        paint.setColor(Color.WHITE);
        // Scale ticks every 22.5 degrees over the lower half
        for (int tick = 0; tick < 9; tick++) {
            // Ticks are 1-degree arcs at 0, 22.5 … 180. One step equals 15 °C (22.5 / 1.5) or 40
            // °F (22.5 / 0.5625), matching the labels.
            canvas.drawArc(rect, (float) (tick * 22.5d), 1.0f, false, paint);
        }
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(this.typeface);
        textPaint.setTextSize(width / 20);
        textPaint.setStrokeWidth(strokeWidth);
        // Labels sit on radius width/2 - width/9, 117 for width 300: the outer edge of the 30-wide
        // scale band.
        this.radius = (width / 2) - (width / 9);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Each label takes an angle in radians, gets a point from the helpers, builds a short
        // horizontal path there and draws text on it with tuned offsets. π/2 is the bottom, where
        // the arc starts, so it carries 0.
        this.angle = 1.5707963267948966d;
        this.labelY = KeyboardColors.pointY(1.5707963267948966d, this.radius, centerY);
        Path path = this.path;
        path.reset();
        path.moveTo(centerX - (width / 20), (int) this.labelY);
        path.lineTo((width / 20) + centerX, (int) this.labelY);
        int spacing = this.spacing;
        canvas.drawTextOnPath("0", path, spacing, spacing * 2, textPaint);
        this.angle = 1.1780972450961724d;
        double labelX = ColorFilterHelper.pointX(1.1780972450961724d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        int left = (int) labelX;
        path.moveTo(left - (width / 13), (int) this.labelY);
        path.lineTo((spacing * 2) + left, (int) this.labelY);
        // Each label has a Fahrenheit and a Celsius value, chosen by whether unit is F, ignoring
        // case.
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("40", path, (spacing * 2) + strokeWidth, spacing * 2, textPaint);
        } else {
            canvas.drawTextOnPath("15", path, (spacing * 2) + strokeWidth, spacing * 2, textPaint);
        }
        this.angle = 0.7853981633974483d;
        labelX = ColorFilterHelper.pointX(0.7853981633974483d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left, (int) this.labelY);
        path.lineTo((width / 13) + left, (int) this.labelY);
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("80", path, strokeWidth, (spacing * 2) - (spacing / 6), textPaint);
        } else {
            canvas.drawTextOnPath("30", path, strokeWidth, (spacing * 2) - (spacing / 6), textPaint);
        }
        this.angle = 0.39269908169872414d;
        labelX = ColorFilterHelper.pointX(0.39269908169872414d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left, (int) this.labelY);
        path.lineTo((width / 13) + left, (int) this.labelY);
        boolean fahrenheit = this.unit.equalsIgnoreCase("F");
        int halfSpacing = this.halfSpacing;
        if (fahrenheit) {
            canvas.drawTextOnPath("120", path, halfSpacing, spacing + strokeWidth, textPaint);
        } else {
            canvas.drawTextOnPath("45", path, halfSpacing, spacing + strokeWidth, textPaint);
        }
        // Angle 0 holds the top of the scale, 60 or 160, the same limits updateTemperature clamps
        // to.
        this.angle = 0.0d;
        labelX = ColorFilterHelper.pointX(0.0d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left, (int) this.labelY);
        path.lineTo((width / 11) + left, (int) this.labelY);
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("160", path, halfSpacing, (spacing * 3) / 4, textPaint);
        } else {
            canvas.drawTextOnPath("60", path, halfSpacing, (spacing * 3) / 4, textPaint);
        }
        // Angles past π/2, up to π, carry the negative values, the side negative sweeps move
        // toward.
        this.angle = 1.9634954084936207d;
        labelX = ColorFilterHelper.pointX(1.9634954084936207d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left - (width / 20), (int) this.labelY);
        path.lineTo((width / 20) + left, (int) this.labelY);
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-40", path, 0.0f, spacing * 2, textPaint);
        } else {
            canvas.drawTextOnPath("-15", path, 0.0f, spacing * 2, textPaint);
        }
        this.angle = 2.356194490192345d;
        labelX = ColorFilterHelper.pointX(2.356194490192345d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left - (width / 11), (int) this.labelY);
        path.lineTo(left + halfSpacing, (int) this.labelY);
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-80", path, halfSpacing, (spacing * 2) - (spacing / 6), textPaint);
        } else {
            canvas.drawTextOnPath("-30", path, halfSpacing, (spacing * 2) - (spacing / 6), textPaint);
        }
        this.angle = 2.748893571891069d;
        labelX = ColorFilterHelper.pointX(2.748893571891069d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left - (width / 11), (int) this.labelY);
        path.lineTo(left, (int) this.labelY);
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-120", path, strokeWidth, spacing + strokeWidth, textPaint);
        } else {
            canvas.drawTextOnPath("-45", path, strokeWidth, spacing + strokeWidth, textPaint);
        }
        this.angle = 3.141592653589793d;
        labelX = ColorFilterHelper.pointX(3.141592653589793d, this.radius, centerX);
        this.labelY = KeyboardColors.pointY(this.angle, this.radius, centerY);
        path.reset();
        left = (int) labelX;
        path.moveTo(left - (width / 10), (int) this.labelY);
        path.lineTo(left + halfSpacing, (int) this.labelY);
        if (this.unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-160", path, halfSpacing, (spacing * 3) / 4, textPaint);
        } else {
            canvas.drawTextOnPath("-60", path, halfSpacing, (spacing * 3) / 4, textPaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(width / 10);
        // The reading is centred under the bulb, with its vertical place from
        // RangeUtils.scaledSum.
        canvas.drawText(this.temperatureText, centerX, RangeUtils.scaledSum(spacing, 5, 4, centerY), textPaint);
    }

    /**
     * refresh and onPrefChanged recompute from preferences; setColorHex and setTypeface only store
     * the value. Each redraws only while attached.
     */
    @Override
    public final void refresh() {
        updateTemperature();
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void setColorHex(String color) {
        this.color = color;
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void onPrefChanged() {
        updateTemperature();
        if (this.isAttached) {
            invalidate();
        }
    }

    /**
     * The stored value defaults to 7 and is converted with LauncherActions.toFahrenheit in F mode.
     * The clamp sets both the sweep and the text, so the text never shows more than the dial can.
     */
    public final void updateTemperature() {
        PreferenceStore preferenceStore = this.prefs;
        this.unit = preferenceStore.getTemperatureUnit();
        this.temperature = preferenceStore.getInt(R.string.pref_key__temp_current, 7);
        if (this.unit.equalsIgnoreCase("F")) {
            int fahrenheit = LauncherActions.toFahrenheit(this.temperature);
            // Keep the value on the dial's range
            if (fahrenheit < -160) {
                fahrenheit = -160;
            } else if (fahrenheit > 160) {
                fahrenheit = 160;
            }
            // 0.5625 degrees per °F puts 160 at 90 degrees; 50 °F gives 28.125.
            this.sweepAngle = (float) (0.5625d * fahrenheit);
            this.temperatureText = fahrenheit + "°" + this.unit;
            return;
        }
        int celsius = this.temperature;
        if (celsius <= 60) {
            if (celsius <= -60) {
                celsius = -60;
            }
        } else {
            celsius = 60;
        }
        // 1.5 degrees per °C puts 60 at 90 degrees. A stored 20 gives 30, a third of the way from
        // the 15 tick at 22.5 to the 30 tick at 45; outside F mode the text is "20°" plus the
        // unit.
        this.sweepAngle = (float) (1.5d * celsius);
        this.temperatureText = celsius + "°" + this.unit;
    }

    /**
     * The first read is posted 350 ms after attaching; refresh then skips invalidate if the view
     * has already detached.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttached = true;
        new Handler().postDelayed(this::refresh, 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.isAttached = false;
        super.onDetachedFromWindow();
    }
}
