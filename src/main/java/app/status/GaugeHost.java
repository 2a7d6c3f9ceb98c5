/*
 * One-method callback that asks a gauge host to re-tint its icons.
 */
package app.status;

public interface GaugeHost {
    void tintIcons();
}
