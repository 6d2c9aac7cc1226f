package com.galdario.citywifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.util.PreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app under Robolectric against the replacement server of stubs/server, which surefire
 * starts and the JVM reaches as its HTTP proxy. Downloads run at once on the calling thread, and
 * their results arrive when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void runDownloadsAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Asserts that the activity started the given one, and starts it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** The main menu as the splash opens it with the given city saved. */
    protected static MainMenuActivity mainMenu(String city) {
        return mainMenuController(city).get();
    }

    /** The same, with the controller that pauses, resumes or recreates it. */
    protected static ActivityController<MainMenuActivity> mainMenuController(String city) {
        PreferencesUtil.setPreferenceCity(RuntimeEnvironment.getApplication(), city);
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        idle();
        return controller;
    }
}
