/*
 * Starts the main screen through Host and checks what the launcher shows. It covers the toolbar,
 * the drawer opened from the home button, the five pager titles and the More apps fragment, and
 * then page one's grid of tiles.
 */
package com.evdelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.audio.MoreFragment;
import app.audio.PrefsHolder;

import com.evdelio.funnyfarts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * J1 start and J2 browse: the main screen as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void startShowsToolbarDrawerAndTheFivePages() {
        MainActivity activity = Host.start().get();
        assertNotNull(PrefsHolder.preferences);
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        // Pressing home should open the drawer, but only once its animation has run.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // 40 frames of 20 ms advance the clock by 800 ms. computeScroll steps the drawer's settle
        // animation, which otherwise moves only when the view draws.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ViewPager pager = activity.findViewById(R.id.wrapper_pager);
        String[] titles = {"Classic", "Long", "Loud", "Silly", "More apps"};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        // Page index 4 is More apps. Idling lets the pager attach its fragment, which is a child
        // of the audio wrapper fragment.
        pager.setCurrentItem(4);
        Host.idle();
        assertTrue(activity.getAudioWrapperFragment().getChildFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof MoreFragment));
    }

    @Test
    public void pageOneShowsItsTilesWithTitleAndImage() {
        MainActivity activity = Host.start().get();
        GridView grid = activity.findViewById(R.id.audio_container);
        // Category one has 35 sounds. Child 1 is the second tile, so its title and image belong to
        // number 2.
        assertEquals(35, grid.getCount());
        TextView name = grid.getChildAt(1).findViewById(R.id.audio_name);
        assertEquals("Classic 2", name.getText().toString());
        ImageView image = grid.getChildAt(1).findViewById(R.id.playBtn);
        assertEquals(R.drawable.cat1_file2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
