package iconpack;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags on the icon-padding slider: the touch point along the track sets progress, and the
 * release hands the new padding to the slider's listener.
 */
public final class ViewTouchListener implements View.OnTouchListener
{
    public final IconPaddingView slider;

    public ViewTouchListener(Context context, IconPaddingView slider, int id)
    {
        this.slider = slider;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Keeps the tab pager from taking a sideways drag as a swipe.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        float progress = (event.getX() - slider.bounds.left) / slider.bounds.width();
        slider.progress = Math.max(0, Math.min(1, progress));
        slider.invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            slider.listener.onPaddingChanged(slider.progress * IconPaddingView.MAX_PADDING);
        }
        return true;
    }
}
