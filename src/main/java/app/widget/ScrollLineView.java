/*
 * Draws a white 5 px line and, when animated, slides it back and forth forever with a
 * TranslateAnimation. For kind 1 the line is horizontal and moves vertically; for kind 0 it is
 * vertical and moves horizontally. The constructor treats every kind except 1 like kind 0, while
 * onDraw treats every kind except 0 like kind 1. Attaching starts or clears the animation
 * according to the animated flag.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.scroll.ScrollListener;

public final class ScrollLineView extends RelativeLayout implements ScrollListener {
    public final TranslateAnimation scrollAnimation;
    public boolean animated;
    public final int length;
    public boolean attached = false;
    public final Paint paint;
    public final int segment;
    public final int kind;

    public ScrollLineView(final Context context, final int widgetWidth, final int widgetHeight, final boolean animated, final float fromXDelta, final float toXDelta, final int kind) {
        super(context);
        this.kind = kind;
        switch (kind) {
            default:
                attached = false;
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5f);
                // The kind 0 line runs along the height, inset by segment = width/20 at each end:
                // height 400 and width 200 give y from 10 to 390.
                length = widgetHeight;
                segment = widgetWidth / 20;
                this.animated = animated;
                // ABSOLUTE deltas are pixels; here only x moves, from fromXDelta to toXDelta.
                scrollAnimation = new TranslateAnimation(Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, toXDelta, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                scrollAnimation.setDuration(8000);
                scrollAnimation.setFillAfter(false);
                // REVERSE with INFINITE repeats ping-pongs between the two deltas, 8000 ms per
                // pass; fillAfter false leaves no end offset once cleared.
                scrollAnimation.setRepeatMode(Animation.REVERSE);
                scrollAnimation.setRepeatCount(Animation.INFINITE);
                break;
            case 1:
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(5f);
                length = widgetWidth;
                segment = widgetWidth / 20;
                this.animated = animated;
                // Here x stays 0 and y moves, reusing the fromXDelta and toXDelta arguments as
                // vertical offsets.
                scrollAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, toXDelta);
                scrollAnimation.setDuration(8000);
                scrollAnimation.setFillAfter(false);
                scrollAnimation.setRepeatMode(Animation.REVERSE);
                scrollAnimation.setRepeatCount(Animation.INFINITE);
                break;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        switch (kind) {
            case 0:
                super.onAttachedToWindow();
                attached = true;
                if (animated) {
                    if (scrollAnimation != null) {
                        startAnimation(scrollAnimation);
                    }
                } else {
                    // Without animation any earlier animation is dropped, and onDraw also skips
                    // the line, so the view shows nothing of its own.
                    clearAnimation();
                }
                break;
            default:
                super.onAttachedToWindow();
                attached = true;
                if (animated) {
                    if (scrollAnimation != null) {
                        startAnimation(scrollAnimation);
                    }
                } else {
                    clearAnimation();
                }
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (kind) {
            case 0:
                attached = false;
                super.onDetachedFromWindow();
                break;
            default:
                attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        switch (kind) {
            case 0:
                super.onDraw(canvas);
                paint.setColor(Color.WHITE);

                if (animated) {
                    // x = 0 puts the line on the left edge; the animation supplies its horizontal
                    // position.
                    canvas.drawLine(0, segment, 0, length - segment, paint);
                }
                break;
            default:
                super.onDraw(canvas);
                paint.setColor(Color.WHITE);

                if (animated) {
                    // y = 0 puts the line on the top edge, spanning widgetWidth minus segment at
                    // each end.
                    canvas.drawLine(segment, 0, length - segment, 0, paint);
                }
                break;
        }
    }
}
