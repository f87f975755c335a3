/*
 * Shows page 2 of the sounds. populateList builds one model per position through createAudioModel
 * with page index 2, then attaches the list to the audio_container grid through a new
 * AudioPlayerAdapter. The container is kept in viewCache, which clearCache and onDestroyView
 * empty.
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

public final class AudioPage2Fragment extends AudioBaseFragment {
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
        // Cleared first, so repeated calls replace the models instead of appending duplicates.
        audioFiles.clear();

        // A count of 3 yields positions 1, 2 and 3. Zero or less leaves the list empty, yet an
        // adapter is still set.
        int audioCount = getResources().getInteger(R.integer.audio_files_page_2);
        for (int position = 1; position <= audioCount; position++) {
            AudioPlayerModel model = createAudioModel(position, 2);

            audioFiles.add(model);
        }

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached container is reused; it is looked up only when missing and getView() is non-null.
        View containerView = (View) viewCache.get(R.id.audio_container);
        if (containerView == null) {
            View rootView = getView();
            if (rootView != null) {
                containerView = rootView.findViewById(R.id.audio_container);
                viewCache.put(R.id.audio_container, containerView);
            }
        }
        GridView audioContainer = (GridView) containerView;
        // Fails when no container could be found; requireActivity below likewise throws if the
        // fragment is not attached.
        Intrinsics.checkNotNullExpressionValue(audioContainer, "audio_container");
        final FragmentActivity activity = requireActivity();

        AudioPlayerAdapter audioPlayerAdapter = new AudioPlayerAdapter(activity, this.audioFiles);
        audioContainer.setAdapter(audioPlayerAdapter);
    }

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }
}
