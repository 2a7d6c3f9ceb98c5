package app.theme;

import android.graphics.Typeface;

/**
 * A themed view that the launcher keeps in step: the theme colour (six bare hex digits), the
 * typeface, and its texts, which refresh re-reads.
 */
public interface IconListener {
    void setColorHex(String hex);

    void setTypeface(Typeface typeface);

    void refresh();
}
