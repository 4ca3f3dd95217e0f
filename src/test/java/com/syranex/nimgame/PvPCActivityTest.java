/*
 * Tests the game against the computer. The board and the side to move are set through the static
 * fields, and the loop is stepped frame by frame without a thread. One test traces a computer move
 * at the Medium code. The other checks both endings and their result text.
 */
package com.syranex.nimgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PvPCActivityTest {

    /** Opens the game with only the given tiles left and the given side to move. */
    static MainGamePanel2 game(int player, int... left) {
        PvPCActivity activity = Robolectric.buildActivity(PvPCActivity.class,
                new Intent("com.example.nimgame.PvPCActivity")).setup().get();
        // Every tile is erased first, then the listed ones are restored, so the board holds only
        // those tiles.
        for (Tile tile : MainGamePanel2.tiles) tile.erased = true;
        for (int i : left) MainGamePanel2.tiles[i].erased = false;
        MainGamePanel2.player = player;
        return (MainGamePanel2) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Calls update and render in the same order as MainThread2.frame, but synchronously on one
     * canvas, so frame counts are exact.
     */
    static void frames(MainGamePanel2 panel, int count) {
        Canvas canvas = PvPActivityTest.frame();
        for (int i = 0; i < count; i++) {
            panel.update();
            panel.render(canvas);
        }
    }

    /**
     * Starts the real loop so that it ends the game; join waits up to 5 s, and idling the main
     * looper runs the posted toast and finish.
     */
    static String result(MainGamePanel2 panel) throws InterruptedException {
        panel.surfaceCreated(panel.getHolder());
        panel.thread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainGamePanel2.activity.isFinishing());
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void computerStrokeRemovesTheTilesOfItsMove() {
        // Code 0 is what the Medium button stores, per DifficultyActivityTest.
        MainMenuActivity.dif = 0;
        // "3,4": the Medium table's target "3,3" takes the first tile of the second row's run
        MainGamePanel2 panel = game(2, 0, 1, 2, 3, 4, 5, 6);
        // as at the app's start: the computer waits 41 frames before its first move
        MainGamePanel2.startFrames = 0;
        MainGamePanel2.okToUpdate = false;
        // After 42 frames the wait is over but the stroke has not ended, so the computer still
        // holds the turn.
        frames(panel, 42);
        assertEquals(2, MainGamePanel2.player);
        // Two frames later the turn has passed, yet tile 3 is still on the board, so removal lags
        // the turn change.
        frames(panel, 2);
        assertEquals(1, MainGamePanel2.player);
        assertFalse(MainGamePanel2.tiles[3].erased);
        frames(panel, 45);
        // Only tile 3 has gone from the starting tiles 0 to 6; tiles 7 to 14 were never on the
        // board.
        for (int i = 0; i < 15; i++) {
            assertEquals("tile " + i, i != 0 && i != 1 && i != 2 && i != 4 && i != 5 && i != 6,
                    MainGamePanel2.tiles[i].erased);
        }
    }

    @Test
    public void theSideThatTakesTheLastTileLoses() throws InterruptedException {
        // The difficulty word is set directly, so the result text ends in "(Hard)".
        MainMenuActivity.difStr = "Hard";
        // The computer moves with one tile left and must take it, so the player wins.
        MainGamePanel2 panel = game(2, 14);
        frames(panel, 100);
        assertEquals(1, MainGamePanel2.winner);
        assertEquals("You win! (Hard)", result(panel));

        // This time the player holds the last tile and takes it with a stroke inside it, so the
        // computer wins.
        panel = game(1, 14);
        Tile tile = MainGamePanel2.tiles[14];
        PvPActivityTest.touch(panel, MotionEvent.ACTION_DOWN, tile.leftCornerX + 1, tile.leftCenterY);
        PvPActivityTest.touch(panel, MotionEvent.ACTION_UP, tile.rightCenterX - 1, tile.leftCenterY);
        assertEquals(2, MainGamePanel2.winner);
        assertEquals("The computer wins! (Hard)", result(panel));
    }
}
