/*
 * Robolectric tests of the Células screen. One test walks the three tabs, showing each page in the
 * pager and checking its list of cell groups; the other clicks each options-menu item and checks
 * which screen it starts. Pages are found by the tag FragmentPagerAdapter gives them, so the
 * pager's adapter must keep that naming.
 */
package com.ralradex.vide;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Celulas2ActivityTest {

    /**
     * Reads the text of one TextView of a row by its id. A wrong id gives null and fails the test
     * with an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListTheirCellGroups() {
        Celulas2Activity activity = Robolectric.buildActivity(Celulas2Activity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.container);
        String[] titles = {"Adultos", "Jovens e Adolescentes", "Kids"};
        // These are index-aligned with titles: tab i must hold counts[i] groups, the first one
        // named firstNames[i].
        int[] counts = {7, 1, 12};
        String[] firstNames = {"Célula Expressão", "Célula Ágape", "Célula Exército de Cristo (juvenis)"};

        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // false switches with no scroll animation. Idling the main looper lets the fragment
            // transaction that shows the page run before its fragment is looked up.
            pager.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each
            // page it adds.
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.container + ":" + i);
            // Each page keeps its section_label but hides it, so only the list shows.
            assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.section_label).getVisibility());
            ListView list = (ListView) page.getView().findViewById(R.id.lst);
            assertEquals(counts[i], list.getAdapter().getCount());
            // Calling getView with no convertView builds row 0 directly, without the list having
            // to lay out.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(firstNames[i], text(row, R.id.nomeTextViewID));
        }
        // Going back to tab 0 makes its page current again. After tab 2 was shown, its view may
        // have been destroyed, as happens to pages beyond the pager's off-screen limit.
        pager.setCurrentItem(0, false);
        shadowOf(getMainLooper()).idle();
        ListView adultos = (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":0").getView().findViewById(R.id.lst);
        // Row 3 is the fourth adult group. Each of its six fields carries its label prefix, such
        // as "Lider:" or "End.:".
        View row = adultos.getAdapter().getView(3, null, adultos);
        assertEquals("Célula RAV", text(row, R.id.nomeTextViewID));
        assertEquals("Lider: Caio e Ana", text(row, R.id.liderTextViewID));
        assertEquals("End.: Rua da Paz 500, bloco A apto 10", text(row, R.id.enderecoTextViewID));
        assertEquals("Pq Marajoara - Santo André", text(row, R.id.bairroTextViewID));
        assertEquals("Dia: quinta 20h30", text(row, R.id.diaTextViewID));
        assertEquals("Contato: 90000-0005", text(row, R.id.contatoTextViewID));
    }

    @Test
    public void menuOpensCellScreensAndPassesOtherItemsOn() {
        Celulas2Activity activity = Robolectric.buildActivity(Celulas2Activity.class).setup().get();
        // items[i] must start screens[i]. getNextStartedActivity takes each intent off the queue,
        // so every loop sees only its own.
        int[] items = {R.id.celula_item_1, R.id.celula_item_2, R.id.celula_item_3};
        Class<?>[] screens = {OQueEHUmaCelulaActivity.class, Louvores2Activity.class, QuebraGeloActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // An item this screen does not handle, here nav_agenda, must return false so it is left to
        // other handlers.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.nav_agenda)));
    }
}
