/*
 * Tests the two-player game end to end through touch events. The helpers build the screen through
 * its intent, send strokes across tiles, and count erased tiles. The first test plays takes, a gap
 * stroke and a losing last take, then lets the loop show the result. The second checks that a
 * stroke wandering too far takes nothing.
 */
package com.syranex.nimgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PvPActivityTest {
    /**
     * 320×470 is the frame size these tests draw into.
     */
    static Canvas frame() {
        return new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
    }

    /**
     * Down time and event time are both now, and meta state is 0, so each event stands alone.
     */
    static void touch(View panel, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger from the middle of tile `from` to the middle of tile `to`, with a frame drawn in between. */
    static void swipe(MainGamePanel panel, int from, int to) {
        Tile a = MainGamePanel.tiles[from], b = MainGamePanel.tiles[to];
        // The stroke starts one pixel inside the first tile's left edge and ends one pixel inside
        // the last tile's right edge, at the row's centre height.
        touch(panel, MotionEvent.ACTION_DOWN, a.leftCornerX + 1, a.leftCenterY);
        touch(panel, MotionEvent.ACTION_MOVE, b.rightCenterX - 1, b.leftCenterY);
        panel.render(frame());
        touch(panel, MotionEvent.ACTION_UP, b.rightCenterX - 1, b.leftCenterY);
        panel.render(frame());
    }

    /** The two-player game, opened by its action string as the menu opens it. */
    static MainGamePanel panel() {
        PvPActivity activity = Robolectric.buildActivity(PvPActivity.class,
                new Intent("com.example.nimgame.PvPActivity")).setup().get();
        // The panel is the content view's only child, set by PvPActivity.onCreate.
        return (MainGamePanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Reads the static tile array, so it counts the board of the most recently built panel.
     */
    static int erased() {
        int n = 0;
        for (Tile tile : MainGamePanel.tiles) if (tile.erased) n++;
        return n;
    }

    @Test
    public void swipesTakeTilesAndTheLastTileLoses() throws Exception {
        MainGamePanel panel = panel();

        // Tiles 0 to 2 are the whole first row, so three go and the turn passes to player 2.
        swipe(panel, 0, 2);
        assertEquals(3, erased());
        assertEquals(2, panel.player);

        // A stroke within one tile takes just that tile and passes the turn back.
        swipe(panel, 5, 5);
        assertTrue(MainGamePanel.tiles[5].erased);
        assertEquals(1, panel.player);
        // across the gap at tile 5
        swipe(panel, 4, 6);
        // The count stays 3 + 1 = 4 and player 1 keeps the turn, because a stroke over a gap is
        // refused.
        assertEquals(4, erased());
        assertEquals(1, panel.player);

        // Erasing tiles 0 to 13 directly leaves tile 14, so player 1 is forced to take the last
        // tile and player 2 wins.
        for (int i = 0; i < 14; i++) MainGamePanel.tiles[i].erased = true;
        swipe(panel, 14, 14);
        assertTrue(MainGamePanel.endGame);
        assertEquals(2, MainGamePanel.winner);

        // Starting the loop lets checkEndGame see endGame; idling the main looper then runs the
        // posted toast and finish.
        panel.surfaceCreated(panel.getHolder());
        panel.thread.join(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Player 2 wins!", ShadowToast.getTextOfLatestToast());
        assertTrue(MainGamePanel.activity.isFinishing());
    }

    @Test
    public void strokeLongerThanTheDiagonalTakesNothing() {
        // The stroke runs from one end of the third row to the other and back three times, so its
        // path is much longer than the span between its end points.
        MainGamePanel panel = panel();
        Tile a = MainGamePanel.tiles[8], b = MainGamePanel.tiles[14];
        touch(panel, MotionEvent.ACTION_DOWN, a.leftCornerX + 1, a.leftCenterY);
        for (int i = 0; i < 3; i++) {
            touch(panel, MotionEvent.ACTION_MOVE, b.rightCenterX - 1, b.leftCenterY);
            touch(panel, MotionEvent.ACTION_MOVE, a.leftCornerX + 1, a.leftCenterY);
        }
        touch(panel, MotionEvent.ACTION_MOVE, b.rightCenterX - 1, b.leftCenterY);
        panel.render(frame());
        touch(panel, MotionEvent.ACTION_UP, b.rightCenterX - 1, b.leftCenterY);
        // No tile is taken, the turn stays with player 1 and the game goes on.
        assertEquals(0, erased());
        assertEquals(1, panel.player);
        assertFalse(MainGamePanel.endGame);
    }
}
