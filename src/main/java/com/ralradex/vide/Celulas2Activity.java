/*
 * Shows cell groups in three swipeable tabs: adults, youth and kids. onCreate attaches a
 * SectionsPagerAdapter to the ViewPager and links the pager to the TabLayout, which takes its tab
 * labels from getPageTitle. For each page position the adapter creates a PlaceholderFragment
 * carrying position plus one as its section number. The fragment's onCreateView picks the matching
 * static generateData list and binds it through a CelulaListAdapter. Titles and section numbers
 * are matched only by order, so reordering tabs means changing getPageTitle and the branches in
 * onCreateView together.
 */
package com.ralradex.vide;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Celulas2Activity extends AppCompatActivity {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * Builds a new list on each call, so every fragment view gets its own copy. This one backs the
     * second tab, section 2.
     */
    private static ArrayList<Celula> generateDataJovens(){

        ArrayList<Celula> itensCelula = new ArrayList<>();
        itensCelula.add(new Celula("Célula Ágape", "Lider: Paulo e Marta", "End.: Rua das Flores 100", "Pq Jaçatuba - Santo André", "Dia: sábado 16h", "Contato: 90000-0001", ""));
        return itensCelula;
    }
    /**
     * Backs the first tab, section 1; rows appear in insertion order.
     */
    private static ArrayList<Celula> generateDataAdultos(){

        ArrayList<Celula> itensCelula = new ArrayList<>();

        itensCelula.add(new Celula("Célula Expressão", "Lider: Lucas e Sara", "End.:  Av Central 200 casa 1", "Alzira Franco - Santo André", "Dia: quinta 20h", "Contato: 90000-0002", ""));
        itensCelula.add(new Celula("Célula Leão de Judá", "Lider: Daniel e Lia", "End.: Rua das Palmeiras 300", "Pq João Ramalho - Santo André", "Dia: quinta 20h", "Contato: 90000-0003", ""));
        itensCelula.add(new Celula("Célula Maranata", "Lider: Tomé e Ester", "End.: Rua do Sol 400A", "Pq Santa Madalena(Jd Elba) - São Paulo", "Dia: quinta 20h", "Contato: 90000-0004", ""));
        itensCelula.add(new Celula("Célula RAV", "Lider: Caio e Ana", "End.: Rua da Paz 500, bloco A apto 10", "Pq Marajoara - Santo André", "Dia: quinta 20h30", "Contato: 90000-0005", ""));
        itensCelula.add(new Celula("Célula Rennovation Santo André", "Lider: Débora", "End.: Rua das Acácias 600", "Pq das Nações - Santo André", "Dia: quinta 20h", "Contato: 90000-0006", ""));
        itensCelula.add(new Celula("Célula Rhema", "Lider: Pedro e Raquel", "End.: Rua da Lua 700", "Pq das Nações - Santo André", "Dia: quinta 20h", "Contato: 90000-0007", ""));
        itensCelula.add(new Celula("Célula Shekinah", "Lider: Samuel e Helena", "End.: Rua das Flores 100", "Pq Jaçatuba - Santo André", "Dia: quinta 20h", "Contato: 90000-0008", ""));

        return itensCelula;
    }
    /**
     * Backs the third tab, section 3. Entries that share an address or contact text are still
     * listed as separate rows.
     */
    private static ArrayList<Celula> generateDataKids(){

        ArrayList<Celula> itensCelula = new ArrayList<>();

        itensCelula.add(new Celula("Célula Exército de Cristo (juvenis)", "Líder: Priscila Souza", "End.: Av Principal 800", "Pq Jaçatuba - Santo André", "Dia: segunda 20h", "Contato: 90000-0009", ""));
        itensCelula.add(new Celula("Célula Identidade (mista)", "Líder: Clara", "End.: Rua das Oliveiras", "Santo André", "Dia: terça 20h", "Contato: 90000-0010", ""));
        itensCelula.add(new Celula("Célula Água Viva Kids", "Líder: Ana", "End.: Av Principal 800", "Pq Jaçatuba - Santo André", "Dia: quinta 20h", "Contato: 90000-0011", ""));
        itensCelula.add(new Celula("Célula NJ (juvenis)", "Líder: Bruna", "End.: Av Principal 800", "Pq Jaçatuba - Santo André", "Dia: quinta 20h", "Contato: 90000-0012", ""));
        itensCelula.add(new Celula("Célula Shekinazinha", "Líder: Helena", "End.: Flores 100", "Vila Curuça - Santo André", "Dia: quinta 20h", "Contato: 90000-0013", ""));
        itensCelula.add(new Celula("Célula Unidade (juvenis)", "Líder: Camila", "End.: Av Principal 800", "Pq Jaçatuba - Santo André", "Dia: quinta 20h", "Contato: 90000-0014", ""));
        itensCelula.add(new Celula("Célula", "Líder: Vitória", "End.: Rua dos Ipês 900", "Jd do Estádio - Santo André", "Dia: quinta 18h", "Contato: 90000-0015", ""));
        itensCelula.add(new Celula("Célula Alzira", "Líder: Lívia", "End.: Rua dos Cedros", "Alzira Franco - Santo André", "Dia: sexta 18h", "Contato: 90000-0016", ""));
        itensCelula.add(new Celula("Célula Leaozinho de Judá", "Líder: Lia", "End.: Rua das Palmeiras 300", "Pq João Ramalho - Santo André", "Dia: sexta 19h30", "Contato: 90000-0017", ""));
        itensCelula.add(new Celula("Célula Água Viva", "Líder: Júlia Souza", "End.: Av Central 200 casa 1", "Alzira Franco - Santo André", "Dia: sábado 11h", "Contato: 90000-0018", ""));
        itensCelula.add(new Celula("Célula Geraçãozinha", "Líder: Helena", "End.: Rua das Rosas 1000", "Vila Curuça - Santo André", "Dia: sábado 15h", "Contato: 90000-0013", ""));
        itensCelula.add(new Celula("Célula Kid Happy", "Líder: Marina", "End.: Rua dos Lírios 1100", "Jd Alzira Franco - Santo André", "Dia: sábado 10h", "Contato: ", ""));

        return itensCelula;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celulas2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // The ViewPager asks the adapter for a fragment whenever a page is needed.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per pager page, each labelled by getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_celulas2, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Starts true, so any of the three handled items reports the click as consumed. Any other
        // item is passed to the superclass, and its answer is returned.
        boolean result = true;

        //noinspection SimplifiableIfStatement
        if (id == R.id.celula_item_1) {

            // Each handled item starts a new activity on top of this one.
            Intent celula = new Intent(this, OQueEHUmaCelulaActivity.class);
            startActivity(celula);
        }
        else if (id == R.id.celula_item_2) {

            Intent louvores = new Intent(this, Louvores2Activity.class);
            startActivity(louvores);
        }
        else if (id == R.id.celula_item_3) {

            Intent quebragelo = new Intent(this, QuebraGeloActivity.class);
            startActivity(quebragelo);
        } else {
            result = super.onOptionsItemSelected(item);
        }



        return result;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The empty public constructor is required because the framework re-creates fragments by
         * reflection, for example after rotation. That is why the section number travels in the
         * arguments Bundle rather than through a constructor parameter.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Stored in the arguments so it is restored along with the fragment when the framework
            // re-creates it.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated without attaching to the container; the pager adds the view itself.
            View rootView = inflater.inflate(R.layout.fragment_celulas2, container, false);
            // Mostra a lista de celulas da aba selecionada
            if (getArguments().getInt(ARG_SECTION_NUMBER)==1){

                TextView textView = (TextView) rootView.findViewById(R.id.section_label);
                // INVISIBLE hides the label but, unlike GONE, keeps the space it occupies in the
                // layout.
                textView.setVisibility(View.INVISIBLE);
                // getContext gives the hosting activity while the fragment is attached; the
                // adapter uses it to obtain the layout inflater.
                CelulaListAdapter adapter = new CelulaListAdapter(getContext(), generateDataAdultos());
                ListView listView = (ListView) rootView.findViewById(R.id.lst);
                listView.setAdapter(adapter);

            }else if(getArguments().getInt(ARG_SECTION_NUMBER)==2){

                TextView textView = (TextView) rootView.findViewById(R.id.section_label);
                textView.setVisibility(View.INVISIBLE);
                CelulaListAdapter adapter = new CelulaListAdapter(getContext(), generateDataJovens());
                ListView listView = (ListView) rootView.findViewById(R.id.lst);
                listView.setAdapter(adapter);

            }else if(getArguments().getInt(ARG_SECTION_NUMBER)==3){

                TextView textView = (TextView) rootView.findViewById(R.id.section_label);
                textView.setVisibility(View.INVISIBLE);
                CelulaListAdapter adapter = new CelulaListAdapter(getContext(), generateDataKids());
                ListView listView = (ListView) rootView.findViewById(R.id.lst);
                listView.setAdapter(adapter);
            }

            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Maps zero-based page positions to one-based section numbers: position 0 gives section 1,
         * the adults list. FragmentPagerAdapter calls this only when no fragment for that position
         * exists yet.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Must agree with the three branches in onCreateView and the three titles in getPageTitle.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        /**
         * Positions outside 0 to 2 get a null title; since getCount returns 3, they do not occur.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String strTitle;
            switch (position) {
                case 0:
                    strTitle = "Adultos";
                    break;
                case 1:
                    strTitle = "Jovens e Adolescentes";
                    break;
                case 2:
                    strTitle = "Kids";
                    break;
                default:
                    strTitle = null;
            }
            return strTitle;
        }
    }
}
