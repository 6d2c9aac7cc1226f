/*
 * Keeps SimpleAdapter's row binding and adds striping: the constructor resolves the even and odd
 * row colours once, and getView paints each bound row with one of them by its position.
 */
package com.galdario.citywifi.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.galdario.citywifi.R;

import java.util.List;
import java.util.Map;

/**
 * Adaptador que pinta las filas como SimpleAdapter y alterna el color de fondo de las filas pares
 * e impares.
 */
public class AlternateListRowColorAdapter extends SimpleAdapter {
    /**
     * Index 0 holds the even-row colour and index 1 the odd-row colour, matching position % 2.
     */
    private int[] colors;

    public AlternateListRowColorAdapter(Context context, List<? extends Map<String, ?>> data,
                                        int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        colors = new int[] {context.getResources().getColor(R.color.row_even),
                context.getResources().getColor(R.color.row_odd)};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The colour is set on every call, so a recycled view does not keep its old row's colour.
        // For example, position 5 gives 5 % 2 = 1, the row_odd colour.
        view.setBackgroundColor(colors[position % 2]);
        return view;
    }
}
