/*
 * Opens the help screen from the menu's instructions button and checks that the shown text states
 * the three rules the games enforce.
 */
package com.syranex.nimgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void instructionsButtonShowsTheRules() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.instructions).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The layout's root under the content view must be the TextView that holds the rules, so a
        // change to activity_help's structure breaks this cast.
        String rules = ((TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The text is the assertion message, so a failure prints the whole rule text.
        assertTrue(rules, rules.contains("3, 5 and 7") && rules.contains("gap takes nothing")
                && rules.contains("last tile loses"));
    }
}
