/*
 * Starts the main screen through Host and prints the toolbar title, whether the banner and the
 * video button show, the page titles and every tile name of page one. It then draws the window
 * into a PNG file. NATIVE graphics mode makes the draw produce real pixels.
 */
package com.evdelio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evdelio.funnyfarts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches MainActivity as the launcher would, prints what the main screen shows
 * and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void mainScreen() throws Exception {
        MainActivity activity = Host.start().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle() + ", menu icon " + (toolbar.getNavigationIcon() != null));
        System.out.println("Banner shown: " + (activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE));
        System.out.println("Video button shown: " + (activity.findViewById(R.id.watch_video_btn).getVisibility() == View.VISIBLE));
        ViewPager pager = activity.findViewById(R.id.wrapper_pager);
        StringBuilder titles = new StringBuilder("Pages:");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.append(" [").append(pager.getAdapter().getPageTitle(i)).append(']');
        }
        System.out.println(titles);
        GridView grid = pager.findViewById(R.id.audio_container);
        StringBuilder tiles = new StringBuilder("Page 1 tiles:");
        for (int i = 0; i < grid.getCount(); i++) {
            // getView with no view to reuse builds a fresh tile for each position, so tiles beyond
            // the visible grid are named too.
            View tile = grid.getAdapter().getView(i, null, grid);
            tiles.append(" [").append(((TextView) tile.findViewById(R.id.audio_name)).getText()).append(']');
        }
        System.out.println(tiles);
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
