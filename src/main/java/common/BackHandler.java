package common;

/**
 * A full-screen page that handles the back and home keys while it is shown.
 */
public interface BackHandler {
    boolean onBackPressed();

    boolean onHomePressed();
}
