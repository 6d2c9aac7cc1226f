/*
 * Drawer item built through create, which turns the icon's drawable name into a resource id when
 * the item is built. It is always enabled and reports ITEM_TYPE, so the adapter draws it with icon
 * and label.
 */
package com.galdario.citywifi.navdrawer;

import android.content.Context;

/**
 * Selectable item of the navigation drawer, with an icon and a label.
 */
public class NavMenuItem implements NavDrawerItem {
    /**
     * View type 1; it has to differ from NavMenuSection.SECTION_TYPE and stay below the adapter's
     * view type count of 2.
     */
    public static final int ITEM_TYPE = 1;

    private int id;
    private String label;
    private int icon;
    private boolean updateActionBarTitle;

    /**
     * @param icon Name of the drawable shown beside the label.
     */
    public static NavMenuItem create(int id, String label, String icon, boolean updateActionBarTitle, Context context) {
        NavMenuItem item = new NavMenuItem();
        item.id = id;
        item.label = label;
        // getIdentifier returns 0 when no drawable has that name, so a mistyped name gives icon 0
        // here rather than an error.
        item.icon = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        item.updateActionBarTitle = updateActionBarTitle;
        return item;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int getType() {
        return ITEM_TYPE;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean updateActionBarTitle() {
        return updateActionBarTitle;
    }
}
