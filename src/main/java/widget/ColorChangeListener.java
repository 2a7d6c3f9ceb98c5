package widget;

import app.widget.shape.AppInfo;
import iconpack.IconStyleFragment;

/**
 * The one callback of every colour picker in the icon-style editor. The id tells what the pick
 * replaces: 0 and 1 a single colour (through the selected tab's key), 6 the icon and second colour,
 * 5, 7, 8 and 9 the style's gradient.
 */
public final class ColorChangeListener {
    public final IconStyleFragment fragment;
    public final int id;

    public ColorChangeListener(IconStyleFragment fragment, Object picker, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    // picked is the tapped cell: one colour, a pair, or a gradient of two or three colours.
    public void onColorSelected(String[] picked) {
        AppInfo state = fragment.iconPackState;
        switch (id) {
            case 0:
            case 1:
                // applySelectedColor refreshes the grids itself.
                IconStyleFragment.applySelectedColor(fragment, picked[0]);
                return;
            case 6:
                state.colors = new String[]{state.colors[0], picked[0], picked[1]};
                break;
            default:
                state.gradients[0] = picked;
                break;
        }
        fragment.refreshAdapters();
    }
}
