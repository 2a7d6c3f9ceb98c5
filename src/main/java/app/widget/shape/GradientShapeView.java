/*
 * Base layout for shape icons whose background depends on a numeric shape type. The constructor
 * copies type, colors and gradient specs from an info object and sets bounds to a square of
 * info.size. It derives strokeRect from bounds through GeometryUtils using the fraction 1 -
 * info.inset. drawShape resets one shared paint, paints the background for the type, then calls
 * the subclass hook drawIcon, drawSolid or drawOutline. Gradients are built lazily and cached, and
 * strokeRect changes at most once by the first type 2 draw and once by inset.
 */
package app.widget.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.RelativeLayout;

import app.draw.ColorFilterHelper;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import geometry.GeometryUtils;
import paint.PaintStyleBuilder;

public abstract class GradientShapeView extends RelativeLayout {
    public boolean scaled;
    public final Paint fillPaint;
    public final RectF insetRect;
    public float strokeWidth;
    public final RectF contentRect;
    public final Path shapePath;
    public final RectF iconRect;
    public final RectF bounds;
    public RectF clipBounds;
    public final RectF labelRect;
    public final RectF strokeRect;
    public final RectF dotRect;
    public float dotSpacing;
    public float dotRadius;
    public LinearGradient fillGradient;
    public LinearGradient strokeGradient;
    public float labelOffsetX;
    public int shapeType;
    public float innerTop;
    public float strokeInnerWidth;
    public String colorEnd;
    public float innerRight;
    public boolean firstDraw;
    public float cornerRatio;
    public float iconPadding;
    public float glowRadius;
    public float iconScale;
    public float labelOffsetY;
    public double shapeAngle;
    public String colorMid;
    public float strokeWidth2x;
    public String colorStart;
    public float borderWidth;
    public float innerBottom;
    public float shadowOffsetX;
    public float innerLeft;
    public float topInset;
    public float bottomInset;
    /**
     * Only row 0 is read: two-color gradients use its first two entries and the type 6 gradient
     * its first three. A shorter row leaves the gradient null.
     */
    public final String[][] colorSpecs;
    public float leftInset;
    public float glowAlpha;
    public float rightInset;
    public float shadowOffsetY;
    public float iconGap;
    public float arcStart;
    public float arcSweep;
    public float textSize;
    public float textOffsetY;
    public float lineSpacing;
    public float lineWidth;
    public float outerRadius;
    public float innerRadius;
    public float centerOffsetX;
    public float centerOffsetY;
    public float highlightAlpha;
    public float cornerRadius;

    public GradientShapeView(Context context, AppInfo info) {
        super(context);
        this.shapeType = 1;
        this.scaled = false;
        this.shapeType = info.type;
        this.colorSpecs = info.gradients;
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shapePath = new Path();
        this.bounds = new RectF();
        this.clipBounds = new RectF();
        this.contentRect = new RectF();
        this.iconRect = new RectF();
        this.labelRect = new RectF();
        this.dotRect = new RectF();
        this.insetRect = new RectF();
        this.bounds.set(0.0f, 0.0f, info.size, info.size);
        float inset = 1.0f - info.inset;
        this.strokeRect = new RectF();
        this.strokeRect.set(GeometryUtils.scaleStart(bounds, inset, 2.0F, bounds.centerX()),
                            GeometryUtils.scaleStart(bounds, inset, 2.0F, bounds.centerY()),
                            GeometryUtils.scaleEnd(bounds, inset, 2.0F, bounds.centerX()),
                            GeometryUtils.scaleEnd(bounds, inset, 2.0F, bounds.centerY()));
        // Type 2 sizes its stroke from this cached width, and each later change to strokeRect
        // refreshes it.
        this.strokeInnerWidth = this.strokeRect.width();
        // Each color stays null when colors is too short to hold it. Types 0, 3, 4 and 6 parse
        // colorEnd, so they need at least two colors.
        String[] hexes = info.colors;
        if (hexes != null && hexes.length > 0) {
            this.colorStart = hexes[0];
        }
        if (hexes != null && hexes.length > 1) {
            this.colorEnd = hexes[1];
        }
        if (hexes != null && hexes.length > 2) {
            this.colorMid = hexes[2];
        }
        if (this.colorSpecs != null && this.colorSpecs.length > 0) {
            this.fillGradient = null;
        }
        if (this.colorSpecs != null && this.colorSpecs.length > 1) {
            this.strokeGradient = null;
        }
        this.firstDraw = true;
    }

    // Draws the background for the current shape type, then lets the subclass draw on top of it.
    public final void drawShape(Canvas canvas) {
        Paint paint = this.fillPaint;
        // The paint is shared across draws, so reset clears any shader, style or color left by an
        // earlier call. Reset also drops the constructor's anti-alias flag, so it is turned back
        // on.
        paint.reset();
        paint.setAntiAlias(true);
        int type = this.shapeType;
        String hex0 = this.colorStart;
        String[][] mainPalette = this.colorSpecs;
        String hex2 = this.colorEnd;
        RectF bounds = this.bounds;
        // Types outside 0 to 6 draw nothing and call no hook.
        switch (type) {
            case 0:
                // Type 0 paints no background; it only hands drawIcon the colorEnd color.
                paint.setColor(Color.parseColor("#" + hex2));
                drawIcon(canvas);
                break;
            case 1:
                KeyboardColors.applyColor("#", hex0, paint);
                paint.setStyle(Paint.Style.FILL);
                // The corner radius is 20 percent of the width, so a 100 px icon gets 20 px
                // corners; types 3 and 4 use the same shape.
                canvas.drawRoundRect(bounds, bounds.width() * 0.2F, bounds.width() * 0.2F, paint);
                drawSolid(canvas);
                break;
            case 2:
                if (this.firstDraw) {
                    this.firstDraw = false;
                    // The stroke is 4.5 percent of the width, and the rectangle shrinks by half of
                    // it on each side so an edge stroke stays within the earlier rectangle. Width
                    // 80 gives stroke 3.6, a 1.8 shrink per side and a new width of 76.4.
                    // firstDraw stops this from repeating.
                    float width = this.strokeWidth = this.strokeInnerWidth * 0.045F;
                    RectF rect = this.strokeRect;
                    float left = rect.left;
                    float half = width / 2.0F;
                    rect.set(left + half, rect.top + half, rect.right - half, rect.bottom - half);
                    this.strokeInnerWidth = rect.width();
                }
                paint.setStrokeWidth(this.strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                drawOutline(canvas);
                break;
            case 3:
                {
                    // The gradient runs diagonally across bounds and is built once. If row 0 lacks
                    // two colors, the shader stays null and the rect uses the reset paint's
                    // default color.
                    if (this.fillGradient == null && mainPalette != null && mainPalette.length > 0) {
                        String[] pair = mainPalette[0];
                        if (pair != null && pair.length >= 2) {
                            this.fillGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom,
                                    new int[]{ColorFilterHelper.parseColor(new StringBuilder("#"), pair[0]),
                                    ColorFilterHelper.parseColor(new StringBuilder("#"), pair[1])}, new float[]{0.0F, 1.0F},
                                    Shader.TileMode.CLAMP);
                        }
                    }
                    paint.setShader(this.fillGradient);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRoundRect(bounds, bounds.width() * 0.2F, bounds.width() * 0.2F, paint);
                    // Resetting again keeps the gradient shader off the icon drawn next.
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setColor(Color.parseColor("#" + hex2));
                    drawIcon(canvas);
                    break;
                }
            case 4:
                KeyboardColors.applyColor("#", hex0, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(bounds, bounds.width() * 0.2F, bounds.width() * 0.2F, paint);
                paint.setColor(Color.parseColor("#" + hex2));
                drawIcon(canvas);
                break;
            // Type 5 draws no background and hands drawSolid a plain anti-aliased paint.
            case 5:
                paint.reset();
                paint.setAntiAlias(true);
                drawSolid(canvas);
                break;
            case 6:
                {
                    if (this.fillGradient == null && mainPalette != null && mainPalette.length > 0) {
                        String[] colors = mainPalette[0];
                        if (colors != null && colors.length >= 3) {
                            // With stops at 0.25, 0.5 and 0.75 and CLAMP mode, the first color
                            // fills the first quarter and the last color the final quarter.
                            this.fillGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom,
                                    new int[]{ColorFilterHelper.parseColor(new StringBuilder("#"), colors[0]),
                                    ColorFilterHelper.parseColor(new StringBuilder("#"), colors[1]),
                                    ColorFilterHelper.parseColor(new StringBuilder("#"), colors[2])},
                                    new float[]{0.25F, 0.5F, 0.75F}, Shader.TileMode.CLAMP);
                        }
                    }
                    paint.setShader(this.fillGradient);
                    // No background is drawn here. The shader stays set while colorEnd is applied,
                    // and an Android paint shader replaces the color's RGB, keeping only its
                    // alpha.
                    KeyboardColors.applyColor(PaintStyleBuilder.withStyle(paint, Paint.Style.FILL, "#"), hex2, paint);
                    drawIcon(canvas);
                    break;
                }
            default:
                break;
        }
    }

    public abstract void drawOutline(Canvas canvas);

    public abstract void drawSolid(Canvas canvas);

    public abstract void drawIcon(Canvas canvas);

    /**
     * Builds fillGradient only when none is cached. After that, even if type 3 or 6 built it in
     * drawShape, later calls are ignored, so whichever runs first decides the gradient.
     */
    public final void setFillGradient(float x0, float y0, float x1, float y1, float p0, float p1) {
        if (this.fillGradient == null) {
            String[][] mainPalette = this.colorSpecs;
            if (mainPalette != null && mainPalette.length > 0) {
                String[] pair = mainPalette[0];
                if (pair != null && pair.length >= 2) {
                    this.fillGradient = new LinearGradient(x0, y0, x1, y1, new int[]{ColorFilterHelper.parseColor(new StringBuilder("#"), pair[0]), ColorFilterHelper.parseColor(new StringBuilder("#"), pair[1])}, new float[]{p0, p1}, Shader.TileMode.CLAMP);
                }
            }
        }
    }

    /**
     * Caches strokeGradient on the first call that finds two colors in row 0; later calls keep
     * that gradient.
     */
    public final void setStrokeGradient(float x0, float y0, float x1, float y1, float p0, float p1) {
        if (this.strokeGradient == null) {
            String[][] mainPalette = this.colorSpecs;
            if (mainPalette != null && mainPalette.length > 0) {
                String[] pair = mainPalette[0];
                if (pair != null && pair.length >= 2) {
                    this.strokeGradient = new LinearGradient(x0, y0, x1, y1, new int[]{ColorFilterHelper.parseColor(new StringBuilder("#"), pair[0]), ColorFilterHelper.parseColor(new StringBuilder("#"), pair[1])}, new float[]{p0, p1}, Shader.TileMode.CLAMP);
                }
            }
        }
    }

    /**
     * Grows strokeRect outward by amount on each side, only once per view because of the scaled
     * flag: width 80 with amount 2 becomes 84. If this runs before the first type 2 draw, the
     * stroke width comes from the enlarged width.
     */
    public final void inset(float amount) {
        if (!this.scaled) {
            this.scaled = true;
            RectF rect = this.strokeRect;
            rect.set(rect.left - amount, rect.top - amount, rect.right + amount, rect.bottom + amount);
            this.strokeInnerWidth = rect.width();
        }
    }
}
