/*
 * Renders the drawer rows as two view types keyed by NavDrawerItem.getType. Section headers
 * inflate row_menu_section as a single TextView, and items inflate the caller's row layout with a
 * label and an icon. Because getItemViewType returns that type, a recycled view passed in always
 * matches the row's kind. isEnabled defers to each item, so headers can't be tapped.
 */
package com.galdario.citywifi.navdrawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdario.citywifi.R;

import java.util.List;

/**
 * Shows the drawer's items with their icon and label, and its sections as headers.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {
    private LayoutInflater inflater;
    private int rowLayout;

    public NavDrawerAdapter(Context context, int rowLayout, List<NavDrawerItem> items) {
        super(context, rowLayout, items);
        this.inflater = LayoutInflater.from(context);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem menuItem = getItem(position);
        View view = convertView;
        if (menuItem.getType() == NavMenuSection.SECTION_TYPE) {
            if (view == null)
                view = inflater.inflate(R.layout.row_menu_section, parent, false);
            ((TextView) view).setText(menuItem.getLabel());
        } else {
            if (view == null)
                view = inflater.inflate(rowLayout, parent, false);
            ((TextView) view.findViewById(R.id.navmenuitem_label)).setText(menuItem.getLabel());
            ((ImageView) view.findViewById(R.id.navmenuitem_icon)).setImageResource(((NavMenuItem) menuItem).getIcon());
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every view type within 0 to count minus 1, which SECTION_TYPE 0 and
        // ITEM_TYPE 1 satisfy.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView ask isEnabled for each position, which is how header rows
        // are skipped.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
