/*
 * One click listener serves several buttons, and the integer action passed at construction picks
 * the behavior; each branch casts target to AudioPlayerHolder before using it. Action 0 plays the
 * holder's audio, 1 shares its raw audio resource, 2 toggles the favorite star and reports the new
 * state, and any other value either asks to cancel a pending timed play or starts one through a
 * TimerFragment. Every branch ends by running the tint animation on the clicked view.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.audio.AudioPlayerHolder
import app.audio.TimerFragment
import app.audio.ViewHolderClickListener
import com.evdelio.funnyfarts.R
import share.intent.util.ResourceShare

/**
 * target is typed Any, but every branch casts it, so a target that is not an AudioPlayerHolder
 * throws ClassCastException on click.
 */
public class ButtonClickListener(
    val action: Int,
    val target: Any) : View.OnClickListener {
  override fun onClick(view: View) {
    when (action) {
      0 -> {
        target as AudioPlayerHolder
        AudioPlayerHolder.playAudio(target, true)
        view.startAnimation(AnimationUtils.loadAnimation(target.context, R.anim.tint))
      }
      1 -> {
        // "share" button click
        target as AudioPlayerHolder
        // A failed Activity cast, a null audioResId, a failed name lookup or a failed share all
        // land in the catch and show a long toast, so the ad is shown only after a successful
        // share.
        try {
          val act = target.context as Activity
          ResourceShare(
              act,
              "raw",
              act.resources.getResourceEntryName(target.audioResId!!), "mp3",
              "audio/*",
              null).share()
          target.adManager?.showAd()
        } catch (e: Exception) {
          Toast.makeText(target.context,
              "404 - Fart not found (Please allow Permission to share farts)",
              Toast.LENGTH_LONG).show()
        }
        view.startAnimation(AnimationUtils.loadAnimation(target.context, R.anim.tint))
      }
      2 -> {
        // "favorite" button click. Changes the drawable and sets favorite each time it is clicked.
        target as AudioPlayerHolder
        // The icon is chosen from the old value: a favorite gets the empty star, others the filled
        // star. Then the flag flips, so a false flag becomes true and the listener receives true.
        if (target.favorite) {
          target.itemView.findViewById<ImageView>(R.id.favoriteBtn)?.also { btn ->
            btn.setImageDrawable(target.context.getDrawable(R.drawable.ic_star_border_black))
          }
        } else {
          target.itemView.findViewById<ImageView>(R.id.favoriteBtn)?.also { btn ->
            btn.setImageDrawable(target.context.getDrawable(R.drawable.ic_star_black))
          }
        }
        target.favorite = !target.favorite
        target.favoriteListener?.invoke(target.favorite)
        view.startAnimation(AnimationUtils.loadAnimation(target.context, R.anim.tint))
      }
      else -> {

        target as AudioPlayerHolder
        // While playing is true, the dialog's yes button hands the holder to
        // ViewHolderClickListener, and no just closes it.
        if (target.playing) {

          // backing out of a delayed play event
          val builder = AlertDialog.Builder(target.context)
          builder.setTitle(target.context.getString(R.string.cancel_timer))
          builder.setMessage(target.context.getString(R.string.cancel_timer_msg))
          builder.setPositiveButton(android.R.string.yes,
              ViewHolderClickListener(target))
          builder.setNegativeButton(android.R.string.no, null)
          builder.setIcon(android.R.drawable.ic_dialog_alert)
          builder.show()

        } else {
          // Without the VIBRATE grant this click only requests it and starts nothing, so the user
          // must click again after granting.
          if (ContextCompat.checkSelfPermission(
                  target.context,
                  Manifest.permission.VIBRATE)
              != PackageManager.PERMISSION_GRANTED) {
            // Request permission
            ActivityCompat.requestPermissions(
                target.hostActivity!!,
                arrayOf(Manifest.permission.VIBRATE),
                1338)
          } else {
            // start play event, will wait for timer to expire before play
            target.adManager?.showAd()
            // The resource id travels in the fragment arguments under FilePath, and the holder
            // becomes the fragment's listener; a null audioResId or host activity throws here.
            target.audioResId!!.let {
              val popup = TimerFragment().apply {
                arguments = Bundle().apply {
                  putInt(
                      "FilePath",
                      it // Resource ID of the audio to play
                  )
                }
                listener = target
              }
              popup.show(target.hostActivity?.supportFragmentManager!!, "TimerDialog")

            }

          }
        }
        view.startAnimation(AnimationUtils.loadAnimation(target.context, R.anim.tint))
      }
    }

  }

}
