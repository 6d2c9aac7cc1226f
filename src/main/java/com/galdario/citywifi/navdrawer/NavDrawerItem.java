package com.galdario.citywifi.navdrawer;

/**
 * A row of the navigation drawer: a section header or a selectable item.
 */
public interface NavDrawerItem {
    public int getId();

    public String getLabel();

    /**
     * NavMenuSection.SECTION_TYPE or NavMenuItem.ITEM_TYPE; the adapter uses it as view type.
     */
    public int getType();

    public boolean isEnabled();

    /**
     * Whether choosing the row sets the action bar title to its label.
     */
    public boolean updateActionBarTitle();
}
