package com.syranex.nimgame;

import android.app.Activity;
import android.os.Bundle;

/**
 * How to play: the rules as the game plays them.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
