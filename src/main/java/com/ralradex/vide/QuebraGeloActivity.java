/*
 * Shows the HTML from the quebragelo string resource in a zoomable WebView titled "Quebra gelo",
 * drawn over the bckvide background.
 */
package com.ralradex.vide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class QuebraGeloActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebra_gelo);

        setTitle("Quebra gelo");

        String htmlText = getString(R.string.quebragelo);
        WebView myWebView = (WebView) findViewById(R.id.webVwQuebraGelo);
        // A null base URL makes relative links in the HTML resolve against about:blank.
        myWebView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);

        myWebView.setBackgroundColor(Color.TRANSPARENT);
        // The drawable replaces the transparent background set just above, so the image sits
        // behind the page.
        myWebView.setBackgroundResource(R.drawable.bckvide);

        myWebView.getSettings().setBuiltInZoomControls(true);

    }
}
