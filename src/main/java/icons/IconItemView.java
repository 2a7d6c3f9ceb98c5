package icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.lwsipl.snappylauncher.Launcher;

import app.draw.ColorFilterHelper;
import app.util.PreferenceStore;
import app.widget.shape.AppInfo;
import core.IconConfig;
import iconpack.PageConfig;

/**
 * One app on the settings wheel: the app's icon on the applied icon style's background. Saved
 * style values win over the style's shipped ones, as they do in the style editor.
 */
public final class IconItemView extends View {
    public final IconConfig config;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public apps.AppInfo app;
    public int iconIndex;

    public IconItemView(Context context, IconConfig config) {
        super(context);
        this.config = config;
    }

    public final void setConfiguredApp(apps.AppInfo app) {
        this.app = app;
        invalidate();
    }

    public final void setIconIndex(int index) {
        this.iconIndex = index;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AppInfo style = (AppInfo) PageConfig.styles().get(Launcher.instance.getAppliedIconStyle());
        PreferenceStore prefs = PreferenceStore.shared;
        String[] colors = prefs.getColors();
        String[] gradient = prefs.getGradientColors();
        colors = colors.length > 0 ? colors : style.colors;
        gradient = gradient.length > 0 ? gradient : style.gradients[0];
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setShader(null);
        paint.setColor(ColorFilterHelper.parseColor("#", colors[0]));
        // Types 3 and 6 fill their background with the gradient, the others with the first colour.
        if ((style.type == 3 || style.type == 6) && gradient.length > 1) {
            int[] stops = new int[gradient.length];
            for (int i = 0; i < stops.length; i++) {
                stops[i] = ColorFilterHelper.parseColor("#", gradient[i]);
            }
            paint.setShader(new LinearGradient(0, 0, bounds.right, bounds.bottom, stops, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(bounds, bounds.width() * 0.2f, bounds.height() * 0.2f, paint);
        if (app.icon != null) {
            // The inset is the share of the box left around the icon, half on each side.
            int pad = (int) (getWidth() * prefs.getStyleValue() / 2);
            app.icon.setBounds(pad, pad, getWidth() - pad, getHeight() - pad);
            app.icon.draw(canvas);
        }
    }
}
