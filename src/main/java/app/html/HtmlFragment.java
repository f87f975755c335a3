/*
 * Reads a raw resource whose id arrives in the arguments under "txtFileId" and renders it as HTML
 * in a text view. It makes both bare web addresses and the HTML's own anchors tappable.
 * newInstance builds the fragment with that argument, and onViewCreated relies on it being there.
 */
package app.html;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdelio.funnyfarts.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

/**
 * HTML fragment that allows to read txt files and parse them.
 */
public final class HtmlFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.html_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment was created without arguments; a missing key makes
        // getInt return 0 instead.
        int fileId = Objects.requireNonNull(getArguments()).getInt("txtFileId");
        String fileString;
        InputStream inputStream = requireContext().getResources().openRawResource(fileId);
        try (Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192)) {
            // read the whole resource, keeping its line breaks
            StringWriter writer = new StringWriter();
            char[] buffer = new char[8192];
            int read;
            // read returns -1 at end of stream, so the loop copies every chunk until then,
            // including a partial last chunk of fewer than 8192 chars.
            while ((read = reader.read(buffer)) >= 0) {
                writer.write(buffer, 0, read);
            }
            fileString = writer.toString();
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the view is never filled in.
            throw new RuntimeException(e);
        }
        Spanned htmlText = Html.fromHtml(fileString);
        TextView tvHtmlText = view.findViewById(R.id.tvHtmlText);
        // The SPANNABLE buffer type lets the later cast to Spannable succeed, so spans can be
        // added after setText.
        tvHtmlText.setText(htmlText, TextView.BufferType.SPANNABLE);
        Linkify.addLinks(tvHtmlText, Linkify.WEB_URLS);
        // Linkify drops the anchors' own links, so they are put back over the text they cover.
        Spannable shownText = (Spannable) tvHtmlText.getText();
        for (URLSpan anchor : htmlText.getSpans(0, htmlText.length(), URLSpan.class)) {
            // Positions taken from htmlText still fit the shown text because both hold the same
            // characters; only the spans differ.
            shownText.setSpan(anchor, htmlText.getSpanStart(anchor), htmlText.getSpanEnd(anchor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, taps on the link spans would not open them.
        tvHtmlText.setMovementMethod(LinkMovementMethod.getInstance());
        tvHtmlText.setLinkTextColor(Color.BLUE);
        tvHtmlText.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public static HtmlFragment newInstance(int htmlFileId) {
        HtmlFragment htmlFragment = new HtmlFragment();
        Bundle args = new Bundle();
        args.putInt("txtFileId", htmlFileId);
        htmlFragment.setArguments(args);
        return htmlFragment;
    }
}
