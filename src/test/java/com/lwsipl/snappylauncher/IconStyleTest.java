/*
 * Tests of icon styles: the previews opened by the wheel's centre button, the editor opened from a
 * preview, and how CameraIcon and PowerIconView draw each style. The start helper builds a
 * Launcher. openPreviews clicks the centre button and returns the PageConfig behind the ViewPager
 * shown as launcher.screen. openEditor goes through the previews and then clicks a page, so it
 * needs no earlier call. Pixel tests run in Robolectric's NATIVE graphics mode, so that drawing
 * into a Bitmap gives real colours, and they render views with draw. The all helper finds views of
 * a given type in a tree.
 */
package com.lwsipl.snappylauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.draw.CameraIcon;
import app.home.controls.PowerIconView;
import app.home.controls.ShortcutClickListener;
import app.pages.PagerAdapterImpl;
import app.util.PreferenceStore;
import app.widget.shape.AppInfo;
import app.widget.shape.GradientShapeView;
import iconpack.ColorPickerBase;
import iconpack.IconStyleFragment;
import iconpack.PageConfig;
import icons.IconItemView;

@RunWith(RobolectricTestRunner.class)
public class IconStyleTest {

    @Test
    public void centreButtonShowsOnePreviewPerStyleDrawnInIt() {
        PageConfig config = openPreviews(start());
        // There is one preview page per style, seven in all, and the page index is also the
        // style's shape type.
        assertEquals(7, config.pageCount);
        for (int i = 0; i < 7; i++) {
            // config.apps holds the style objects in the same order as config.pageList.
            AppInfo style = (AppInfo) config.apps.get(i);
            List<GradientShapeView> icons = all((View) config.pageList.get(i), GradientShapeView.class);
            // 32 grid and 4 dock icons, one of them the camera.
            assertEquals(36, icons.size());
            assertEquals(1, all((View) config.pageList.get(i), CameraIcon.class).size());
            for (GradientShapeView icon : icons) {
                // Each icon's shape type must equal its page index.
                assertEquals(i, icon.shapeType);
                // Each icon must end its gradient in the style's second colour.
                assertEquals(style.colors[1], icon.colorEnd);
                // assertSame needs the icon to hold the style's own gradients array, not an equal
                // copy.
                assertSame(style.gradients, icon.colorSpecs);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorChangesAppliesAndReopensTheStyle() {
        Launcher launcher = start();
        // openEditor has already checked that the editor works on the preview's own style object
        // and shows its rootView as the screen.
        IconStyleFragment editor = openEditor(launcher, 4);
        TabLayout tabs = all(editor.rootView, TabLayout.class).get(0);
        assertEquals(3, tabs.getTabCount());
        // Tab 1 is the background tab, which sets the key that picks edit.
        tabs.getTabAt(1).select();
        assertEquals("BG_COLOR", editor.selectedKey);
        // Cell 2 of the background page's picker is F44336.
        ColorPickerBase picker = all((View) IconStyleFragment.allPages.get(1), ColorPickerBase.class).get(0);
        // One cell plus one gap makes a step, so the centre of column n is at n × step + cellSize
        // / 2; column 2 gives 2 × step + cellSize / 2. The y value is the centre of the first row,
        // placed one gap down from the top.
        float step = picker.cellSize + picker.gap;
        // Only an ACTION_UP is sent, and it alone must select the cell.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                2 * step + picker.cellSize / 2f, picker.gap + picker.cellSize / 2f, 0));
        // The background colour is colors[0], the slot that BG_COLOR edits.
        assertEquals("F44336", editor.iconPackState.colors[0]);
        // The preview grid in the editor must repaint at once, before the style is applied.
        for (GradientShapeView icon : all(editor.primaryGrid, GradientShapeView.class)) {
            assertEquals("F44336", icon.colorStart);
        }

        // The ✓ at the header's end.
        ((ViewGroup) editor.rootView.getChildAt(1)).getChildAt(2).performClick();
        // Applying the style closes the editor screen.
        assertNull(launcher.screen);
        assertEquals(4, launcher.getAppliedIconStyle());
        // Both colours are saved: the edited background and the second colour kept as it was.
        assertArrayEquals(new String[]{"F44336", "212121"}, PreferenceStore.shared.getColors());
        IconItemView wheelIcon = (IconItemView) Launcher.viewRegistry.iconViews.get(0);
        // Pixel (width / 2, 1) lies just inside the top edge of the wheel icon, so it shows the
        // new background colour.
        assertEquals(color("F44336"), draw(wheelIcon, wheelIcon.getWidth()).getPixel(wheelIcon.getWidth() / 2, 1));

        // A fresh Launcher reads the saved colours back into style 4 when its editor is reopened.
        Launcher restarted = start();
        IconStyleFragment reopened = openEditor(restarted, 4);
        assertArrayEquals(new String[]{"F44336", "212121"}, reopened.iconPackState.colors);
        reopened.backButton.performClick();
        // Back returns to the preview pager, which is marked by pageType 3.
        assertEquals(3, ((PagerAdapterImpl) ((ViewPager) restarted.screen).getAdapter()).pageType);
        openEditor(restarted, 4);
        // A new intent, as sent when Home is pressed, closes the editor.
        restarted.onNewIntent(new Intent());
        assertNull(restarted.screen);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapeIconsDrawInTheStyleColours() {
        Launcher launcher = start();
        // The size is set before each CameraIcon is built, so every bitmap is 100 px square.
        for (Object each : PageConfig.styles()) {
            AppInfo style = (AppInfo) each;
            style.size = 100;
            Bitmap bitmap = draw(new CameraIcon(launcher, style), 100);
            // Pixel (50, 2) sits on the top edge, where only the background shows.
            int background = bitmap.getPixel(50, 2);
            // In type 3 the red channel falls from 255 (FF) to 124 (7C); a quarter of the way
            // gives about 222, within 3 of 220.
            if (style.type == 3) {
                // FF4081 to 7C4DFF along the diagonal, a quarter of the way here.
                assertEquals(220, Color.red(background), 3);
            } else {
                // Only types 1 and 4 fill the background with colors[0]; the other types leave it
                // transparent, which reads as 0.
                assertEquals(style.type == 1 || style.type == 4 ? color(style.colors[0]) : 0, background);
            }
            if (style.type == 2) {
                // The outline's lens ring, in the second colour.
                assertEquals(color(style.colors[2]), bitmap.getPixel(50, 71));
            } else if (style.type == 1 || style.type == 5) {
                // The solid glyph's lens, in the gradient three quarters of the way from its
                // first colour (the bottom) to its second.
                assertEquals(style.type == 1 ? 173 : 210, Color.green(bitmap.getPixel(50, 54)), 3);
            } else {
                // The lens disc, in the icon colour.
                assertEquals(color(style.colors[1]), bitmap.getPixel(50, 54));
                // Type 6 is skipped because it has no ring cut out of its body to check.
                if (style.type != 6) {
                    // The ring about it is cut out of the gradient body down to the icon colour.
                    assertEquals(color(style.colors[1]), bitmap.getPixel(50, 70));
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void powerIconDrawsInTheThemeColour() {
        Launcher launcher = start();
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // drawPowerIcon is called directly on a 120 px canvas, with no layout or attachment.
        new PowerIconView(launcher) {
        }.drawPowerIcon(new Canvas(bitmap), new Paint(Paint.ANTI_ALIAS_FLAG), new RectF(0, 0, 120, 120));
        // The side arcs, radius 56 about the centre, stroke 5.
        assertEquals(color(launcher.getThemeColor()), bitmap.getPixel(4, 60));
        // x = 115 is within the 5 px stroke of the right arc at 60 + 56 = 116.
        assertEquals(color(launcher.getThemeColor()), bitmap.getPixel(115, 60));
        // The middle of the icon is left transparent.
        assertEquals(0, bitmap.getPixel(60, 60));
    }

    @Test
    public void eachStyleGetsItsPickers() {
        Launcher launcher = start();
        // These are the class names of the first child on each editor page, one string per style
        // type.
        String[] pages = {"ColorPickerView", "GradientSwatchPickerView ColorPickerView", "DualColorPickerView",
                "ColorPickerView GradientPickerView", "ColorPickerView ColorPickerView",
                "SolidColorPickerView GradientPickerView", "NeonGradientPickerView"};
        // This is the first picker's starting selection for each type; styles with more than one
        // colour list them as comma-separated hex.
        String[] selected = {"FFFFFF", "FFEB3B,FF9800", "FFFFFF,00E676", "FFFFFF", "212121", "69F0AE,00C853",
                "FF00CC,3333FF,00FFFF"};
        for (int type = 0; type < 7; type++) {
            // The editor is opened directly from the style, without going through the previews.
            launcher.showIconStyleEditor((AppInfo) PageConfig.styles().get(type));
            StringBuilder names = new StringBuilder();
            for (Object page : IconStyleFragment.allPages) {
                names.append(((ViewGroup) page).getChildAt(0).getClass().getSimpleName()).append(' ');
            }
            // Every style ends with the IconPaddingView page after its colour pickers.
            assertEquals(pages[type] + " IconPaddingView", names.toString().trim());
            ColorPickerBase first = (ColorPickerBase) ((ViewGroup) IconStyleFragment.allPages.get(0)).getChildAt(0);
            assertEquals(selected[type], first.selection());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeRectGradientAndTheOutlineAdjustment() {
        Launcher launcher = start();
        // Inset 0.25 of 200 px keeps 150 px about the centre.
        CameraIcon outline = camera(launcher, 2, 0.25f);
        assertEquals(new RectF(25, 25, 175, 175), outline.strokeRect);
        // The first draw of type 2 takes a stroke of 4.5% of 150 and pulls the rect in by half of
        // it; the second draw leaves both alone.
        draw(outline, 200);
        draw(outline, 200);
        // 4.5% of 150 is 6.75.
        assertEquals(6.75f, outline.strokeWidth, 1e-4f);
        // Half the stroke, 3.375, moves the left edge from 25 to 28.375.
        assertEquals(28.375f, outline.strokeRect.left, 1e-4f);
        // The inner width is 150 − 6.75 = 143.25; these values after two draws show the change is
        // made only once.
        assertEquals(143.25f, outline.strokeInnerWidth, 1e-4f);

        // Type 6's three colours stop at 0.25, 0.5 and 0.75 of the diagonal and clamp beyond.
        Bitmap neon = draw(camera(launcher, 6, 0.2f), 200);
        // (25, 70) is before the first stop, so it clamps to the first colour.
        assertEquals(color("FF00CC"), neon.getPixel(25, 70));
        // (170, 150) is past the last stop, so it clamps to the third colour.
        assertEquals(color("00FFFF"), neon.getPixel(170, 150));
        // (100, 108) is inside the glyph, drawn in white.
        assertEquals(color("FFFFFF"), neon.getPixel(100, 108));
    }

    private static Launcher start() {
        // setup runs the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    // The wheel's centre button.
    private static PageConfig openPreviews(Launcher launcher) {
        // The centre button is found by its listener, a ShortcutClickListener with action 1, not
        // by its place in the tree.
        for (View view : all(launcher.root, View.class)) {
            View.OnClickListener click = shadowOf(view).getOnClickListener();
            if (click instanceof ShortcutClickListener && ((ShortcutClickListener) click).action == 1) {
                view.performClick();
            }
        }
        // After the click, launcher.screen is a ViewPager whose PagerAdapterImpl keeps the
        // PageConfig it was built from.
        return (PageConfig) ((PagerAdapterImpl) ((ViewPager) launcher.screen).getAdapter()).source;
    }

    private static IconStyleFragment openEditor(Launcher launcher, int style) {
        PageConfig config = openPreviews(launcher);
        ((ViewGroup) config.pageList.get(style)).getChildAt(0).performClick();
        // The open editor is the Launcher's current back handler.
        IconStyleFragment editor = (IconStyleFragment) launcher.backHandler;
        assertSame(config.apps.get(style), editor.iconPackState);
        assertSame(editor.rootView, launcher.screen);
        return editor;
    }

    private static CameraIcon camera(Launcher launcher, int type, float inset) {
        AppInfo style = (AppInfo) PageConfig.styles().get(type);
        // The style object from PageConfig.styles() has its size and inset changed in place before
        // the icon is built from it.
        style.size = 200;
        style.inset = inset;
        return new CameraIcon(launcher, style);
    }

    /**
     * The view is drawn as it is, with no measure or layout, into a square ARGB_8888 bitmap whose
     * pixels start transparent.
     */
    private static Bitmap draw(View view, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int color(String hex) {
        // The style strings hold bare hex, so "#" is added for parseColor.
        return Color.parseColor("#" + hex);
    }

    /**
     * The search checks a view before its children and keeps tree order; the starting view counts
     * too if it matches.
     */
    private static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
