package com.syranex.nimgame;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.widget.Toast;

/**
 * Game loop of the two-player panel. Each frame calls update() and render() on the panel's canvas.
 * When the board is empty the loop stops, and the game screen shows the result and closes.
 */
public class MainThread extends Thread {
    /**
     * Frames come at a steady 30 per second, since the computer's stroke and its start delay are
     * counted in frames.
     */
    private static final long FRAME_PERIOD = 1000 / 30;
    private final SurfaceHolder surfaceHolder;
    private MainGamePanel gamePanel;
    private volatile boolean running;

    public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
        this(surfaceHolder);
        this.gamePanel = gamePanel;
    }

    MainThread(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        while (running) {
            long beginTime = System.currentTimeMillis();
            // Without a surface the canvas is null, and nothing is drawn this frame.
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    synchronized (surfaceHolder) {
                        frame(canvas);
                    }
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            checkEndGame();
            long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - beginTime);
            if (sleepTime > 0) {
                try {
                    sleep(sleepTime);
                } catch (InterruptedException e) {
                    // the next frame simply comes early
                }
            }
        }
    }

    void frame(Canvas canvas) {
        gamePanel.update();
        gamePanel.render(canvas);
    }

    // winner is the player who did not take the last tile
    void checkEndGame() {
        if (MainGamePanel.endGame) {
            gamePanel.StopView();
            Activity activity = MainGamePanel.activity;
            showResult(activity, activity.getString(R.string.player_wins, MainGamePanel.winner));
        }
    }

    /**
     * Shows the result on the activity's UI thread and closes the game screen, back to the menu.
     */
    static void showResult(final Activity activity, final String result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
                activity.finish();
            }
        });
    }
}
