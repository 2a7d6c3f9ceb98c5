/*
 * Draws a clock panel: a rounded hexagonal frame with a white dot on the AM or PM side, the two
 * marker labels, and the time text below. updateTime reads the system clock into the shared
 * Calendar and fills timeText and amPm, which onDraw paints. One refresh is posted after
 * attaching. The ClockTouchHandler it installs reads centerY and handSize and writes touchX.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import mathutil.RangeUtils;
import time.TimeListener;

public final class ClockView extends RelativeLayout implements TimeListener {
    public final Calendar calendar;
    public Typeface typeface;
    public String color;
    public int width;
    public int spacing;
    public int padding;
    public int centerY;
    public int handSize;
    public Path path;
    public Paint paint;
    public TextPaint textPaint;
    public final Context context;
    public String timeFormat;
    public float touchX;
    public String timeText = "";
    public String amPm = "";
    public boolean isAttached = false;

    /**
     * A 0×0 size returns right after installing the touch handler, leaving geometry, path and
     * paints unset. Otherwise spacing and padding are width/20 and handSize is height/5; 400×500
     * gives 20 and 100.
     */
    public ClockView(int width, int height, Context context, Typeface typeface, String color) {
        super(context);
        this.context = context;
        this.color = color;
        this.calendar = Calendar.getInstance();
        setOnTouchListener(new ClockTouchHandler(this, context, width, context));
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.typeface = typeface;
        this.spacing = width / 20;
        this.padding = this.spacing;
        this.centerY = RangeUtils.scaledSum(this.padding, 3, 4, height / 3);
        this.handSize = height / 5;
        this.path = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setPathEffect(new CornerPathEffect(width / 4));
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(width / 8);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * The pattern follows the device's 24-hour setting: 13:05 shows as "13:05" with HH:mm and as
     * "01:05" with hh:mm, so amPm carries the half of day.
     */
    public final void updateTime() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar2 = this.calendar;
        calendar2.setTimeInMillis(currentTimeMillis);
        if (DateFormat.is24HourFormat(this.context)) {
            this.timeFormat = "HH:mm";
        } else {
            this.timeFormat = "hh:mm";
        }
        String str = (String) DateFormat.format(this.timeFormat, calendar2);
        this.timeText = str;
        Date time = calendar2.getTime();
        // The English locale keeps the marker as AM or PM whatever the device language, which
        // onDraw compares against "am".
        this.amPm = new SimpleDateFormat("a", Locale.ENGLISH).format(time.getTime());
    }

    /**
     * The delayed update runs once; isAttached is rechecked because the view may detach within the
     * 350 ms.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttached = true;
        new Handler().postDelayed(() -> {
            updateTime();
            if (isAttached) {
                invalidate();
            }
        }, 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setTypeface(this.typeface);
        this.paint.setStrokeWidth(this.spacing / 3);
        this.paint.setStyle(Paint.Style.STROKE);
        Paint paint = this.paint;
        KeyboardColors.applyColor(new StringBuilder("#"), this.color, paint);
        // Hexagonal frame around the AM/PM indicator
        this.path.reset();
        // With width 400 and padding 20 the x values run 200, 291, 320, 291, 108, 80, 108, between
        // centerY - handSize and centerY + handSize.
        this.path.moveTo(this.width >> 1, this.centerY - this.handSize);
        this.path.lineTo(((this.width * 2) / 3) + ((this.padding * 5) >> 2), this.centerY - this.handSize);
        this.path.lineTo(((this.width * 3) >> 2) + this.padding, this.centerY);
        this.path.lineTo(((this.width << 1) / 3) + ((this.padding * 5) >> 2), this.centerY + this.handSize);
        this.path.lineTo((this.width / 3) - ((this.padding * 5) >> 2), this.centerY + this.handSize);
        this.path.lineTo((this.width >> 2) - this.padding, this.centerY);
        this.path.lineTo((this.width / 3) - ((this.padding * 5) >> 2), this.centerY - this.handSize);
        this.path.close();
        // The outline is stroked in full colour, then the same path is filled with a translucent
        // alpha prefix before the hex.
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        Paint paint2 = this.paint;
        KeyboardColors.applyColor(new StringBuilder("#4D"), this.color, paint2);
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.WHITE);
        // Any amPm other than "am" puts the dot on the right, PM side; the radius is three
        // quarters of handSize.
        if (this.amPm.equalsIgnoreCase("am")) {
            canvas.drawCircle((this.width >> 2) + (this.padding * 2), this.centerY, (this.handSize * 3) >> 2, this.paint);
        } else {
            canvas.drawCircle(((this.width * 3) >> 2) - (this.padding * 2), this.centerY, (this.handSize * 3) >> 2, this.paint);
        }
        this.textPaint.setTextSize(this.width / 9);
        canvas.drawText("AM", this.spacing * 2, (this.centerY * 5) >> 2, this.textPaint);
        canvas.drawText("PM", ((this.width * 3) >> 2) + (this.spacing * 3), (this.centerY * 5) >> 2, this.textPaint);
        this.textPaint.setTextSize(this.width / 6);
        // This baseline, centerY + 3 * handSize, is also the lower edge of the touch area in
        // ClockTouchHandler.
        canvas.drawText(this.timeText, this.width >> 1, (this.handSize * 3) + this.centerY, this.textPaint);
    }
}
