/*
 * A click opens the play-video dialog through MainActivity's static helper; the clicked view
 * itself is not used.
 */
package app.ads

import android.view.View
import com.evdelio.MainActivity

/**
 * The video button asks whether to watch a video.
 */
class VideoButtonListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        MainActivity.showPlayVideoDialog(activity)
    }
}
