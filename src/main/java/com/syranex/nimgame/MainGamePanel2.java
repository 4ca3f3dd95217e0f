/*
 * Runs a tile-taking game against the computer on a SurfaceView, with fifteen tiles in rows of 3,
 * 5 and 7; a move erases adjacent tiles within one row, and whoever erases the last tile loses.
 * The human swipes across tiles. onTouchEvent maps the stroke's ends onto a row, erases the
 * crossed tiles and hands player over to 2. update then encodes the board as a string of run
 * lengths with readExistingTiles, looks up a target position in the table for the difficulty level
 * (or makes a random move), and applyChanges queues an animated stroke. drawPathPc erases that
 * stroke's tiles when it reaches its end, and the drawing flag blocks touches until then. A
 * MainThread2 is started in surfaceCreated and joined in surfaceDestroyed.
 */
package com.syranex.nimgame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Random;
import java.util.Stack;

public class MainGamePanel2 extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Index into whichever table the last lookup scanned, or -1 when no target matched; update
	 * reads it right after the lookup and resets it to -1 after every computer move.
	 */
	private int win = -1;
	private int counter = 0;
	private int randHard=0;
	/**
	 * Current board as run lengths joined by commas, e.g. "3,2,2". Every run is one digit because
	 * rows hold at most 7 tiles, so digits sit at even indices and the comparison helpers step by
	 * 2.
	 */
	private String akolouthia = "";
	private String[] winningPositions = {"2,5,5", "2,2,4,5", "2, 3, 3, 5", "2, 5, 6", "2, 2, 3, 5", "2, 5, 5",
										 "1, 2, 3, 7", "1, 1, 2, 3, 5", "1, 2, 2, 3, 4", "1, 2, 3, 6", "1, 1, 1, 2, 7", "1, 1, 1, 1, 2, 5",
										 "1, 1, 1, 2, 2, 4", "1, 1, 1, 2, 3, 3", "1, 1, 1, 1, 1, 1, 1, 2", "1, 1, 1, 2, 6", "2, 2, 2, 7",
										 "1, 2, 2, 2, 5", "2, 2, 2, 2, 4", "1, 2, 2, 2, 2, 2", "2, 2, 2, 3, 3", "1, 1, 2, 2, 2, 3",
										 "1, 1, 1, 1, 2, 2, 2", "2, 2, 2, 6", "2, 2, 2, 2, 3", "2, 2, 2, 5", "2, 2, 2, 2, 2", "2, 4, 7",
										 "2, 3, 3, 4", "2, 3, 7", "2, 2, 3, 4", "2, 3, 3, 3", "2, 3, 6", "1, 5, 7", "1, 2, 4, 5", "1, 3, 3, 5",
										 "1, 5, 6", "1, 2, 3, 5", "1, 1, 3, 7", "1, 1, 1, 3, 5", "1, 1, 2, 3, 4", "1, 1, 3, 3, 3", "1, 1, 3, 6",
										 "1, 1, 1, 1, 7", "1, 1, 1, 1, 1, 5", "1, 1, 1, 1, 2, 4", "1, 1, 1, 1, 1, 1, 3", "1, 1, 1, 1, 1, 1, 1, 1",
										 "1, 1, 1, 1, 6", "1, 2, 2, 7", "1, 1, 2, 2, 5", "1, 2, 2, 2, 4", "1, 2, 2, 3, 3", "1, 1, 1, 2, 2, 3",
										 "1, 1, 1, 1, 1, 2, 2", "1, 2, 2, 6", "1, 4, 7", "1, 1, 4, 5", "1, 2, 4, 4", "1, 3, 3, 4", "1, 1, 1, 3, 4",
										 "1, 1, 1, 1, 1, 4", "1, 4, 6", "1, 1, 2, 7", "1, 1, 1, 2, 5", "1, 1, 2, 2, 4", "1, 1, 1, 2, 2, 2",
										 "1, 1, 2, 3, 3", "1, 1, 1, 1, 2, 3", "1, 1, 1, 1, 1, 1, 2", "1, 1, 2, 6", "5, 7", "1, 5, 5", "2, 4, 5",
										 "3, 3, 5", "5, 6", "2, 3, 5", "1, 3, 7", "1, 1, 3, 5", "1, 2, 3, 4", "1, 3, 3, 3", "1, 3, 6", "1, 1, 1, 7",
										 "1, 1, 1, 1, 5", "1, 1, 1, 2, 4", "1, 1, 1, 3, 3", "1, 1, 1, 1, 1, 3", "1, 1, 1, 6", "2, 2, 7",
										 "1, 2, 2, 5", "2, 2, 2, 4", "1, 2, 2, 2, 2", "1, 1, 2, 2, 3", "2, 2, 6", "2, 2, 2, 3", "2, 2, 5", "4, 7",
										 "2, 4, 4", "3, 3, 4", "1, 1, 3, 4", "1, 1, 1, 1, 4", "4, 6", "1, 4, 4", "4, 5", "1, 2, 7", "1, 1, 2, 5",
										 "1, 2, 2, 4", "1, 1, 2, 2, 2", "1, 2, 3, 3", "1, 1, 1, 1, 1, 2", "1, 2, 6", "3, 7", "1, 3, 5", "2, 3, 4",
										 "1, 2, 2, 3", "3, 3, 3", "3, 6", "1, 3, 4", "3, 5", "3, 4", "1, 1, 7", "1, 1, 1, 5", "1, 1, 2, 4",
										 "1, 1, 1, 2, 2", "1, 1, 1, 1, 3", "1, 1, 1, 1, 1, 1", "1, 1, 6", "1, 1, 1, 4", "2, 7", "1, 2, 5", "2, 2, 4",
										 "1, 2, 2, 2", "2, 3, 3", "1, 1, 2, 3", "1, 1, 1, 1, 2", "2, 6", "2, 2, 3", "2, 5", "2, 2, 2", "1, 7",
										 "1, 1, 5", "1, 2, 4", "1, 3, 3", "1, 1, 1, 3", "1, 6", "1, 1, 4", "1, 1, 1, 2", "7", "1, 5", "2, 4",
										 "1, 2, 2", "1, 1, 3", "1, 1, 1, 1", "6", "1, 4", "2, 3", "1, 1, 2", "5", "1, 3", "4", "1, 2", "3", "1, 1",
										 "2"};

	/**
	 * Target positions for the full lookup: the computer moves to one of these when a single move
	 * reaches it. Entries use the same run-string form as akolouthia and are compared digit by
	 * digit in order, so "1,2,3" and "3,2,1" are distinct entries.
	 */
	private String[] losingPositions = {"1", "3,4,7",
										 "3,5,4,2",
										 "3,5,2,4",
										 "3,5,6",
										 "3,3,3,3",
										 "5,1,4",
										 "5,4,1",
										 "2,2,1,2,1,2",
										 "2,2,1,1,2,2",
										 "2,1,2,1,2,2",
										 "1,2,2,1",
										 "1,3,1,3,1,1",
										 "1,3,1,1,2",
										 "1,3,2,1,1",
										 "1,3,1,2,1",
										 "2,2",
										 "1,1,1",
										 "3,3",
										 "1,2,3",
										 "3,2,1",
										 "2,1,3",
										 "2,3,1",
										 "3,1,2",
										 "1,1,1,1,1",
										 "1,1,2,2",
										 "2,2,1,1",
										 "2,1,1,2",
										 "2,1,2,1",
										 "1,2,1,2",
										 "1,1,3,3",
										 "3,3,1,1",
										 "3,1,3,1",
										 "1,3,1,3",
										 "1,3,3,1",
										 "3,1,1,3",

										 "1,1,1,2,3",
										 "1,1,2,1,3",
										 "2,3,1,1,1",
										 "3,2,1,1,1",
										 "2,1,1,3,1",
										 "3,1,1,2,1",
										 "3,1,2,1,1",
										 "1,1,2,3,1",
										 "1,1,1,3,2",
										 "4,4",
										 "1,4,5",
										 "1,5,4",
										 "2,2,2,2",
										 "1,1,1,1,2,2",
										 "2,2,3,3",
										 "3,3,2,2",
										 "2,3,2,3",
										 "3,2,3,2",
										 "3,2,2,3",
										 "2,3,3,2",
										 "1,1,1,1,1,1,1",
										 "5,5",
										 "1,1,4,4",
										 "1,4,4,1",
										 "1,4,1,4",
										 "1,2,2,2,3",
										 "1,1,2,2,2,2",
										 "1,1,1,1,3,3",
										 "1,1,5,5",
										 "1,5,5,1",
										 "1,5,1,5",
										 "2,4,6",
										 "2,2,4,4",
										 "2,4,4,2",
										 "2,4,2,4",
										 "1,1,1,1,1,2,3",
										 "1,1,1,2,1,2",
										 "1,1,1,2,2,1",
										 "1,1,1,1,2,2",
										 "1,1,1,2,1,2",
										 "1,1,2,1,1,2",
										 "1,2,1,1,1,2",
										 "2,1,1,1,1,2",
										 "1,1,1,2,1,2",
										 "1,1,2,1,1,2",
										 "1,2,1,1,1,2",
										 "2,1,1,1,1,2",
										 "2,2,1,1,1,1",
										 "2,2,1,1,1,1",
										 "1,2,3,3,3",
										 "2,1,3,3,3",
										 "2,3,1,3,3",
										 "2,1,2,2,3",
										 "2,2,1,2,3",
										 "2,2,2,1,3",
										 "2,2,2,3,1",
										 "1,2,2,3,2",
										 "3,1,2,2,2",
										 "1,2,1,2,2,2",
										 "1,2,2,1,2,2",
										 "1,2,2,2,1,2",
										 "1,2,2,2,2,1",
										 "2,2,2,2,1,1",
										 "2,2,2,1,2,1",
										 "2,2,2,2,1,1",
										 "3,1,1,1,1,3",
										 "1,1,3,1,1,3",
										 "1,1,3,3,1,1",
										 "1,1,3,1,3,1",
										 "3,1,1,1,1,1,2",
										 "2,1,1,1,1,1,3",
										 "3,2,1,1,1,1,1",
										 "2,3,1,1,1,1,1",
										 "2,5,7"
	};

	/**
	 * Smaller target table, consulted first at levels 0, 1 and 2; only its first losingCountMedium
	 * entries are scanned.
	 */
	private String[] losingPositionsMedium = {"1",
											  "3,3",
											  "2,2",
											  "1,1,1",
											  "1,1,1,1,1",
											  "1,1,1,1,1,1,1",
											  "1,1,1,1,1,1,1,1,1"
	};
	/**
	 * Empty, and losingCountEasy is 0, so the level 3 lookup never matches and that level always
	 * uses randomMove.
	 */
	private String[] losingPositionsEasy={};
	int losingCountEasy=0;

	private float endX; private float endY;
	private float startX;
	private float startY;
	private boolean up = false;
	/**
	 * Whether surfaceCreated has already started the thread built in the constructor.
	 */
	private boolean first = false;
	/**
	 * True from the moment update schedules a computer stroke until drawPathPc finishes it. While
	 * it is set, touches are ignored and the computer's banner stays up even though player is
	 * already 1.
	 */
	private boolean drawing = false;
	/**
	 * Gap flags, reset on ACTION_DOWN: they are set in order when a swipe crosses a remaining
	 * tile, then an erased one, then a remaining one again, and the third one marks invalidMove.
	 */
	private boolean invalidMove = false;
	private boolean firstnonerased = false;
	private boolean firsterased = false;
	private boolean secondnonerased = false;
	/**
	 * Whether the human path already has a starting point for the current gesture, so ACTION_MOVE
	 * can open one if DOWN did not.
	 */
	private boolean mphka = false;
	private boolean firstTime = false;
	private String avgFps;
	static boolean okToUpdate = false;
	long start_time = System.currentTimeMillis();
	/**
	 * Number of losingPositions entries findNextWinningMoves scans.
	 */
	int losingCount = 110;
	int losingCountMedium = 7;

	Bitmap background;
	Bitmap b1, b2;
	boolean turnChanged;
	/**
	 * st holds the tile indices the computer's stroke will erase once its animation ends;
	 * winningSt collects matching table indices for a random pick.
	 */
	Stack<Integer> st,winningSt;
	Random rand;
	/**
	 * path is the human's stroke; pathPc is the computer's animated stroke.
	 */
	private Path path; private Path pathPc; static int startFrames = 0;
	Paint paintSimple; Paint paintGlow;
	/**
	 * pathLength is the length of the last contour of path, measured in drawPath. upoteinousa is
	 * the screen diagonal, the limit above which a stroke is neither drawn nor counted.
	 */
	float pathLength; double screenX, screenY, upoteinousa;
	/**
	 * The computer's stroke runs from fromX/fromY to toX/toY; step is its growth per frame and
	 * step2 its current drawn length.
	 */
	public MainThread2 thread; private float fromX, fromY, toX, toY; private float step;
	static Tile[] tiles; private float step2;
	/**
	 * player is 1 for the human and 2 for the computer. These fields are static, so they are
	 * shared with any other instance and outlive the view.
	 */
	static int player, winner; static Activity activity; static boolean endGame;
	private String randomAkolouthia; private int stackSize;
	long end_time;
	long difference;

	/**
	 * Stores the activity in a static field, loads the bitmaps and picks who moves first. The
	 * thread is only built here; surfaceCreated starts it.
	 */
	public MainGamePanel2(Activity activity)
	{
		super(activity);
		MainGamePanel2.activity = activity;
		getHolder().addCallback(this);
		setFocusable(true);
		background = BitmapFactory.decodeResource(activity.getResources(), R.drawable.back);
		b1 = BitmapFactory.decodeResource(getResources(), R.drawable.p1turn);
		b2 = BitmapFactory.decodeResource(getResources(), R.drawable.pcturn);
		Tile.image = BitmapFactory.decodeResource(getResources(), R.drawable.tiletest2copy);
		// randInt(1, 2) chooses the first player: 1 lets the human swipe, while 2 makes update
		// play first.
		player = randInt(1, 2);	initPaint(); turnChanged = false; endGame = false;
		st = new Stack<Integer>(); winningSt = new Stack<Integer>(); pathLength = 0; path = new Path(); pathPc = new Path();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// The screen size comes from getRealSize on API 19+, getSize on API 13-18 and
		// getWidth/getHeight below that. Each branch builds the same 15 tiles, passing 0.17 of the
		// height and 0.1 of the width, and scales the background to the screen.
		if (Build.VERSION.SDK_INT >= 13)
		{
			Point size = new Point(); Display display = wm.getDefaultDisplay();
			if (Build.VERSION.SDK_INT >= 19) { display.getRealSize(size); }
			else if (Build.VERSION.SDK_INT >= 13) { display.getSize(size); }
			// For example, a 1080 by 1920 screen gives a diagonal of sqrt(1166400 + 3686400),
			// about 2203 pixels.
			screenX = size.x; screenY = size.y; upoteinousa = Math.sqrt((screenX * screenX) + (screenY * screenY));
			tiles = new Tile[15];
			for (int i = 0; i < 15; i++) {tiles[i] = new Tile(getContext(), (int) (0.17 * size.y), (int) (0.1 * size.x), i, size.x, size.y);}
			background = Bitmap.createScaledBitmap(background, (int) screenX, (int) screenY, false);
		}
		else
		{
			Display display = wm.getDefaultDisplay(); screenX = display.getWidth(); screenY = display.getHeight();
			upoteinousa = Math.sqrt((screenX * screenX) + (screenY * screenY));
			tiles = new Tile[15];
			for (int i = 0; i < 15; i++) {tiles[i] = new Tile(getContext(), (int) (0.17 * screenY), (int) (0.1 * screenX), i, (float) screenX, (float) screenY);}
			background = Bitmap.createScaledBitmap(background, (int) screenX, (int) screenY, false);
		}
		thread = new MainThread2(getHolder(), this); firstTime = true;
		end_time = System.currentTimeMillis(); difference = end_time-start_time;
		System.out.println("difference="+difference);
	}

	/**
	 * Returns a uniform integer in min..max inclusive; e.g. randInt(0, 100) has 101 outcomes. A
	 * new Random is made on each call.
	 */
	private int randInt(int min, int max) { rand = new Random();
		return rand.nextInt((max - min) + 1) + min; }

	/**
	 * Draws one frame in layer order: gray fill, background, turn banner, remaining tiles, the
	 * human's stroke and then the computer's stroke, whose drawing also advances its animation.
	 */
	public void render(Canvas canvas)
	{
		draw(canvas); canvas.drawColor(Color.rgb(180, 180, 180)); drawBackground(canvas); displayTurn(canvas);
		for (int i = 0; i < 15; i++) {	if (!tiles[i].erased) {	displayTile(canvas, tiles[i]); }}
		drawPath(canvas); drawPathPc(canvas);
		// update waits for okToUpdate, so the computer makes no move during the first 41 frames.
		// startFrames and okToUpdate are static and shared by every instance.
		if (startFrames <= 40 && firstTime) { startFrames++; } else { okToUpdate = true; }
	}

	/**
	 * Advances the computer's stroke by one step per call. The path is drawn, then extended to
	 * fromX + step2, and step2 grows by step; since step is a fortieth of the stroke's width, a
	 * stroke lasts about 40 frames. Once the tip passes toX, the tiles queued in st are erased,
	 * the stroke is cleared and drawing is released. With all 15 tiles gone the game ends, and
	 * winner is the current player, who is the one that did not take the last tile.
	 */
	private void drawPathPc(Canvas canvas)
	{
		pathPc.moveTo(fromX, fromY); canvas.drawPath(pathPc, paintSimple); canvas.drawPath(pathPc, paintGlow);
		pathPc.lineTo(fromX + step2, fromY); step2 += step;
		if ((fromX + step2) > toX) { pathPc.reset(); fromX = 0; fromY = 0; toX = 0; toY = 0; stackSize = st.size();
			for (int i = 0; i < stackSize; i++) { tiles[st.pop()].erased = true; } st.clear(); drawing = false; }
		// The erased tiles are recounted on every frame, so the end is also detected after a human
		// move.
		counter = 0; for (int i = 0; i < 15; i++) { if (tiles[i].erased) { counter++; } }
		if (counter == 15) { endGame = true; winner = player; }
	}

	/**
	 * Measures each contour of the human path and draws it only while it is shorter than the
	 * screen diagonal. pathLength keeps the length of the last contour, which the ACTION_UP
	 * handler checks.
	 */
	private void drawPath(Canvas canvas)
	{
		PathMeasure pm = new PathMeasure(path, false);
		do { pathLength = pm.getLength();
			if (pm.getLength() < upoteinousa) { canvas.drawPath(path, paintSimple); canvas.drawPath(path, paintGlow); }
		} while (pm.nextContour());
	}

	/**
	 * Handles the human's swipe, only while player is 1 and no computer stroke is animating. DOWN
	 * starts the path and remembers the start point, MOVE extends it, and UP resolves the move.
	 * The start and end Y pick one row. A tile in that row is erased if the swipe crosses its
	 * centerTopX horizontally, or crosses its leftCenterY vertically with both ends inside
	 * leftCenterX..rightCenterX. A swipe that erases nothing keeps the human's turn.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean retu = true;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				if (player == 1 && !drawing)
				{
					mphka = true;
					path.moveTo(event.getX(), event.getY());
					startX = event.getX(); startY = event.getY(); invalidMove = false;
					firstnonerased = false; firsterased = false; secondnonerased = false; break;
				} else { break; }
			case MotionEvent.ACTION_MOVE:
				if (player == 1 && !drawing)
				{
					if (!mphka) { path.moveTo(event.getX(), event.getY()); mphka = true; }
					path.lineTo(event.getX(), event.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
				if (player == 1 && !drawing)
				{
					endX = event.getX();
					endY = event.getY();
					// The path is cleared here, so the pathLength compared below is the value
					// drawPath measured on the last frame before release.
					path.lineTo(event.getX(), event.getY()); path.reset(); mphka = false;
					// the swipe lies within the first row (tiles 0-2)
					if ((startY < tiles[0].leftCornerY && endY > tiles[0].centerBotY && endY < tiles[3].leftCornerY) ||
							(endY < tiles[0].leftCornerY && startY < tiles[3].leftCornerY && startY > tiles[0].centerBotY) ||
							(startY > tiles[0].leftCornerY && startY < tiles[0].centerBotY && endY < tiles[0].centerBotY && endY > tiles[0].leftCornerY) ||
							(startY < tiles[0].leftCornerY && endY > tiles[0].leftCornerY && endY < tiles[0].centerBotY) ||
							(endY < tiles[0].leftCornerY && startY > tiles[0].leftCornerY && startY < tiles[0].centerBotY) ||
							(startY > tiles[0].leftCornerY && startY < tiles[0].centerBotY && endY > tiles[0].centerBotY && endY < tiles[3].leftCornerY) ||
							(endY > tiles[0].leftCornerY && endY < tiles[0].centerBotY && startY > tiles[0].centerBotY && startY < tiles[3].leftCornerY))
					{
						// Walks the crossed tiles left to right; e.g. with tile 1 erased, a swipe
						// over tiles 0, 1 and 2 sets all three flags and is rejected.
						for (int i = 0; i < 3; i++) { if ((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX) || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX))
						{ if (!firstnonerased) { if (!tiles[i].erased) { firstnonerased = true; } }
						else if (!firsterased) { if (tiles[i].erased) { firsterased = true; } }
						else if (!secondnonerased) { if (!tiles[i].erased) { secondnonerased = true; } }}}
						// a swipe across a gap between remaining tiles is not allowed
						if (firstnonerased && firsterased && secondnonerased) { invalidMove = true; }
						// Erases only if the row still has a tile. turnChanged makes the player
						// switch just once even when several tiles go, and displayTurn clears it
						// each frame.
						if (!invalidMove && (!tiles[0].erased || !tiles[1].erased || !tiles[2].erased)) {	for (int i = 0; i < 3; i++)
						{ if (((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX) || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX) ||
								(startY < tiles[i].leftCenterY && endY > tiles[i].leftCenterY && (startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX) &&
										(endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)) || (startY > tiles[i].leftCenterY && endY < tiles[i].leftCenterY &&
								(startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX) &&
								(endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX))) && !tiles[i].erased && pathLength < upoteinousa)
						{ tiles[i].erased = true; if (!turnChanged) { if (player == 1) { player = 2; } else { player = 1; } turnChanged = true; } }}
						} }
					// the swipe lies within the second row (tiles 3-7)
					else if ((startY < tiles[3].leftCornerY && endY > tiles[3].centerBotY && endY < tiles[8].leftCornerY && startY > tiles[0].centerBotY) ||
							(endY < tiles[3].leftCornerY && startY < tiles[8].leftCornerY && startY > tiles[3].centerBotY && endY > tiles[0].centerBotY) ||
							(startY > tiles[3].leftCornerY && startY < tiles[3].centerBotY && endY < tiles[3].centerBotY && endY > tiles[3].leftCornerY) ||
							(startY < tiles[3].leftCornerY && endY > tiles[3].leftCornerY && endY < tiles[3].centerBotY && startY > tiles[0].centerBotY) ||
							(endY < tiles[3].leftCornerY && startY > tiles[3].leftCornerY && startY < tiles[3].centerBotY && endY > tiles[0].centerBotY) ||
							(startY > tiles[3].leftCornerY && startY < tiles[3].centerBotY && endY > tiles[3].centerBotY && endY < tiles[8].leftCornerY) ||
							(endY > tiles[3].leftCornerY && endY < tiles[3].centerBotY && startY > tiles[3].centerBotY && startY < tiles[8].leftCornerY))
					{
						for (int i = 3; i < 8; i++) { if ((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX) || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX))
						{ if (!firstnonerased) { if (!tiles[i].erased) { firstnonerased = true; } }
						else if (!firsterased) { if (tiles[i].erased) { firsterased = true; } }
						else if (!secondnonerased) { if (!tiles[i].erased) { secondnonerased = true; } }}}
						if (firstnonerased && firsterased && secondnonerased) { invalidMove = true; }
						if (!invalidMove && (!tiles[3].erased || !tiles[4].erased || !tiles[5].erased || !tiles[6].erased || !tiles[7].erased)) {	for (int i = 3; i < 8; i++)
						{ if (((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX) || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX) ||
								(startY < tiles[i].leftCenterY && endY > tiles[i].leftCenterY && (startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX) &&
										(endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)) || (startY > tiles[i].leftCenterY && endY < tiles[i].leftCenterY &&
								(startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX) &&
								(endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX))) && !tiles[i].erased && pathLength < upoteinousa)
						{ tiles[i].erased = true; if (!turnChanged) { if (player == 1) { player = 2; } else { player = 1; } turnChanged = true; } }
						}}
					}
					// the swipe lies within the third row (tiles 8-14)
					else if ((startY < tiles[8].leftCornerY && endY > tiles[8].centerBotY && startY > tiles[3].centerBotY) || (endY < tiles[8].leftCornerY && startY > tiles[8].centerBotY && endY > tiles[3].centerBotY) ||
							(startY > tiles[8].leftCornerY && startY < tiles[8].centerBotY && endY < tiles[8].centerBotY && endY > tiles[8].leftCornerY) ||
							(startY < tiles[8].leftCornerY && startY > tiles[3].centerBotY && endY > tiles[8].leftCornerY && endY < tiles[8].centerBotY) ||
							(endY < tiles[8].leftCornerY && endY > tiles[3].centerBotY && startY > tiles[8].leftCornerY && startY < tiles[8].centerBotY) ||
							(startY > tiles[8].leftCornerY && startY < tiles[8].centerBotY && endY > tiles[8].centerBotY) || (endY > tiles[8].leftCornerY && endY < tiles[8].centerBotY && startY > tiles[8].centerBotY))
					{
						// The last row has nothing below it, so these conditions bound the stroke
						// only from above, by the second row's centerBotY.
						for (int i = 8; i < 15; i++) { if ((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX) || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX))
						{ if (!firstnonerased) { if (!tiles[i].erased) { firstnonerased = true; } }
						else if (!firsterased) { if (tiles[i].erased) { firsterased = true; } }
						else if (!secondnonerased) { if (!tiles[i].erased) { secondnonerased = true; } }}}
						if (firstnonerased && firsterased && secondnonerased) { invalidMove = true; }
						if (!invalidMove && (!tiles[8].erased || !tiles[9].erased || !tiles[10].erased || !tiles[11].erased || !tiles[12].erased || !tiles[13].erased || !tiles[14].erased)) {	for (int i = 8; i < 15; i++)
						{ if (((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX) || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX) ||
								(startY < tiles[i].leftCenterY && endY > tiles[i].leftCenterY && (startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX) &&
										(endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)) || (startY > tiles[i].leftCenterY && endY < tiles[i].leftCenterY &&
								(startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX) &&
								(endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX))) && !tiles[i].erased && pathLength < upoteinousa)
						{ tiles[i].erased = true; if (!turnChanged) { if (player == 1) { player = 2; } else { player = 1; } turnChanged = true; } }
						}}
					}
					// Taking the last tile has already switched player to 2, so winner becomes the
					// computer.
					counter = 0; for (int i = 0; i < 15; i++) { if (tiles[i].erased) { counter++; } }
					if (counter == 15) { endGame = true; winner = player; }
				}
				// DOWN and MOVE leave retu true, which keeps the rest of the gesture coming to this
				// view.
				retu = super.onTouchEvent(event); break;
			// Other actions return false, so this view does not claim them.
			default: retu = false;
		}
		return retu;
	}

	@Override
	protected void onDraw(Canvas canvas) {}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { Log.e("a", "changed"); }

	/**
	 * A Java Thread can be started only once, so when the surface is created again a new
	 * MainThread2 replaces the finished one.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) { Log.e("a", "created " + first);
		if (!first) { first = true; thread.setRunning(true); thread.start(); }
		else { Log.e("a", "" + thread.getState()); thread = new MainThread2(getHolder(), this); thread.setRunning(true); thread.start(); }
	}


	/**
	 * Stops the loop and blocks until the thread ends, retrying the join if interrupted, so the
	 * thread has ended before the surface goes away.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) { Log.e("a", "destryed");
		boolean retry = true; thread.setRunning(false);
		while (retry) { try { thread.join(); retry = false; } catch (InterruptedException e) {} }
	}

	public void setAvgFps(String avgFps) {	this.avgFps = avgFps; }

	/**
	 * Draws the fps text in yellow, 70 pixels from the right edge.
	 */
	private void displayFps(Canvas canvas, String fps) {
		if (canvas != null && fps != null) {
			Paint paint = new Paint(); paint.setARGB(255, 255, 255, 0);
			canvas.drawText(fps, this.getWidth() - 70, 20, paint);
		}
	}

	private void displayTile(Canvas canvas, Tile tile) {  canvas.drawBitmap(tile.bitmap, tile.leftCornerX, tile.leftCornerY, null);  }

	/**
	 * Only asks the thread to stop; unlike surfaceDestroyed it does not wait for it.
	 */
	public void StopView()	{  if (thread != null) { thread.setRunning(false); }  }

	/**
	 * Shows the human's banner while the human may swipe, otherwise the computer's, and rescales
	 * the bitmap every frame. Clearing turnChanged here lets the next release switch players
	 * again.
	 */
	private void displayTurn(Canvas canvas)
	{
		Bitmap bitmap;
		if (player == 1 && !drawing) { bitmap = Bitmap.createScaledBitmap(b1, (int) (0.45 * screenX), (int) (0.05 * screenY), false);
			canvas.drawBitmap(bitmap, (int) (0.275 * screenX), (int) (0.02 * screenY), null);
		}
		else if (player == 2 || (player == 1 && drawing)) { bitmap = Bitmap.createScaledBitmap(b2, (int) (0.27 * screenX), (int) (0.04 * screenY), false);
			canvas.drawBitmap(bitmap, (int) (0.37 * screenX), (int) (0.02 * screenY), null);
		}
		turnChanged = false;
	}

	private void drawBackground(Canvas canvas) {
		Paint paint = new Paint(); paint.setDither(true);
		canvas.drawBitmap(background,0, 0, paint); }

	/**
	 * paintGlow copies paintSimple, then widens to 30 and blurs by 15, giving a halo drawn over
	 * the 15 wide core stroke.
	 */
	private void initPaint() { paintSimple = new Paint(); paintGlow = new Paint();
		paintSimple.setAntiAlias(true); paintSimple.setDither(true); paintSimple.setColor(Color.argb(248, 255, 255, 255)); paintSimple.setStrokeWidth(15);
		paintSimple.setStyle(Paint.Style.STROKE); paintSimple.setStrokeJoin(Paint.Join.ROUND); paintSimple.setStrokeCap(Paint.Cap.ROUND);
		paintGlow = new Paint(); paintGlow.set(paintSimple); paintGlow.setColor(Color.argb(235, 220, 220, 220)); paintGlow.setStrokeWidth(30);
		paintGlow.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL)); }

	/**
	 * Plays one computer move when player is 2, the game is on and the opening frame delay is
	 * over. The board is read into akolouthia, a target string is chosen by MainMenuActivity.dif,
	 * and applyChanges queues the stroke. player goes back to 1 at once, while drawing stays true
	 * until drawPathPc erases the tiles.
	 */
	public void update()
	{
		if (okToUpdate)
		{
			if (player == 2 && !endGame)
			{
				drawing = true; readExistingTiles();
				// Level 2 tries the medium table first. Failing that, it uses the full table when
				// randHard is 3..100 (98 of 101 draws), and otherwise makes a random move.
				if (MainMenuActivity.dif == 2) { findNextWinningMovesMediumLevel();
					if (win != -1) { System.out.println(" " + losingPositionsMedium[win] + " ");
						applyChanges(akolouthia, losingPositionsMedium[win]); }
					else { randHard=randInt(0, 100); if(randHard>2){findNextWinningMoves();}
						if (win != -1) { System.out.println(" " + losingPositions[win] + " ");
							applyChanges(akolouthia, losingPositions[win]); }
						else { randomAkolouthia = randomMove(akolouthia); System.out.println("random akolouthia apo:" + akolouthia + " se " + randomAkolouthia);
							applyChanges(akolouthia, randomAkolouthia); }
					} }
				else if (MainMenuActivity.dif == 0) { findNextWinningMovesMediumLevel();
					if (win != -1) { System.out.println(" " + losingPositionsMedium[win] + " ");
						applyChanges(akolouthia, losingPositionsMedium[win]); }
					else { randomAkolouthia = randomMove(akolouthia); System.out.println("random akolouthia apo:" + akolouthia + " se " + randomAkolouthia);
						applyChanges(akolouthia, randomAkolouthia); }
				}
				else if (MainMenuActivity.dif == 1) { findNextWinningMovesMediumLevel();
						if (win != -1) { System.out.println(" " + losingPositionsMedium[win] + " ");
							applyChanges(akolouthia, losingPositionsMedium[win]); }
						else { randHard=randInt(0, 100); if(randHard>20){findNextWinningMoves();}
							if (win != -1) { System.out.println(" " + losingPositions[win] + " ");
								applyChanges(akolouthia, losingPositions[win]); }
							else { randomAkolouthia = randomMove(akolouthia); System.out.println("random akolouthia apo:" + akolouthia + " se " + randomAkolouthia);
								applyChanges(akolouthia, randomAkolouthia); }
						} }
				else if (MainMenuActivity.dif == 3) { findNextWinningMovesEasyLevel();
					if (win != -1) { System.out.println(" " + losingPositionsEasy[win] + " ");
						applyChanges(akolouthia, losingPositionsEasy[win]); }
					else { randomAkolouthia = randomMove(akolouthia); System.out.println("random akolouthia apo:" + akolouthia + " se " + randomAkolouthia);
						applyChanges(akolouthia, randomAkolouthia); }
				}
				win = -1; player = 1;
		}
		}
	}

	/**
	 * Same scan as the medium level over losingPositionsEasy; with losingCountEasy at 0 the loop
	 * never runs.
	 */
	private void findNextWinningMovesEasyLevel()
	{
	for (int i=0;i<losingCountEasy;i++){
		if (athroismaMegalutero(akolouthia, losingPositionsEasy[i]) && geitonika(akolouthia, losingPositionsEasy[i])) {
			win = i; } }
	}
	/**
	 * Picks a random run and shortens it. A run of d > 1 tiles becomes d - randInt(1, d-1), so
	 * between 1 and d-1 tiles stay and the run is never split or emptied; e.g. "3,5,7" with run 1
	 * and a draw of 2 gives "3,3,7". A run of 1 is removed with its neighbouring comma. With a
	 * single run the string is one character long, and the result "" makes applyChanges erase one
	 * tile.
	 */
	private String randomMove(String a) {
		String randomAkolouthia=null; int retBlock=0, temp2; if(a.length()!=1){ retBlock = randInt(0, 0);
			// (length + 1) / 2 is the number of runs; e.g. "3,5,7" has 5 chars and 3 runs, so
			// retBlock is 0..2, and run k's digit is at index 2k.
			if (retBlock == 0) { retBlock = randInt(0, (a.length() + 1) / 2 - 1);
				if (Character.getNumericValue(a.charAt(retBlock * 2)) != 1) {
					temp2 = Character.getNumericValue(a.charAt(retBlock * 2)) - randInt(1, Character.getNumericValue(a.charAt(retBlock * 2)) - 1);
					randomAkolouthia = changeCharInPosition(retBlock * 2, "" + temp2, a); System.out.println("apo " + Character.getNumericValue(a.charAt(retBlock * 2)) + " allaxe sto " +
							(retBlock * 2) + " kai bale " + temp2);
				}
				else if (Character.getNumericValue(a.charAt(retBlock * 2)) == 1) { System.out.println("!!!!mphka sto else kai tr to a einai: " + a + " kai to pos: " + retBlock);
					// For the first run, the digit is deleted and then the comma that slid into
					// its place; otherwise the comma before it is deleted. E.g. "1,3" gives "3",
					// and "3,1" gives "3".
					randomAkolouthia = changeCharInPosition(retBlock * 2, "", a); if ((retBlock * 2) - 1 < 0) { randomAkolouthia = changeCharInPosition(retBlock * 2,
							"", randomAkolouthia); } else { randomAkolouthia = changeCharInPosition((retBlock * 2) - 1, "", randomAkolouthia); }
				}}
			else if (retBlock == 1) { randomAkolouthia = ""; }
			else if (retBlock == 2) { randomAkolouthia = ""; }
		} else{randomAkolouthia = "";} return randomAkolouthia; }

	/**
	 * Replaces the character at position with the first character of ch, or deletes it when ch is
	 * empty. A replacement is one character, which fits because every new run length is a single
	 * digit.
	 */
	private String changeCharInPosition(int position, String ch, String s){
		String temp; StringBuilder sb = new StringBuilder(s); char[] sArray = s.toCharArray();
		if (!ch.equals("")) { sArray[position] = ch.charAt(0); temp = new String(sArray); }
		else { sb.deleteCharAt(position); temp = sb.toString(); } return temp; }

	// builds the comma separated list of the runs of remaining tiles, row by row
	private void readExistingTiles()
	{
		// Each row is scanned separately so runs never join across rows. E.g. a full row 1, a row
		// 2 with only tile 5 erased and an empty row 3 give "3," + "2,2," + "" = "3,2,2," before
		// the trailing comma is cut.
		String ret = "", ret2 = "", ret3 = ""; int temp = 0;
		for (int i = 0; i < 3; i++)
		{
			if (!tiles[i].erased) { ++temp; }
			else
			{
				if (temp > 0) { ret = ret + temp + ","; temp = 0; }
			}
		}
		// Flushes the run that reaches the row's end, then makes sure a non-empty row ends with a
		// comma so the rows join cleanly.
		if (temp != 0) { ret = ret + temp; }
		if (ret.length() > 0 && !Character.toString(ret.charAt(ret.length() - 1)).equals(",")) { ret = ret + ","; }
		temp = 0;
		for (int i = 3; i < 8; i++)
		{
			if (!tiles[i].erased) { ++temp; }
			else
			{
				if (temp > 0) { ret2 = ret2 + temp + ","; temp = 0; }
			}
		}
		if (temp != 0) { ret2 = ret2 + temp; }
		if (ret2.length() > 0 && !Character.toString(ret2.charAt(ret2.length() - 1)).equals(",")) { ret2 = ret2 + ","; }
		temp = 0;
		for (int i = 8; i < 15; i++)
		{
			if (!tiles[i].erased) { ++temp; }
			else { if (temp > 0) { ret3 = ret3 + temp + ","; temp = 0; } }
		}
		if (temp != 0) { ret3 = ret3 + temp; }
		if (ret3.length() > 0 && !Character.toString(ret3.charAt(ret3.length() - 1)).equals(",")) { ret3 = ret3 + ","; }
		akolouthia = ret + ret2 + ret3;
		// The trailing comma is cut only while the game is on, which is the only time update calls
		// this.
		if (!endGame && Character.toString(akolouthia.charAt(akolouthia.length() - 1)).equals(","))
		{ akolouthia = akolouthia.substring(0, akolouthia.length() - 1); }
	}

	/**
	 * Collects every table index whose position has fewer tiles and is one move away from
	 * akolouthia, then picks one at random. win stays unchanged when nothing matches.
	 */
	private void findNextWinningMoves(){
		for (int i=0;i<losingCount;i++){
			if (athroismaMegalutero(akolouthia, losingPositions[i]) && geitonika(akolouthia, losingPositions[i])) {
				winningSt.push(i); } }
		if(winningSt.size()==1){win=winningSt.pop();}
		 else if(winningSt.size()!=0) {win = winningSt.get(randInt(0, winningSt.size() - 1));} winningSt.clear();
	}

	/**
	 * Keeps the last matching index rather than a random one.
	 */
	private void findNextWinningMovesMediumLevel(){
		for (int i=0;i<losingCountMedium;i++){
			if (athroismaMegalutero(akolouthia, losingPositionsMedium[i]) && geitonika(akolouthia, losingPositionsMedium[i])) {
				win = i; } }
	}

	// true if the sequence a holds more tiles than the sequence b
	private boolean athroismaMegalutero(String a, String b){
		// Sums the digits at even indices; e.g. "3,5,7" gives 15 and "3,4,7" gives 14, so that
		// pair returns true.
		int athr1=0, athr2=0; for(int i=0; i<a.length(); i+=2){ athr1+=Character.getNumericValue(a.charAt(i));}
		for(int i=0; i<b.length(); i+=2){ athr2+=Character.getNumericValue(b.charAt(i)); }
		return athr1>athr2;
	}

	// true if b can be reached from a with a single move
	private boolean geitonika(String a, String b) { boolean ok = false;
		int diff=0, pos2=0;
		// With the same run count, exactly one run must differ and no run may grow. E.g. "3,5,7"
		// to "3,4,7" passes, while "3,5,7" to "3,7,5" fails at the grown middle run.
		if (a.length() == b.length()) { for (int i = 0; i < a.length(); i += 2) {
				if (a.charAt(i) != b.charAt(i)) { if(Character.getNumericValue(a.charAt(i)) < Character.getNumericValue(b.charAt(i))){return ok;}diff++; }
			} if (diff == 1) { ok = true; } }
		else { if (a.length()+2 == b.length()) { pos2=0;
			for (int i=0; i<a.length();i+=2){
				if (a.charAt(i) != b.charAt(pos2)) { pos2 += 2; diff++; }
				pos2 += 2; if(pos2>b.length()) {break;} }
			if(diff==1){ok=true;} }
			else if (a.length() == b.length()+2) { pos2=0;
				for(int i=0; i<a.length();i+=2){
					if (a.charAt(i)!=b.charAt(pos2)) { diff++; }
					else{ pos2+=2; if(pos2>b.length()){break;} }
				} if(diff<=1){ok=true;} }
				}return ok;
	}

	// sets up the computer's stroke and the tiles it erases to go from oldAkol to newAkol
	private void applyChanges(String oldAkol, String newAkol)
	{
		// posBlock is the index of the run to change, and posOld counts runs met while walking
		// tiles 0..14. A tile starts a run when it is the first of its row (0, 3 or 8) and
		// remains, or when it remains after an erased tile. Strokes run horizontally, midway
		// between centerBotY and leftCornerY, and step is a fortieth of their width, for
		// drawPathPc.
		int posBlock = -1, blockAsbhsta = 0, posOld = -1, temp = 0;
		// An empty target erases only the first remaining tile, matching the "" that randomMove
		// returns for a single run.
		if (newAkol.length() == 0)
		{
			for (int i = 0; i < 15; i++)
			{
				if (!tiles[i].erased)
				{
					fromX = tiles[i].leftCornerX; fromY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2;
					toX = tiles[i].leftCornerX + (tiles[i].centerBotX - tiles[i].leftCornerX) * 2;
					toY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2; step = (toX - fromX) / 40;
					step2 = step; st.push(i); break;
				}
			}
		}
		else if (oldAkol.length() == newAkol.length())
		{
			// A shortened run loses blockAsbhsta tiles from its left end. E.g. "3,5,7" to "3,2,7"
			// gives posBlock 1 and 3 tiles, so the stroke starts at tile 3 and covers tiles 3, 4
			// and 5.
			for (int i = 0; i < oldAkol.length(); i += 2)
			{
				if (oldAkol.charAt(i) != newAkol.charAt(i))
				{
					blockAsbhsta = Character.getNumericValue(oldAkol.charAt(i)) - Character.getNumericValue(newAkol.charAt(i));
					posBlock = i / 2;
				}
			} System.out.println("1 poschanged:" + posBlock + " posasbhnw:" + blockAsbhsta);
			for (int i = 0; i < 15; i++)
			{
				// Tiles 0, 3 and 8 open a run whenever they remain, whatever the state of the last
				// tile in the row before.
				if (i == 0 || i == 3 || i == 8)
				{
					if (!tiles[i].erased) { ++posOld; if (posOld == posBlock)
					{
						fromX = tiles[i].leftCornerX;
						fromY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2;
						toX = tiles[i + blockAsbhsta - 1].leftCornerX + (tiles[i + blockAsbhsta - 1].centerBotX - tiles[i + blockAsbhsta - 1].leftCornerX) * 2;
						toY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2; step = (toX - fromX) / 40;
						step2 = step; for (int j = 0; j < blockAsbhsta; j++) { st.push(i + j); } break;
					} }
				}
				else if (tiles[i - 1].erased && !tiles[i].erased)
				{
					++posOld; if (posOld == posBlock)
					{
						fromX = tiles[i].leftCornerX;
						fromY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2;
						toX = tiles[i + blockAsbhsta - 1].leftCornerX + (tiles[i + blockAsbhsta - 1].centerBotX - tiles[i + blockAsbhsta - 1].leftCornerX) * 2;
						toY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2; step = (toX - fromX) / 40;
						step2 = step; for (int j = 0; j < blockAsbhsta; j++) { st.push(i + j); } break;
					}
				}
			}
		}
		else if (oldAkol.length() + 2 == newAkol.length())
		{
			// A split run keeps proxwra tiles on the left and removes blockAsbhsta tiles after
			// them. E.g. "3,5,7" to "3,1,2,7" gives 5 - 1 - 2 = 2 and proxwra 1, so the stroke
			// covers tiles 4 and 5, leaving 3 and 6-7.
			int proxwra = 0; for (int i = 0; i < oldAkol.length(); i += 2)
			{
				if (oldAkol.charAt(i) != newAkol.charAt(i))
				{
					blockAsbhsta = Character.getNumericValue(oldAkol.charAt(i)) - Character.getNumericValue(newAkol.charAt(i)) -
							Character.getNumericValue(newAkol.charAt(i + 2));
					proxwra = Character.getNumericValue(newAkol.charAt(i));
					posBlock = i / 2; break;
				}
			}System.out.println("2 poschanged:" + posBlock + " posasbhnw:" + blockAsbhsta + " proxwra:" + proxwra);
			for (int i = 0; i < 15; i++)
			{
				if (i == 0 || i == 3 || i == 8)
				{
					if (!tiles[i].erased) { ++posOld; if (posOld == posBlock)
					{
						fromX = tiles[i + proxwra].leftCornerX;
						fromY = tiles[i + proxwra].centerBotY + (tiles[i + proxwra].leftCornerY - tiles[i + proxwra].centerBotY) / 2;
						toX = tiles[i + proxwra + blockAsbhsta - 1].leftCornerX + (tiles[i + proxwra + blockAsbhsta - 1].centerBotX -
								tiles[i + proxwra + blockAsbhsta - 1].leftCornerX) * 2; toY = tiles[i + proxwra].centerBotY +
								(tiles[i + proxwra].leftCornerY - tiles[i + proxwra].centerBotY) / 2;
						step = (toX - fromX) / 40;
						step2 = step;
						for (int j = 0; j < blockAsbhsta; j++) { st.push(proxwra + i + j); } break;
					} }
				}
				else if (tiles[i - 1].erased && !tiles[i].erased)
				{
					++posOld; if (posOld == posBlock)
					{
						fromX = tiles[i + proxwra].leftCornerX;
						fromY = tiles[i + proxwra].centerBotY + (tiles[i + proxwra].leftCornerY - tiles[i + proxwra].centerBotY) / 2;
						toX = tiles[i + proxwra + blockAsbhsta - 1].leftCornerX + (tiles[i + proxwra + blockAsbhsta - 1].centerBotX -
								tiles[i + proxwra + blockAsbhsta - 1].leftCornerX) * 2;
						toY = tiles[i + proxwra].centerBotY + (tiles[i + proxwra].leftCornerY - tiles[i + proxwra].centerBotY) / 2;
						step = (toX - fromX) / 40;
						step2 = step; for (int j = 0; j < blockAsbhsta; j++) { st.push(proxwra + i + j); } break;
					}
				}
			}
		}
		else if (oldAkol.length() == newAkol.length() + 2)
		{
			// A whole run is removed: the first run where old and new disagree is dropped, or the
			// last run if new matches old's prefix to its end. E.g. for "3,5,7" to "3,5", temp
			// passes new's length at i = 2, giving posBlock 2 and 7 tiles, tiles 8 to 14.
			for (int i = 0; i < oldAkol.length(); i += 2)
			{
				if (oldAkol.charAt(i) != newAkol.charAt(temp))
				{
					blockAsbhsta = Character.getNumericValue(oldAkol.charAt(i));
					posBlock = i / 2; break;
				}
				temp += 2;
				if (temp > newAkol.length())
				{
					blockAsbhsta = Character.getNumericValue(oldAkol.charAt(oldAkol.length() - 1));
					posBlock = i / 2; posBlock++;
					break;
				}
			} System.out.println("3 poschanged:" + posBlock + " posasbhnw:" + blockAsbhsta);
			for (int i = 0; i < 15; i++)
			{
				if (i == 0 || i == 3 || i == 8)
				{
					if (!tiles[i].erased) { ++posOld; if (posOld == posBlock) { fromX = tiles[i].leftCornerX;
						fromY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2;
						toX = tiles[i + blockAsbhsta - 1].leftCornerX + (tiles[i + blockAsbhsta - 1].centerBotX -
								tiles[i + blockAsbhsta - 1].leftCornerX) * 2;
						toY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2; step = (toX - fromX) / 40;
						step2 = step;
						for (int j = 0; j < blockAsbhsta; j++) { st.push(i + j); } break;
					} }
				}
				else if (tiles[i - 1].erased && !tiles[i].erased)
				{
					++posOld; if (posOld == posBlock)
					{
						fromX = tiles[i].leftCornerX;
						fromY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2;
						toX = tiles[i + blockAsbhsta - 1].leftCornerX + (tiles[i + blockAsbhsta - 1].centerBotX -
								tiles[i + blockAsbhsta - 1].leftCornerX) * 2;
						toY = tiles[i].centerBotY + (tiles[i].leftCornerY - tiles[i].centerBotY) / 2;
						step = (toX - fromX) / 40;
						step2 = step; for (int j = 0; j < blockAsbhsta; j++) { st.push(i + j); } break;
					}
				}
			}
		}
	}
}
