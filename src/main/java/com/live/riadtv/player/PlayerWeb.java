/*
 * onCreate builds the WebView, turns on JavaScript and sets a plain WebViewClient before loading
 * the page.
 */
package com.live.riadtv.player;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the "lnk" page in a WebView that fills the screen.
 */
public final class PlayerWeb extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient keeps followed links inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("lnk"));
    }
}
