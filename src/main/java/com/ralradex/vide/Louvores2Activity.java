/*
 * Shows a fixed, hard-coded list of entries in a ListView. onCreate inflates the layout, builds
 * the items with generateData, wraps them in a CustomListAdapter together with this activity as
 * context, and attaches that adapter to the list view. Nothing is read from storage or network,
 * and no state is kept between calls, so each onCreate builds a fresh list.
 */
package com.ralradex.vide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The activity holds no fields; everything it shows comes from the list built during onCreate.
 */
public class Louvores2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppCompat base class has to be initialised before setContentView is called.
        super.onCreate(savedInstanceState);
        // The layout must contain a view with id lstVwLouvores, or findViewById returns null and
        // the later setAdapter call throws a NullPointerException.
        setContentView(R.layout.activity_louvores2);

        // The list is built before the view lookup; this order is harmless because nothing is
        // shown until the adapter is attached.
        CustomListAdapter adapter = new CustomListAdapter(this,
                generateData());
        // The cast assumes the view with this id is a ListView; any other view type throws a
        // ClassCastException here.
        ListView listView = (ListView) findViewById(R.id.lstVwLouvores);

        // Attaching the adapter is the last step, so the list view only receives a fully built
        // adapter.
        listView.setAdapter(adapter);
    }

    /**
     * Builds and returns a new ArrayList of seventy entries on every call; the add calls below are
     * the only source of the data, so adding, removing or reordering entries means editing them
     * directly.
     */
    private ArrayList<Louvor> generateData() {
        // Starts empty with the default capacity; it grows as the seventy entries are added.
        ArrayList<Louvor> items = new ArrayList<>();

        // Each entry takes two strings in constructor order; the first strings follow a roughly
        // alphabetical order, so insert a new entry in place rather than appending it to keep that
        // order.
        items.add(new Louvor("Acende o fogo (Set a fire)","DROPS"));
        items.add(new Louvor("Adestra","Fernandinho"));
        items.add(new Louvor("Alegria do Senhor","Marine Friesen"));
        items.add(new Louvor("Ao Som de Tua Voz","Davi Silva e Mateus Hofstatter"));
        items.add(new Louvor("Aqui Como no Céu (Here As In Heaven)","DROPS"));
        items.add(new Louvor("Atos 2","Grabiela Rocha"));
        items.add(new Louvor("Aviva-nos / A Terra Clama","Davi Fernandes & Cultura do Céu"));
        items.add(new Louvor("Batiza-me","Fernandinho"));
        items.add(new Louvor("Beija-me Com Tua Glória","Judson Oliveira"));
        items.add(new Louvor("Canção da Alegria","David Quinlan"));
        items.add(new Louvor("Com Cristo - Rei do Meu Ser","Sarah McMillan"));
        items.add(new Louvor("Confiarei","Ministério Ame"));
        items.add(new Louvor("Correndo","David Quinlan"));
        items.add(new Louvor("Desperta o Amor","Escola AbaPai"));
        items.add(new Louvor("Diferente da Multidão","Leo Fonseca"));
        items.add(new Louvor("Em Todo Tempo (Salmo 34)","Paulo César Baruk e Banda Salluz"));
        items.add(new Louvor("Enquanto Eu Viver","Diante do Trono"));
        items.add(new Louvor("Espírito Santo - Ele é o Amor","Nova Geração"));
        items.add(new Louvor("Espírito Vem (Spirit Break Out)","Isaías Saad"));
        items.add(new Louvor("Estás Aqui","Radicais Livres"));
        items.add(new Louvor("Eu Jamais Serei o Mesmo","Fernandinho"));
        items.add(new Louvor("Eu Não Estou Só","Ton Molinari"));
        items.add(new Louvor("Eu Quero Mais","Fred Arrais"));
        items.add(new Louvor("Eu Sou Teu","Gabriela Rocha"));
        items.add(new Louvor("Filho da Promessa","Geraldo Guimarães"));
        items.add(new Louvor("Fogo que Consome","Geraldo Guimarães"));
        items.add(new Louvor("Foi de Graça","Salzband"));
        items.add(new Louvor("Fome e Sede","Deigma Marques"));
        items.add(new Louvor("Glorioso - To Our God","Junior Neguebe"));
        items.add(new Louvor("Hosana","Fernandinho"));
        items.add(new Louvor("Invocamos","Ministério Avivah"));
        items.add(new Louvor("Isaías 9","Rodolfo Abrantes"));
        items.add(new Louvor("Jesus Cristo Mudou Meu Viver","Ma-Lu e David Fantazzini"));
        items.add(new Louvor("Lapidação","Adoração Central"));
        items.add(new Louvor("Leva-me pra Dançar Contigo","Deigma Marques"));
        items.add(new Louvor("Lindo És","Kingdom Music"));
        items.add(new Louvor("Maior Prazer","Casa de Davi"));
        items.add(new Louvor("Maior que Tudo","Ministério de Louvor Está Escrito"));
        items.add(new Louvor("Me Derreter","Comunidade Internacional da Zona Sul"));
        items.add(new Louvor("Me Entrego a Ti","Nivea Soares"));
        items.add(new Louvor("Meu Salvador","Gabriela Rocha"));
        items.add(new Louvor("Minha Casa e Eu (As For Me And My House)","Comunhão e Adoração 4"));
        items.add(new Louvor("Minha Confiança","Rebeca Silva e Davi Silva"));
        items.add(new Louvor("Nada Mais Satisfaz","Jeremiah Bowser - Live At Estúdio Dove"));
        items.add(new Louvor("Nos Amou","CCLX"));
        items.add(new Louvor("O que a Cruz fez Comigo","Deigma Marques"));
        items.add(new Louvor("O Pai me Adotou","Ton Molinari"));
        items.add(new Louvor("O Som da Graça","Daniel Alencar"));
        items.add(new Louvor("O Teu Olhar é Como Fogo","Davi Fernandes & Cultura do Céu"));
        items.add(new Louvor("Os Que Esperam","Nívea Soares"));
        items.add(new Louvor("Poderoso Deus Eterno","Davi Silva"));
        items.add(new Louvor("Por Amor","Adoração Central"));
        items.add(new Louvor("Pulsante","Palankin (Ana Rock & Tiago Andrade)"));
        items.add(new Louvor("Que ele Cresça","Deigma Marques"));
        items.add(new Louvor("Que Se Abram os Céus","Nívea Soares"));
        items.add(new Louvor("Quero Conhecer Jesus","Breno Garcia"));
        items.add(new Louvor("Reggae do Amor Ao Vivo","MRJ - Ministério Rabone Jovem"));
        items.add(new Louvor("Santo","Melina Ribeiro"));
        items.add(new Louvor("Santo Espírito","Com Cristo"));
        items.add(new Louvor("Seja Engrandecido","Paulo Cesar Baruk"));
        items.add(new Louvor("Simples como Jesus","Daniel Alencar"));
        items.add(new Louvor("Sobre a Graça","Paulo César Baruk"));
        items.add(new Louvor("Somos Um","Salzband"));
        items.add(new Louvor("Sua Justiça Prevalecerá","Nívea Soares"));
        items.add(new Louvor("Tão Profundo (Furious)","Juliano Son"));
        items.add(new Louvor("Teu Jardim","Deigma Marques"));
        items.add(new Louvor("Teu Reino Vem","Ministério MAC"));
        items.add(new Louvor("Tu és Bom (feat. Fred Arrais)","Jason Lee Jones Band"));
        items.add(new Louvor("Tu és o Rei","Pr. W Junior"));
        items.add(new Louvor("Tu és Real","DJ PV"));
        // The same mutable list is returned without a copy, so the adapter receives this instance.
        return items;
    }
}
