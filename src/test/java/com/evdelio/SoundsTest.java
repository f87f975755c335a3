/*
 * Drives a tile's buttons and the favourites screen from a started MainActivity. Each test resets
 * the static ad counters and starts afresh. The helpers find a tile's AudioPlayerHolder through
 * its grid child's tag, click and idle, and read drawable ids and the favourite set back.
 * Permission answers are fed by calling onRequestPermissionsResult directly. The timer tests set
 * seconds in the dialog and poll with Host.await until the countdown finishes.
 */
package com.evdelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.audio.AdCounters;
import app.audio.AudioPlayerHolder;
import app.audio.PrefsHolder;
import app.audio.TimerFragment;

import com.evdelio.funnyfarts.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

/**
 * J3 to J7 and J13: a tile's buttons, the favourites screen and the way home, from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {
    /**
     * The toast text shown both when sharing lacks permission and when timed playback fails.
     */
    private static final String SHARE_FAILED = "404 - Fart not found (Please allow Permission to share farts)";
    private MainActivity activity;

    @Before
    public void start() {
        // These counters are static and outlive a single test, so each test starts from zero.
        AdCounters.interstitialCount = 0;
        AdCounters.interstitialShown = false;
        activity = Host.start().get();
    }

    private AudioPlayerHolder tile(int index) {
        GridView grid = activity.findViewById(R.id.audio_container);
        // Each grid child's tag holds its AudioPlayerHolder. getChildAt only reaches children
        // already laid out, so the index must be on screen.
        return (AudioPlayerHolder) grid.getChildAt(index).getTag();
    }

    private static void click(AudioPlayerHolder holder, int button) {
        holder.itemView.findViewById(button).performClick();
        // Idling runs what the click posted to the main looper before the test looks at the
        // result.
        Host.idle();
    }

    private static int imageOf(AudioPlayerHolder holder, int view) {
        // Reads which drawable resource the button's image was created from.
        return shadowOf(((ImageView) holder.itemView.findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    private Set<String> favorites() {
        // A missing key reads as the empty set.
        return PrefsHolder.preferences.getStringSet("favorites", Set.of());
    }

    @Test
    public void playButtonPlaysTheTileSoundAndPacesInterstitials() {
        AudioPlayerHolder holder = tile(1);
        // Tile 1 is Classic 2, so its player holds cat1_file2. After the second press the
        // interstitial count must read 1.
        click(holder, R.id.playBtn);
        assertTrue(holder.getMediaPlayer().isPlaying());
        assertEquals(R.raw.cat1_file2, shadowOf(holder.getMediaPlayer()).getSourceResId());
        click(holder, R.id.playBtn);
        assertEquals(1, AdCounters.interstitialCount);
    }

    @Test
    public void shareWithoutStoragePermissionAsksForItAndShowsTheToasts() {
        click(tile(0), R.id.shareBtn);
        // 1337 is the request code the app uses here. The failure toast shows at once, before any
        // answer arrives.
        assertEquals(1337, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(SHARE_FAILED, ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1337, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.permissionGranted), ShadowToast.getTextOfLatestToast());
        // Empty permission and result arrays count as a refusal.
        activity.onRequestPermissionsResult(1337, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.permissionNotGranted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCopiesTheSoundToAFileAndStartsAChooser() throws Exception {
        // With storage already granted, sharing goes straight to the chooser without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(tile(0), R.id.shareBtn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The sound is copied into the external cache dir as cat1_file1.mp3, with exactly the raw
        // resource's length.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("/cat1_file1.mp3"));
        try (InputStream sound = activity.getResources().openRawResource(R.raw.cat1_file1)) {
            assertEquals(sound.readAllBytes().length, new File(activity.getExternalCacheDir(), "cat1_file1.mp3").length());
        }
    }

    @Test
    public void starFlipsItsIconAndTheFavoriteSet() {
        // Tile 3 is number 4 of category one, hence the key category:1,number:4. A second press
        // removes it and leaves an empty set.
        AudioPlayerHolder holder = tile(3);
        click(holder, R.id.favoriteBtn);
        assertEquals(R.drawable.ic_star_black, imageOf(holder, R.id.favoriteBtn));
        assertEquals(Set.of("category:1,number:4"), favorites());
        click(holder, R.id.favoriteBtn);
        assertEquals(R.drawable.ic_star_border_black, imageOf(holder, R.id.favoriteBtn));
        assertEquals(Set.of(), favorites());
    }

    @Test
    public void favoritesScreenListsEveryPagesFavoritesUntilUnstarredAndHomeReturns() {
        // Favourites from categories one and three are stored before the screen opens, and the
        // screen must list both in one grid.
        PrefsHolder.preferences.edit().putStringSet("favorites", Set.of("category:1,number:2", "category:3,number:5")).apply();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.navigation_favorites, 0);
        Host.idle();
        GridView grid = activity.findViewById(R.id.audio_container);
        assertEquals(2, grid.getCount());
        // The second tile is number 5 of category three, titled Loud 5. Unstarring the first tile,
        // Classic 2, drops it from both the grid and the set at once.
        assertEquals("Loud 5", ((TextView) grid.getChildAt(1).findViewById(R.id.audio_name)).getText().toString());
        click((AudioPlayerHolder) grid.getChildAt(0).getTag(), R.id.favoriteBtn);
        assertEquals(1, grid.getCount());
        assertEquals(Set.of("category:3,number:5"), favorites());

        nav.getMenu().performIdentifierAction(R.id.navigation_home, 0);
        Host.idle();
        // Home must bring the pager back into view.
        assertTrue(activity.findViewById(R.id.wrapper_pager).isShown());
    }

    @Test
    public void timerWithoutVibratePermissionAsksForIt() {
        // With vibration denied, the timer button asks with request code 1338, and a denied answer
        // ends in a toast.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.VIBRATE);
        click(tile(0), R.id.timerBtn);
        assertEquals(1338, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1338, new String[]{Manifest.permission.VIBRATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.vibratingpermissionNotGranted), ShadowToast.getTextOfLatestToast());
    }

    private void setTimer(AudioPlayerHolder holder, int seconds) {
        click(holder, R.id.timerBtn);
        // The dialog is found by its tag TimerDialog. Only seconds are set, so the minutes picker
        // keeps its starting value.
        View dialog = ((TimerFragment) activity.getSupportFragmentManager().findFragmentByTag("TimerDialog")).requireView();
        ((NumberPicker) dialog.findViewById(R.id.seconds_picker)).setValue(seconds);
        dialog.findViewById(R.id.set_timer_btn).performClick();
        Host.idle();
    }

    @Test
    public void timerCountsDownVibratesThenPlaysAndCanBeCancelled() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        AudioPlayerHolder holder = tile(0);
        // A 2-second timer: getPlaying is true while it counts down.
        setTimer(holder, 2);
        assertTrue(holder.getPlaying());
        View bar = holder.itemView.findViewById(R.id.circularProgressBar);
        // The progress bar going away marks the countdown's end. By then the vibrator has run 850
        // ms, the sound plays and getPlaying is false.
        Host.await(() -> bar.getVisibility() == View.GONE);
        assertEquals(850, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        assertTrue(holder.getMediaPlayer().isPlaying());
        assertFalse(holder.getPlaying());

        // A 30-second timer is still running when the test acts. Pressing the timer button again
        // opens an alert, and its positive button stops the countdown and hides the bar.
        setTimer(holder, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(holder, R.id.timerBtn);
        AlertDialog cancel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(holder.getPlaying());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void timerReportsAFailedPlaybackWithAToast() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        // Every MediaPlayer created after this throws, so playback at the timer's end fails. The
        // test then waits for the failure toast and for getPlaying to drop.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            throw new IllegalStateException("no player left");
        });
        AudioPlayerHolder holder = tile(0);
        setTimer(holder, 2);
        Host.await(() -> SHARE_FAILED.equals(ShadowToast.getTextOfLatestToast()));
        Host.await(() -> !holder.getPlaying());
    }
}
