package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class PaintUtils {

    // Draws the path and starts the colour string for the paint's next colour.
    public static StringBuilder drawPath(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        return new StringBuilder(prefix);
    }
}
