package com.syranex.nimgame;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop of the panel against the computer. It runs like MainThread; update() lets the
 * computer move, and the result names the player (winner 1) or the computer (winner 2).
 */
public class MainThread2 extends MainThread
{
	private final MainGamePanel2 gamePanel;

	public MainThread2(SurfaceHolder surfaceHolder, MainGamePanel2 gamePanel)
	{
		super(surfaceHolder);
		this.gamePanel = gamePanel;
	}

	@Override
	void frame(Canvas canvas) { gamePanel.update(); gamePanel.render(canvas); }

	@Override
	void checkEndGame()
	{
		if (MainGamePanel2.endGame)
		{
			gamePanel.StopView(); Activity activity = MainGamePanel2.activity;
			int result = MainGamePanel2.winner == 1 ? R.string.you_win : R.string.pc_wins;
			showResult(activity, activity.getString(result, MainMenuActivity.difStr));
		}
	}
}
