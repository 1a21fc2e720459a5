package com.ralrerel.welfare.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shows rich text (the HTML that campaign, organization and featured contents are written in)
 * fitted to the width of the view: pictures are scaled down to the width, long words wrap.
 */
public class HtmlView extends WebView {

    /**
     * max-width keeps images and tables within the view width, and break-word wraps long words
     * instead of widening the page.
     */
    private static final String STYLE = "<style>"
            + "body{margin:0;padding:0;color:#333333;font-size:15px;line-height:1.6;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;}"
            + "table{max-width:100%;}"
            + "</style>";

    public HtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        // Text without a declared charset is read as UTF-8.
        settings.setDefaultTextEncodingName("utf-8");
        // A page wider than the viewport is zoomed out to fit its width.
        settings.setLoadWithOverviewMode(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /** Shows html (a fragment or a whole document); null or empty clears the view. */
    public void setHtmlText(String html) {
        // Null becomes an empty string, so the page still gets the style and an empty body.
        String body = TextUtils.isEmpty(html) ? "" : html;
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + STYLE + "</head><body>" + body + "</body></html>";
        // With no base URL, relative links and image paths in the html do not resolve.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
