package geometry;

import android.graphics.RectF;

/**
 * Shrinks a square about its centre: the start and end of the span that keeps factor of the
 * width, for example factor 0.8 of a 100 px box gives 10 and 90.
 */
public final class GeometryUtils {

    public static float scaleStart(RectF bounds, float factor, float divisor, float center) {
        return center - bounds.width() * factor / divisor;
    }

    public static float scaleEnd(RectF bounds, float factor, float divisor, float center) {
        return center + bounds.width() * factor / divisor;
    }
}
