/*
 * Hosts one HtmlFragment in html_container, built from the raw text resource of the requested
 * page.
 */
package com.evdelio.legalstuff;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.html.HtmlFragment;

import com.evdelio.funnyfarts.R;

/**
 * Shows the text page named by the "fragmentToStart" extra.
 */
public final class HtmlActivity extends AppCompatActivity {
    /**
     * Each page maps to a raw resource id, and the constant itself travels in the intent as a
     * Serializable extra.
     */
    public enum Page {
        ABOUT(R.raw.about), IMPRINT(R.raw.imprint), PRIVACY(R.raw.privacy);

        public final int textId;

        Page(int textId) {
            this.textId = textId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_activity);
        // On recreation the fragment manager restores the fragment itself, so the fragment is
        // added, and the extra read, only on first creation.
        if (savedInstanceState == null) {
            Page page = (Page) getIntent().getSerializableExtra("fragmentToStart");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.html_container, HtmlFragment.newInstance(page.textId))
                    .commit();
        }
    }
}
