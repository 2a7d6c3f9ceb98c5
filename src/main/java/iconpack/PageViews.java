package iconpack;

import android.view.View;
import android.widget.RelativeLayout;

import com.lwsipl.snappylauncher.Launcher;

import app.util.LauncherActions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The icon-style screens' shared data (preview icon names, picker palettes) and the parts of the
 * phone mock-up drawn around a preview.
 */
public final class PageViews
{
    // The single-colour picker's cells, upper case so the editor can look a colour up. The editor
    // inserts a missing current colour at index 7, so the list stays mutable.
    public static final ArrayList colorCodes = new ArrayList<>(Arrays.asList("FFFFFF", "000000", "F44336",
            "E91E63", "9C27B0", "3F51B5", "2196F3", "00BCD4", "009688", "4CAF50", "CDDC39", "FFEB3B", "FF9800",
            "795548"));
    // Two-colour gradients of the gradient pickers and colour pairs of the dual picker.
    public static final List gradients = palette("FF5F6D,FFC371 2193B0,6DD5ED CC2B5E,753A88 EE9CA7,FFDDE1 "
            + "42275A,734B6D DE6262,FFB88C 06BEB6,48B1BF EB3349,F45C43 DD5E89,F7BB97 56AB2F,A8E063 614385,516395 "
            + "E44D26,F16529 4776E6,8E54E9 00C6FF,0072FF");
    // Three-colour gradients of the neon picker; type 6 draws with three colours.
    public static final List neonGradients = palette("FF00CC,3333FF,00FFFF FF0099,FFCC00,00FF66 "
            + "00FFFF,FF00FF,FFFF00 FF3300,FF00CC,6600FF 39FF14,00FFFF,0066FF FFFF00,FF6600,FF0066 "
            + "CC00FF,FF0099,FFCC00 00FF99,00CCFF,9933FF FF0066,FF9900,FFFF33 33CCFF,CC33FF,FF3399 "
            + "66FF00,FFFF00,FF9900 FF00FF,00FFFF,00FF00 0099FF,00FF99,CCFF00 FF6699,FF33CC,9900FF");

    private static List palette(String cells)
    {
        ArrayList list = new ArrayList<>();
        for (String cell : cells.split(" "))
        {
            list.add(cell.split(","));
        }
        return list;
    }

    // The 60 icons of a preview: 0-3 the dock, then the home pages' grids. Only "camera" has its
    // own glyph; the others draw the placeholder.
    public static void fillIconNames(ArrayList names)
    {
        Collections.addAll(names, ("phone camera messages browser gallery clock calendar calculator contacts "
                + "email maps music video notes settings weather files store radio podcast news books games "
                + "health fitness wallet bank shopping food travel translate recorder compass flashlight scanner "
                + "downloads cloud drive chat social tv photos editor keyboard themes wallpaper security backup "
                + "battery wifi bluetooth location alarm timer stopwatch voice assistant remote help support")
                .split(" "));
    }

    // The phone's bezel, drawn over the screen it frames.
    public static View createDeviceFrame(int width, int height)
    {
        View frame = new View(Launcher.instance);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        LauncherActions.setRoundedBackground(frame, "00000000", "4A4A4A", width * 3 / 100, width / 10);
        return frame;
    }

    // The speaker slot across the top of the phone; the caller sets its y.
    public static View createSpeakerSlot(int width, int height)
    {
        View slot = new View(Launcher.instance);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        slot.setLayoutParams(params);
        LauncherActions.setRoundedBackground(slot, "262626", "00000000", 0, height / 2);
        return slot;
    }
}
