/*
 * Grid adapter that binds each AudioPlayerModel to a row. It reuses recycled rows through an
 * AudioPlayerHolder kept in the view's tag. Each bind copies the model's sound, icon, favorite
 * state, callback, activity and ad manager into the holder. It then attaches a
 * ButtonClickListener, created with codes 0 to 3 and the holder, to the play, share, favorite and
 * timer buttons.
 */
package app.audio

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.evdelio.funnyfarts.R
import unnamed.ButtonClickListener

class AudioPlayerAdapter(
    val context: Activity,
    val audioPlayers: List<AudioPlayerModel>
) : BaseAdapter() {
    /**
     * Every position gives null here and id 0 below, so callers cannot look items up through the
     * adapter; getView reads audioPlayers directly.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return audioPlayers.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val rowView: View
        val holder: AudioPlayerHolder

        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // stored in the tag. Otherwise the holder already stored in the recycled row's tag is
        // reused.
        if (convertView == null) {
            rowView = LayoutInflater.from(context)
                .inflate(R.layout.audio_player, parent, false)
            holder = AudioPlayerHolder(context, rowView)
            rowView.tag = holder
        } else {
            rowView = convertView
            holder = rowView.tag as AudioPlayerHolder
        }

        // bind views
        val playerModel: AudioPlayerModel = audioPlayers[position]
        holder.itemView.findViewById<TextView>(R.id.audio_name).text = playerModel.name
        holder.itemView.findViewById<ImageView>(R.id.playBtn).setImageDrawable(holder.context.getDrawable(playerModel.drawableFile))
        // The dimen is read as a raw float, with references resolved, and applied to both axes;
        // for example, 1.2 draws the play icon 20% larger.
        val value = TypedValue()
        holder.context.resources.getValue(R.dimen.icon_size_multiplier, value, true)
        holder.itemView.findViewById<ImageView>(R.id.playBtn).scaleX = value.float
        holder.itemView.findViewById<ImageView>(R.id.playBtn).scaleY = value.float

        holder.itemView.clipToOutline = true

        // Every bind overwrites the holder's fields, because a recycled holder still carries the
        // previous row's sound, state and callbacks.
        holder.audioResId = playerModel.audioFile
        // When isFavorite is null, the favorite flag and star icon keep whatever the recycled row
        // last had.
        playerModel.isFavorite?.let {
            holder.favorite = it
            if (it) {
                holder.itemView.findViewById<ImageView>(R.id.favoriteBtn)
                    ?.setImageDrawable(holder.context.getDrawable(R.drawable.ic_star_black))
            } else {
                holder.itemView.findViewById<ImageView>(R.id.favoriteBtn)
                    ?.setImageDrawable(holder.context.getDrawable(R.drawable.ic_star_border_black))

            }
        }


        holder.favoriteListener = playerModel.favoriteCallback
        holder.hostActivity = playerModel.activity
        holder.adManager = playerModel.adManager

        // New listeners are set on every bind and replace the previous ones, so each click acts on
        // the holder as bound now.
        holder.itemView.findViewById<ImageView>(R.id.playBtn)
            ?.setOnClickListener(ButtonClickListener(0, holder))
        holder.itemView.findViewById<ImageView>(R.id.shareBtn)
            ?.setOnClickListener(ButtonClickListener(1, holder))
        holder.itemView.findViewById<ImageView>(R.id.favoriteBtn)
            ?.setOnClickListener(ButtonClickListener(2, holder))

        // INVISIBLE hides the timer button but keeps its space, so rows look the same whether or
        // not the timer is shown.
        if (holder.context.resources.getBoolean(R.bool.timerBtnVisible)) {
            holder.itemView.findViewById<ImageView>(R.id.timerBtn)
                ?.setOnClickListener(ButtonClickListener(3, holder))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.timerBtn)?.visibility = View.INVISIBLE
        }
        // draw the final view
        return rowView
    }
}
