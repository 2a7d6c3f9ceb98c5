package core;

import java.util.ArrayList;

import app.scroll.ScrollListener;
import app.theme.IconListener;
import app.weather.ConditionListener;
import app.widget.BatteryView;
import app.widget.ClockView;
import app.widget.DateWidgetView;
import app.widget.StatusGaugeView;

/**
 * The views that the Launcher keeps current: the live widgets by name, the themed views, the
 * weather views and the wheel's app icons.
 */
public final class ViewRegistry {
    public ClockView clockView;
    public BatteryView batteryView;
    public DateWidgetView dateView;
    public StatusGaugeView statusView;
    public ArrayList iconViews;
    public final ArrayList<IconListener> colorViews = new ArrayList<>();
    public final ArrayList<ConditionListener> infoViews = new ArrayList<>();
    public final ArrayList<ScrollListener> lineViews = new ArrayList<>();

    public final void register(IconListener view) {
        colorViews.add(view);
    }

    public final void registerInfoView(ConditionListener view) {
        infoViews.add(view);
    }

    public final void registerLineView(ScrollListener view) {
        lineViews.add(view);
    }
}
