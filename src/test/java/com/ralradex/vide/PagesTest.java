/*
 * Robolectric tests of the plain content screens. Six screens load an HTML string resource into a
 * WebView, checked through the last loadDataWithBaseURL call each WebView recorded. Two screens
 * have a layout that is a single TextView. The arrays in the first test are index-aligned, one
 * entry per screen.
 */
package com.ralradex.vide;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void htmlScreensLoadTheirPageUnderTheirTitle() {
        Class<?>[] screens = {QuemSomos.class, CursosActivity.class, OQueEHUmaCelulaActivity.class,
                QuebraGeloActivity.class, PaoDoPaiActivity.class, ContatoActivity.class};
        int[] webViews = {R.id.webVwQuemSomos, R.id.webVw, R.id.webVwCelula, R.id.webVwQuebraGelo,
                R.id.webVw1, R.id.webVwContato};
        int[] pages = {R.string.quemsomos, R.string.cursos, R.string.celula, R.string.quebragelo,
                R.string.paodopai, R.string.contato};
        String[] titles = {"Quem Somos", "Cursos", "Células", "Quebra gelo", "Pão do Pai", "Contato"};

        for (int i = 0; i < screens.length; i++) {
            // asSubclass turns the Class<?> into an Activity class for buildActivity, and throws
            // ClassCastException if a listed class is not an Activity.
            Activity activity = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            // Only the last call is recorded, so a screen that loaded its WebView twice would be
            // checked on its second load.
            ShadowWebView.LoadDataWithBaseURL loaded =
                    shadowOf((WebView) activity.findViewById(webViews[i])).getLastLoadDataWithBaseURL();
            assertEquals(activity.getString(pages[i]), loaded.data);
            assertEquals("text/html", loaded.mimeType);
            assertEquals("utf-8", loaded.encoding);
            // The title is compared through getTitle, so each screen must call setTitle or have a
            // matching label.
            assertEquals(titles[i], activity.getTitle().toString());
        }
    }

    @Test
    public void staticScreensShowTheirLayouts() {
        Activity celulas = Robolectric.buildActivity(CelulasActivity.class).setup().get();
        assertEquals("Células", celulas.getTitle().toString());
        // Child 0 of android.R.id.content is the root of the inflated layout, which here must
        // itself be the TextView.
        TextView shown = (TextView) ((ViewGroup) celulas.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Células", shown.getText().toString());

        Activity ministerios = Robolectric.buildActivity(MinisteriosActivity.class).setup().get();
        shown = (TextView) ((ViewGroup) ministerios.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ministérios", shown.getText().toString());
    }
}
