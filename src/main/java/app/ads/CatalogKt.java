/*
 * Maps a catalog item, given as a category number and a position inside that category, to the
 * audio and image resources shown for it, builds its page title, and reports whether it is stored
 * as a favorite. The audio and image lookups are nested switches over compile-time resource
 * constants and share no state, so the order of calls does not matter. Any pair that no case
 * covers falls back to the first file of category 1 instead of failing. The title lookup reads
 * localized strings through the caller's Context. The favorite check reads the "favorites" string
 * set from the preferences held in PrefsHolder, which must be assigned before that method runs.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import app.audio.PrefsHolder;

import com.evdelio.funnyfarts.R;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * This file contains utility functions for working with the app's catalog.
 * It provides helper functions for
 * - Retrieving raw resource IDs for audio files based on their category and number.
 * - Generating page titles based on category and file number.
 * - Fetching drawable resource IDs for visual representation of items.
 * - Checking whether an item is marked as a favorite using SharedPreferences.
 */

public final class CatalogKt {
    /**
     * Retrieves the raw resource ID for the audio file of an item.
     * @param number Position within the category.
     * @param category Category ID.
     * @return Raw audio resource ID, or the first file of category 1 if not found.
     */
    public static final int getRawResId(final int number, final int category) {
        // Starts at the fallback value, so every unmatched path returns it. For example,
        // getRawResId(40, 2) finds no case 40 in category 2 and returns cat1_file1, as does any
        // category outside 1 to 4, such as 0 or 5.
        int rID = R.raw.cat1_file1;
        // The outer switch picks the category and each inner switch picks the file. Both levels
        // assign to rID rather than returning, so each level has to end its cases with break to
        // keep the chosen value.
        switch (category) {
            case 1:
                // Category 1 has no case for number 1 and relies on the initial value, which is
                // already cat1_file1. Numbers 1 to 35 are covered here; for example, number 12
                // assigns cat1_file12.
                switch (number) {
                    case 2 :
                        rID = R.raw.cat1_file2;
                        break;
                    case 3 :
                        rID = R.raw.cat1_file3;
                        break;
                    case 4 :
                        rID = R.raw.cat1_file4;
                        break;
                    case 5 :
                        rID = R.raw.cat1_file5;
                        break;
                    case 6 :
                        rID = R.raw.cat1_file6;
                        break;
                    case 7 :
                        rID = R.raw.cat1_file7;
                        break;
                    case 8 :
                        rID = R.raw.cat1_file8;
                        break;
                    case 9 :
                        rID = R.raw.cat1_file9;
                        break;
                    case 10 :
                        rID = R.raw.cat1_file10;
                        break;
                    case 11 :
                        rID = R.raw.cat1_file11;
                        break;
                    case 12 :
                        rID = R.raw.cat1_file12;
                        break;
                    case 13 :
                        rID = R.raw.cat1_file13;
                        break;
                    case 14 :
                        rID = R.raw.cat1_file14;
                        break;
                    case 15 :
                        rID = R.raw.cat1_file15;
                        break;
                    case 16 :
                        rID = R.raw.cat1_file16;
                        break;
                    case 17 :
                        rID = R.raw.cat1_file17;
                        break;
                    case 18 :
                        rID = R.raw.cat1_file18;
                        break;
                    case 19 :
                        rID = R.raw.cat1_file19;
                        break;
                    case 20 :
                        rID = R.raw.cat1_file20;
                        break;
                    case 21 :
                        rID = R.raw.cat1_file21;
                        break;
                    case 22 :
                        rID = R.raw.cat1_file22;
                        break;
                    case 23 :
                        rID = R.raw.cat1_file23;
                        break;
                    case 24 :
                        rID = R.raw.cat1_file24;
                        break;
                    case 25 :
                        rID = R.raw.cat1_file25;
                        break;
                    case 26 :
                        rID = R.raw.cat1_file26;
                        break;
                    case 27 :
                        rID = R.raw.cat1_file27;
                        break;
                    case 28 :
                        rID = R.raw.cat1_file28;
                        break;
                    case 29 :
                        rID = R.raw.cat1_file29;
                        break;
                    case 30 :
                        rID = R.raw.cat1_file30;
                        break;
                    case 31 :
                        rID = R.raw.cat1_file31;
                        break;
                    case 32 :
                        rID = R.raw.cat1_file32;
                        break;
                    case 33 :
                        rID = R.raw.cat1_file33;
                        break;
                    case 34 :
                        rID = R.raw.cat1_file34;
                        break;
                    case 35 :
                        rID = R.raw.cat1_file35;
                        break;
                }
                // Without this break, control would fall through into the category 2 switch, and a
                // number such as 5 would be overwritten with cat2_file5.
                break;
            case 2:
                // Category 2 covers numbers 1 to 15, fewer than category 1, so a position that is
                // valid in category 1, such as 20, returns the category 1 fallback here.
                switch (number) {
                    case 1 :
                        rID = R.raw.cat2_file1;
                        break;
                    case 2 :
                        rID = R.raw.cat2_file2;
                        break;
                    case 3 :
                        rID = R.raw.cat2_file3;
                        break;
                    case 4 :
                        rID = R.raw.cat2_file4;
                        break;
                    case 5 :
                        rID = R.raw.cat2_file5;
                        break;
                    case 6 :
                        rID = R.raw.cat2_file6;
                        break;
                    case 7 :
                        rID = R.raw.cat2_file7;
                        break;
                    case 8 :
                        rID = R.raw.cat2_file8;
                        break;
                    case 9 :
                        rID = R.raw.cat2_file9;
                        break;
                    case 10 :
                        rID = R.raw.cat2_file10;
                        break;
                    case 11 :
                        rID = R.raw.cat2_file11;
                        break;
                    case 12 :
                        rID = R.raw.cat2_file12;
                        break;
                    case 13 :
                        rID = R.raw.cat2_file13;
                        break;
                    case 14 :
                        rID = R.raw.cat2_file14;
                        break;
                    case 15 :
                        rID = R.raw.cat2_file15;
                        break;
                }
                break;
            case 3:
                // Category 3 covers numbers 1 to 22. For example, getRawResId(2, 3) assigns
                // cat3_file2 and then leaves through the break below.
                switch (number) {
                    case 1 :
                        rID = R.raw.cat3_file1;
                        break;
                    case 2 :
                        rID = R.raw.cat3_file2;
                        break;
                    case 3 :
                        rID = R.raw.cat3_file3;
                        break;
                    case 4 :
                        rID = R.raw.cat3_file4;
                        break;
                    case 5 :
                        rID = R.raw.cat3_file5;
                        break;
                    case 6 :
                        rID = R.raw.cat3_file6;
                        break;
                    case 7 :
                        rID = R.raw.cat3_file7;
                        break;
                    case 8 :
                        rID = R.raw.cat3_file8;
                        break;
                    case 9 :
                        rID = R.raw.cat3_file9;
                        break;
                    case 10 :
                        rID = R.raw.cat3_file10;
                        break;
                    case 11 :
                        rID = R.raw.cat3_file11;
                        break;
                    case 12 :
                        rID = R.raw.cat3_file12;
                        break;
                    case 13 :
                        rID = R.raw.cat3_file13;
                        break;
                    case 14 :
                        rID = R.raw.cat3_file14;
                        break;
                    case 15 :
                        rID = R.raw.cat3_file15;
                        break;
                    case 16 :
                        rID = R.raw.cat3_file16;
                        break;
                    case 17 :
                        rID = R.raw.cat3_file17;
                        break;
                    case 18 :
                        rID = R.raw.cat3_file18;
                        break;
                    case 19 :
                        rID = R.raw.cat3_file19;
                        break;
                    case 20 :
                        rID = R.raw.cat3_file20;
                        break;
                    case 21 :
                        rID = R.raw.cat3_file21;
                        break;
                    case 22 :
                        rID = R.raw.cat3_file22;
                        break;
                }
                break;
            case 4:
                // Category 4 covers numbers 1 to 18. The audio ranges differ from the image ranges
                // in getDrawableResId, so a position can be matched by one lookup and hit the
                // fallback in the other. For example, number 15 in category 4 has its own audio
                // but gets the fallback image.
                switch (number) {
                    case 1 :
                        rID = R.raw.cat4_file1;
                        break;
                    case 2 :
                        rID = R.raw.cat4_file2;
                        break;
                    case 3 :
                        rID = R.raw.cat4_file3;
                        break;
                    case 4 :
                        rID = R.raw.cat4_file4;
                        break;
                    case 5 :
                        rID = R.raw.cat4_file5;
                        break;
                    case 6 :
                        rID = R.raw.cat4_file6;
                        break;
                    case 7 :
                        rID = R.raw.cat4_file7;
                        break;
                    case 8 :
                        rID = R.raw.cat4_file8;
                        break;
                    case 9 :
                        rID = R.raw.cat4_file9;
                        break;
                    case 10 :
                        rID = R.raw.cat4_file10;
                        break;
                    case 11 :
                        rID = R.raw.cat4_file11;
                        break;
                    case 12 :
                        rID = R.raw.cat4_file12;
                        break;
                    case 13 :
                        rID = R.raw.cat4_file13;
                        break;
                    case 14 :
                        rID = R.raw.cat4_file14;
                        break;
                    case 15 :
                        rID = R.raw.cat4_file15;
                        break;
                    case 16 :
                        rID = R.raw.cat4_file16;
                        break;
                    case 17 :
                        rID = R.raw.cat4_file17;
                        break;
                    case 18 :
                        rID = R.raw.cat4_file18;
                        break;
                }
                break;
        }
        // Zero and negative numbers also arrive here with the fallback unchanged, since no case
        // matches them.
        return rID;
    }

    /**
     * Generates a title for a page based on its category and file number.
     * @param number Position within the category.
     * @param context Context to access string resources.
     * @param category Category ID.
     * @return Localized category title followed by the number; unknown categories use the first page title.
     */
    public static final String getPageTitle(final int number, final Context context, final int category) {
        // Declared final and assigned once in each branch, so the compiler checks that every path,
        // including default, sets it.
        final String title;
        // Only the title text depends on the category. The number is not checked against the
        // category's file count, so getPageTitle(99, context, 2) still returns a title.
        switch (category) {
            case 2:
                title = context.getString(R.string.page2_title);
                break;
            case 3:
                title = context.getString(R.string.page3_title);
                break;
            case 4:
                title = context.getString(R.string.page4_title);
                break;
            // Category 1 and every unrecognized value, such as 0 or 7, share the first page title,
            // in line with the fallback used by the resource lookups.
            default:
                title = context.getString(R.string.page1_title);
                break;
        }

        // The number is appended as is after a single space. For example, getPageTitle(7, context,
        // 3) yields the page3_title string followed by " 7".
        return title + " " + number;
    }

    /**
     * Fetches the drawable resource ID for the visual representation of an item.
     * @param number Position of the item within the category.
     * @param category Category ID.
     * @return Drawable resource ID, or the first drawable of category 1 if not found.
     */
    public static final int getDrawableResId(final int number, final int category) {
        // Same fallback rule as getRawResId: any unmatched category or number returns this initial
        // value, and category 1 number 1 relies on it as well.
        int rID = R.drawable.cat1_file1;
        switch (category) {
            case 1:
                // Images for category 1 cover numbers 1 to 22, while its audio covers 1 to 35. For
                // example, getDrawableResId(30, 1) returns the cat1_file1 drawable.
                switch (number) {
                    case 2 :
                        rID = R.drawable.cat1_file2;
                        break;
                    case 3 :
                        rID = R.drawable.cat1_file3;
                        break;
                    case 4 :
                        rID = R.drawable.cat1_file4;
                        break;
                    case 5 :
                        rID = R.drawable.cat1_file5;
                        break;
                    case 6 :
                        rID = R.drawable.cat1_file6;
                        break;
                    case 7 :
                        rID = R.drawable.cat1_file7;
                        break;
                    case 8 :
                        rID = R.drawable.cat1_file8;
                        break;
                    case 9 :
                        rID = R.drawable.cat1_file9;
                        break;
                    case 10 :
                        rID = R.drawable.cat1_file10;
                        break;
                    case 11 :
                        rID = R.drawable.cat1_file11;
                        break;
                    case 12 :
                        rID = R.drawable.cat1_file12;
                        break;
                    case 13 :
                        rID = R.drawable.cat1_file13;
                        break;
                    case 14 :
                        rID = R.drawable.cat1_file14;
                        break;
                    case 15 :
                        rID = R.drawable.cat1_file15;
                        break;
                    case 16 :
                        rID = R.drawable.cat1_file16;
                        break;
                    case 17 :
                        rID = R.drawable.cat1_file17;
                        break;
                    case 18 :
                        rID = R.drawable.cat1_file18;
                        break;
                    case 19 :
                        rID = R.drawable.cat1_file19;
                        break;
                    case 20 :
                        rID = R.drawable.cat1_file20;
                        break;
                    case 21 :
                        rID = R.drawable.cat1_file21;
                        break;
                    case 22 :
                        rID = R.drawable.cat1_file22;
                        break;
                }
                // Each category exits with return rather than break, so control cannot fall
                // through into the next category's switch.
                return rID;
            case 2:
                // Category 2 images cover numbers 1 to 10, compared with 15 audio files.
                switch (number) {
                    case 1:
                        rID = R.drawable.cat2_file1;
                        break;
                    case 2:
                        rID = R.drawable.cat2_file2;
                        break;
                    case 3:
                        rID = R.drawable.cat2_file3;
                        break;
                    case 4:
                        rID = R.drawable.cat2_file4;
                        break;
                    case 5:
                        rID = R.drawable.cat2_file5;
                        break;
                    case 6:
                        rID = R.drawable.cat2_file6;
                        break;
                    case 7:
                        rID = R.drawable.cat2_file7;
                        break;
                    case 8:
                        rID = R.drawable.cat2_file8;
                        break;
                    case 9:
                        rID = R.drawable.cat2_file9;
                        break;
                    case 10:
                        rID = R.drawable.cat2_file10;
                        break;
                }
                return rID;
            case 3:
                // Category 3 images cover numbers 1 to 10, compared with 22 audio files.
                switch (number) {
                    case 1 :
                        rID = R.drawable.cat3_file1;
                        break;
                    case 2 :
                        rID = R.drawable.cat3_file2;
                        break;
                    case 3 :
                        rID = R.drawable.cat3_file3;
                        break;
                    case 4 :
                        rID = R.drawable.cat3_file4;
                        break;
                    case 5 :
                        rID = R.drawable.cat3_file5;
                        break;
                    case 6 :
                        rID = R.drawable.cat3_file6;
                        break;
                    case 7 :
                        rID = R.drawable.cat3_file7;
                        break;
                    case 8 :
                        rID = R.drawable.cat3_file8;
                        break;
                    case 9 :
                        rID = R.drawable.cat3_file9;
                        break;
                    case 10 :
                        rID = R.drawable.cat3_file10;
                        break;
                }
                return rID;
            case 4:
                // Category 4 images cover numbers 1 to 12, compared with 18 audio files.
                switch (number) {
                    case 1 :
                        rID = R.drawable.cat4_file1;
                        break;
                    case 2 :
                        rID = R.drawable.cat4_file2;
                        break;
                    case 3 :
                        rID = R.drawable.cat4_file3;
                        break;
                    case 4 :
                        rID = R.drawable.cat4_file4;
                        break;
                    case 5 :
                        rID = R.drawable.cat4_file5;
                        break;
                    case 6 :
                        rID = R.drawable.cat4_file6;
                        break;
                    case 7 :
                        rID = R.drawable.cat4_file7;
                        break;
                    case 8 :
                        rID = R.drawable.cat4_file8;
                        break;
                    case 9 :
                        rID = R.drawable.cat4_file9;
                        break;
                    case 10 :
                        rID = R.drawable.cat4_file10;
                        break;
                    case 11 :
                        rID = R.drawable.cat4_file11;
                        break;
                    case 12 :
                        rID = R.drawable.cat4_file12;
                        break;
                }
                return rID;
            // Categories outside 1 to 4 return the fallback without looking at the number.
            default:
                return rID;
        }
    }

    /**
     * Checks whether an item is marked as a favorite.
     * @param position The position of the item within the category.
     * @param category The category of the item.
     * @return True if the item is a favorite, false otherwise.
     */
    public static final boolean isFavorite(final int position, final int category) {
        // The key puts the category first, then the position, separated by a comma with no spaces.
        // For example, isFavorite(5, 2) builds "category:2,number:5". The lookup below is an exact
        // string match, so an entry stored with any other order, spacing or capitalization will
        // not count.
        final String key = "category:" + category + ",number:" + position;
        final SharedPreferences preferences = PrefsHolder.preferences;
        // Throws NullPointerException when PrefsHolder.preferences has not been assigned, so the
        // holder must be initialized before this method is called.
        Objects.requireNonNull(preferences);
        // When the "favorites" key is absent, the empty default set is returned, so the item reads
        // as not a favorite instead of raising an error.
        final Set<String> favorites = preferences.getStringSet("favorites", new LinkedHashSet<>());
        // The membership test runs on a new HashSet copy, so this method never modifies the set
        // returned by getStringSet.
        final Set<String> favoriteSet = new HashSet<>(favorites);
        // Returns true only when the exact key string is present. Unlike the resource lookups
        // there is no fallback, so an unknown category or position returns false unless that exact
        // key is stored.
        return favoriteSet.contains(key);
    }
}
