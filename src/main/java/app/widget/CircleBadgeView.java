/*
 * Paints itself in one of two styles, fixed by the constructor used: a translucent panel showing
 * the localized music string, or a black disc with a coloured ring and an optional white G. Both
 * styles take their colour from text, a hex string without '#'. setColorHex, setTypeface and
 * refresh redraw only while attached, which the attach and detach callbacks track.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import app.theme.IconListener;
import com.lwsipl.snappylauncher.Launcher;
import com.lwsipl.snappylauncher.R;

public final class CircleBadgeView extends RelativeLayout implements IconListener {
    // 0: music label panel, 1: circular badge
    public final int variant;
    public int width;
    public int height;
    public int unit;
    /**
     * Holds a String for variant 0 and a Boolean for variant 1; onDraw casts it according to
     * variant, so the two must not be mixed.
     */
    public Object label;
    public String text;
    public Typeface typeface;
    public Paint paint;
    public TextPaint textPaint;

    public boolean attached = false;

    public CircleBadgeView(int width,
                           int height,
                           Launcher launcher,
                           Typeface typeface,
                           String text
    ) {
        super(launcher);
        variant = 0;
        label = "";
        this.text = text;
        this.typeface = typeface;
        // With both sizes 0 the constructor stops here, leaving width, height, unit and both
        // paints unset and label as the empty string.
        if (width == 0 && height == 0)
            return;
        this.width = width;
        this.height = height;
        // Integer division: a width of 400 gives a unit of 10, so the label text is 30 px.
        unit = width / 40;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.label = getContext().getResources().getString(R.string.music);
    }

    public CircleBadgeView(Context context,
                           int width,
                           int height,
                           String color,
                           Typeface typeface,
                           Boolean result
    ) {
        super(context);
        variant = 1;
        text = color;
        this.typeface = typeface;
        if (width == 0 && height == 0)
            return;

        this.width = width;
        this.height = height;

        this.label = result;

        // width / 13 in integers: width 130 gives unit 10, a disc radius of 55, a ring 5 wide and
        // 70 px text.
        unit = width / 13;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void setColorHex(String color) {
        text = color;
        if (attached) invalidate();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) invalidate();
    }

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
    public final void refresh() {
        switch (variant) {
            case 0:
                // Re-reads the string resource so the label follows the current resources; variant
                // 1 has nothing to refresh.
                label = getContext().getResources().getString(R.string.music);
                if (attached) invalidate();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (variant) {
            case 0:
                super.onDraw(canvas);

                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(unit / 2);
                // Prefixing 40 adds an alpha byte, so text must be exactly six hex digits here;
                // eight digits would make parseColor throw.
                paint.setColor(Color.parseColor("#40" + text));
                canvas.drawRect(0, 0 , width, height, paint);

                textPaint.setTextSize(3 * unit);
                textPaint.setColor(Color.parseColor("#" + text));
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTypeface(typeface);
                // The label is centred on x = width / 5 with its baseline at height / 9, both
                // integer divisions.
                canvas.drawText((String) label, width / 5, height / 9, textPaint);
                return;
            default:
                super.onDraw(canvas);

                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(unit);
                paint.setColor(Color.BLACK);
                // The black disc and the ring share centre and radius, width / 2 - unit, so the
                // ring's stroke straddles the disc edge.
                canvas.drawCircle(width / 2, height / 2, (width / 2) - unit, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(unit / 2);
                paint.setColor(Color.parseColor("#" + text));
                canvas.drawCircle(width / 2, height / 2, (width / 2) - unit, paint);

                // label must hold a non-null Boolean here, since unboxing null throws
                // NullPointerException.
                if ((Boolean) label) {
                    textPaint.setTextSize(7 * unit);
                    textPaint.setColor(Color.WHITE);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setStyle(Paint.Style.FILL);
                    textPaint.setTypeface(typeface);
                    canvas.drawText(
                            "G",
                            width / 2,
                            4 * height / 6,
                            textPaint
                    );
                }
                return;
        }
    }
}
