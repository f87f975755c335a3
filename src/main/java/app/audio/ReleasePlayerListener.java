/*
 * Single shared completion listener that releases each MediaPlayer as soon as it finishes, so that
 * player cannot be started again.
 */
package app.audio;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public static final ReleasePlayerListener INSTANCE = new ReleasePlayerListener();

    @Override
    public final void onCompletion(MediaPlayer it) {
        it.release();
    }
}
