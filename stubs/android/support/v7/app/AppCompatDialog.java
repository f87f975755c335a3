// Stand-in for the old support library's AppCompatDialog, which no registry here serves:
// RatingDialog 1.0.8 extends it. It hands on to androidx's AppCompatDialog.
package android.support.v7.app;

import android.content.Context;

/**
 * Only the Context constructor; the support library's AppCompatDialog also takes a theme id.
 */
public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
