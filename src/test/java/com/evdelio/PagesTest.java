/*
 * Covers the pages reached outside the sound grid. It checks the drawer's three text pages opened
 * as HtmlActivity, the More apps cards' store links, and the rating dialog across repeated starts.
 * Started activities are read back from the shadow activity rather than launched, except
 * HtmlActivity, which is built from the captured intent so its rendered text can be checked.
 */
package com.evdelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.evdelio.funnyfarts.R;
import com.evdelio.legalstuff.HtmlActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J8 more apps, J9 about, imprint and privacy, and J12 the rating dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Test
    public void drawerItemsOpenTheTextPagesWithALink() {
        MainActivity activity = Host.start().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_about, R.id.navigation_imprint, R.id.nav_privacy};
        String[] names = {"About", "Imprint", "Privacy"};
        // Items are listed in the order of HtmlActivity.Page's constants, so index i pairs each
        // item with its page value and its name.
        for (int i = 0; i < 3; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes the intent it returns, so each round reads the one
            // just started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(HtmlActivity.Page.values()[i], intent.getSerializableExtra("fragmentToStart"));
            // The page text must start with the name, and its first link must be example.com plus
            // the lowercase name. LinkMovementMethod is what makes that link respond to taps.
            HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
            TextView text = page.findViewById(R.id.tvHtmlText);
            assertTrue(text.getText().toString().startsWith(names[i]));
            URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
            assertEquals("https://example.com/" + names[i].toLowerCase(), links[0].getURL());
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        }
    }

    @Test
    public void moreAppsCardsOpenTheMarketOrElseTheWebStore() {
        MainActivity activity = Host.start().get();
        ((ViewPager) activity.findViewById(R.id.wrapper_pager)).setCurrentItem(4);
        Host.idle();
        activity.findViewById(R.id.linkout1).performClick();
        // Activity checks are still off, so the market intent counts as started even though
        // nothing handles it.
        assertEquals("market://details?id=com.example.moreapps.one",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // From here a start with no matching activity throws. Only the web address is given a
        // browser, so the fourth card's market link cannot start and the web store address is what
        // must open.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.moreapps.four"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.linkout4).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void ratingDialogComesOnTheThirdStartOnly() {
        // Three starts run in one test, and only the third may end with a showing RatingDialog. A
        // null latest dialog on the earlier starts simply fails instanceof.
        for (int start = 1; start <= 3; start++) {
            Host.start();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(start == 3, dialog instanceof RatingDialog && dialog.isShowing());
        }
    }
}
