/*
 * Shows the activity_ministerios layout and adds no behavior of its own.
 */
package com.ralradex.vide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MinisteriosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ministerios);
    }

}
