/*
 * Checks the catalog's lookups and the timer dialog directly, without starting the main screen.
 * Lookups take the number first and the category second, and a pair with no file or image resolves
 * to category one's first one. Favourites come from the preferences' "favorites" set, and the
 * timer test reads the milliseconds its listener receives.
 */
package com.evdelio;

import static app.ads.CatalogKt.getDrawableResId;
import static app.ads.CatalogKt.getPageTitle;
import static app.ads.CatalogKt.getRawResId;
import static app.ads.CatalogKt.isFavorite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import app.audio.PrefsHolder;
import app.audio.TimerFragment;

import com.evdelio.funnyfarts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/**
 * The rules that browsing, favourites and the timer rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    @Test
    public void numbersAndCategoriesWithoutAFileOrImageFallBackToCategoryOnesFirst() {
        // Category one has number 35 and category four has number 18, so both resolve to their own
        // file. Number 16 of category two and anything in category 0 have none and give
        // cat1_file1, and images follow the same rule.
        assertEquals(R.raw.cat1_file35, getRawResId(35, 1));
        assertEquals(R.raw.cat4_file18, getRawResId(18, 4));
        assertEquals(R.raw.cat1_file1, getRawResId(16, 2));
        assertEquals(R.raw.cat1_file1, getRawResId(3, 0));
        assertEquals(R.drawable.cat3_file10, getDrawableResId(10, 3));
        assertEquals(R.drawable.cat1_file1, getDrawableResId(23, 1));
        assertEquals(R.drawable.cat1_file1, getDrawableResId(11, 3));
        assertEquals(R.drawable.cat1_file1, getDrawableResId(2, 7));
        Context context = RuntimeEnvironment.getApplication();
        // The title is the category's page name plus the number: category 4 is Silly, and category
        // 9, past the last page, takes Classic.
        assertEquals("Silly 3", getPageTitle(3, context, 4));
        assertEquals("Classic 40", getPageTitle(40, context, 9));
    }

    @Test
    public void favoriteKeyNamesTheCategoryThenTheNumber() {
        // The key puts the category before the number, so isFavorite(5, 2) matches and the swapped
        // call does not.
        PrefsHolder.preferences.edit().putStringSet("favorites", Set.of("category:2,number:5")).apply();
        assertTrue(isFavorite(5, 2));
        assertFalse(isFavorite(2, 5));
    }

    @Test
    public void timerAddsMinutesAndSecondsInMilliseconds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TimerFragment timer = new TimerFragment();
        int[] chosen = {0};
        timer.listener = milliseconds -> chosen[0] = milliseconds;
        timer.show(activity.getSupportFragmentManager(), "TimerDialog");
        // show only commits the dialog transaction; running it now creates the view that
        // requireView reads.
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = timer.requireView();
        ((NumberPicker) view.findViewById(R.id.minute_picker)).setValue(2);
        ((NumberPicker) view.findViewById(R.id.seconds_picker)).setValue(30);
        view.findViewById(R.id.set_timer_btn).performClick();
        // 2 minutes plus 30 seconds is 150 seconds, or 150000 ms.
        assertEquals(150000, chosen[0]);
    }
}
