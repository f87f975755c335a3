/*
 * Shows page 3 of the sounds. Each populateList call rebuilds audioFiles from createAudioModel
 * with page index 3 and sets a fresh AudioPlayerAdapter over that list on the audio_container
 * GridView. The GridView is found through getView() and kept in viewCache until clearCache or
 * onDestroyView clears it.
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

/**
 * A ViewPager Fragment Activity Audio Player
 */
public final class AudioPage3Fragment extends AudioBaseFragment {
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
        // Emptying before the loop keeps the list at exactly audio_files_page_3 entries across
        // calls.
        audioFiles.clear();
        int audioCount = this.getResources().getInteger(R.integer.audio_files_page_3);
        for (int position = 1; position <= audioCount; position++) {
            // The second argument is the page index, 3 here, paired with positions counted from 1.
            AudioPlayerModel model = this.createAudioModel(position, 3);

            audioFiles.add(model);
        }

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View containerView = (View) viewCache.get(R.id.audio_container);
        if (containerView == null) {
            View rootView = getView();
            // With getView() null the container stays null and nothing is cached, so a later call can
            // still find it.
            if (rootView == null) {
                containerView = null;
            } else {
                containerView = rootView.findViewById(R.id.audio_container);
                viewCache.put(R.id.audio_container, containerView);
            }
        }

        GridView audioContainer = (GridView) containerView;
        // Stops with an exception when the container stayed null, before requireActivity or
        // setAdapter run.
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
