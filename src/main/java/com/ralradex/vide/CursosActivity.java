/*
 * Renders the HTML text of the cursos string resource in a WebView, drawn over a background
 * drawable, with built-in zoom controls enabled.
 */
package com.ralradex.vide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class CursosActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cursos);

        setTitle("Cursos");

        String mime = "text/html";
        String encoding = "utf-8";

        String htmlAsString = getString(R.string.cursos);

        WebView wv = (WebView) findViewById(R.id.webVw);
        // Loaded with a null base URL and no history URL; the resource string is treated as UTF-8
        // text/html.
        wv.loadDataWithBaseURL(null, htmlAsString, mime, encoding, null);
        // The transparent colour lets the drawable set next show through behind the page content.
        wv.setBackgroundColor(Color.TRANSPARENT);
        wv.setBackgroundResource(R.drawable.bckvide);
        wv.getSettings().setBuiltInZoomControls(true);
    }
}
