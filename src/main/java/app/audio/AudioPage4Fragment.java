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
        HashMap  cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Fills positions 1..audio_files_page_4 for page 4 after clearing any previous list.
     */
    @Override
    public void populateList() {
        audioFiles.clear();
        int audioCount = getResources().getInteger(R.integer.audio_files_page_4);

        for (int position1 = 1; position1 <= audioCount; position1++) {
            AudioPlayerModel model = createAudioModel(position1, 4);

            audioFiles.add(model);
        }

        int resource = R.id.audio_container;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The container is cached under its resource id. A null lookup is stored but retried on
        // the next call, because it reads as a miss.
        View containerView = (View) viewCache.get(resource);
        if (containerView == null) {
            View rootView = getView();
            if (rootView != null) {
                containerView = rootView.findViewById(resource);
                viewCache.put(resource, containerView);
            }
        }
        GridView audioContainer = (GridView) containerView;
        Intrinsics.checkNotNullExpressionValue(audioContainer, "audio_container");
        final FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        AudioPlayerAdapter audioPlayerAdapter = new AudioPlayerAdapter(activity, this.audioFiles);
        audioContainer.setAdapter(audioPlayerAdapter);
    }

    /**
     * Same cache clearing as in onDestroyView(), without calling super.onDestroyView().
     */
    @Override
    public void clearCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
