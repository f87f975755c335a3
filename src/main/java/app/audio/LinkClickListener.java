/*
 * Click listener that opens the store listing for packageName from the given MoreFragment. It
 * first tries a market: URI and, if no activity can handle it, falls back to the same listing as a
 * web URL. The four accepted type values, 0 to 3, all run identical code, and any other value
 * throws.
 */
package app.audio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Link clicker class called from MoreFragment
 **/
public final class LinkClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        // type only selects a case, and cases 0 to 3 build the same intents, so cards differ only
        // by packageName.
        switch (type) {
            case 0:

                // startActivity throws ActivityNotFoundException when no app handles market:
                // links, which sends control to the web fallback.
                try {
                    Uri uri2 = Uri.parse(
                            "market://details?id=" + packageName);
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri2));

                } catch (ActivityNotFoundException anfe) {
                    // The fallback runs the same way; if it also finds no handler, its
                    // ActivityNotFoundException is not caught here.
                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" +
                                    packageName
                   );
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            case 1:

                try {
                    Uri uri2 = Uri.parse(
                            "market://details?id=" + packageName);
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri2));

                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" +
                                    packageName
                    );
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri));
                }
                break;

            case 2:

                try {
                    Uri uri2 = Uri.parse(
                            "market://details?id=" + packageName);
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri2));

                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" +
                                    packageName
                    );
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri));
                }
                break;

            case 3:
                try {
                    Uri uri2 = Uri.parse(
                            "market://details?id=" + packageName);
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri2));

                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" +
                                    packageName
                    );
                    ((MoreFragment) fragment).startActivity(
                            new Intent(Intent.ACTION_VIEW, uri));
                }
                break;

            default:
                // throw null raises a NullPointerException for any type outside 0 to 3.
                throw null;
        }
    }

    /**
     * Arguments are stored unchecked; fragment must be a MoreFragment or onClick fails with a
     * ClassCastException.
     */
    public LinkClickListener (final int type, final Object fragment, final Object packageName) {
        this.type = type;
        this.fragment = fragment;
        this.packageName = packageName;
    }

    public final int type;
    public final Object fragment;
    /**
     * Joined into the URI by string concatenation, so a null value becomes the text null.
     */
    public final Object packageName;
}
