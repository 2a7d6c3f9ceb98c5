package app.scroll;

/**
 * Marks the scrolling line views that the registry keeps; they need nothing beyond their own
 * attach handling.
 */
public interface ScrollListener {
}
