package app.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.snappylauncher.Launcher;

/**
 * Turns touches on a widget into the launcher's gestures. Every event goes to handleTouch, where
 * a subclass checks for ACTION_DOWN inside its own hit box; a long press goes to onBindView; a
 * fling up, down, left or right and a double tap go to openPage1..openPage5, which by default
 * open the matching launcher panel.
 */
public abstract class TouchPanelBase implements View.OnTouchListener {
    public final GestureDetector detector;

    public TouchPanelBase(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onBindView();
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy < 0) {
                        openPage1();
                    } else {
                        openPage2();
                    }
                } else if (dx < 0) {
                    openPage3();
                } else {
                    openPage4();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                openPage5();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        handleTouch(event);
        return detector.onTouchEvent(event);
    }

    public void handleTouch(MotionEvent event) {
    }

    public void onBindView() {
    }

    public void openPage1() {
        Launcher.instance.showPanel(1);
    }

    public void openPage2() {
        Launcher.instance.showPanel(2);
    }

    public void openPage3() {
        Launcher.instance.showPanel(3);
    }

    public void openPage4() {
        Launcher.instance.showPanel(4);
    }

    public void openPage5() {
        Launcher.instance.showPanel(5);
    }
}
