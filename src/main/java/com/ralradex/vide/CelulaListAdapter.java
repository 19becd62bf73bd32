/*
 * Binds a list of Celula objects to ListView rows. The constructor hands the list to ArrayAdapter
 * and also keeps its own reference to the same list. getView reads the item at the requested
 * position through that reference and fills a celula_row layout with its text.
 */
package com.ralradex.vide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CelulaListAdapter extends ArrayAdapter<Celula> {
    private final Context context;
    private final ArrayList<Celula> itemsArrayList;

    /**
     * The same list backs the superclass, which supplies the row count, and itemsArrayList, which
     * getView reads, so both always see the same items.
     */
    public CelulaListAdapter(Context context, ArrayList<Celula> itemsArrayList) {

        super(context, R.layout.celula_row, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;
    }

    /**
     * Inflates a new celula_row view on every call. The parent is passed so layout parameters
     * resolve, but the row is not attached to it. position must be below the list size.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Get rowView from inflater
        View rowView = inflater.inflate(R.layout.celula_row, parent, false);

        // Get the text views from the rowView
        TextView nomeView = (TextView) rowView.findViewById(R.id.nomeTextViewID);
        TextView liderView = (TextView) rowView.findViewById(R.id.liderTextViewID);
        TextView enderecoView = (TextView) rowView.findViewById(R.id.enderecoTextViewID);
        TextView bairroView = (TextView) rowView.findViewById(R.id.bairroTextViewID);
        TextView diaView = (TextView) rowView.findViewById(R.id.diaTextViewID);
        TextView contatoView = (TextView) rowView.findViewById(R.id.contatoTextViewID);

        // Set the text for textView
        nomeView.setText(itemsArrayList.get(position).getNome());
        liderView.setText(itemsArrayList.get(position).getLider());
        enderecoView.setText(itemsArrayList.get(position).getEndereco());
        bairroView.setText(itemsArrayList.get(position).getBairro());
        diaView.setText(itemsArrayList.get(position).getDia());
        contatoView.setText(itemsArrayList.get(position).getContato());

        // return rowView
        return rowView;
    }
}
