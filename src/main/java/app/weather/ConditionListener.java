package app.weather;

import app.theme.IconListener;

/**
 * A weather view: onPrefChanged runs when the weather values in the preferences change.
 */
public interface ConditionListener extends IconListener {
    void onPrefChanged();
}
