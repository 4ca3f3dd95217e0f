/*
 * Full-screen menu that stores the chosen computer difficulty in MainMenuActivity's static dif and
 * difStr fields, then starts the player-versus-computer screen by intent action. onCreate removes
 * the title bar, builds the four click listeners, inflates the layout and attaches one listener to
 * each button. On API 19 and up it also applies sticky immersive mode, and re-applies it when the
 * bars reappear or the window regains focus. Each button closes this activity after starting the
 * game.
 */
package com.syranex.nimgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

public class DifficultyActivity extends Activity{
    /**
     * Cached in onCreate so onWindowFocusChanged can use the same API 19 gate.
     */
    private int currentApiVersion;
    Button easy;
    OnClickListener oclEasy;
    Button medium;
    OnClickListener oclMedium;
    Button hard;
    OnClickListener oclHard;
    Button insane;
    OnClickListener oclInsane;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //method that sets listeners for the clicks
        setListeners();
        setContentView(R.layout.activity_difficulty);

        currentApiVersion = android.os.Build.VERSION.SDK_INT;

        // The sticky immersive flag exists only from API 19, so older devices keep the normal
        // system bars.
        if(currentApiVersion >= 19)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                            |View.SYSTEM_UI_FLAG_FULLSCREEN
                                                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                            );


            final View decorView = getWindow().getDecorView();
            // A swipe reveals the bars and clears FULLSCREEN from the visibility mask; this
            // listener sees the cleared bit and hides them again with the same flag set.
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener()
                    {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility)
                        {
                            if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 )
                            {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                |View.SYSTEM_UI_FLAG_FULLSCREEN
                                                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                );
                            }
                        }
                    });
        }

        //creating buttons
        easy = findViewById(R.id.easy);
        // The listener fields were filled by setListeners earlier in onCreate; attaching before
        // that call would register null and leave the button inert.
        easy.setOnClickListener(oclEasy);
        medium = findViewById(R.id.medium);
        medium.setOnClickListener(oclMedium);
        hard = findViewById(R.id.hard);
        hard.setOnClickListener(oclHard);
        insane = findViewById(R.id.insane);
        insane.setOnClickListener(oclInsane);
    }

    //set the chosen difficulty and start the vs pc game when a button is clicked
    private void setListeners(){
        oclEasy = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes follow the table beside dif in MainMenuActivity, so easy is 3 rather than
                // 0; difStr carries the matching label.
                MainMenuActivity.dif = 3;
                MainMenuActivity.difStr = "Easy";
                // Implicit intent resolved only by its action string, so the target activity has
                // to declare this action in the manifest.
                final Intent startIntent = new Intent("com.example.nimgame.PvPCActivity");
                startActivity(startIntent);
                // Finishing removes this screen from the back stack, so Back from the game does
                // not return to the difficulty menu.
                finish();
            }
        };
        oclMedium = new OnClickListener(){
            @Override
            public void onClick(View v) {
                MainMenuActivity.dif = 0;
                MainMenuActivity.difStr = "Medium";
                final Intent startIntent = new Intent("com.example.nimgame.PvPCActivity");
                startActivity(startIntent);
                finish();
            }
        };
        oclHard = new OnClickListener(){
            @Override
            public void onClick(View v) {
                MainMenuActivity.dif = 1;
                MainMenuActivity.difStr = "Hard";
                final Intent startIntent = new Intent("com.example.nimgame.PvPCActivity");
                startActivity(startIntent);
                finish();
            }
        };
        oclInsane = new OnClickListener(){
            @Override
            public void onClick(View v) {
                MainMenuActivity.dif = 2;
                MainMenuActivity.difStr = "Insane";
                final Intent startIntent = new Intent("com.example.nimgame.PvPCActivity");
                startActivity(startIntent);
                finish();
            }
        };

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars each time the window regains focus, for example after returning from
        // another app, since the system can show them again then.
        if(currentApiVersion >= 19 && hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                            |View.SYSTEM_UI_FLAG_FULLSCREEN
                                                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                            );
        }
    }
}
