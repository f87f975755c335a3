/*
 * Dialog button listener that stops playback of its holder through AudioPlayerHolder.stopPlayback,
 * whichever button was pressed.
 */
package app.audio;

import android.content.DialogInterface;

public final class ViewHolderClickListener implements DialogInterface.OnClickListener {
    public final AudioPlayerHolder viewHolder;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AudioPlayerHolder.stopPlayback(this.viewHolder);
    }


    public ViewHolderClickListener(AudioPlayerHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
