/*
 * Adapts a list of Louvor songs to a ListView. The base ArrayAdapter counts rows from the list
 * given to the constructor, and getView builds each row by inflating louvor_row and filling its
 * title and performer text views from the same list.
 */
package com.ralradex.vide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each Louvor as one louvor_row with two text views: title and performer.
 */
public class CustomListAdapter extends ArrayAdapter<Louvor> {
    private final Context context;
    private final ArrayList<Louvor> itemsArrayList;

    public CustomListAdapter(Context context, ArrayList<Louvor> itemsArrayList) {

        super(context, R.layout.louvor_row, itemsArrayList);

        this.context = context;
        this.itemsArrayList = itemsArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is never reused. false keeps the
        // inflater from adding the row to parent, since the list view attaches the rows it gets
        // back itself.
        View rowView = inflater.inflate(R.layout.louvor_row, parent, false);

        TextView tituloView = (TextView) rowView.findViewById(R.id.tituloTextViewID);
        TextView interpreteView = (TextView) rowView.findViewById(R.id.interpreteTextViewID);

        tituloView.setText(itemsArrayList.get(position).getTitulo());
        interpreteView.setText(itemsArrayList.get(position).getInterprete());

        return rowView;
    }
}
