/*
 * Entry menu with three image buttons that open the difficulty picker, the two-player game and the
 * help screen through intent actions. It also holds the static difficulty code and label that
 * DifficultyActivity writes, and sets banner_substract once per onCreate from the current network
 * state. Like the difficulty screen, it hides the system bars in sticky immersive mode on API 19
 * and up, re-applying the flags when the bars return or the window regains focus.
 */
package com.syranex.nimgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

public class MainMenuActivity extends Activity {
    static public int dif; // 3 = easy, 0 = medium, 1 = hard, 2 = insane
    static public int banner_substract; //=25 when a network is available, and 0 otherwise
    /**
     * Label matching dif, set alongside it by DifficultyActivity.
     */
    static public String difStr = "";
    private int currentApiVersion;
    ImageButton vsPc;
    OnClickListener oclVsPc;
    ImageButton vsPlayer;
    OnClickListener oclVsPlayer;
    ImageButton instructions;
    OnClickListener oclInstructions;

    /**
     * True only when a default network exists and reports connected; getActiveNetworkInfo returns
     * null when there is none, which the null test covers. The ACCESS_NETWORK_STATE permission is
     * needed for this call.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //method that sets listeners for the clicks
        setListeners();
        setContentView(R.layout.activity_main_menu);

        //creating buttons
        vsPc = findViewById(R.id.vsPc);
        // The listeners were created by setListeners before the layout was set; attaching them
        // before that call would register null.
        vsPc.setOnClickListener(oclVsPc);
        vsPlayer = findViewById(R.id.vsPlayer);
        vsPlayer.setOnClickListener(oclVsPlayer);
        instructions = findViewById(R.id.instructions);
        instructions.setOnClickListener(oclInstructions);

        currentApiVersion = android.os.Build.VERSION.SDK_INT;

        // Checked only when the menu is created, so a connection gained or lost later leaves
        // banner_substract unchanged until the next onCreate.
        if(isNetworkAvailable()) {
            banner_substract = 25;
        } else {
            banner_substract = 0;
        }


        // The sticky immersive flag needs API 19, so older devices keep the normal bars. Unlike
        // DifficultyActivity, the title bar is not removed here.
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
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener()
                    {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility)
                        {
                            // Re-hides the bars as soon as a swipe clears the FULLSCREEN bit.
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
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the flags each time the window regains focus, such as when the user comes
        // back from a screen launched here.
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
    //open instructions, vs player or vs pc screen when image is clicked
    private void setListeners(){
        oclVsPc = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of these listeners finish the menu, so Back from a launched screen returns
                // here; the difficulty screen, by contrast, finishes itself when a game starts.
                final Intent startIntent = new Intent("com.example.nimgame.DifficultyActivity");
                startActivity(startIntent);
            }
        };
        oclVsPlayer = new OnClickListener(){
            @Override
            public void onClick(View v) {
                final Intent startIntent = new Intent("com.example.nimgame.PvPActivity");
                startActivity(startIntent);
            }
        };
        oclInstructions = new OnClickListener(){
            @Override
            public void onClick(View v) {
                final Intent helpIntent = new Intent("com.example.nimgame.HelpActivity");
                startActivity(helpIntent);
            }
        };

    }
}
