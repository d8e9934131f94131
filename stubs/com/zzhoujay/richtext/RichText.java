// Stand-in for RichText (com.zzhoujay.richtext.RichText): puts an HTML text into a TextView through
// Android's Html, with its links clickable.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html == null ? "" : html);
    }

    public void into(TextView textView) {
        // Images in the HTML are not loaded, which the library does.
        textView.setText(Html.fromHtml(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
