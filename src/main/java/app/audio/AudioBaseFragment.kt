/*
 * Base fragment for the sound screens. It inflates the shared audio layout, creates an
 * interstitial ad manager once the view exists, and then has the subclass fill its list. When the
 * view is destroyed, the subclass clears its cache. createAudioModel builds the player model for
 * sound i of a page. That model's favorite callback adds or removes the sound's key in the
 * "favorites" string set kept in preferences.
 */
package app.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads.CatalogKt.getDrawableResId
import app.ads.CatalogKt.getPageTitle
import app.ads.CatalogKt.getRawResId
import app.ads.CatalogKt.isFavorite
import com.evdelio.funnyfarts.R

abstract class AudioBaseFragment : Fragment() {

    var adManager: InterstitialAdManager? = null

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.audio_fragment, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ad manager must exist before populateList runs, because the models built there
        // capture its current value. A new manager is created each time the view is recreated.
        adManager = InterstitialAdManager(requireActivity())
        populateList()
    }

    abstract fun clearCache()

    abstract fun populateList()

    fun createAudioModel(
        i: Int,
        page: Int): AudioPlayerModel {

        return AudioPlayerModel(
            getPageTitle(i, context!!, page),
            isFavorite(i, page),
            { isFavorite ->

                val set = PrefsHolder.preferences!!.getStringSet("favorites", mutableSetOf<String>())
                // Edits go into a fresh copy and not the set that getStringSet returned, so the
                // new set is the one handed back to the editor and stored.
                val newSet = HashSet<String>(set)
                // The key joins page and sound number; for example, sound 3 on page 2 gives
                // "category:2,number:3".
                val index = "category:$page,number:$i"
                if (isFavorite) {
                    newSet.add(index)
                } else {
                    newSet.remove(index)
                }
                PrefsHolder.preferences!!.edit().putStringSet("favorites", newSet).apply()

            },
            getRawResId(i, page), getDrawableResId(i, page), activity as AppCompatActivity, adManager
        )
    }
}
