/*
 * One-method callback that asks a view to refresh its date.
 */
package app.date;

public interface DateListener {
    void refreshDate();
}
