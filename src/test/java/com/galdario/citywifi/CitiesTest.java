/*
 * Drives the city picker in two places, the standalone ListCitiesActivity and the main menu's city
 * list, against the stub server's three cities. The tap tests check that the tapped city's id is
 * saved in preferences, the main menu starts and the screen it came from finishes. The locale test
 * checks the first city's name under each language.
 */
package com.galdario.citywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdario.citywifi.activities.ListCitiesActivity;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.fragments.ListCitiesFragment;
import com.galdario.citywifi.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CitiesTest extends AppTest {

    /**
     * Reads the "name" value of each row map of the SimpleAdapter, in list order.
     */
    private static List<String> names(ListFragment fragment) {
        ListAdapter adapter = fragment.getListAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) ((Map<?, ?>) adapter.getItem(i)).get("name"));
        }
        return names;
    }

    private static void tap(ListFragment fragment, int position) {
        ListView list = fragment.getListView();
        // performItemClick goes through the ListView's click listener and reaches onListItemClick
        // as a real tap would; the id passed is the position.
        list.performItemClick(list.getChildAt(position), position, position);
        // Idling runs anything the click posted to the main looper before the caller asserts.
        idle();
    }

    @Test
    public void choosingACitySavesItsIdAndOpensTheMainMenu() {
        ListCitiesActivity activity = Robolectric.setupActivity(ListCitiesActivity.class);
        idle();
        ListCitiesFragment fragment = (ListCitiesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The stub server's order is kept: Seville first, then London and Florence.
        assertEquals(List.of("Seville", "London", "Florence"), names(fragment));

        tap(fragment, 1);
        // Position 1 is London, and the value saved is its id "2", not the position.
        assertEquals("2", PreferencesUtil.getPreferenceCity(RuntimeEnvironment.getApplication()));
        next(activity, MainMenuActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityNamesFollowTheDeviceLanguageElseSpanish() {
        // English and French get their own names, while Spanish and German both give "Sevilla".
        String[][] expected = {{"es", "Sevilla"}, {"en", "Seville"}, {"fr", "Séville"}, {"de", "Sevilla"}};
        for (String[] language : expected) {
            Locale.setDefault(new Locale(language[0]));
            // Each round builds a new activity, so the list is fetched again under the new default
            // locale.
            ListCitiesActivity activity = Robolectric.setupActivity(ListCitiesActivity.class);
            idle();
            ListCitiesFragment fragment = (ListCitiesFragment) activity.getSupportFragmentManager().getFragments().get(0);
            // The language code is the failure message, naming the locale that gave the wrong
            // first city.
            assertEquals(language[0], language[1], names(fragment).get(0));
        }
    }

    @Test
    public void changeCityInTheMainMenuSavesTheCityAndReopensTheMenu() {
        MainMenuActivity menu = mainMenu("1");
        // Drawer position 4 shows the city list inside the menu's content frame rather than in a
        // new activity.
        menu.selectItem(4);
        idle();
        ListCitiesFragment fragment = (ListCitiesFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        tap(fragment, 2);
        assertEquals("3", PreferencesUtil.getPreferenceCity(RuntimeEnvironment.getApplication()));
        next(menu, MainMenuActivity.class);
        // From inside the menu, navigateToMainMenu finishes the menu itself and starts a fresh
        // one.
        assertTrue(menu.isFinishing());
    }
}
