package paint;

import android.graphics.Paint;

public final class PaintStyleBuilder {

    // Sets the style and starts the colour string that the caller completes with its hex digits.
    public static StringBuilder withStyle(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        return new StringBuilder(prefix);
    }
}
