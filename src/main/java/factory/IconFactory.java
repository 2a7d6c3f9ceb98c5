package factory;

import com.lwsipl.snappylauncher.Launcher;

import core.IconConfig;
import icons.IconItemView;

public final class IconFactory {

    // kind 1 is a settings-wheel app icon, the only kind the wheel asks for.
    public static IconItemView createIconView(Launcher launcher, IconConfig config, int kind) {
        return new IconItemView(launcher, config);
    }
}
