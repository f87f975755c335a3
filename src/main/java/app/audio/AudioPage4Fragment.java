/*
 * Shows page 4 of the sounds. populateList turns audio_files_page_4 into that many models through
 * createAudioModel with page index 4, then gives the list to a new AudioPlayerAdapter on the
 * audio_container grid. The grid is cached in viewCache after its first lookup, and clearCache and
 * onDestroyView empty that cache.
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

public final class AudioPage4Fragment extends AudioBaseFragment {
        public List<AudioPlayerModel> audioFiles = new ArrayList<>();
        public HashMap viewCache;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void populateList() {
        // Without this clear, each call would append another full set of models to the list the
        // adapter holds.
        audioFiles.clear();
        int audioCount = getResources().getInteger(R.integer.audio_files_page_4);

        for (int position = 1; position <= audioCount; position++) {
            // Positions run from 1 to the count inclusive, so a count of 4 makes models 1 through
            // 4.
            AudioPlayerModel model = createAudioModel(position, 4);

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
        // Throws if the cached or looked-up container is null.
        Intrinsics.checkNotNullExpressionValue(audioContainer, "audio_container");
        final FragmentActivity activity = requireActivity();
        AudioPlayerAdapter audioPlayerAdapter = new AudioPlayerAdapter(activity, this.audioFiles);
        audioContainer.setAdapter(audioPlayerAdapter);
    }

    /**
     * Same cache clearing as in onDestroyView(), without calling super.onDestroyView().
     */
    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }
}
