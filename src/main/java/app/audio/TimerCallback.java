package app.audio;

/**
 * callback for setting timer; receives the chosen time in milliseconds
 */
public interface TimerCallback {
    /**
     * From TimerFragment this is between 1000 and 359000 milliseconds.
     */
    void onTimeSelected(int milliseconds);
}
