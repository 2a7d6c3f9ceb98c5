/*
 * One-method callback that asks a view to run its battery animation.
 */
package app.battery;

public interface BatteryListener {
    void animateBattery();
}
