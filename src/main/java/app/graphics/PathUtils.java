package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class PathUtils {

    // Draws the path and returns the horizontal centre of rect, where the next shape is placed.
    public static float drawAndCenterX(Canvas canvas, Path path, Paint paint, RectF rect) {
        canvas.drawPath(path, paint);
        return rect.centerX();
    }
}
