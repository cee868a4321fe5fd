package com.zero.ta.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * The WebView ads are shown in: JavaScript on, no scroll bars, a transparent background.
 */
public class TAdWebView extends WebView {

    public TAdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
