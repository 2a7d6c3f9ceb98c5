/*
 * Shows two centered text lines, a condition on top and a temperature text below, both read from
 * the PreferenceStore. onPrefChanged reloads the labels and redraws only while attached; attaching
 * schedules it 350 ms later so the labels fill in once the view is shown. setTypeface likewise
 * redraws only when attached, and onDraw lays both labels along one horizontal path.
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

import app.util.PreferenceStore;
import app.weather.ConditionListener;
import touch.ConditionTouchListener;

public final class ConditionPathView extends RelativeLayout implements ConditionListener {
    public static final int DEFAULT_SPACING = 0;

    public final PreferenceStore settings;
    public String bottomLabel = "";
    public int width;
    public int height;
    public String topLabel = "";
    public float textOffset;
    public Path path;
    public boolean attached = false;
    public TextPaint textPaint;
    public Typeface typeface;

    public ConditionPathView(final Context context, final int widgetWidth, final int widgetHeight, final Typeface typeface, final PreferenceStore settings) {
        super(context);
        this.settings = settings;

        // Installed before the zero-size check, so a 0×0 view still takes touches but its path and
        // text paint stay null.
        this.setOnTouchListener(new ConditionTouchListener(this, context, widgetWidth, widgetHeight, 1));

        if (widgetWidth == 0 && widgetHeight == 0) {
            return;
        }

        width = widgetWidth;
        height = widgetHeight;
        this.typeface = typeface;
        path = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Text size is an eighth of the width, e.g. 640 → 80 px.
        textPaint.setTextSize(widgetWidth / 8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void setColorHex(final String text) {
    }

    @Override
    public final void setTypeface(final Typeface fontTypeFace) {
        typeface = fontTypeFace;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onPrefChanged() {
        bottomLabel = settings.getTemperatureText();
        // Falls back to "Clear" when no condition has been stored.
        topLabel = settings.getString(R.string.pref_key__temp_condition, "Clear");
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        final Handler handler = new Handler();
        handler.postDelayed(this::onPrefChanged, 350);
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

        /**Path*/
        path.reset();
        // The path spans the full width at height/3, and center alignment centers each label on
        // it. Example height 300: the top label sits at 100, the bottom one is offset by height/2
        // to 250.
        path.moveTo(0, (height / 3) + 0);
        path.lineTo(width, (height / 3) + 0);
        canvas.drawTextOnPath(topLabel, path, 0 + (DEFAULT_SPACING), 0, textPaint);
        canvas.drawTextOnPath(bottomLabel, path, 0 + (DEFAULT_SPACING), height / 2, textPaint);
    }
}
