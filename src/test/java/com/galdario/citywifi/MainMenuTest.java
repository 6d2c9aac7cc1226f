/*
 * Checks the main menu with city 1, Seville, saved unless a test says otherwise. It covers the
 * drawer's rows, title changes, surviving recreation, the home screen with and without city data,
 * and each drawer entry's action. Drawer positions map to ids as follows: section 100 at 0, items
 * 101 to 104 at 1 to 4, section 200 at 5, and items 201 to 205 at 6 to 10. So position 6 is rate,
 * 7 about us, 8 contact, 9 the Facebook dialog and 10 the like page.
 */
package com.galdario.citywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.fragments.AboutUsFragment;
import com.galdario.citywifi.fragments.HomeFragment;
import com.galdario.citywifi.navdrawer.NavDrawerItem;
import com.galdario.citywifi.util.Constants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MainMenuTest extends AppTest {

    /**
     * Returns the fragment now in the content frame, which each drawer choice replaces.
     */
    private static Fragment content(MainMenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Selects a drawer entry that shows a WebView and returns the address it last loaded, as read
     * from Robolectric's shadow.
     */
    private static String webPage(MainMenuActivity menu, int position) {
        menu.selectItem(position);
        idle();
        return shadowOf((WebView) content(menu).getView()).getLastLoadedUrl();
    }

    @Test
    public void drawerHasTwoSectionsOfItemsAndOpensOnHome() {
        MainMenuActivity menu = mainMenu("1");
        ListAdapter drawer = ((ListView) menu.findViewById(R.id.left_drawer)).getAdapter();
        List<Integer> ids = new ArrayList<Integer>();
        List<Integer> sections = new ArrayList<Integer>();
        for (int i = 0; i < drawer.getCount(); i++) {
            NavDrawerItem item = (NavDrawerItem) drawer.getItem(i);
            (drawer.isEnabled(i) ? ids : sections).add(item.getId());
        }
        assertEquals(List.of(100, 200), sections);
        assertEquals(List.of(101, 102, 103, 104, 201, 202, 203, 204, 205), ids);
        assertTrue(content(menu) instanceof HomeFragment);
        assertEquals("Home", menu.getSupportActionBar().getTitle());

        ListView list = (ListView) menu.findViewById(R.id.left_drawer);
        // A click through the list with no child view still reaches the item listener, and so
        // reaches selectItem(7).
        list.performItemClick(null, 7, 7);
        idle();
        assertTrue(content(menu) instanceof AboutUsFragment);
        assertEquals("About us", menu.getSupportActionBar().getTitle());
    }

    @Test
    public void theChosenScreenSurvivesRecreation() {
        // This call only saves city 1; the activity it builds is not used.
        mainMenu("1");
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        controller.get().selectItem(7);
        idle();
        // recreate destroys the activity and builds a new one from saved state, so this checks
        // that the chosen fragment comes back instead of home.
        MainMenuActivity recreated = controller.recreate().get();
        idle();
        assertTrue(content(recreated) instanceof AboutUsFragment);
    }

    @Test
    public void homeShowsTheCityImageAndInfo() {
        View home = content(mainMenu("1")).getView();
        assertNotNull(((ImageView) home.findViewById(R.id.imgCityImage)).getDrawable());
        String info = ((TextView) home.findViewById(R.id.lblInfoHtml)).getText().toString();
        assertTrue(info, info.startsWith("Seville offers free WiFi"));
        assertEquals(View.GONE, home.findViewById(R.id.linlaHeaderProgress).getVisibility());
        // The progress header is hidden once loading ends, and the ad view is expected to be gone
        // as well.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void homeOfACityWithoutInfoOrImageShowsNoTextAndNoProgress() {
        // City 3 has no info text or image in the stub data, so both stay empty, but the progress
        // header still has to be hidden.
        View home = content(mainMenu("3")).getView();
        assertEquals("", ((TextView) home.findViewById(R.id.lblInfoHtml)).getText().toString());
        assertEquals(null, ((ImageView) home.findViewById(R.id.imgCityImage)).getDrawable());
        assertEquals(View.GONE, home.findViewById(R.id.linlaHeaderProgress).getVisibility());
    }

    @Test
    public void rateOpensTheStoreLinkOfThePackage() {
        MainMenuActivity menu = mainMenu("1");
        menu.selectItem(6);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is MARKET_LINK followed by the app's package name.
        assertEquals(Constants.MARKET_LINK + "com.galdario.citywifi", intent.getDataString());

        // Without a store app nothing opens, and the menu goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws when no activity resolves the intent, so the
        // menu has to catch that and stay open.
        menu.selectItem(6);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void aboutUsShowsTheAssetPage() {
        assertEquals(Constants.URL_ABOUT_US, webPage(mainMenu("1"), 7));
    }

    @Test
    public void contactWritesThroughGmailElseAChooser() {
        MainMenuActivity menu = mainMenu("1");
        menu.selectItem(8);
        Intent gmail = shadowOf(menu).getNextStartedActivity();
        // The first try names Gmail's package explicitly, and Robolectric records it because
        // activity checks are still off.
        assertEquals("com.google.android.gm", gmail.getComponent().getPackageName());
        assertEquals("contact@mail.example", gmail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Without Gmail installed, only the system chooser resolves.
        ResolveInfo chooserActivity = new ResolveInfo();
        chooserActivity.activityInfo = new ActivityInfo();
        chooserActivity.activityInfo.packageName = "android";
        // Only ACTION_CHOOSER gets a resolver, so the explicit Gmail intent fails the activity
        // check and the menu falls back to the chooser.
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooserActivity);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.selectItem(8);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Choose a mail app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped intent names no component, so any app that handles it can answer.
        assertNull("any mail app may answer", mail.getComponent());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void facebookDialogLikeOpensTheLikePage() {
        MainMenuActivity menu = mainMenu("1");
        menu.selectItem(9);
        idle();
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("FacebookDialog");
        // The positive button is the like button. Its listener is the menu activity, which then
        // has to show the like page in the content frame.
        click((AlertDialog) dialog.getDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Constants.APP_FACEBOOK_URL,
                shadowOf((WebView) content(menu).getView()).getLastLoadedUrl());
        // After the click the dialog is either gone or no longer showing.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void likePageShowsTheFacebookPage() {
        // Position 10 is id 205, the like page entry reached straight from the drawer.
        assertEquals(Constants.APP_FACEBOOK_URL, webPage(mainMenu("1"), 10));
    }
}
