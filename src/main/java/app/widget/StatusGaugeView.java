/*
 * Draws a gauge arc in the view's top-left corner, with a dot at each end and three spokes leading
 * to round icon badges. The badge tints depend on LauncherActions.showWifi, the Bluetooth adapter
 * state and LauncherActions.showGps. The constructor sets no fields, so paint, path, arcBounds,
 * the three icons and the sizes must be assigned through the public fields before tintIcons or the
 * first onDraw. Attaching schedules tintIcons and a redraw after 350 ms. onDraw shares one Paint
 * across all shapes, so each step relies on the style and color left by the step before.
 */
package app.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.draw.ColorFilterHelper;
import com.lwsipl.snappylauncher.customkeyboard.KeyboardColors;
import app.status.GaugeHost;
import app.util.LauncherActions;

public final class StatusGaugeView extends RelativeLayout implements GaugeHost {
    public Paint paint;
    public Path path;
    public String colorKey;
    public int gap;
    public int radius;
    public int halfSize;
    public int centerRadius;
    public Drawable wifiIcon;
    public Drawable bluetoothIcon;
    public Drawable gpsIcon;
    public boolean attached;
    public float ringScale;
    public float ringAlpha;
    public RectF arcBounds;
    public static final int DEFAULT_INSET = 0;
    public double startX;
    public double startY;
    public double angle;
    public double endX;
    public double endY;
    public double endAngle;

    /**
     * Draws a black disc of radius radius + size under an outline in the "#"-prefixed colorKey
     * color, then the icon in a square of side 2 * size centered on (cx, cy); radius 12 and size
     * 20 give a 32-pixel disc and a 40-pixel icon. A null icon still gets its badge. The method
     * leaves paint in STROKE style with the outline color, which the next spoke relies on.
     */
    public final void drawIcon(Canvas canvas, float cx, float cy, int size, Drawable icon) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(cx, cy, radius + size, paint);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorKey, paint);
        canvas.drawCircle(cx, cy, radius + size, paint);
        if (icon != null) {
            icon.setBounds((int) cx - size, (int) cy - size, (int) cx + size, (int) cy + size);
            icon.draw(canvas);
        }
    }

    /**
     * Each icon gets a SRC_ATOP filter in the "#"-prefixed colorKey color only while its check
     * passes; an icon whose check fails keeps whatever filter it already had. getDefaultAdapter
     * returns null on devices without Bluetooth, and the null check covers that.
     */
    public final void tintIcons() {
        if (LauncherActions.showWifi()) {
            wifiIcon.setColorFilter(ColorFilterHelper.parseColor(new StringBuilder("#"), colorKey), PorterDuff.Mode.SRC_ATOP);
        }
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt != null && bt.isEnabled()) {
            bluetoothIcon.setColorFilter(ColorFilterHelper.parseColor(new StringBuilder("#"), colorKey), PorterDuff.Mode.SRC_ATOP);
        }
        if (LauncherActions.showGps()) {
            gpsIcon.setColorFilter(ColorFilterHelper.parseColor(new StringBuilder("#"), colorKey), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The no-argument Handler posts to the attaching thread's looper; the tint and invalidate
        // run after 350 ms without checking attached.
        new Handler().postDelayed(() -> {
            tintIcons();
            invalidate();
        }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width stays radius / 3 for the arc, the spokes and the badge outlines, since
        // nothing below changes it.
        paint.setStrokeWidth(radius / 3);
        paint.setStyle(Paint.Style.STROKE);
        KeyboardColors.applyColor(new StringBuilder("#"), colorKey, paint);
        // The bounds are centered on the view's origin: with halfSize 150 the arc lies on a circle
        // of radius 150 around (0, 0). Sweeping 70 degrees from 3 keeps it between 3 and 73
        // degrees, where x and y are both positive, so it falls inside the view.
        arcBounds.set(-halfSize, -halfSize, halfSize, halfSize);
        canvas.drawArc(arcBounds, 3, 70, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // 3 degrees in radians
        angle = 0.05235987755982988;
        startX = ColorFilterHelper.pointX(angle, halfSize, DEFAULT_INSET);
        startY = KeyboardColors.pointY(angle, halfSize, DEFAULT_INSET);
        // The dots use the arc's start and end angles, are radius * 3 / 4 in size and keep the arc
        // color still set on paint.
        canvas.drawCircle((float) startX, (float) startY, radius * 3 / 4, paint);
        // 73 degrees in radians
        angle = 1.2740903539558606;
        startX = ColorFilterHelper.pointX(angle, halfSize, DEFAULT_INSET);
        startY = KeyboardColors.pointY(angle, halfSize, DEFAULT_INSET);
        canvas.drawCircle((float) startX, (float) startY, radius * 3 / 4, paint);
        // Each spoke uses one angle for both ends, from radius halfSize to centerRadius. Angles of
        // 38, 13 and 63 degrees put the wifiIcon spoke at the arc's middle, with the other two 25
        // degrees to either side.
        paint.setStyle(Paint.Style.STROKE);
        // 38 degrees in radians
        angle = 0.6632251157578452;
        startX = ColorFilterHelper.pointX(angle, halfSize, DEFAULT_INSET);
        startY = KeyboardColors.pointY(angle, halfSize, DEFAULT_INSET);
        endAngle = 0.6632251157578452;
        endX = ColorFilterHelper.pointX(endAngle, centerRadius, DEFAULT_INSET);
        endY = KeyboardColors.pointY(endAngle, centerRadius, DEFAULT_INSET);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        // Each spoke is drawn before its badge, so the badge's black disc covers the spoke's end
        // at the badge.
        canvas.drawPath(path, paint);
        drawIcon(canvas, (float) endX, (float) endY, gap, wifiIcon);
        // 13 degrees in radians
        angle = 0.22689280275926285;
        startX = ColorFilterHelper.pointX(angle, halfSize, DEFAULT_INSET);
        startY = KeyboardColors.pointY(angle, halfSize, DEFAULT_INSET);
        endAngle = 0.22689280275926285;
        endX = ColorFilterHelper.pointX(endAngle, centerRadius, DEFAULT_INSET);
        endY = KeyboardColors.pointY(endAngle, centerRadius, DEFAULT_INSET);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);
        drawIcon(canvas, (float) endX, (float) endY, gap, bluetoothIcon);
        // 63 degrees in radians
        angle = 1.0995574287564276;
        startX = ColorFilterHelper.pointX(angle, halfSize, DEFAULT_INSET);
        startY = KeyboardColors.pointY(angle, halfSize, DEFAULT_INSET);
        endAngle = 1.0995574287564276;
        endX = ColorFilterHelper.pointX(endAngle, centerRadius, DEFAULT_INSET);
        endY = KeyboardColors.pointY(endAngle, centerRadius, DEFAULT_INSET);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) endX, (float) endY);
        canvas.drawPath(path, paint);
        drawIcon(canvas, (float) endX, (float) endY, gap, gpsIcon);
    }

    public StatusGaugeView(Context context) {
        super(context);
    }
}
