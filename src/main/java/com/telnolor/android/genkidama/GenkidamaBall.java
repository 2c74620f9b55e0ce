/*
 * A LinearLayout subclass that paints the ball bitmap at the centre of the screen with a random
 * jitter. Over it go a power label, two help lines, a white mask with a separately set alpha, and
 * a result message with a tap prompt. Positions come from Game.displayWidth and displayHeight, and
 * the setters only store values that the next displayBall call draws.
 */
package com.telnolor.android.genkidama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;

import java.util.Random;

public class GenkidamaBall extends LinearLayout {

	private Bitmap ballRes;
	private Bitmap ball;
	private int ballVib = 1;
	private String strPower = "";
	private String strSuccess = "";
	private String strTapScreen = "";
	private String strHelpMessage01 = "";
	private String strHelpMessage02 = "";
	private int maskAlpha = 0;
	public GenkidamaBall(Context context,Bitmap bitmapSrc) {
		super(context);
		init();
		if(bitmapSrc != null){
			ballRes = bitmapSrc;
			setBall(ballRes,ballRes.getWidth(), ballRes.getHeight());
		}
		strPower=context.getString(R.string.game_text_power);
	}

	private void init() {
	}

	public void setBallRes(Bitmap bitmapSrc){
		ballRes = bitmapSrc;
	}

	/**
	 * bitmapSrc is not read: the ball is always rescaled from ballRes, so repeated calls do not
	 * compound scaling loss.
	 */
	protected void setBall(Bitmap bitmapSrc,int ballWidth,int ballHeight){
		ball = Function.getResizeBmp(ballRes, ballRes.getWidth(), ballRes.getHeight(), ballWidth,
				ballHeight);
	}

	protected void displayBall(Canvas canvas,int ballWidth,int ballHeight,int power) {
		Paint paint = new Paint();
		// If the constructor got no source bitmap, ball stays null and nothing is drawn, text
		// included.
		if (ball != null) {
			setBall(ball,ballWidth,ballHeight);
			canvas.drawBitmap(ball, (Game.displayWidth  - ballWidth) / 2 + plusminus(ballVib),
					 (Game.displayHeight - ballHeight) / 2 +plusminus(ballVib), paint);

			paint.setAntiAlias(true);
			paint.setTextSize(28);
			paint.setColor(Color.argb(192, 255, 255, 255));
			canvas.drawText(strPower+power, Game.displayWidth-280 , 50, paint);

			paint.setTextSize(20);
			paint.setColor(Color.argb(192, 255, 255, 0));
			canvas.drawText(strHelpMessage01, 15 , Game.displayHeight-50, paint);
			canvas.drawText(strHelpMessage02, 15 , Game.displayHeight-20, paint);

			paint.setColor(Color.argb(maskAlpha, 255, 255, 255));
			Rect rect=new Rect(0,0,Game.displayWidth,Game.displayHeight);
			canvas.drawRect(rect, paint);
			paint.setTextSize(32);
			paint.setColor(Color.argb(255, 240, 76, 1));
			canvas.drawText(strSuccess, Game.displayWidth/4 , Game.displayHeight*3/7, paint);
			paint.setTextSize(20);
			paint.setColor(Color.argb(255, 254, 147, 68));
			canvas.drawText(strTapScreen, Game.displayWidth/4 , Game.displayHeight*4/7, paint);
		}
		super.dispatchDraw(canvas);
	}

	private int plusminus(int plus){
		Random rnd = new Random();
		// The difference of two draws in 0..plus lies in -plus..plus, e.g. plus 1 gives -1, 0 or
		// 1, with 0 twice as likely.
		int ran1 = rnd.nextInt(plus+1);
		int ran2 = rnd.nextInt(plus+1);
		return ran1-ran2;
	}

	public void setBallVib(int i){
		ballVib = i;
	}

	public void setHelpMessage(String s1,String s2){
		strHelpMessage01 = s1;
		strHelpMessage02 = s2;
	}

	public void setOverMessage(String success,String tap){
		strSuccess = success;
		strTapScreen = tap;
	}

	public void setMaskAlpha(int i){
		// Clamps to the 0–255 alpha range, e.g. 300 becomes 255 and -5 becomes 0.
		if(i<0){
			maskAlpha=0;
		}else if(i>255){
			maskAlpha=255;
		}else{
		maskAlpha = i;
		}
	}
}
