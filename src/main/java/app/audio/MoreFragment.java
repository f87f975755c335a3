/*
 * Fragment showing four cards that link to other apps. onCreateView inflates more_fragment.
 * onViewCreated finds each linkout card through findCachedView and gives it a LinkClickListener
 * with its own packageName string. onDestroyView clears the view cache so lookups restart on the
 * next view.
 */
package app.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.evdelio.funnyfarts.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A fragment that has links to more apps
 */
public final class MoreFragment extends Fragment {

    /**
     * Keyed by layout resource id; filled lazily by findCachedView and emptied in onDestroyView().
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view, so they are dropped here.
        if (viewCache != null) {
            viewCache.clear();
        }
    }


    /**
     * Returns null and caches nothing while getView() is null. A null from findViewById is stored but
     * reads as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int resId) {
        // The map is created on first use, so it stays null until findCachedView runs.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View result;
        View cachedView = (View) viewCache.get(resId);
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                result = null;
            } else {
                cachedView = view.findViewById(resId);
                viewCache.put(resId, cachedView);
                result = cachedView;
            }
        } else {
            result = cachedView;
        }

        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return  inflater.inflate(R.layout.more_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        String packageName1 = requireActivity().getString(R.string.packageName1);
        // The cast and the listener call both fail if findCachedView returns null, for example
        // when the layout lacks linkout1.
        CardView cardView1 = (CardView) this.findCachedView(R.id.linkout1);
        // Types 0 to 3 are the only values LinkClickListener accepts, and each card pairs its
        // index with its own package name string.
        cardView1.setOnClickListener(new LinkClickListener(0, this, packageName1));

        String packageName2 = requireActivity().getString(R.string.packageName2);
        CardView cardView2 = (CardView) this.findCachedView(R.id.linkout2);
        cardView2.setOnClickListener(new LinkClickListener(1, this, packageName2));

        String packageName3 = requireActivity().getString(R.string.packageName3);
        CardView cardView3 = (CardView) this.findCachedView(R.id.linkout3);
        cardView3.setOnClickListener(new LinkClickListener(2, this, packageName3));


        String packageName4 = requireActivity().getString(R.string.packageName4);
        CardView cardView4 = (CardView) this.findCachedView(R.id.linkout4);
        cardView4.setOnClickListener(new LinkClickListener(3, this, packageName4));
    }
}
