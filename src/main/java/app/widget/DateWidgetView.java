/*
 * Draws a date card: today's day number and weekday, the next two days in fainter white, and the
 * year and month in the theme color, over a pointed bar and a three-post frame. refreshDate fills
 * the text fields from Calendar 350 ms after attaching; it only updates strings, which appear on
 * the next draw. onDraw reads sizes, paints, the path and the corner effect from fields the
 * constructor does not set, so those must be assigned before the first draw.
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
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.R;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.date.DateListener;
import app.util.LauncherActions;
import app.util.PreferenceStore;

public final class DateWidgetView extends RelativeLayout implements DateListener {
    public static final int DEFAULT_PADDING = 0;

    public float scale;
    public boolean attached;
    public int width;
    public int height;
    public int unit;
    public int centerX;
    public int leftX;
    public int rightX;
    public int baseline;
    public Paint paint;
    public int circleRadius;
    public TextPaint textPaint;
    public String weekday;
    public String month;
    public String year;
    public String todayDay;
    public String tomorrowName;
    public String dayAfterName;
    public String tomorrowDay;
    public String dayAfterDay;
    public Typeface typeface;
    public String colorHex;
    public Path path;
    public int lineGap;
    public CornerPathEffect cornerEffect;

    public final void refreshDate() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        weekday = PreferenceStore.shared.getString(R.string.pref_key__language_code, "").equals("en") ? LauncherActions.formatDayName(sdf.format(date.getTime())) : LauncherActions.formatDayName(sdf.format(date.getTime()));
        c = Calendar.getInstance();
        date = c.getTime();
        // The "dd" pattern always gives two digits, e.g. the 7th becomes "07".
        sdf = new SimpleDateFormat("dd", Locale.getDefault());
        todayDay = sdf.format(date.getTime());
        c = Calendar.getInstance();
        date = c.getTime();
        // Month name
        sdf = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        // When the language code is "en", the formatted English month name is cut to its first
        // three characters; other codes, or results shorter than three characters, keep the full
        // text.
        month = PreferenceStore.shared.getString(R.string.pref_key__language_code, "").equals("en") ? LauncherActions.formatMonthName(sdf.format(date.getTime())).length() >= 3 ? LauncherActions.formatMonthName(sdf.format(date.getTime())).substring(0, 3) : LauncherActions.formatMonthName(sdf.format(date.getTime())) : LauncherActions.formatMonthName(sdf.format(date.getTime()));
        c = Calendar.getInstance();
        date = c.getTime();
        sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        year = sdf.format(date.getTime());
        c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls over month and year ends, so on January 31 tomorrowDay is
        // "01" and dayAfterDay "02".
        c.add(Calendar.DAY_OF_MONTH, 1);
        date = c.getTime();
        sdf = new SimpleDateFormat("dd", Locale.getDefault());
        tomorrowDay = sdf.format(date.getTime());
        tomorrowName = LauncherActions.shortDayName(1);
        c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        date = c.getTime();
        sdf = new SimpleDateFormat("dd", Locale.getDefault());
        dayAfterDay = sdf.format(date.getTime());
        dayAfterName = LauncherActions.shortDayName(2);
    }

    public DateWidgetView(final Context context) {
        super(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        final Handler handler = new Handler();
        handler.postDelayed(this::refreshDate, 350);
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

        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorHex, paint);
        // The corner effect rounds the bar's joints and stays on the paint until the reset further
        // down.
        paint.setPathEffect(cornerEffect);

        path.reset();
        // Bar outline: from three quarters of the width along the top edge leftward, to a point at
        // x = unit halfway down, along the bottom edge at height − 4·unit, to a point at width −
        // unit, then back along the top only as far as rightX.
        path.moveTo(width * 3 / 4, height - unit * 4 - lineGap);
        path.lineTo(unit * 3, height - unit * 4 - lineGap);

        path.lineTo(unit, height - unit * 4 - lineGap / 2);
        path.lineTo(unit * 3, height - unit * 4);
        path.lineTo(width - unit * 3, height - unit * 4);
        path.lineTo(width - unit, height - unit * 4 - lineGap / 2);
        path.lineTo(width - unit * 3, height - unit * 4 - lineGap);
        path.lineTo(rightX, height - unit * 4 - lineGap);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorHex, paint);
        // The same path is filled with the '#4D'-prefixed color string over its stroked outline.
        canvas.drawPath(path, paint);


        // reset also clears the stroke width and corner effect, so the frame below uses the
        // default width and sharp corners; anti-aliasing must be turned back on.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorHex, paint);
        path.reset();
        // Open frame: down from the top at centerX, across at height − 2·unit to 2·centerX, and
        // back up.
        path.moveTo(centerX, unit);
        path.lineTo(centerX, height - unit * 2);
        path.lineTo(centerX + centerX, height - unit * 2);
        path.lineTo(centerX + centerX, unit);
        canvas.drawPath(path, paint);

        canvas.drawLine(centerX + width / 10, height - unit * 4, centerX + width / 10, unit, paint);
        // x = 0.3·width + 0.4·width − 1.5·unit, e.g. width 1000 and unit 20 give 670; the line
        // joins the bar's top and bottom edges.
        canvas.drawLine(((width * 3 / 5) >> 1) + (width * 2 / 5) - ((unit * 3) >> 1), height - unit * 4, ((width * 3 / 5) >> 1) + (width * 2 / 5) - ((unit * 3) >> 1), height - unit * 4 - lineGap, paint);


        paint.setStyle(Paint.Style.FILL);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorHex, paint);
        path.reset();
        path.moveTo(centerX, height - unit * 4);
        path.lineTo(centerX, height - unit * 2);
        path.lineTo(centerX + centerX, height - unit * 2);
        path.lineTo(centerX + centerX, height - unit * 4);
        path.lineTo(centerX, height - unit * 4);
        canvas.drawPath(path, paint);


        KeyboardColors.applyColor(new StringBuilder("#"), colorHex, paint);
        // Still in FILL style; each dot is centered at y = circleRadius so it touches the top
        // edge, capping the three vertical lines.
        canvas.drawCircle(centerX, circleRadius, circleRadius, paint);
        canvas.drawCircle(centerX + width / 10, circleRadius, circleRadius, paint);
        canvas.drawCircle(centerX + centerX, circleRadius, circleRadius, paint);

        // parseColor reads #AARRGGBB, so the day after is white at alpha 0x40, tomorrow at 0x80,
        // today fully opaque.
        textPaint.setColor(Color.parseColor("#40FFFFFF"));
        // Rows climb from the baseline: height 300 and unit 10 put the day after at baseline −
        // 150, tomorrow at baseline − 90 and today on the baseline.
        canvas.drawText(dayAfterDay, leftX, baseline - (height / 2), textPaint);
        canvas.drawText(dayAfterName, leftX + (unit * 6), baseline - (height >> 1), textPaint);
        textPaint.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawText(tomorrowDay, leftX, baseline - (height / 3) + (unit), textPaint);
        canvas.drawText(tomorrowName, leftX + (unit * 6), baseline - (height / 3) + (unit), textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(todayDay, leftX, baseline, textPaint);
        canvas.drawText(LauncherActions.shortDayName(0), leftX + (unit * 6), baseline, textPaint);
        canvas.drawText(weekday, ((width * 3) >> 2) + (unit * 4), baseline, textPaint);
        // Color.parseColor throws IllegalArgumentException unless colorHex is six or eight hex
        // digits.
        textPaint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawText(year, unit * 7, baseline, textPaint);
        canvas.drawText(month, rightX + (unit * 2), baseline, textPaint);
    }
}
