/*
 * Handles the positive button of the play-video dialog: it shows the held rewarded ad and replaces
 * it at once.
 */
package app.ads

import android.content.DialogInterface
import app.audio.PrefsHolder
import com.evdelio.MainActivity
import java.util.Date

/**
 * "Yes" in the video dialog shows the rewarded ad that the activity holds. Its reward stores the time,
 * which hides the banner and the video button for one hour. The used ad is dropped and another loads.
 */
class VideoDialogListener(val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The lambda runs only when the ad grants its reward, which can be after onClick has
        // returned. A null ad shows nothing, but a new one still loads.
        activity.rewardedAd?.show(activity) {
            PrefsHolder.preferences!!.edit().putLong("timeStampOfLastVideoPlay", Date().time).apply()
            activity.refreshAdAndVideoButton()
        }
        // The ad is cleared as soon as show is called, not when the reward comes. The next ad
        // therefore starts loading right away, as the test checks with assertNotSame.
        activity.rewardedAd = null
        activity.loadRewardedAd()
    }
}
