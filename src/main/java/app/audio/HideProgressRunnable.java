/*
 * Runnable that sets the circularProgressBar inside the given holder's item view to GONE, so it
 * also frees its layout space; a missing bar is ignored.
 */
package app.audio;

import android.view.View;
import android.widget.ProgressBar;

import com.evdelio.funnyfarts.R;

public final class HideProgressRunnable implements Runnable {
    public final AudioPlayerHolder viewHolder;

    @Override
    public final void run() {
        ProgressBar progressBar = this.viewHolder.itemView.findViewById(R.id.circularProgressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    public HideProgressRunnable(AudioPlayerHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
