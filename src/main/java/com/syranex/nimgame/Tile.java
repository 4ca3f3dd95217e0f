/*
 * Computes one tile's scaled bitmap and screen position from its id. Ids 0–2 form the top row, 3–7
 * the middle row and 8 and up the bottom row. Each column steps 13.75% of screen width from a
 * 3.75% margin, and the edge midpoints are derived from the top-left corner.
 */
package com.syranex.nimgame;

import android.content.Context;
import android.graphics.Bitmap;

public class Tile {
	/**
	 * Shared source image; it must be assigned before any Tile is constructed, since each
	 * constructor scales it.
	 */
	static Bitmap image;
	double paddingTop = 0.1;
	boolean erased = false;
	int id, height, width;
	int leftCornerX, leftCornerY;
	int centerTopX, centerTopY;
	int centerBotX, centerBotY;
	int leftCenterX, leftCenterY;
	int rightCenterX, rightCenterY;
	Bitmap bitmap;
	
	public Tile(Context context, int height, int width, int id, float scrWidth, float scrHeight){
		this.id = id;
		this.height = height;
		this.width = width;
		bitmap = Bitmap.createScaledBitmap(image, width, height, false);
		if(id <3){
			leftCornerX = (int)(scrWidth*0.0375+id*0.1375*scrWidth);
			leftCornerY = (int)(scrHeight*0.085+paddingTop*scrHeight);
		}else if(id < 8){
			// Example: id 4 on an 800-pixel-wide screen gives 30 + 1*110 = 140.
			leftCornerX = (int)(scrWidth*0.0375+(id-3)*0.1375*scrWidth);
			leftCornerY = (int)(scrHeight*0.17+scrHeight*0.17+paddingTop*scrHeight);
		}else{
			leftCornerX = (int)(scrWidth*0.0375+(id-8)*0.1375*scrWidth);
			leftCornerY = (int)(scrHeight*0.17*2+scrHeight*0.255+paddingTop*scrHeight);
		}
		// Applied before the edge points below are derived, so they all carry the same shift.
		leftCornerY-=MainMenuActivity.banner_substract;
		centerTopX = leftCornerX+width/2;
		centerTopY = leftCornerY;
		centerBotX = leftCornerX+width/2;
		centerBotY = leftCornerY+height;
		leftCenterX = leftCornerX;
		leftCenterY = leftCornerY+height/2;
		rightCenterX = leftCornerX+width;
		rightCenterY = leftCenterY;
	}

}
