/*
 * Builds a drawer screen from a configuration that the subclass supplies. onCreate fetches it
 * once, sets the layout and wires the list, adapter, shadow and action-bar toggle. selectItem maps
 * a list position to the configured item and passes that item's id to the subclass. Clicks report
 * adapter positions, but selectItem looks them up in getNavItems, so both have to hold the same
 * rows in the same order.
 */
package com.galdario.citywifi.navdrawer;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Activity with a navigation drawer built from the configuration that the subclass gives; the
 * chosen item's id is handed to onNavItemSelected.
 */
public abstract class AbstractNavDrawerActivity extends ActionBarActivity {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private NavDrawerActivityConfiguration navConf;

    protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

    protected abstract void onNavItemSelected(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because the layout id comes from the
        // configuration.
        navConf = getNavDrawerConfiguration();
        setContentView(navConf.getMainLayout());

        drawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
        drawerList = (ListView) findViewById(navConf.getLeftDrawerId());
        drawerList.setAdapter(navConf.getBaseAdapter());
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        drawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);

        // The toggle draws the drawer indicator in the action bar and, added as a drawer listener,
        // follows the drawer as it opens and closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the restore step lets the indicator match the drawer's restored open or
        // closed state.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens and closes the drawer.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Shows the item at the given position of the drawer's list.
     */
    public void selectItem(int position) {
        // The position indexes navItems directly, so a position past its end throws
        // IndexOutOfBoundsException.
        NavDrawerItem selectedItem = navConf.getNavItems().get(position);
        onNavItemSelected(selectedItem.getId());
        drawerList.setItemChecked(position, true);
        if (selectedItem.updateActionBarTitle()) {
            setTitle(selectedItem.getLabel());
        }
        // The drawer closes even when selectItem is called directly rather than from a tap.
        drawerLayout.closeDrawer(drawerList);
    }
}
