/*
 * Builds the Contato screen. After the layout is set, the contact HTML string resource is loaded
 * into its WebView, whose background is made transparent and whose zoom controls are turned on.
 */
package com.ralradex.vide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the HTML from string resource contato in a WebView with zoom, and a transparent
 * background.
 */
public class ContatoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contato);

        setTitle("Contato");

        String htmlText = getString(R.string.contato);
        WebView myWebView = (WebView) findViewById(R.id.webVwContato);
        // With a null base URL, relative links or images in the HTML have no base to resolve
        // against.
        myWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);

        myWebView.setBackgroundColor(Color.TRANSPARENT);

        myWebView.getSettings().setBuiltInZoomControls(true);

    }
}
