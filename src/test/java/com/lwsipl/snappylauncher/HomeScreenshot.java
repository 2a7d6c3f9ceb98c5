package com.lwsipl.snappylauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the Launcher at a phone size with Robolectric as the host and writes screenshots of the
 * three home tabs and the icon-style screens to target/. Not part of the default test run:
 * mvn -B test -Dtest=HomeScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeScreenshot {

    @Test
    public void writeScreenshots() throws Exception {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        write(launcher, "home");
        launcher.homeLayout.pager.setCurrentItem(1, false);
        write(launcher, "music");
        launcher.homeLayout.pager.setCurrentItem(2, false);
        write(launcher, "weather");
        launcher.showPanel(5);
        write(launcher, "previews");
        launcher.showIconStyleEditor((app.widget.shape.AppInfo) iconpack.PageConfig.styles().get(3));
        write(launcher, "editor");
    }

    private static void write(Launcher launcher, String name) throws Exception {
        // Runs the widgets' 350 ms posts and lets the entry animations finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View decor = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
