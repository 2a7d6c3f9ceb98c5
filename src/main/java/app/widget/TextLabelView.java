/*
 * Draws one line of label text: the "home" string resource when type is 0, the "weather" string
 * for any other type. Both branches of every switch do the same work apart from which string is
 * read. Sizes come from initSize. refresh shortens the text to three quarters of the width, and
 * onDraw paints it left-aligned in the stored colour and typeface.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.R;

import app.theme.IconListener;

public final class TextLabelView extends RelativeLayout implements IconListener {

    /**
     * Picks the string: 0 selects "home", every other value "weather".
     */
    public final int type;
    public String color;
    public Typeface typeface;
    public String text = "";
    public boolean isAttached = false;
    public int width;
    public int height;
    public int textUnit;
    public TextPaint textPaint;

    public TextLabelView(int width, int height, int type, Context context, Typeface typeface, String color) {
        super(context);
        this.type = type;
        this.color = color;
        this.typeface = typeface;
        initSize(width, height);
    }

    /**
     * Both branches store the colour hex, without '#', and redraw only while attached.
     */
    @Override
    public final void setColorHex(String color) {
        switch (this.type) {
            case 0:
                this.color = color;
                if (this.isAttached) {
                    invalidate();
                    break;
                }
                break;
            default:
                this.color = color;
                if (this.isAttached) {
                    invalidate();
                    break;
                }
                break;
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        switch (this.type) {
            case 0:
                this.typeface = typeface;
                if (this.isAttached) {
                    invalidate();
                    break;
                }
                break;
            default:
                this.typeface = typeface;
                if (this.isAttached) {
                    invalidate();
                    break;
                }
                break;
        }
    }

    /**
     * Ellipsizes with textPaint at its current size, which onDraw sets to textUnit * 3; before the
     * first draw it still has its default size. Width 300 truncates at 225 pixels with an ellipsis
     * at the end.
     */
    @Override
    public final void refresh() {
        switch (this.type) {
            case 0:
                this.text = (String) TextUtils.ellipsize(getContext().getResources().getString(R.string.home), this.textPaint, (this.width * 3) / 4, TextUtils.TruncateAt.END);
                if (this.isAttached) {
                    invalidate();
                    break;
                }
                break;
            default:
                this.text = (String) TextUtils.ellipsize(getContext().getResources().getString(R.string.weather), this.textPaint, (this.width * 3) / 4, TextUtils.TruncateAt.END);
                if (this.isAttached) {
                    invalidate();
                    break;
                }
                break;
        }
    }

    /**
     * Both sizes zero skips setup, leaving textPaint unset. Otherwise textUnit is width/15 and the
     * full string is stored untruncated until refresh; width 300 gives textUnit 20.
     */
    public final void initSize(int width, int height) {
        switch (this.type) {
            case 0:
                if (width != 0 || height != 0) {
                    this.width = width;
                    this.height = height;
                    this.textUnit = width / 15;
                    this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    this.text = getContext().getResources().getString(R.string.home);
                }
                break;
            default:
                if (width != 0 || height != 0) {
                    this.width = width;
                    this.height = height;
                    this.textUnit = width / 15;
                    this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                    this.text = getContext().getResources().getString(R.string.weather);
                }
                break;
        }
    }

    /**
     * isAttached gates every invalidate in this class.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (this.type) {
            case 0:
                super.onAttachedToWindow();
                this.isAttached = true;
                break;
            default:
                super.onAttachedToWindow();
                this.isAttached = true;
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (this.type) {
            case 0:
                this.isAttached = false;
                super.onDetachedFromWindow();
                break;
            default:
                this.isAttached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    /**
     * The text size is textUnit * 3, width/5 in effect: 60 for width 300. The baseline is four
     * fifths down the height, and the colour is "#" plus the stored hex.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        switch (this.type) {
            case 0:
                super.onDraw(canvas);
                this.textPaint.setTextSize(this.textUnit * 3);
                this.textPaint.setColor(Color.parseColor("#" + this.color));
                this.textPaint.setTextAlign(Paint.Align.LEFT);
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setTypeface(this.typeface);
                canvas.drawText(this.text, 0.0f, (this.height * 4) / 5, this.textPaint);
                break;
            default:
                super.onDraw(canvas);
                this.textPaint.setTextSize(this.textUnit * 3);
                this.textPaint.setColor(Color.parseColor("#" + this.color));
                this.textPaint.setTextAlign(Paint.Align.LEFT);
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setTypeface(this.typeface);
                canvas.drawText(this.text, 0.0f, (this.height * 4) / 5, this.textPaint);
                break;
        }
    }
}
