/*
 * Shows page 1 of the sounds in a grid. populateList fills audioFiles with one model per position
 * and hands that same list to a new AudioPlayerAdapter on the audio_container GridView. clearCache
 * and onDestroyView empty viewCache, so the next populateList searches the current view again.
 */
package app.audio;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.evdelio.funnyfarts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AudioPage1Fragment extends AudioBaseFragment {
    /**
     * Passed to the adapter as the same list object, then cleared and refilled by each
     * populateList call.
     */
    public List<AudioPlayerModel> audioFiles = new ArrayList<>();
    public HashMap viewCache;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the view being destroyed, so clearing forces a fresh lookup in
        // the next view.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Rebuilds the list from scratch with positions 1..audio_files_page_1, all for page 1; a count
     * below 1 leaves it empty. The container is looked up once and reused from viewCache until
     * clearCache or onDestroyView() empties it.
     */
    @Override
    public void populateList() {
        audioFiles.clear();


        int audioCount = getResources().getInteger(R.integer.audio_files_page_1);
        for (int position = 1; position <= audioCount; position++) {
            AudioPlayerModel model = createAudioModel(position, 1);

            audioFiles.add(model);
        }

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View containerView = (View) viewCache.get(R.id.audio_container);
        if (containerView == null) {
            View rootView = getView();
            if (rootView != null) {
                containerView = rootView.findViewById(R.id.audio_container);
                viewCache.put(R.id.audio_container, containerView);
            }
        }
        GridView audioContainer = (GridView) containerView;
        // Throws when the container was neither cached nor found, for example when populateList
        // runs while getView() is null.
        Intrinsics.checkNotNullExpressionValue(audioContainer, "audio_container");
        final FragmentActivity activity = requireActivity();
        audioContainer.setAdapter(new AudioPlayerAdapter(activity, audioFiles));
    }


    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
