package app.audio;

import android.view.View;
import android.widget.ProgressBar;

import com.evdelio.funnyfarts.R;

import kotlin.jvm.internal.Intrinsics;

public final class HideProgressRunnable implements Runnable {
    public final AudioPlayerHolder viewHolder;

    /**
     * Searches the holder's item view on each run and does nothing if it has no
     * circularProgressBar.
     */
    @Override
    public final void run() {
        View itemView = this.viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ProgressBar progressBarGone = (ProgressBar) itemView.findViewById(R.id.circularProgressBar);
        if (progressBarGone != null) {
            progressBarGone.setVisibility(View.GONE);
        }

    }

    public HideProgressRunnable(AudioPlayerHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
