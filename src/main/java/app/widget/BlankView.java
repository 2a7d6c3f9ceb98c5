/*
 * Plain layout that draws only what its superclass draws and passes its touches to a
 * BlankTouchListener created with the value 2.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import app.pages.BlankTouchListener;

public final class BlankView extends RelativeLayout {
    public BlankView(Context context) {
        super(context);
        setOnTouchListener(new BlankTouchListener(this, context, 2));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
