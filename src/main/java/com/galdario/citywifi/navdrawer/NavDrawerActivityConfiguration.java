/*
 * Plain mutable holder that a subclass of AbstractNavDrawerActivity fills through setters and
 * returns from getNavDrawerConfiguration; the activity reads it once in onCreate. The int fields
 * are Android resource ids: the content layout, the DrawerLayout and the drawer ListView inside
 * it, the shadow drawable, and two strings for the toggle's open and close descriptions.
 */
package com.galdario.citywifi.navdrawer;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * What an AbstractNavDrawerActivity needs to build its drawer: layouts, items, shadow,
 * descriptions and adapter.
 */
public class NavDrawerActivityConfiguration {
    private int mainLayout;
    private int drawerLayoutId;
    private int leftDrawerId;
    /**
     * Rows in drawer order. selectItem indexes this list by list position, so it has to line up
     * with the adapter's rows.
     */
    private List<NavDrawerItem> navItems;
    private int drawerShadow;
    private int drawerOpenDesc;
    private int drawerCloseDesc;
    /**
     * Set on the drawer ListView; its positions are what selectItem receives.
     */
    private BaseAdapter baseAdapter;

    public int getMainLayout() {
        return mainLayout;
    }

    public void setMainLayout(int mainLayout) {
        this.mainLayout = mainLayout;
    }

    public int getDrawerLayoutId() {
        return drawerLayoutId;
    }

    public void setDrawerLayoutId(int drawerLayoutId) {
        this.drawerLayoutId = drawerLayoutId;
    }

    public int getLeftDrawerId() {
        return leftDrawerId;
    }

    public void setLeftDrawerId(int leftDrawerId) {
        this.leftDrawerId = leftDrawerId;
    }

    public List<NavDrawerItem> getNavItems() {
        return navItems;
    }

    public void setNavItems(List<NavDrawerItem> navItems) {
        this.navItems = navItems;
    }

    public int getDrawerShadow() {
        return drawerShadow;
    }

    public void setDrawerShadow(int drawerShadow) {
        this.drawerShadow = drawerShadow;
    }

    public int getDrawerOpenDesc() {
        return drawerOpenDesc;
    }

    public void setDrawerOpenDesc(int drawerOpenDesc) {
        this.drawerOpenDesc = drawerOpenDesc;
    }

    public int getDrawerCloseDesc() {
        return drawerCloseDesc;
    }

    public void setDrawerCloseDesc(int drawerCloseDesc) {
        this.drawerCloseDesc = drawerCloseDesc;
    }

    public BaseAdapter getBaseAdapter() {
        return baseAdapter;
    }

    public void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }
}
