/*
 * Holds the state of one sound tile: its sound resource, MediaPlayer, favorite flag and callback,
 * host activity, ad manager and countdown Timer. onTimeSelected starts a once-per-second task that
 * advances a circular progress bar. The task vibrates one tick before the end, then plays the
 * sound without an ad and stops the countdown. playAudio and stopPlayback are static helpers that
 * take the holder and can be called from Java.
 */
package app.audio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evdelio.funnyfarts.R
import java.util.Timer
import java.util.TimerTask

class AudioPlayerHolder(val context: Activity, itemView: View) : RecyclerView.ViewHolder(itemView), TimerCallback {
    var hostActivity: AppCompatActivity? = null
    var adManager: InterstitialAdManager? = null
    var mediaPlayer: MediaPlayer? = null
    var playing: Boolean = false
    var audioResId: Int? = null
    var favoriteListener: ((Boolean) -> Unit)? = null
    var favorite: Boolean = false
    var timer: Timer? = null
    var progressTask: TimerTask? = null

    @SuppressLint("MissingPermission")
    override fun onTimeSelected(timeMillis: Int) {
        // start a timer for the given time
        playing = true
        itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.visibility = View.VISIBLE
        // The first run fires at once with counter 1. For 5 seconds, ticks 1 to 5 fall at 0 to 4
        // s, so the vibration comes at 3 s and the sound at 4 s.
        var counter = 1
        // Integer division drops the remainder; 2500 ms gives 2 ticks. Progress moves in steps of
        // 100/time, so 3 ticks end at 99, not 100.
        val time = timeMillis / 1000
        // run executes on this timer's own thread, not the UI thread.
        timer = Timer(false)
        progressTask = object : TimerTask() {
            override fun run() {
                itemView.findViewById<ProgressBar>(R.id.circularProgressBar)?.progress = (100 / time) * counter

                // vibrate one second before the sound is played
                if (counter == time - 1) {
                    val v = hostActivity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(850, VibrationEffect.MAX_AMPLITUDE))
                    } else {
                        v.vibrate(850)
                    }
                }
                if (counter == time) {
                    playAudio(this@AudioPlayerHolder,  false)
                    stopPlayback(this@AudioPlayerHolder)
                }
                counter++
            }
        }
        timer?.scheduleAtFixedRate(progressTask, 0, 1000)
    }
    companion object {
        @JvmStatic
        fun playAudio(holder: AudioPlayerHolder, withAd: Boolean) {
            try {
                // Each call creates a new player and replaces the stored reference. Any exception,
                // including a null audioResId, ends in the toast below.
                holder.mediaPlayer = MediaPlayer.create(holder.context, holder.audioResId!!)
                holder.mediaPlayer?.start()
                holder.mediaPlayer?.setOnCompletionListener(ReleasePlayerListener.INSTANCE)
                if (withAd) {
                    holder.adManager?.showAd()
                }
            } catch (e: Exception) {
                // The countdown plays from the timer's thread, so the toast is shown on the UI thread.
                holder.context.runOnUiThread {
                    Toast.makeText(holder.context, "404 - Fart not found (Please allow Permission to share farts)", Toast.LENGTH_LONG).show()
                }
            }
        }
        @JvmStatic
        fun stopPlayback(holder: AudioPlayerHolder) {
            // Cancelling both the task and the timer ends the countdown thread. The runnable is
            // posted to the UI thread because this method is also called from that thread.
            holder.progressTask?.cancel()
            holder.timer?.cancel()
            holder.playing = false
            holder.hostActivity?.runOnUiThread(HideProgressRunnable(holder))
        }
    }
}
