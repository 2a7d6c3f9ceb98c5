/*
 * Draws a circular battery gauge: a vertical stem from the top edge into a tinted disc, a thick
 * ring whose arc sweeps with the charge percentage, two thin rings framing that band, and the
 * percentage as text. Every size comes from maxSize and deviceHeight. Attaching schedules
 * animateBattery, which reads the level, may play a one-time fill animation gated by a preferences
 * flag, and redraws through invalidate.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import app.battery.BatteryListener;
import app.util.LauncherActions;
import geometry.Geometry;

public final class BatteryView extends RelativeLayout implements BatteryListener {
    public final SharedPreferences prefs;

    public String colorHex;
    public float batteryLevel;
    public float animStartLevel;
    public int size;
    public int centerX;
    public int centerY;
    public int height;
    public int strokeWidth;
    public RectF arcBounds;
    public Paint paint;
    public Typeface typeface;
    public TextPaint textPaint;
    public boolean attached = false;

    public BatteryView(final int maxSize, final int deviceHeight, final Context context, final Typeface typeface, final String colorHex) {
        super(context);
        this.colorHex = colorHex;
        this.prefs = context.getSharedPreferences(Launcher.instance.getPrefsName(), Context.MODE_PRIVATE);
        // The touch handler is installed before the zero-size check, so a view built with both
        // sizes 0 still gets touches while its paints and arc bounds stay null.
        this.setOnTouchListener(new BatteryTouchHandler(this, context, maxSize, deviceHeight, context));

        if (maxSize == 0 && deviceHeight == 0) {
            return;
        }

        size = maxSize;
        height = deviceHeight;
        // Example with maxSize 900 and deviceHeight 1600: strokeWidth 20, centerX 450, centerY 800
        // + 180 = 980, disc radius 180, text size 112 (integer division).
        strokeWidth = maxSize / 45;
        this.typeface = typeface;
        centerX = size / 2;
        centerY = height / 2 + size / 5;
        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(maxSize / 8);
        textPaint.setStyle(Paint.Style.FILL);
    }

    public final void animateBattery() {
        // The level is set and redrawn before the flag check, so it shows even when the animation
        // is skipped.
        batteryLevel = LauncherActions.getBatteryLevel();
        invalidate();
        if (prefs.getBoolean("ANIMATE_BATTERY", false)) {
            // Counts from 0 up to the current level over 1500 ms with acceleration, storing each
            // frame's value and redrawing.
            ValueAnimator viewHeightAnimator = ValueAnimator.ofFloat(0f, LauncherActions.getBatteryLevel());
            viewHeightAnimator.setDuration(1500);
            viewHeightAnimator.setInterpolator(new AccelerateInterpolator());
            viewHeightAnimator.addUpdateListener(animation -> {
                batteryLevel = (float) animation.getAnimatedValue();
                invalidate();
            });
            viewHeightAnimator.start();
            // The flag is cleared right after starting, so the fill animation plays once; later
            // calls only show the level.
            prefs.edit().putBoolean("ANIMATE_BATTERY", false).apply();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // new Handler() binds to the calling thread's Looper, the UI thread for attach callbacks,
        // so animateBattery runs there 350 ms later.
        new Handler().postDelayed(this::animateBattery, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTypeface(typeface);

        paint.setStrokeWidth(strokeWidth >> 1);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorHex, paint);

        canvas.drawLine(centerX, 0, centerX, height >> 1, paint);
        canvas.drawCircle(centerX, centerY, size / 5, paint);
        paint.setStyle(Paint.Style.FILL);
        // The same disc is filled with the '#4D'-prefixed color string over its outline.
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorHex, paint);
        canvas.drawCircle(centerX, centerY, size / 5, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 7);
        // Radius of the progress band; its size/7 stroke reaches about size/14 on each side of r.
        final int r = (Geometry.offsetX(strokeWidth, 3, 2, centerX)) - size / 14;
        arcBounds.set(centerX - r, centerY - r, centerX + r, centerY + r);
        KeyboardColors.applyColor(new StringBuilder("#0D"), colorHex, paint);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        KeyboardColors.applyColor(new StringBuilder("#"), colorHex, paint);
        // The sweep starts at -90 degrees, twelve o'clock because Android angles run clockwise
        // from three o'clock, and covers level × 3.6 degrees, e.g. 50 → 180, half a ring.
        canvas.drawArc(arcBounds, -90, (float) (batteryLevel * 3.6), false, paint);

        paint.setStrokeWidth(strokeWidth >> 2);
        // These thin circles at r − size/14 and r + size/14 trace the inner and outer edges of the
        // thick band.
        canvas.drawCircle(centerX, centerY, (Geometry.offsetX(strokeWidth, 3, 2, centerX)) - (size / 14) - (size / 14), paint);
        canvas.drawCircle(centerX, centerY, (Geometry.offsetX(strokeWidth, 3, 2, centerX)) - (size / 14) + (size / 14), paint);
        // The cast truncates, so 57.9 shows as 57%.
        canvas.drawText(((int) batteryLevel) + "%", centerX, centerY + strokeWidth * 3, textPaint);
    }
}
