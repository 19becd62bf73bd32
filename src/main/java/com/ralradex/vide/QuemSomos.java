/*
 * Shows the HTML from the quemsomos string resource in a zoomable WebView titled "Quem Somos".
 */
package com.ralradex.vide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class QuemSomos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quem_somos);

        setTitle("Quem Somos");

        String htmlText = getString(R.string.quemsomos);
        WebView myWebView = (WebView) findViewById(R.id.webVwQuemSomos);
        myWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);

        // Unlike the other HTML pages, no drawable is set here, so whatever the layout draws
        // behind the WebView shows through.
        myWebView.setBackgroundColor(Color.TRANSPARENT);

        myWebView.getSettings().setBuiltInZoomControls(true);

    }
}
