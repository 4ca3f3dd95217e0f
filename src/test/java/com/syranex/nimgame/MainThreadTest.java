/*
 * Tests the two-player game loop. One test checks the thread's lifecycle through the panel's
 * surface callbacks. The other runs a thread on a fake holder for one second, then checks the
 * frame rate and what was drawn.
 */
package com.syranex.nimgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainThreadTest {

    @Test
    public void surfaceStartsAndStopsTheLoop() {
        // Surface creation starts a live loop, and destruction leaves it stopped by the time the
        // call returns.
        MainGamePanel panel = PvPActivityTest.panel();
        panel.surfaceCreated(panel.getHolder());
        MainThread first = panel.thread;
        assertTrue(first.isAlive());
        panel.surfaceDestroyed(panel.getHolder());
        assertFalse(first.isAlive());

        panel.surfaceCreated(panel.getHolder());
        // A second creation must make a new thread object, since a Java Thread that has ended
        // cannot be started again.
        assertNotSame(first, panel.thread);
        assertTrue(panel.thread.isAlive());
        panel.surfaceDestroyed(panel.getHolder());
        assertFalse(panel.thread.isAlive());
    }

    @Test
    public void eachFrameIsRenderedAndPostedAtASteadyRate() throws InterruptedException {
        final Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        final int[] posted = new int[1];
        // The holder draws every frame into one 320×470 bitmap and counts posts, so the test sees
        // both the drawing and the frame count.
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted[0]++;
            }
        };
        MainThread thread = new MainThread(holder, PvPActivityTest.panel());
        thread.setRunning(true);
        thread.start();
        Thread.sleep(1000);
        thread.setRunning(false);
        thread.join();
        // FRAME_PERIOD is 1000/30 = 33 ms, so one second gives about 30 frames. The upper bound of
        // 40 fails a loop that skips its sleep.
        assertTrue("frames: " + posted[0], posted[0] > 0 && posted[0] <= 40);
        // the board's background fills the screen
        assertEquals(0xFF1B5E20, screen.getPixel(1, 460));
    }
}
