package app.audio;

import android.view.View;
import android.widget.GridView;

import com.evdelio.funnyfarts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AudioPage2Fragment extends AudioBaseFragment {
    public List<AudioPlayerModel> audioFiles = new ArrayList<>();
    public HashMap viewCache;


    @Override
    public void E() {
        super.E();
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Clearing first keeps repeated calls from duplicating entries. Positions run
     * 1..audio_files_page_2, all tagged page 2.
     */
    @Override
    public void populateList() {
        audioFiles.clear();

        int audioCount = r().getInteger(R.integer.audio_files_page_2);
        for (int position = 1; position <= audioCount; position++) {
            AudioPlayerModel model = createAudioModel(position, 2);

            audioFiles.add(model);
        }

        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A cached container is reused; it is looked up only when missing and F is non-null.
        View containerView = (View) viewCache.get(R.id.audio_container);
        if (containerView == null) {
            View rootView = this.F;
            if (rootView != null) {
                containerView = rootView.findViewById(R.id.audio_container);
                viewCache.put(R.id.audio_container, containerView);
            }
        }
        GridView audioContainer = (GridView) containerView;
        g.d.b.b_2.c(audioContainer, "audio_container");
        final d.m.a.e_2 activity = this.P();
        g.d.b.b_2.c(activity, "requireActivity()");

        AudioPlayerAdapter audioPlayerAdapter = new AudioPlayerAdapter(activity, this.audioFiles);
        audioContainer.setAdapter(audioPlayerAdapter);
    }

    @Override
    public void clearCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
