/*
 * Draws five stacked forecast rows and redraws them when the color, the typeface, the weather data
 * or the preferences change. Each row is a tinted band with a curved right end and a high-low
 * temperature label. loadForecast reads ten daily values and the unit from the PreferenceStore
 * into five label strings, and onDraw paints those strings using sizes fixed in the constructor.
 * Each change handler updates state first and calls invalidate only while the attached flag, kept
 * by the window attach and detach callbacks, is true. Attaching also schedules a refresh after 350
 * ms, so the labels stay empty until then.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.R;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import app.weather.ConditionListener;
import app.util.LauncherActions;
import app.util.PreferenceStore;
import touch.ConditionTouchListener;

public final class ForecastView extends RelativeLayout implements ConditionListener {
    /**
     * Color key passed to KeyboardColors.applyColor for both the band fill and its outline; it is
     * read again at every draw.
     */
    public String colorKey;
    public String unitSymbol = "";
    public int width;
    public int cellSize;
    public int rowHeight;
    public int inset;
    /**
     * Labels built by loadForecast in the form high-low°unit, one per row from top to bottom; they
     * stay empty until the first load.
     */
    public String dayOneRange = "";
    public String dayTwoRange = "";
    public String dayThreeRange = "";
    public String dayFourRange = "";
    public String dayFiveRange = "";
    public Paint paint;
    public Path path;
    public TextPaint textPaint;
    public Typeface typeface;
    public final PreferenceStore source;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; every change handler skips
     * invalidate while it is false, and the change then shows on the next draw.
     */
    public boolean attached = false;
    public static final int DEFAULT_OFFSET = 0;
    public float fadeAlpha;

    public ForecastView(Context context, int widthPx, int heightPx, String colorKey, Typeface typeface,
                        PreferenceStore source) {
        super(context);
        this.colorKey = colorKey;
        this.source = source;
        setOnTouchListener(new ConditionTouchListener(this, context, widthPx, heightPx, 3));
        // Only zero width together with zero height skips setup. The sizes, paints and path then
        // stay unset, and onDraw draws nothing.
        if (widthPx == 0 && heightPx == 0)
            return;
        width = widthPx;
        this.typeface = typeface;
        // Layout comes from the view size: with 520 by 500 pixels, cellSize is 40, rowHeight 100
        // and inset (100 - 80) / 2 = 10, so each band is 20 pixels tall inside a 100-pixel row;
        // inset turns negative when two cells are taller than a row.
        cellSize = widthPx / 13;
        rowHeight = heightPx / 5;
        inset = (rowHeight - 2 * cellSize) / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Integer division, so a cellSize of 40 gives a 6-pixel outline; the text size below is a
        // tenth of the width, 52 pixels for a 520-pixel view.
        paint.setStrokeWidth(cellSize / 6);
        path = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(widthPx / 10);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void setColorHex(String colorKey) {
        this.colorKey = colorKey;
        if (attached)
            invalidate();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        // Only stored here; onDraw copies it into textPaint before every frame.
        this.typeface = typeface;
        if (attached)
            invalidate();
    }

    @Override
    public final void refresh() {
        // Reloading before invalidate makes the redraw use the new labels.
        loadForecast();
        if (attached)
            invalidate();
    }

    @Override
    public final void onPrefChanged() {
        // Same steps as refresh: the labels are rebuilt from the store, so a unit change switches
        // between raw and converted values.
        loadForecast();
        if (attached)
            invalidate();
    }

    /**
     * Draws one row centered on y: a band from x = 0 to three quarters of the width, with edges at
     * y - inset and y + inset, filled with the "#4D"-prefixed color and outlined with the
     * "#"-prefixed one. It then draws the label along a straight line from cellSize to three
     * quarters of the width, inset / 4 below y. The shared path and paint style are reset here, so
     * rows can be drawn in any order.
     */
    public final void drawRow(Canvas canvas, int y, String text) {
        path.reset();
        path.moveTo(0, y - inset);
        path.lineTo(3 * width / 4, y - inset);
        // With width 520 and cellSize 40, the curve runs from (390, y - inset) to (390, y + inset)
        // and bends toward the control point at x = 480.
        path.quadTo(width - cellSize, y, 3 * width / 4, y + inset);
        path.lineTo(0, y + inset);
        paint.setStyle(Paint.Style.FILL);
        KeyboardColors.applyColor(new StringBuilder("#4D"), colorKey, paint);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorKey, paint);
        canvas.drawPath(path, paint);

        // The band is already drawn, so the same path is reused as the text baseline.
        path.reset();
        path.moveTo(cellSize, y + inset / 4);
        path.lineTo(3 * width / 4, y + inset / 4);
        canvas.drawTextOnPath(text, path, 0, 0, textPaint);
    }

    /**
     * Reads the unit and each day's high and low, then builds the five labels. A unit equal to C,
     * in any case, keeps the stored numbers; any other unit, null included, passes every number
     * through LauncherActions.toFahrenheit first. A high of 25 and a low of 18 with unit C give
     * "25-18°C".
     */
    public final void loadForecast() {
        PreferenceStore source = this.source;
        unitSymbol = source.getTemperatureUnit();
        int dayOneHigh = source.getDayOneHigh();
        int dayOneLow = source.getDayOneLow();
        int dayTwoHigh = source.getDayTwoHigh();
        int dayTwoLow = source.getDayTwoLow();
        int dayThreeHigh = source.getDayThreeHigh();
        int dayThreeLow = source.getDayThreeLow();
        int dayFourHigh = source.getDayFourHigh();
        int dayFourLow = source.getDayFourLow();
        int dayFiveHigh = source.getDayFiveHigh();
        int dayFiveLow = source.getDayFiveLow();
        if ("C".equalsIgnoreCase(unitSymbol)) {
            dayOneRange = new StringBuilder().append(dayOneHigh).append("-").append(dayOneLow).append("\u00b0").append(unitSymbol).toString();
            dayTwoRange = new StringBuilder().append(dayTwoHigh).append("-").append(dayTwoLow).append("\u00b0").append(unitSymbol).toString();
            dayThreeRange = new StringBuilder().append(dayThreeHigh).append("-").append(dayThreeLow).append("\u00b0").append(unitSymbol).toString();
            dayFourRange = new StringBuilder().append(dayFourHigh).append("-").append(dayFourLow).append("\u00b0").append(unitSymbol).toString();
            dayFiveRange = new StringBuilder().append(dayFiveHigh).append("-").append(dayFiveLow).append("\u00b0").append(unitSymbol).toString();
        } else {
            dayOneRange = new StringBuilder().append(LauncherActions.toFahrenheit(dayOneHigh)).append("-").append(LauncherActions.toFahrenheit(dayOneLow)).append("\u00b0").append(unitSymbol).toString();
            dayTwoRange = new StringBuilder().append(LauncherActions.toFahrenheit(dayTwoHigh)).append("-").append(LauncherActions.toFahrenheit(dayTwoLow)).append("\u00b0").append(unitSymbol).toString();
            dayThreeRange = new StringBuilder().append(LauncherActions.toFahrenheit(dayThreeHigh)).append("-").append(LauncherActions.toFahrenheit(dayThreeLow)).append("\u00b0").append(unitSymbol).toString();
            dayFourRange = new StringBuilder().append(LauncherActions.toFahrenheit(dayFourHigh)).append("-").append(LauncherActions.toFahrenheit(dayFourLow)).append("\u00b0").append(unitSymbol).toString();
            dayFiveRange = new StringBuilder().append(LauncherActions.toFahrenheit(dayFiveHigh)).append("-").append(LauncherActions.toFahrenheit(dayFiveLow)).append("\u00b0").append(unitSymbol).toString();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The no-argument Handler posts to the looper of the thread that attached the view; the
        // delayed refresh reloads the labels and redraws only if the view is still attached.
        super.onAttachedToWindow();
        attached = true;
        new Handler().postDelayed(this::refresh, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // textPaint is null only when the constructor returned early, and paint and path are unset
        // then too, so this one check guards every drawRow call.
        if (textPaint == null)
            return;
        textPaint.setTypeface(typeface);
        // Row centers are rowHeight apart, starting at inset + cellSize / 4; with the sizes above
        // they are 20, 120, 220, 320 and 420.
        int yOffset = inset + cellSize / 4;
        drawRow(canvas, yOffset, dayOneRange);
        drawRow(canvas, inset + cellSize / 4 + rowHeight, dayTwoRange);
        drawRow(canvas, inset + cellSize / 4 + rowHeight * 2, dayThreeRange);
        drawRow(canvas, inset + cellSize / 4 + rowHeight * 3, dayFourRange);
        drawRow(canvas, inset + cellSize / 4 + rowHeight * 4, dayFiveRange);
    }
}
