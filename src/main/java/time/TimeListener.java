/*
 * A single-method callback, updateTime, taking no arguments and returning nothing.
 */
package time;

public interface TimeListener {
    void updateTime();
}
