/*
 * Tests the splash screen's wait and network check. Time passes by idling the main looper for a
 * chosen duration, and the next started activity is checked after a 3-second wait. With a saved
 * city the splash opens the main menu, otherwise the city list, and a pause must stop the wait.
 * networks() sets the mobile and WiFi states before the activity starts; with both down, a tagged
 * dialog offers WiFi settings, data roaming settings or exit.
 */
package com.galdario.citywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.galdario.citywifi.activities.ListCitiesActivity;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.activities.WelcomeActivity;
import com.galdario.citywifi.fragments.WelcomeFragment;
import com.galdario.citywifi.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

public class WelcomeTest extends AppTest {

    private static void waitSplash(Duration duration) {
        // Advances the main looper's clock by the duration and runs the tasks that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void splashOpensTheCityListAfterThreeSecondsWhenNoCityIsSaved() {
        WelcomeActivity splash = Robolectric.setupActivity(WelcomeActivity.class);
        // 2900 ms is too soon; 100 ms more reaches exactly 3000 ms, when the city list must open.
        waitSplash(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitSplash(Duration.ofMillis(100));
        next(splash, ListCitiesActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPauseStopsTheWaitAndTheResumeWaitsAgainForOneOpening() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity splash = controller.get();
        // Timeline: 1 s, then a pause and 3 s with nothing opened. After the resume, 1 s, another
        // pause and resume, then 3 s: exactly one opening, so the wait begun at the first resume
        // does not fire as well.
        waitSplash(Duration.ofSeconds(1));
        controller.pause();
        waitSplash(Duration.ofSeconds(3));
        assertNull("nothing opens behind the user's back", shadowOf(splash).peekNextStartedActivity());
        controller.resume();
        waitSplash(Duration.ofSeconds(1));
        controller.pause().resume();
        waitSplash(Duration.ofSeconds(3));
        next(splash, ListCitiesActivity.class);
        assertNull("opened once", shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void splashOpensTheMainMenuWhenACityIsSaved() {
        // A saved city "2" before the activity starts routes the splash to the main menu.
        PreferencesUtil.setPreferenceCity(RuntimeEnvironment.getApplication(), "2");
        WelcomeActivity splash = Robolectric.setupActivity(WelcomeActivity.class);
        waitSplash(Duration.ofSeconds(3));
        next(splash, MainMenuActivity.class);
    }

    @Test
    public void wifiAloneIsEnoughToGoOn() {
        // Mobile is down and WiFi is up, yet the splash still reaches the city list.
        networks(false, true);
        WelcomeActivity splash = Robolectric.setupActivity(WelcomeActivity.class);
        waitSplash(Duration.ofSeconds(3));
        next(splash, ListCitiesActivity.class);
    }

    @Test
    public void withoutNetworkTheDialogOffersSettingsOrExit() {
        networks(false, false);
        WelcomeActivity splash = Robolectric.setupActivity(WelcomeActivity.class);
        waitSplash(Duration.ofSeconds(3));
        // The no-network dialog lives in the child manager of the first fragment, the
        // WelcomeFragment, under the tag "noNetworkDialog".
        WelcomeFragment welcome = (WelcomeFragment) splash.getSupportFragmentManager().getFragments().get(0);
        DialogFragment dialogFragment = (DialogFragment) welcome.getChildFragmentManager()
                .findFragmentByTag("noNetworkDialog");
        AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        assertNull("no navigation without network", shadowOf(splash).peekNextStartedActivity());

        // getNextStartedActivity consumes each intent, so each check sees only the intent from its
        // own button.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // Neither settings button finishes the splash; only the negative button finishes it and
        // closes the dialog.
        assertFalse(splash.isFinishing());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertFalse(dialog.isShowing());
    }

    private static void networks(boolean mobile, boolean wifi) {
        // Sets both network types, so each test controls mobile and WiFi independently.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Detailed state and state both follow the connected flag; subtype is 0 and the network is
        // marked available.
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
