/*
 * Displays the static activity_celulas layout under the title "Células", with no further logic or
 * data.
 */
package com.ralradex.vide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class CelulasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_celulas);
        setTitle("Células");
    }
}
