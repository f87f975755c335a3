/*
 * Hosts a ViewPager of category pages, built by CategoryPagerAdapter on the child fragment manager
 * and opened at the first page. When the stored purchase id is "remove_ads", the bottom margin of
 * the root layout is set to zero.
 */
package app.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evdelio.funnyfarts.R

class WrapperFragment: Fragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val wrapper_pager = view.findViewById<ViewPager>(R.id.wrapper_pager)
        // Using childFragmentManager ties the page fragments to this fragment's lifecycle. With
        // this behavior, only the visible page is resumed.
        wrapper_pager.adapter = CategoryPagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, context!!)
        wrapper_pager.currentItem = 0
        // With nothing stored, the default "0" does not match, so the margin stays.
        if (PrefsHolder.preferences!!.getString("skuPurchaseId", "0") == "remove_ads") {
            val rootLayout = view.findViewById<View>(R.id.rootLayout)
            // The cast requires the root layout's parent to be a FrameLayout; any other parent
            // makes it throw.
            val param = rootLayout.layoutParams as FrameLayout.LayoutParams
            param.bottomMargin = 0
            rootLayout.layoutParams = param
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.audio_wrapper_fragment, container, false)
    }


}
