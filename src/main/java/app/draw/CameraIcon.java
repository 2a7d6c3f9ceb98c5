/*
 * Draws a camera glyph inside the inherited strokeRect, scaled by strokeInnerWidth, through three
 * overriding routines: drawSolid, drawIcon and drawOutline. getCamera rebuilds the shared
 * shapePath as the closed camera body. drawSolid and drawIcon call it, cut a lens hole with
 * even-odd filling, then paint a smaller lens disc inside that hole. drawOutline traces its own
 * open strokes and a lens ring. All of them reuse the inherited fillPaint and shapePath, so each
 * sets or resets that state before drawing.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.graphics.PaintUtils;
import app.graphics.PathUtils;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import app.widget.shape.AppInfo;
import app.widget.shape.GradientShapeView;

public final class CameraIcon extends GradientShapeView {
    /**
     * Resets shapePath and traces the body from the lower left: up the left edge, over a raised
     * hump along the top, down the right edge and back along the bottom. Vertical offsets and
     * corner radii scale with strokeInnerWidth, but hump x positions use fractions of
     * strokeRect.width(), so the two only line up when those lengths match. With strokeInnerWidth
     * 100 the hump's flat top sits at top + 10 and the bottom edge at bottom - 10.
     */
    private void getCamera() {
        shapePath.reset();
        float left = strokeRect.left;
        float right = strokeRect.right;
        float top = strokeRect.top;
        float bottom = strokeRect.bottom;
        shapePath.moveTo(
                left,
                bottom - (0.19f * strokeInnerWidth)
        );
        shapePath.lineTo(
                left,
                top + (0.34f * strokeInnerWidth)
        );

        // Rounded top-left corner: the control point stays on the left edge so the curve leaves it
        // tangentially, ending at top + 25 for strokeInnerWidth 100.
        shapePath.quadTo(
                left,
                top + (0.34f * strokeInnerWidth) - (0.07f * strokeInnerWidth),
                left + (0.07f * strokeInnerWidth),
                top + (0.32f * strokeInnerWidth) - (0.07f * strokeInnerWidth)
        );
        shapePath.lineTo(
                left + (strokeRect.width() * 0.22f),
                top + (0.32f * strokeInnerWidth) - (0.07f * strokeInnerWidth)
        );

        // Left flank of the hump rises from the shoulder line at top + 0.25 of strokeInnerWidth to
        // top + 0.15, and the next curve rounds it into the flat top at top + 0.1.
        shapePath.quadTo(
                left + (strokeRect.width() * 0.27f),
                top + (0.32f * strokeInnerWidth) - (0.07f * strokeInnerWidth),
                left + (strokeRect.width() * 0.29f),
                top + (0.15f * strokeInnerWidth)
        );

        shapePath.quadTo(
                left + (strokeRect.width() * 0.3f),
                top + (0.1f * strokeInnerWidth),
                left + (0.33f * strokeInnerWidth),
                top + (0.1f * strokeInnerWidth)
        );
        shapePath.lineTo(
                left + (0.67f * strokeInnerWidth),
                top + (0.1f * strokeInnerWidth)
        );

        shapePath.quadTo(
                right - (strokeRect.width() * 0.29f),
                top + (0.1f * strokeInnerWidth),
                right - (strokeRect.width() * 0.28f),
                top + (0.15f * strokeInnerWidth)
        );

        // The right flank steps down in two parts, unlike the left one: a line to top + 0.22, then
        // a curve onto the shoulder at top + 0.25.
        shapePath.lineTo(
                right - (strokeRect.width() * 0.26f),
                top + (0.22f * strokeInnerWidth)
        );
        shapePath.quadTo(
                right - (strokeRect.width() * 0.26f),
                top + (0.25f * strokeInnerWidth),
                right - (strokeRect.width() * 0.22f),
                top + (0.25f * strokeInnerWidth)
        );
        shapePath.lineTo(
                right - (strokeRect.width() * 0.09f),
                top + (0.25f * strokeInnerWidth)
        );
        shapePath.quadTo(
                right,
                top + (0.25f * strokeInnerWidth),
                right,
                top + (0.35f * strokeInnerWidth)
        );
        shapePath.lineTo(
                right,
                bottom - (0.19f * strokeInnerWidth)
        );

        // The right side ends at bottom - 0.19 and the bottom edge runs at bottom - 0.1, so the
        // body stops short of strokeRect.bottom and both lower corners span 0.09 to 0.1 of
        // strokeInnerWidth.
        shapePath.quadTo(
                right,
                bottom - (0.1f * strokeInnerWidth),
                right - (0.1f * strokeInnerWidth),
                bottom - (0.1f * strokeInnerWidth)
        );
        shapePath.lineTo(
                left + (0.1f * strokeInnerWidth),
                bottom - (0.1f * strokeInnerWidth)
        );

        shapePath.quadTo(
                left,
                bottom - (0.1f * strokeInnerWidth),
                left,
                bottom - (0.19f * strokeInnerWidth)
        );

        shapePath.close();
    }

    public CameraIcon(
            Context context,
            AppInfo appInfo
    ) {
        super(context, appInfo);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // super.onDraw runs before drawShape, so whatever the parent paints lies underneath the
        // camera.
        super.onDraw(canvas);
        drawShape(canvas);
    }

    @Override
    public final void drawSolid(Canvas canvas) {
        // drawShape leaves the paint in the background colour (type 1) or plain (type 5), so the
        // glyph takes the same fill gradient as drawIcon.
        setFillGradient(
                strokeRect.centerX(), strokeRect.bottom,
                strokeRect.centerX(), strokeRect.centerY() - (0.1f * strokeInnerWidth),
                0.0f, 1.0f
        );
        fillPaint.setShader(fillGradient);
        // getCamera resets shapePath, so the lens circle has to be added after this call, not
        // before.
        getCamera();
        shapePath.addCircle(
                strokeRect.centerX(),
                strokeRect.centerY() + (0.05f * strokeInnerWidth),
                0.25f * strokeInnerWidth,
                Path.Direction.CW
        );
        // Even-odd filling turns the overlap of the body and the 0.25-radius circle into a hole,
        // leaving the lens area unpainted.
        shapePath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(shapePath, fillPaint);

        // The 0.15-radius disc shares the hole's centre, so a ring 0.1 of strokeInnerWidth wide
        // stays empty between disc and body; it uses the same gradient paint as the body.
        canvas.drawCircle(
                strokeRect.centerX(),
                strokeRect.centerY() + (0.05f * strokeInnerWidth),
                0.15f * strokeInnerWidth,
                fillPaint
        );
    }

    @Override
    public final void drawIcon(Canvas canvas) {
        // The fill gradient runs vertically from the bottom of strokeRect up to just above its
        // centre; the stroke gradient spans the full height.
        setFillGradient(
                strokeRect.centerX(), strokeRect.bottom,
                strokeRect.centerX(), strokeRect.centerY() - (0.1f * strokeInnerWidth),
                0.0f, 1.0f
        );
        setStrokeGradient(
                strokeRect.centerX(), strokeRect.top,
                strokeRect.centerX(), strokeRect.bottom,
                0.0f, 1.0f
        );

        Paint paint = fillPaint;
        // colorEnd must be six or eight hex digits without '#', or Color.parseColor throws
        // IllegalArgumentException.
        paint.setColor(Color.parseColor("#" + colorEnd));

        getCamera();

        // The returned x positions the lens hole below, while the lens disc further down uses
        // strokeRect.centerX() instead.
        float camX = PathUtils.drawAndCenterX(canvas, shapePath, paint, strokeRect);
        shapePath.addCircle(
                camX,
                strokeRect.centerY() + (0.05f * strokeInnerWidth),
                0.25f * strokeInnerWidth,
                Path.Direction.CW
        );
        // With the shader set, the body shows the gradient rather than the plain colorEnd; the
        // paint colour then only contributes alpha.
        paint.setShader(fillGradient);
        shapePath.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(shapePath, paint);

        // reset() clears the shader, so the lens disc comes out in solid colorEnd instead of the
        // gradient.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#" + colorEnd));
        canvas.drawCircle(
                strokeRect.centerX(),
                strokeRect.centerY() + (0.05f * strokeInnerWidth),
                0.15f * strokeInnerWidth,
                paint
        );

        // Resetting again hands fillPaint back plain and anti-aliased to whatever draws with it
        // next.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawOutline(Canvas canvas) {
        //Outline
        rightInset = 0.01f * strokeInnerWidth;

        Paint paint = fillPaint;
        paint.setColor(Color.parseColor("#" + colorEnd));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        shapePath.reset();
        // For strokeInnerWidth 100 this outline goes from right - 0.3, top + 31.5 up to top +
        // 28.9. It rounds to right - 6.3, top + 22.9, runs left to right - 93.8 and rounds down to
        // top + 28.9. It then descends to top + 87.4, rounds to top + 93.4 and ends at right -
        // 47.8, leaving the lower right open.
        shapePath.moveTo(
                strokeRect.right - ((0.003f * strokeInnerWidth)),
                strokeRect.top + (0.315f * strokeInnerWidth)
        );
        shapePath.rLineTo(0.0f, -0.026f * strokeInnerWidth);
        shapePath.rQuadTo(
                0.0f,
                -6f * rightInset,
                -6f * rightInset,
                -6f * rightInset
        );
        shapePath.rLineTo(-0.875f * strokeInnerWidth, 0.0f);
        shapePath.rQuadTo(
                -6f * rightInset,
                0.0f,
                -6f * rightInset,
                6f * rightInset
        );
        shapePath.rLineTo(0.0f, 0.585f * strokeInnerWidth);
        shapePath.rQuadTo(
                0.0f,
                6f * rightInset,
                6f * rightInset,
                6f * rightInset
        );
        shapePath.rLineTo(0.46f * strokeInnerWidth, 0.0f);

        KeyboardColors.applyColor(PaintUtils.drawPath(canvas, shapePath, paint, "#"), colorMid, paint);

        // shapePath is not reset before this moveTo, so the path now holds the first outline plus
        // this stroke. The drawPath below draws both, using paint in whatever state the preceding
        // call left it.
        shapePath.moveTo(
                strokeRect.right - ((0.003f * strokeInnerWidth)),
                strokeRect.top + (0.45f * strokeInnerWidth)
        );
        // For strokeInnerWidth 100 this stroke runs from top + 45 down to top + 87.4, rounds to
        // right - 6.3, top + 93.4, and ends at right - 37.3. That leaves gaps on the right edge
        // between top + 31.5 and top + 45 and on the bottom between right - 47.8 and right - 37.3.
        shapePath.rLineTo(0.0f, 0.424f * strokeInnerWidth);
        shapePath.rQuadTo(
                0.0f,
                6f * rightInset,
                -6f * rightInset,
                6f * rightInset
        );
        shapePath.rLineTo(-0.31f * strokeInnerWidth, 0.0f);

        canvas.drawPath(shapePath, paint);

        // The lens ring is positioned from the right edge, not from centerX: 0.5 of
        // strokeInnerWidth in, 0.58 down, radius 0.2.
        canvas.drawCircle(
                strokeRect.right - (0.5f * strokeInnerWidth),
                strokeRect.top + (0.58f * strokeInnerWidth),
                0.2f * strokeInnerWidth,
                paint
        );

        // Switches to FILL with colorEnd because the top hump is built as a thin closed band
        // rather than stroked.
        paint.setColor(Color.parseColor("#" + colorEnd));
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2.0f);

        shapePath.reset();

        // The first edge climbs from left + 0.25 to top + 8.8 (strokeInnerWidth 100), runs across
        // to about left + 70.7 and comes down. The path then steps 0.05 right and returns along a
        // second edge outside it, peaking at top + 4.1, so the filled band is roughly 0.05 of
        // strokeInnerWidth thick.
        shapePath.moveTo(
                strokeRect.left + (0.25f * strokeInnerWidth),
                strokeRect.top + (0.206f * strokeInnerWidth)
        );
        shapePath.rLineTo(0.037f * strokeInnerWidth, -strokeInnerWidth * 0.108f);
        shapePath.rQuadTo(0.002f * strokeInnerWidth,
                -rightInset,
                rightInset,
                -rightInset);
        shapePath.rLineTo(0.398f * strokeInnerWidth, 0.0f);
        shapePath.rQuadTo(rightInset,
                0.0f,
                rightInset + (0.002f * strokeInnerWidth),
                rightInset);
        shapePath.rLineTo(0.037f * strokeInnerWidth, 0.108f * strokeInnerWidth);
        shapePath.rLineTo(0.05f * strokeInnerWidth, 0.0f);
        shapePath.rLineTo(-0.04f * strokeInnerWidth, -0.12f * strokeInnerWidth);
        shapePath.rQuadTo(-2 * rightInset,
                -5 * rightInset,
                -7 * rightInset,
                (-5 * rightInset) + (0.005f * strokeInnerWidth));
        shapePath.rLineTo(-0.38f * strokeInnerWidth, 0.0f);
        shapePath.rQuadTo(-5 * rightInset,
                0.0f,
                (-7 * rightInset) + (0.005f * strokeInnerWidth),
                5 * rightInset);
        shapePath.rLineTo(-0.0385f * strokeInnerWidth, 0.12f * strokeInnerWidth);
        // close() joins the second edge's end near left + 0.2005, top + 0.211 back to the start at
        // left + 0.25, top + 0.206, sealing the band's left foot.
        shapePath.close();
        canvas.drawPath(shapePath, paint);

    }
}
