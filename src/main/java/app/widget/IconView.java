/*
 * Draws one drawable centered in the view and tinted with a hex color: kind 0 uses
 * R.drawable.home, kind 1 R.drawable.music_new, any other kind R.drawable.cloud_white. The
 * constructor sizes the icon through setupIcon. setColorHex keeps the given color only when
 * AppState.currentPage equals the icon's page (0, 1, or 2 for all other kinds), falls back to
 * white otherwise, and redraws only while attached. onDraw reapplies the tint before each draw, so
 * a new color shows on the next frame.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.R;

import app.draw.ColorFilterHelper;
import app.state.AppState;
import app.theme.IconListener;

public final class IconView extends RelativeLayout implements IconListener {
    /**
     * Picks the drawable, its size and which page counts as active; fixed at construction.
     */
    public final int kind;
    public Drawable icon;
    public boolean attached = false;
    public String colorHex;

    public IconView(final int deviceWidth, final int deviceHeight, final int kind, final Context context, final String colorHex) {
        super(context);
        this.kind = kind;
        // Every branch stores colorHex and calls setupIcon; the attached = false lines repeat the
        // field's default.
        switch (kind) {
            default:
                attached = false;
                this.colorHex = colorHex;
                setupIcon(deviceWidth, deviceHeight);
                break;
            case 1:
                this.colorHex = colorHex;
                setupIcon(deviceWidth, deviceHeight);
                break;
            case 2:
                attached = false;
                this.colorHex = colorHex;
                setupIcon(deviceWidth, deviceHeight);
                break;
        }
    }

    @Override
    public final void setColorHex(final String hexColor) {
        switch (kind) {
            case 0:
                if (AppState.currentPage == 0) {
                    this.colorHex = hexColor;
                } else {
                    colorHex = "FFFFFF";
                }
                if (attached) {
                    invalidate();
                }
                break;
            // Example: a kind 1 icon recolored while page 0 is current turns white, "FFFFFF".
            case 1:
                if (AppState.currentPage == 1) {
                    this.colorHex = hexColor;
                } else {
                    colorHex = "FFFFFF";
                }
                if (attached) {
                    invalidate();
                }
                break;
            // Covers kind 2 and every other kind, all tied to page 2.
            default:
                if (AppState.currentPage == 2) {
                    this.colorHex = hexColor;
                } else {
                    colorHex = "FFFFFF";
                }
                if (attached) {
                    invalidate();
                }
                break;
        }
    }

    @Override
    public final void setTypeface(final Typeface fontTypeFace) {
    }

    @Override
    public final void refresh() {
    }

    public final void setupIcon(final int width, final int height) {
        switch (kind) {
            case 0:
                // Skipped only when both sizes are 0; icon then stays null and onDraw draws
                // nothing.
                if (width != 0 || height != 0) {
                    // Integer division: width 1080 gives 36, so kind 0 has half-side 540 (a 1080
                    // px square), kind 1 360 and others 432, each centered on (width/2, height/2).
                    final int standardSize = width / 30;
                    icon = getResources().getDrawable(R.drawable.home);
                    final int pos = standardSize * 15;
                    icon.setBounds((width / 2) - pos, (height / 2) - pos, (width / 2) + pos, (height / 2) + pos);
                }
                break;
            case 1:
                if (width != 0 || height != 0) {
                    final int standardSize = width / 30;
                    icon = getResources().getDrawable(R.drawable.music_new);
                    final int pos = standardSize * 10;
                    icon.setBounds((width / 2) - pos, (height / 2) - pos, (width / 2) + pos, (height / 2) + pos);
                }
                break;
            default:
                if (width != 0 || height != 0) {
                    final int standardSize = width / 30;
                    icon = getResources().getDrawable(R.drawable.cloud_white);
                    final int pos = standardSize * 12;
                    icon.setBounds((width / 2) - pos, (height / 2) - pos, (width / 2) + pos, (height / 2) + pos);
                }
                break;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // All branches act alike; the flag lets setColorHex skip invalidate while detached.
        switch (kind) {
            case 0:
                super.onAttachedToWindow();
                attached = true;
                break;
            case 1:
                super.onAttachedToWindow();
                attached = true;
                break;
            default:
                super.onAttachedToWindow();
                attached = true;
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
            case 1:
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
        // Each kind draws the same way; only the drawable and bounds chosen in setupIcon differ.
        switch (kind) {
            case 0:
                if (icon != null) {
                    // SRC_ATOP paints the color only where the drawable already has pixels,
                    // keeping its shape and alpha; setting it here picks up the latest colorHex.
                    icon.setColorFilter(ColorFilterHelper.parseColor(new StringBuilder("#"), colorHex), PorterDuff.Mode.SRC_ATOP);
                    icon.draw(canvas);
                }
                break;
            case 1:
                if (icon != null) {
                    icon.setColorFilter(ColorFilterHelper.parseColor(new StringBuilder("#"), colorHex), PorterDuff.Mode.SRC_ATOP);
                    icon.draw(canvas);
                }
                break;
            default:
                if (icon != null) {
                    icon.setColorFilter(ColorFilterHelper.parseColor(new StringBuilder("#"), colorHex), PorterDuff.Mode.SRC_ATOP);
                    icon.draw(canvas);
                }
                break;
        }
    }
}
