/*
 * Lists every favorited sound from the four categories in one grid. populateList rebuilds the
 * model list from scratch and keeps only the tiles that isFavorite reports true. It then sets a
 * new adapter on the grid. Unfavoriting a tile removes its key from preferences and calls
 * populateList again, so the tile leaves the grid at once.
 */
package app.audio

import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import app.ads.CatalogKt.getDrawableResId
import app.ads.CatalogKt.getPageTitle
import app.ads.CatalogKt.getRawResId
import app.ads.CatalogKt.isFavorite
import com.evdelio.funnyfarts.R

class AudioListFragment : AudioBaseFragment() {

    private val models: MutableList<AudioPlayerModel> = mutableListOf()

    override fun clearCache() {
    }

    override fun populateList() {
        // Clearing first stops repeated calls, including those from a favorite callback, from
        // adding the same tiles twice.
        models.clear()

        // The scan uses the largest page count for every category. For example, counts 10, 25, 12
        // and 8 give 25 checks per category, so smaller pages are also asked about indexes past
        // their own size.
        val numberOfTiles: Int = listOf(resources.getInteger(R.integer.audio_files_page_1),
            resources.getInteger(R.integer.audio_files_page_2),
            resources.getInteger(R.integer.audio_files_page_3),
            resources.getInteger(R.integer.audio_files_page_4)
        ).maxOrNull()!!

        for (category in 1..4) {
            // the fragment needs the category in ordr to display the page title;
            // only the favorites of each category are listed

            for (i in 1..numberOfTiles) {
                if (!isFavorite(i, category)) {
                    continue
                }
                models.add(AudioPlayerModel(
                    getPageTitle(i, context!!, category),
                    isFavorite(i, category),
                    { isFavorite ->

                        if (!isFavorite) {
                            val set = PrefsHolder.preferences!!.getStringSet("favorites", mutableSetOf<String>())
                            val newSet = HashSet<String>(set)
                            val index = "category:$category,number:$i"
                            newSet.remove(index)
                            PrefsHolder.preferences!!.edit().putStringSet("favorites", newSet).apply()
                        }

                        // The rebuild runs on every toggle, so the grid always matches the stored
                        // favorites.
                        populateList()

                    },
                    getRawResId(i, category), getDrawableResId(i, category), activity as AppCompatActivity, adManager
                ))
            }
        }
        // requireView throws if no view exists; here the first call comes from onViewCreated,
        // after the view is created.
        requireView().findViewById<GridView>(R.id.audio_container).adapter = AudioPlayerAdapter(requireActivity(), models)
    }
}
