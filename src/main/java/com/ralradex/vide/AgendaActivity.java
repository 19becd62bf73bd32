/*
 * Shows a month calendar with red markers and, beneath it, a text list of that month's scheduled
 * events, titled with the visible month. onCreate builds one ArrayAdapter over a shared mutable
 * list and fills it for the current month through AddItensCalendar. It also places a marker for
 * every stored timestamp on the CompactCalendarView. When the user scrolls to another month, the
 * listener updates the action bar title and calls AddItensCalendar again with the new month and
 * year, which clears and refills the same list before notifying the adapter. Markers and list text
 * come from separate hard-coded sources, so changing an event means editing both.
 */
package com.ralradex.vide;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AgendaActivity extends AppCompatActivity {

    /**
     * Builds the action bar title: the full month name followed by the year, in the device locale.
     */
    private SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    /**
     * The single "M" pattern gives the unpadded month number 1 to 12, for example "3" for March,
     * which is the form the switch cases in AddItensCalendar expect.
     */
    private SimpleDateFormat dateFormatMonthNumber = new SimpleDateFormat("M", Locale.getDefault());
    /**
     * The single "y" pattern gives the full year without truncation, so the parsed int can be
     * compared directly with the year constants in AddItensCalendar.
     */
    private SimpleDateFormat dateFormatYearNumber = new SimpleDateFormat("y", Locale.getDefault());

    // Datas dos eventos marcados no calendario
    private long[] timestamp = {1514772001000l,1517536801000l,1517623201000l,1517709601000l,1520218801000l,1521946801000l,
            1522378801000l,1522465201000l,1522551601000l,1523588401000l,1523674801000l,1523761201000l,1525143601000l,
            1529031601000l,1529118001000l,1529204401000l,1529809201000l,1532919601000l,1533006001000l,1533092401000l,
            1533265201000l,1533351601000l,1533438001000l,1536548401000l,1538276401000l,1544061601000l,1544148001000l,
            1544234401000l,1518922800000l,1519095600000l,1520564400000l,1520650800000l,1520737200000l,1519959600000l,
            1521860400000l,1522983600000l,1525402800000l,1525489200000l,1525575600000l,1526094000000l,1526612400000l,
            1527303600000l,1528513200000l,1529636400000l,1530846000000l,1531537200000l,1536980400000l};

    /**
     * Assigned in onCreate, where its listener drives every later list refresh.
     */
    CompactCalendarView compactCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);

        ListView list = (ListView)findViewById(R.id.lstVw);

        Calendar calendario = Calendar.getInstance();

        // Starts empty; the list gets content only from AddItensCalendar.
        String[] itensList = {};

        // The month and year of the current date choose which events the list shows first.
        int mes = Integer.parseInt(dateFormatMonthNumber.format(calendario.getTime()));
        int ano = Integer.parseInt(dateFormatYearNumber.format(calendario.getTime()));

        // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, and
        // AddItensCalendar must clear it and add to it. The adapter and the scroll listener share
        // this same instance.
        final List<CharSequence> calendar_list = new ArrayList<>(Arrays.asList(itensList));
        final ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, calendar_list);

        list.setAdapter(arrayAdapter);

        // Fills the list for the current month; the adapter was built over this same list, so the
        // refill appears without creating a new adapter.
        AddItensCalendar(arrayAdapter,calendar_list, mes, ano);

        // Kept final so the listener below can retitle the bar on each month scroll.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("Agenda " + dateFormatMonth.format(calendario.getTime()));

        compactCalendar = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        compactCalendar.setUseThreeLetterAbbreviation(true);
        compactCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With false, scrolling to a new month does not move the selection to that month's first
        // day.
        compactCalendar.shouldSelectFirstDayOfMonthOnScroll(false);

        // Each timestamp becomes a red marker with empty data; markers only decorate the calendar
        // and never feed the list text.
        for(long tst:timestamp)
        {
           Event event = new Event(Color.RED, tst, "");
           compactCalendar.addEvent(event,false);
        }

        compactCalendar.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            // Tapping a day has no effect; the list always shows the whole visible month.
            @Override
            public void onDayClick(Date dateClicked) {
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
            // Both title and list are derived from firstDayOfNewMonth, so they always describe the
            // same month.
            actionBar.setTitle("Agenda " + dateFormatMonth.format(firstDayOfNewMonth));
                int mes = Integer.parseInt(dateFormatMonthNumber.format(firstDayOfNewMonth));
                int ano = Integer.parseInt(dateFormatYearNumber.format(firstDayOfNewMonth));

                AddItensCalendar(arrayAdapter,calendar_list, mes, ano);
            }
        });
    }

    /**
     * Replaces the shared list's contents with the events of month mes (1 to 12) in year ano, then
     * asks the adapter to redraw. Any month or year without a case leaves the list empty, because
     * it is cleared first. For example, month 10 in the first listed year matches no case, so no
     * rows appear. Several entries may share a day; they show as separate rows in insertion order.
     */
    private void AddItensCalendar(ArrayAdapter arrayAdapter, List list, int mes, int ano){

        // Clearing first stops entries from the previous month from accumulating on every scroll.
        list.clear();

        // Only two years have any entries; every other year falls through with the list left
        // empty.
        if(ano == 2018) {

            switch (mes) {

                case 1:
                    // Day labels are three characters, with a leading space for one-digit days, so
                    // descriptions start at similar offsets in the list.
                    list.add(createText(" 1 ", "- Culto das Primícias"));
                    break;
                case 2:
                    list.add(createText(" 2 ", "- Jejum de 40 horas"));
                    list.add(createText(" 3 ", "- Jejum de 40 horas"));
                    list.add(createText(" 4 ", "- Jejum de 40 horas"));
                    list.add(createText("18 ", "- Início dos Cursos"));
                    list.add(createText("20 ", "- Início dos Cursos"));
                    break;
                case 3:
                    list.add(createText(" 2 ", "- Vigília"));
                    list.add(createText(" 5 ", "- Inicio de 21 dias de jejum"));
                    list.add(createText(" 9 ", "- Encontro com Deus - Todas as redes"));
                    list.add(createText("10 ", "- Encontro com Deus - Todas as redes"));
                    list.add(createText("11 ", "- Encontro com Deus - Todas as redes"));
                    list.add(createText("24 ", "- Culto de jovens - Supervisão"));
                    list.add(createText("25 ", "- Encerramento de 21 dias de jejum"));
                    list.add(createText("30 ", "- Conferência dos Vencedores - Homens"));
                    list.add(createText("30 ", "- Chá para mulheres"));
                    list.add(createText("31 ", "- Conferência dos Vencedores - Mulheres"));
                    break;
                case 4:
                    list.add(createText(" 1 ", "- Conferência dos Vencedores - Jovens"));
                    list.add(createText(" 6 ", "- Vigília"));
                    list.add(createText("13 ", "- Encontro Radicais Kids - Juvenis"));
                    list.add(createText("14 ", "- Encontro Radicais Kids - Juvenis"));
                    list.add(createText("14 ", "- Culto de jovens - VIDE"));
                    list.add(createText("15 ", "- Encontro Radicais Kids - Juvenis"));
                    break;
                case 5:
                    list.add(createText(" 1 ", "- Batismo"));
                    list.add(createText(" 4 ", "- Encontro com Deus - Radicais"));
                    list.add(createText(" 5 ", "- Encontro com Deus - Radicais"));
                    list.add(createText(" 6 ", "- Encontro com Deus - Radicais"));
                    list.add(createText("12 ", "- Culto de jovens - VIDE"));
                    list.add(createText("18 ", "- Vigília"));
                    list.add(createText("26 ", "- Encontro Kids"));
                    break;
                case 6:
                    list.add(createText(" 9 ", "- Culto de jovens - VIDE"));
                    list.add(createText("15 ", "- Encontro com Deus - Adultos"));
                    list.add(createText("16 ", "- Encontro com Deus - Adultos"));
                    list.add(createText("17 ", "- Encontro com Deus - Adultos"));
                    list.add(createText("22 ", "- Vigília"));
                    list.add(createText("24 ", "- Festa da Colheita"));
                    break;
                case 7:
                    list.add(createText(" 6 ", "- Vigília"));
                    list.add(createText("14 ", "- Culto de jovens - VIDE"));
                    list.add(createText("30 ", "- Conferência VINHA VIDE"));
                    list.add(createText("31 ", "- Conferência VINHA VIDE"));
                    break;
                case 8:
                    list.add(createText(" 1 ", "- Conferência VINHA VIDE"));
                    list.add(createText(" 3 ", "- Jejum de 40 horas"));
                    list.add(createText(" 4 ", "- Jejum de 40 horas"));
                    list.add(createText(" 5 ", "- Jejum de 40 horas"));
                    break;
                case 9:
                    list.add(createText("10 ", "- Início de 21 dias de jejum"));
                    list.add(createText("15 ", "- Encontro Kids"));
                    list.add(createText("30 ", "- Encerramento de 21 dias de jejum"));
                    break;
                case 12:
                    list.add(createText(" 6 ", "- Conferência Internacional de Pastores e Líderes"));
                    list.add(createText(" 7 ", "- Conferência Internacional de Pastores e Líderes"));
                    list.add(createText(" 8 ", "- Conferência Internacional de Pastores e Líderes"));
                    break;
                // Months 10 and 11 have no case and end here, with the list left empty.
                default:
                    break;
            }
        }
        else if(ano == 2019){
            // Only the first month has an entry in this year; any other month matches nothing and
            // leaves the list empty.
            switch (mes) {

                case 1:
                    list.add(createText(" 1 ", "- Culto das Primícias"));
                    break;
            }
        }
        // Runs on every path, including empty results, so a cleared list is redrawn as empty.
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one list row whose leading day label is bold. For string1 " 1 " and string2 "-
     * Batismo" the text is " 1 - Batismo", and the bold span covers indices 0 to 2, which is
     * exactly the three-character label.
     */
    private CharSequence createText(String string1, String string2) {

        SpannableString str = new SpannableString(string1 + string2);
        // The exclusive flags only affect text inserted at the span's edges later; this string is
        // not edited after this point.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, string1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
