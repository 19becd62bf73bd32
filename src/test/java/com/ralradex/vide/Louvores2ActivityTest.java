/*
 * Robolectric test that the Louvores screen lists all 70 songs. It also checks that a row built
 * for the last one, index 69, shows its title and performer in the louvor_row views.
 */
package com.ralradex.vide;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Louvores2ActivityTest {

    @Test
    public void listsTheSongsWithTitleAndPerformer() {
        Louvores2Activity activity = Robolectric.buildActivity(Louvores2Activity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lstVwLouvores);

        assertEquals(70, list.getAdapter().getCount());
        View last = list.getAdapter().getView(69, null, list);
        assertEquals("Tu és Real", ((TextView) last.findViewById(R.id.tituloTextViewID)).getText().toString());
        assertEquals("DJ PV", ((TextView) last.findViewById(R.id.interpreteTextViewID)).getText().toString());
    }
}
