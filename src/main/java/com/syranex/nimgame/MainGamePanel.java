/*
 * Drawing surface and touch logic for a line-crossing take-away game on 15 tiles in rows of 3, 5
 * and 7 (indices 0-2, 3-7 and 8-14). The constructor reads the screen size, builds the tiles and
 * scaled bitmaps, and creates a MainThread; surfaceCreated starts that thread and surfaceDestroyed
 * stops and joins it. Each render call paints the background, turn banner, remaining tiles and
 * finger stroke, and stores the stroke length. On finger-up, onTouchEvent reads that length,
 * erases the contiguous tiles the stroke crossed in one row, switches player and flags the end.
 * tiles, winner and endGame are static, so they are shared and readable without a panel reference.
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

public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback{
    private static final String TAG = MainGamePanel.class.getSimpleName();
    private String avgFps;
    public MainThread thread;
    Bitmap background;
    Bitmap b1;
    Bitmap b2;
    static Activity activity;
    /**
     * Set from player when the last tile goes; the constructor does not reset it, so it keeps the
     * previous result until another game ends.
     */
    static int winner;
    /**
     * Either 1 or 2; flips after each stroke that erases at least one tile.
     */
    int player;
    /**
     * Limits the player switch to once per stroke; set in onTouchEvent and cleared by displayTurn
     * on the next render.
     */
    boolean turnChanged;
    static boolean endGame;
    /**
     * Length of the stroke measured during the latest render; the touch handler compares it with
     * upoteinousa before erasing anything.
     */
    float pathLength;
    double screenX;
    double screenY;
    /**
     * Screen diagonal in pixels; a stroke at least this long is neither drawn nor allowed to erase
     * tiles.
     */
    double upoteinousa;
    private Path path;
    private float startX, startY, endX, endY;
    private boolean up = false;
    /**
     * False until the first surfaceCreated, which then starts the thread built in the constructor
     * instead of making a new one.
     */
    private boolean first = false;
    int counter = 0;
    Paint paintSimple, paintGlow;

    /**
     * Per-stroke state for the gap check, cleared on ACTION_DOWN: the three flags record, in index
     * order, an unerased tile, then an erased one, then another unerased one crossed by the
     * stroke, and all three together mark invalidMove.
     */
    private boolean invalidMove = false;
    private boolean firstnonerased = false;
    private boolean firsterased = false;
    private boolean secondnonerased = false;

    /**
     * Static, so each constructor call replaces the shared array with 15 fresh tiles.
     */
    static Tile [] tiles;

    public MainGamePanel(Activity a)
    {
        super(a);
        activity = a;
        // adding the callback (this) to the surface holder to intercept events
        getHolder().addCallback(this);
        // create the game loop thread
        thread = new MainThread(getHolder(), this);
        // make the GamePanel focusable so it can handle events
        setFocusable(true);

        background = BitmapFactory.decodeResource(a.getResources(),R.drawable.back);
        b1 = BitmapFactory.decodeResource(getResources(), R.drawable.p1turn);
        b2 = BitmapFactory.decodeResource(getResources(), R.drawable.p2turn);
        // Tile.image is static, so this single decoded bitmap is shared by every tile.
        Tile.image = BitmapFactory.decodeResource(getResources(),R.drawable.tiletest2copy);
        player = 1;
        initPaint();
        turnChanged = false;
        endGame = false;
        pathLength = 0;
        path = new Path();


        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);

        // API 13 added Display.getSize; from API 19 getRealSize is used instead, so the size
        // includes the area behind the navigation bar that immersive mode hides.
        if(Build.VERSION.SDK_INT >= 13)
        {
            Point size = new Point();
            Display display = wm.getDefaultDisplay();
            if(Build.VERSION.SDK_INT >= 19)
            {
                display.getRealSize(size);
            }
            else if(Build.VERSION.SDK_INT >= 13)
            {
                display.getSize(size);
            }
            screenX = size.x;
            screenY = size.y;
            // For example 1080x1920 gives sqrt(1166400 + 3686400) = sqrt(4852800), about 2202.9.
            upoteinousa =  Math.sqrt((screenX*screenX)+(screenY*screenY));
            tiles = new Tile[15];
            for(int i = 0; i < 15; i++)
            {
                // Each tile receives 17% of screen height and 10% of screen width, plus its index
                // and the screen size; on 1080x1920 those first two numbers are 326 and 108. The
                // row checks in onTouchEvent rely on the index order.
                tiles[i] = new Tile(getContext(),(int) (size.y*0.17),(int) (size.x*0.1),i,size.x,size.y);
            }
            // Stretched once to the exact screen size so drawBackground can draw it at the origin
            // with no per-frame scaling.
            background = Bitmap.createScaledBitmap(background,(int)screenX,(int)screenY,false);
        }
        else
        {
            // Devices below API 13 use the older getWidth and getHeight calls, which were
            // deprecated from API 13.
            screenX = wm.getDefaultDisplay().getWidth();
            screenY = wm.getDefaultDisplay().getHeight();
            upoteinousa =  Math.sqrt((screenX*screenX)+(screenY*screenY));
            tiles = new Tile[15];
            for(int i = 0; i < 15; i++)
            {
                tiles[i] = new Tile(getContext(),(int) (screenY*0.17),(int)(screenX*0.1),i,(float)screenX,(float)screenY);
            }
            background = Bitmap.createScaledBitmap(background,(int)screenX,(int)screenY,false);
        }


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("a", "changed");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("a", "created " + first);
        if(!first) {

            first = true;

            thread.setRunning(true);
            thread.start();
        }
        else{
            Log.e("a",""+thread.getState());
            // A finished Thread cannot be started again, so after the surface is destroyed and
            // re-created a new MainThread is built for the same holder.
            thread = new MainThread(getHolder(), this);

            thread.setRunning(true);
            thread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("a", "destryed");
        boolean retry = true;
        // setRunning(false) asks the loop to stop; join then blocks until the thread ends,
        // retrying if interrupted, so the thread has finished before this callback returns.
        thread.setRunning(false);
        while(retry){
            try{
                thread.join();
                retry = false;
            }catch (InterruptedException e) {
                // this will cause the main thread to continue trying to finish
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
    }

    public void setAvgFps(String avgFps) {
        this.avgFps = avgFps;
    }

    private void displayFps(Canvas canvas, String fps) {
        if (canvas != null && fps != null) {
            Paint paint = new Paint();
            paint.setARGB(255, 255, 255, 0);
            canvas.drawText(fps, this.getWidth() - 70, 20, paint);
        }
    }

    private void displayTile(Canvas canvas, Tile tile)
    {
        canvas.drawBitmap(tile.bitmap,tile.leftCornerX,tile.leftCornerY,null);
    }

    public void update() {

    }

    private void initPaint()
    {
        paintSimple = new Paint();
        paintGlow = new Paint();


        // set some attributes on the Paint for glowing paths
        paintSimple.setAntiAlias(true);
        paintSimple.setDither(true);
        paintSimple.setColor(Color.argb(248, 255, 255, 255));

        paintSimple.setStrokeWidth(15);
        paintSimple.setStyle(Paint.Style.STROKE);
        paintSimple.setStrokeJoin(Paint.Join.ROUND);
        paintSimple.setStrokeCap(Paint.Cap.ROUND);

        paintGlow = new Paint();
        // paintSimple draws a near-opaque 15 px white core; paintGlow copies it, then widens to 30
        // px in light grey with a 15 px blur, giving a soft halo when both are drawn over the same
        // path.
        paintGlow.set(paintSimple);
        paintGlow.setColor(Color.argb(235, 220, 220, 220));
        paintGlow.setStrokeWidth(30);
        paintGlow.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the MOVE and UP events of the gesture coming to
        // this view.
        boolean retu = true;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // render draws the path while the finger moves; the start point is kept for the
                // crossing tests on release.
                path.moveTo(event.getX(), event.getY());
                startX = event.getX();
                startY = event.getY();
                invalidMove = false;
                firstnonerased = false;
                firsterased = false;
                secondnonerased = false;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                endX = event.getX();
                endY = event.getY();
                path.lineTo(event.getX(), event.getY());
                // Clearing the path removes the stroke from the next frame, while pathLength still
                // holds the length measured while it was drawn.
                path.reset();


                // Row selection: the stroke's start and end Y decide which single row is tested,
                // the top row's band running from tiles[0].leftCornerY to tiles[0].centerBotY and
                // bounded below by tiles[3].leftCornerY. Only the first matching branch runs, so
                // one stroke never clears tiles in two rows.
                if((startY < tiles[0].leftCornerY && endY > tiles[0].centerBotY && endY < tiles[3].leftCornerY)
                  ||(endY < tiles[0].leftCornerY && startY < tiles[3].leftCornerY && startY > tiles[0].centerBotY)
                  ||(startY > tiles[0].leftCornerY && startY < tiles[0].centerBotY && endY < tiles[0].centerBotY && endY > tiles[0].leftCornerY)
                  ||(startY < tiles[0].leftCornerY && endY > tiles[0].leftCornerY && endY < tiles[0].centerBotY)
                  || (endY < tiles[0].leftCornerY && startY > tiles[0].leftCornerY && startY < tiles[0].centerBotY)
                  || (startY > tiles[0].leftCornerY && startY < tiles[0].centerBotY && endY > tiles[0].centerBotY && endY < tiles[3].leftCornerY)
                  || (endY > tiles[0].leftCornerY && endY < tiles[0].centerBotY && startY > tiles[0].centerBotY && startY < tiles[3].leftCornerY)
                  )
                {
                    // Gap check: tiles are visited in index order, and each one whose centerTopX
                    // lies between startX and endX advances the flags. Example: with tile 1
                    // already erased, a swipe across the whole top row finds unerased, erased,
                    // unerased, so the move is invalid and nothing is removed.
                    for(int i = 0; i < 3; i++)
                    {
                        if( (startX < tiles[i].centerTopX && endX > tiles[i].centerTopX)
                          ||(startX > tiles[i].centerTopX && endX < tiles[i].centerTopX))
                        {
                            if(!firstnonerased)
                            {
                                if(!tiles[i].erased)
                                {
                                    firstnonerased = true;
                                }
                            }
                            else if(!firsterased)
                            {
                                if(tiles[i].erased )
                                {
                                    firsterased = true;
                                }
                            }
                            else if(!secondnonerased)
                            {
                                if(!tiles[i].erased)
                                {
                                    secondnonerased = true;
                                }
                            }
                        }
                    }
                    if(firstnonerased && firsterased && secondnonerased)
                    {
                        invalidMove = true;
                    }
                    if(!invalidMove)
                    {
                        // Skips the erase loop when the whole row is already gone.
                        if(!(tiles[0].erased && tiles[1].erased && tiles[2].erased))
                        {
                            for(int i = 0; i < 3; i++)
                            {
                                // A tile is hit when the stroke crosses its centre X horizontally,
                                // or crosses its leftCenterY vertically with both ends between its
                                // left and right bounds; it must still be present and the last
                                // drawn stroke shorter than the screen diagonal.
                                if(((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX)
                                        || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX)
                                        || (startY < tiles[i].leftCenterY && endY > tiles[i].leftCenterY &&
                                        startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX &&
                                        endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)
                                        || (startY > tiles[i].leftCenterY && endY < tiles[i].leftCenterY &&
                                        startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX &&
                                        endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)
                                ) && !tiles[i].erased && (pathLength < upoteinousa))
                                {
                                    tiles[i].erased = true;
                                    // One stroke can erase several tiles, but the turn changes
                                    // only on the first of them.
                                    if(!turnChanged)
                                    {
                                        if(player == 1)
                                        {
                                            player = 2;
                                        }
                                        else
                                        {
                                            player = 1;
                                        }
                                        turnChanged = true;
                                    }
                                }
                            }
                        }
                    }
                }


                else
                {
                    // Middle row, tiles 3-7: the same tests as the top row, with the band bounded
                    // by tiles[0].centerBotY above and tiles[8].leftCornerY below.
                    if((startY < tiles[3].leftCornerY && endY > tiles[3].centerBotY && endY < tiles[8].leftCornerY && startY > tiles[0].centerBotY)
                      ||(endY < tiles[3].leftCornerY && startY < tiles[8].leftCornerY && startY > tiles[3].centerBotY && endY > tiles[0].centerBotY)
                      ||(startY > tiles[3].leftCornerY && startY < tiles[3].centerBotY && endY < tiles[3].centerBotY && endY > tiles[3].leftCornerY)
                      ||(startY < tiles[3].leftCornerY && endY > tiles[3].leftCornerY && endY < tiles[3].centerBotY && startY > tiles[0].centerBotY)
                      || (endY < tiles[3].leftCornerY && startY > tiles[3].leftCornerY && startY < tiles[3].centerBotY && endY > tiles[0].centerBotY)
                      || (startY > tiles[3].leftCornerY && startY < tiles[3].centerBotY && endY > tiles[3].centerBotY && endY < tiles[8].leftCornerY)
                      || (endY > tiles[3].leftCornerY && endY < tiles[3].centerBotY && startY > tiles[3].centerBotY && startY < tiles[8].leftCornerY)
                      )
                    {
                        for(int i = 3; i < 8; i++)
                        {
                            if( (startX < tiles[i].centerTopX && endX > tiles[i].centerTopX)
                                    ||(startX > tiles[i].centerTopX && endX < tiles[i].centerTopX))
                            {
                                if(!firstnonerased)
                                {
                                    if(!tiles[i].erased)
                                    {
                                        firstnonerased = true;
                                    }
                                }
                                else if(!firsterased)
                                {
                                    if(tiles[i].erased )
                                    {
                                        firsterased = true;
                                    }
                                }
                                else if(!secondnonerased)
                                {
                                    if(!tiles[i].erased)
                                    {
                                        secondnonerased = true;
                                    }
                                }
                            }
                        }
                        if(firstnonerased && firsterased && secondnonerased)
                        {
                            invalidMove = true;
                        }
                        if(!invalidMove)
                        {
                            if(!(tiles[3].erased && tiles[4].erased && tiles[5].erased && tiles[6].erased && tiles[7].erased))
                            {
                                for(int i = 3; i < 8; i++)
                                {
                                    if(((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX)
                                            || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX)
                                            || (startY < tiles[i].leftCenterY && endY > tiles[i].leftCenterY &&
                                            startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX &&
                                            endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)
                                            || (startY > tiles[i].leftCenterY && endY < tiles[i].leftCenterY &&
                                            startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX &&
                                            endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)
                                    ) && !tiles[i].erased && (pathLength < upoteinousa))
                                    {
                                        tiles[i].erased = true;
                                        if(!turnChanged)
                                        {
                                            if(player == 1)
                                            {
                                                player = 2;
                                            }
                                            else
                                            {
                                                player = 1;
                                            }
                                            turnChanged = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Bottom row, tiles 8-14: bounded above by tiles[3].centerBotY, with no
                        // lower limit for strokes that leave the band downwards.
                        if((startY < tiles[8].leftCornerY && endY > tiles[8].centerBotY && startY > tiles[3].centerBotY )
                                ||(endY < tiles[8].leftCornerY && startY > tiles[8].centerBotY && endY > tiles[3].centerBotY)
                                ||(startY > tiles[8].leftCornerY && startY < tiles[8].centerBotY && endY < tiles[8].centerBotY && endY > tiles[8].leftCornerY)
                                ||(startY < tiles[8].leftCornerY && startY > tiles[3].centerBotY && endY > tiles[8].leftCornerY && endY < tiles[8].centerBotY)
                                || (endY < tiles[8].leftCornerY && endY > tiles[3].centerBotY && startY > tiles[8].leftCornerY && startY < tiles[8].centerBotY)
                                || (startY > tiles[8].leftCornerY && startY < tiles[8].centerBotY && endY > tiles[8].centerBotY)
                                || (endY > tiles[8].leftCornerY && endY < tiles[8].centerBotY && startY > tiles[8].centerBotY)
                                )
                        {
                            for(int i = 8; i < 15; i++)
                            {
                                if( (startX < tiles[i].centerTopX && endX > tiles[i].centerTopX)
                                        ||(startX > tiles[i].centerTopX && endX < tiles[i].centerTopX))
                                {
                                    if(!firstnonerased)
                                    {
                                        if(!tiles[i].erased)
                                        {
                                            firstnonerased = true;
                                        }
                                    }
                                    else if(!firsterased)
                                    {
                                        if(tiles[i].erased )
                                        {
                                            firsterased = true;
                                        }
                                    }
                                    else if(!secondnonerased)
                                    {
                                        if(!tiles[i].erased)
                                        {
                                            secondnonerased = true;
                                        }
                                    }
                                }
                            }
                            if(firstnonerased && firsterased && secondnonerased)
                            {
                                invalidMove = true;
                            }
                            if(!invalidMove)
                            {
                                if(!(tiles[8].erased && tiles[9].erased && tiles[10].erased && tiles[11].erased && tiles[12].erased && tiles[13].erased  && tiles[14].erased))
                                {
                                    for(int i = 8; i < 15; i++)
                                    {
                                        if(((startX < tiles[i].centerTopX && endX > tiles[i].centerTopX)
                                                || (startX > tiles[i].centerTopX && endX < tiles[i].centerTopX)
                                                || (startY < tiles[i].leftCenterY && endY > tiles[i].leftCenterY &&
                                                startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX &&
                                                endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)
                                                || (startY > tiles[i].leftCenterY && endY < tiles[i].leftCenterY &&
                                                startX < tiles[i].rightCenterX && startX > tiles[i].leftCenterX &&
                                                endX < tiles[i].rightCenterX && endX > tiles[i].leftCenterX)
                                        ) && !tiles[i].erased && (pathLength < upoteinousa))
                                        {
                                            tiles[i].erased = true;
                                            if(!turnChanged)
                                            {
                                                if(player == 1)
                                                {
                                                    player = 2;
                                                }
                                                else
                                                {
                                                    player = 1;
                                                }
                                                turnChanged = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Counts erased tiles after every release, whether or not this stroke removed any.
                int i;
                int counter = 0;
                for(i = 0; i < 15; i++)
                {
                    if(tiles[i].erased)
                    {
                        counter++;
                    }
                }
                if(counter == 15)
                {
                   endGame = true;
                   // player has already switched away from whoever took the final tile, so the
                   // other player wins: if player 1 clears the last tile, player becomes 2 and
                   // winner is 2.
                   winner = player;
                }
                // Hands the release to View's own handling and returns its result.
                retu = super.onTouchEvent(event);
                break;
            default :
                // Other actions, such as a cancel, are reported as unhandled.
                retu = false;
        }
        return retu;
    }

    public void render(Canvas canvas) {
        // does the parent clear the canvas?
        draw(canvas);
        // Grey fill comes first; the draw order is then background, turn banner, remaining tiles,
        // and the stroke on top.
        canvas.drawColor(Color.rgb(180, 180, 180));
        drawBackground(canvas);
        displayTurn(canvas);
        for(int i = 0; i < 15; i++)
            if(!tiles[i].erased)
                displayTile(canvas,tiles[i]);

        PathMeasure pm;
        pm = new PathMeasure(path, false);

        //path measure is a tester, if the path is longer than the diagonal meaning that it crosses the border
        //we do not draw the path at all
        do {
            // Stored for onTouchEvent; if the path has several contours, the last one's length is
            // what remains.
            pathLength = pm.getLength();

            // For example, on 1080x1920 a 2300 px trace exceeds about 2203 and is not drawn.
            if(pm.getLength() < upoteinousa) {
                canvas.drawPath(path, paintSimple);
                canvas.drawPath(path, paintGlow);
            }
        } while (pm.nextContour());
    }

    /**
     * Only signals the loop to stop; unlike surfaceDestroyed it does not wait for the thread to
     * end.
     */
    public void StopView(){
        if(thread != null) {
            thread.setRunning(false);
        }
    }

    private void displayTurn(Canvas canvas){
        if(player == 1) {
            // The banner is 45% of width and 5% of height at 27.5% from the left, which centres it
            // (27.5 + 45 + 27.5 = 100); on 1080x1920 that is 486x96 at (297, 38). A scaled copy is
            // made on every frame.
            Bitmap b1copy = Bitmap.createScaledBitmap(b1,(int) (screenX*0.45), (int) (screenY*0.05), false);
            canvas.drawBitmap(b1copy,(int)(screenX*0.275),(int)(screenY*0.02),null);

        }
        else if(player == 2) {
            Bitmap b2copy = Bitmap.createScaledBitmap(b2,(int) (screenX*0.45), (int) (screenY*0.05), false);
            canvas.drawBitmap(b2copy,(int)(screenX*0.275),(int)(screenY*0.02),null);

        }
        // Clearing here, once per frame, re-arms the single player switch for the next stroke.
        turnChanged = false;
    }

    private void drawBackground(Canvas canvas){
        Paint paint = new Paint();
        paint.setDither(true);
        canvas.drawBitmap(background,0,0,paint);
    }
}
