/*
 * Draws five stacked rows, each a short theme-coloured stroke with a day name beside it. refresh
 * fills the names from LauncherActions.shortDayName for offsets 0 to 4. It is reached through
 * onPrefChanged and through the delayed post made on attach. The paints and size fields are public
 * and are read by onDraw without checks, so they must be set before the first draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;

import app.util.LauncherActions;
import app.weather.ConditionListener;

/**
 * ForecastView's twin: five rows on the same row height, each holding the short name of the day
 * whose range the forecast shows beside it, today first.
 */
public final class SearchInputView extends RelativeLayout implements ConditionListener {
    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public String fourthLabel;
    public String fifthLabel;
    /**
     * True only between attach and detach; the setters and refresh skip invalidate while it is
     * false.
     */
    public boolean hasData;
    public String themeColor;
    public int viewWidth;
    public Typeface typeface;
    public int unit;
    public int smallGap;
    public int halfWidth;
    public int rowHeight;
    public int rowPadding;
    public Paint linePaint;
    public TextPaint textPaint;

    public SearchInputView(Context context) {
        super(context);
    }

    @Override
    public final void setColorHex(String hex) {
        themeColor = hex;
        if (hasData) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (hasData) {
            invalidate();
        }
    }

    @Override
    public final void refresh() {
        // Offsets 0 to 4 cover today through four days ahead, in the device language. The names
        // only advance past midnight when refresh runs again.
        firstLabel = LauncherActions.shortDayName(0);
        secondLabel = LauncherActions.shortDayName(1);
        thirdLabel = LauncherActions.shortDayName(2);
        fourthLabel = LauncherActions.shortDayName(3);
        fifthLabel = LauncherActions.shortDayName(4);
        if (hasData) {
            invalidate();
        }
    }

    @Override
    public final void onPrefChanged() {
        // A weather change also re-reads the day names, so they stay in step with the new ranges.
        refresh();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasData = true;
        // The names stay empty until this runs, 350 ms after attach, like the forecast's ranges.
        new Handler().postDelayed(this::refresh, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so a refresh posted on attach that arrives after detach updates
        // the names without invalidating.
        hasData = false;
        super.onDetachedFromWindow();
    }

    // Row k is centred where ForecastView centres its row k, with a short mark on its left.
    public final void drawRow(Canvas canvas, int y, String text) {
        linePaint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor("#", themeColor, linePaint);
        // The stroke spans rowPadding above and below the row centre at x = smallGap, and the text
        // baseline sits one unit below the centre.
        canvas.drawLine(smallGap, y - rowPadding, smallGap, y + rowPadding, linePaint);
        canvas.drawText(text, halfWidth, y + unit, textPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applied on every draw, so a setTypeface call shows on the next frame.
        textPaint.setTypeface(typeface);
        // With rowPadding 20, unit 10 and rowHeight 60, unit / 4 is 2 by integer division, so the
        // rows centre at 22, 82, 142, 202 and 262.
        int y = rowPadding + unit / 4;
        drawRow(canvas, y, firstLabel);
        drawRow(canvas, y + rowHeight, secondLabel);
        drawRow(canvas, y + rowHeight * 2, thirdLabel);
        drawRow(canvas, y + rowHeight * 3, fourthLabel);
        drawRow(canvas, y + rowHeight * 4, fifthLabel);
    }
}
