/*
 * Runs the app's main screen: it builds a navigation drawer with two sections from string arrays,
 * then maps each selected item id to a content fragment, an external intent or a dialog. Drawer
 * clicks, the Facebook like callback and state restore all set position and then call
 * selectFragmentToShow. That method replaces the content frame only when the id produces a
 * fragment. shownPosition holds the last id that produced a fragment, and it is the value kept
 * across recreation. An interstitial ad is requested at start and shown as soon as it loads.
 */
package com.galdario.citywifi.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.Log;

import com.galdario.citywifi.R;
import com.galdario.citywifi.fragments.AboutUsFragment;
import com.galdario.citywifi.fragments.FacebookDialogFragment;
import com.galdario.citywifi.fragments.FacebookLikeFragment;
import com.galdario.citywifi.fragments.HomeFragment;
import com.galdario.citywifi.fragments.ListCitiesFragment;
import com.galdario.citywifi.fragments.WIFIPointsFragment;
import com.galdario.citywifi.listeners.FacebookDialogListener;
import com.galdario.citywifi.navdrawer.AbstractNavDrawerActivity;
import com.galdario.citywifi.navdrawer.NavDrawerActivityConfiguration;
import com.galdario.citywifi.navdrawer.NavDrawerAdapter;
import com.galdario.citywifi.navdrawer.NavDrawerItem;
import com.galdario.citywifi.navdrawer.NavMenuItem;
import com.galdario.citywifi.navdrawer.NavMenuSection;
import com.galdario.citywifi.util.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends AbstractNavDrawerActivity implements FacebookDialogListener {

    private String[] secciones;
    private String[] opcionesMenuMain;
    private String[] opcionesMenuMore;
    private String[] iconosMenuMain;
    /**
     * Iconos en el menú para la sección de más.
     */
    private String[] iconosMenuMore;

    /**
     * Id of the requested screen. Main items use 101 to 104 and the more section starts at 201, as
     * assigned in getNavDrawerConfiguration.
     */
    private int position;
    /**
     * El id de la ultima pantalla mostrada; rate, contact and the Facebook dialog show none, so a
     * recreation does not open them again.
     */
    private int shownPosition;

    private ActionBar actionBar;

    /**
     * Stays null on API level 8 and below, where no ad is requested.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inicialize ();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", shownPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, so the saved id replaces the screen chosen by inicialize.
            // onSaveInstanceState always writes this key.
            position = (Integer) savedInstanceState.get("position");
            selectFragmentToShow ();
        }
    }

    @Override
    protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
        // Labels and icons of each section are read in parallel by index. Each icon array must be
        // at least as long as its label array, and secciones needs at least two entries.
        secciones = getResources().getStringArray(R.array.navigation_drawer_headers);
        opcionesMenuMain = getResources().getStringArray(R.array.navigation_drawer_labels_main);
        opcionesMenuMore = getResources().getStringArray(R.array.navigation_drawer_labels_more);
        iconosMenuMain = getResources().getStringArray(R.array.navigation_drawer_icons_main);
        iconosMenuMore = getResources().getStringArray(R.array.navigation_drawer_icons_more);

        List<NavDrawerItem> menu = new ArrayList<NavDrawerItem>();
        NavDrawerAdapter listadoAdapter = new NavDrawerAdapter(this, R.layout.row_menu_item, menu);

        // Headers take ids 100 and 200, and item i of a section takes the header id + i + 1. For
        // example, the third main label (i = 2) gets 103, which selectFragmentToShow maps to the
        // nearby points view.
        menu.add(NavMenuSection.create(100, secciones[0]));
        for (int i = 0; i < opcionesMenuMain.length; i++) {
            menu.add(NavMenuItem.create(100 + i + 1, opcionesMenuMain[i], iconosMenuMain[i], true, this));
        }
        menu.add(NavMenuSection.create(200, secciones[1]));
        for (int i = 0; i < opcionesMenuMore.length; i++) {
            menu.add(NavMenuItem.create(200 + i + 1, opcionesMenuMore[i], iconosMenuMore[i], true, this));
        }

        NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
        navDrawerActivityConfiguration.setMainLayout(R.layout.activity_main_menu);
        navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
        navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
        navDrawerActivityConfiguration.setNavItems(menu);
        navDrawerActivityConfiguration.setDrawerShadow(R.drawable.drawer_shadow);
        navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.navigation_drawer_open);
        navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.navigation_drawer_close);
        navDrawerActivityConfiguration.setBaseAdapter(listadoAdapter);
        return navDrawerActivityConfiguration;
    }

    @Override
    protected void onNavItemSelected(int id) {
        position = id;
        selectFragmentToShow();
    }

    @Override
    public void onLikeClick () {
        // Goes through the same switch, so the like screen replaces the content exactly as a
        // drawer choice would.
        position = Constants.FACEBOOK_LIKE_FRAGMENT_ID;
        selectFragmentToShow();
    }

    private void inicialize () {
        // Interistitial ad.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.add_intersticial_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad appears as soon as loading completes, over whatever screen is
                    // showing. A failed load shows nothing.
                    interstitial.show();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Assigned before selectItem, because selectFragmentToShow calls setNavigationMode on this
        // field and would fail if it were still null.
        actionBar = getSupportActionBar();
        // Index 1 of the drawer list is the first main item (id 101), just after the section
        // header at index 0.
        selectItem(1);
    }

    private void selectFragmentToShow() {
        Fragment fragment = null;
        Intent intent;
        FragmentManager fragmentManager;

        Log.i("position", Integer.toString(position));

        // Reset to standard first so that leaving a tabbed points screen drops its tabs; only ids
        // 102 and 103 switch back to tabs.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        switch (position) {
            case 101:
                fragment = new HomeFragment();
                break;
            case 102:
                getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                // Ids 102 and 103 build the same fragment and differ only in the near flag, which
                // is stored on the activity's own intent.
                getIntent().putExtra("near", false);
                fragment = new WIFIPointsFragment();
                break;
            case 103:
                getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                getIntent().putExtra("near", true);
                fragment = new WIFIPointsFragment();
                break;
            case 104:
                fragment = new ListCitiesFragment ();
                break;
            case 201:
                intent = new Intent(Intent.ACTION_VIEW);
                // The store link is the market prefix followed by this app's package name, so it
                // opens this app's own page.
                intent.setData(Uri.parse(Constants.MARKET_LINK + getPackageName()));
                // No fragment is replaced here.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // No store app handles market links: nothing opens.
                }
                break;
            case 202:
                fragment = new AboutUsFragment ();
                break;
            case 203:
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"contact@mail.example"});
                try {
                    // The explicit mail component is tried first. If it is not installed,
                    // startActivity throws and the catch retries through a chooser.
                    intent.setClassName("com.google.android.gm","com.google.android.gm.ComposeActivityGmail");
                    intent.setData(Uri.parse("contact@mail.example"));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Falls back to a chooser of any mail app when the direct mail compose activity
                    // is missing.
                    intent.setComponent(null);
                    startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.facebook_select_mail_client)));
                }
                break;
            case 204:
                // The dialog opens over the current content. fragment stays null, so neither the
                // content frame nor shownPosition changes.
                FacebookDialogFragment dialog = new FacebookDialogFragment();
                dialog.show(getSupportFragmentManager(), "FacebookDialog");
                break;
            case 205:
                fragment = new FacebookLikeFragment ();
                break;
            // Any id without a case, including the header ids 100 and 200, shows the home screen.
            default:
                fragment = new HomeFragment();
        }

        // Only cases that produced a fragment replace the content and update shownPosition; ids
        // 201, 203 and 204 leave both as they were.
        if (fragment != null) {
            shownPosition = position;
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commit();
        }
    }
}
