/*
 * Robolectric test of the Agenda screen. It counts the event markers the calendar holds over the
 * months around 2018, then moves the calendar month by month and checks that the action bar title
 * and the event list follow the shown month. scrollTo makes each change through the calendar's own
 * scroll, so the activity's month listener does the updating.
 */
package com.ralradex.vide;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgendaActivityTest {

    /**
     * Calendar.clear zeroes every field, so the result is midnight of day 1 in the default time
     * zone. month is 0-based and lenient, so monthOf(2018, -1) is December 2017 and monthOf(2018,
     * 12) is January 2019.
     */
    private static long monthOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTimeInMillis();
    }

    /** Shows the month before, then scrolls the calendar one month on, as a swipe does. */
    private static List<String> scrollTo(AgendaActivity activity, int year, int month) {
        CompactCalendarView calendar = (CompactCalendarView) activity.findViewById(R.id.compactcalendar_view);
        // Going one month back first makes scrollRight land on the asked month. For January 2019,
        // month - 1 is -1, which monthOf rolls to December 2018.
        calendar.setCurrentDate(new java.util.Date(monthOf(year, month - 1)));
        calendar.scrollRight();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lstVw)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void calendarMarksEventsAndTheListFollowsTheMonth() {
        AgendaActivity activity = Robolectric.buildActivity(AgendaActivity.class).setup().get();
        CompactCalendarView calendar = (CompactCalendarView) activity.findViewById(R.id.compactcalendar_view);
        int markers = 0;
        // Months -1 to 12 span December 2017 to January 2019, fourteen months holding 47 markers
        // in all.
        for (int month = -1; month <= 12; month++) {
            markers += calendar.getEventsForMonth(monthOf(2018, month)).size();
        }
        assertEquals(47, markers);

        List<String> march = scrollTo(activity, 2018, Calendar.MARCH);
        assertEquals("Agenda March 2018", activity.getSupportActionBar().getTitle());
        assertEquals(10, march.size());
        // Days below 10 are padded with a space, as in " 2". The two events on day 30 appear as
        // separate rows, 7 and 8.
        assertEquals(" 2 - Vigília", march.get(0));
        assertEquals("30 - Conferência dos Vencedores - Homens", march.get(7));
        assertEquals("30 - Chá para mulheres", march.get(8));
        assertEquals("31 - Conferência dos Vencedores - Mulheres", march.get(9));

        assertEquals(" 1 - Culto das Primícias", scrollTo(activity, 2019, Calendar.JANUARY).get(0));
        // Months without events, such as October 2018, give an empty list. The title still follows
        // the month, as the January 2020 check shows.
        assertTrue(scrollTo(activity, 2018, Calendar.OCTOBER).isEmpty());
        assertTrue(scrollTo(activity, 2019, Calendar.FEBRUARY).isEmpty());
        assertTrue(scrollTo(activity, 2020, Calendar.JANUARY).isEmpty());
        assertEquals("Agenda January 2020", activity.getSupportActionBar().getTitle());
    }
}
