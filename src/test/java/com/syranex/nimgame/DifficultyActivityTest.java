/*
 * Robolectric test of the difficulty picker, opened by the same action string the menu uses. It
 * clicks each of the four buttons in turn and checks three things: the numeric code and word
 * stored in MainMenuActivity's static fields, that the next started screen resolves to
 * PvPCActivity, and that the picker is finishing.
 */
package com.syranex.nimgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DifficultyActivityTest {

    @Test
    public void eachButtonSetsItsDifficultyAndOpensTheGame() {
        int[] buttons = {R.id.easy, R.id.medium, R.id.hard, R.id.insane};
        // Codes pair with buttons by index, so Easy stores 3 and Medium stores 0.
        int[] codes = {3, 0, 1, 2};
        String[] words = {"Easy", "Medium", "Hard", "Insane"};
        for (int i = 0; i < buttons.length; i++) {
            // A new picker is built for each button, because each click finishes the picker it was
            // made on.
            Activity picker = Robolectric.buildActivity(DifficultyActivity.class,
                    new Intent("com.example.nimgame.DifficultyActivity")).setup().get();
            picker.findViewById(buttons[i]).performClick();
            assertEquals(codes[i], MainMenuActivity.dif);
            assertEquals(words[i], MainMenuActivity.difStr);
            assertEquals(PvPCActivity.class, MainMenuActivityTest.resolve(shadowOf(picker).getNextStartedActivity()));
            assertTrue(picker.isFinishing());
        }
    }
}
