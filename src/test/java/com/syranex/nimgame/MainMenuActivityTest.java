/*
 * Checks that the launcher reaches the main menu and that each menu button starts its screen. Also
 * checks that the menu hides the status bar, and that the banner margin depends on whether a
 * network is active.
 */
package com.syranex.nimgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * Maps an intent to the activity class the manifest gives it, so tests compare classes rather
     * than action strings. A manifest name with no matching class fails the test instead of
     * throwing.
     */
    static Class<?> resolve(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        try {
            return Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensMenuWhoseButtonsReachTheirScreens() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent must resolve to the menu, which makes the menu the entry
        // point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainMenuActivity.class, resolve(launch));
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();

        int[] buttons = {R.id.vsPc, R.id.vsPlayer, R.id.instructions};
        Class<?>[] screens = {DifficultyActivity.class, PvPActivity.class, HelpActivity.class};
        // All three clicks go to one menu; getNextStartedActivity hands back the started intents
        // in order, so index i matches button i.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], resolve(shadowOf(menu).getNextStartedActivity()));
        }
        // Masks only the fullscreen bit, so other system UI flags the menu sets do not matter.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                menu.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void bannerMarginFollowsTheNetwork() {
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        // With the test environment's default connectivity, the margin is 25.
        assertEquals(25, MainMenuActivity.banner_substract);

        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the next menu build set the margin to 0.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertEquals(0, MainMenuActivity.banner_substract);
    }
}
