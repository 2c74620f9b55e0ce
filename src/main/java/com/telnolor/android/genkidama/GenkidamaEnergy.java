/*
 * A LinearLayout subclass for one energy sprite that starts at (x, y) and, on each displayEnergy
 * call, moves a step of length stepR toward the screen centre taken from Game's display size. It
 * is drawn centred on its current position at the size last set through setEnergyR.
 */
package com.telnolor.android.genkidama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;

public class GenkidamaEnergy extends LinearLayout {

	private Bitmap energyRes;
	private Bitmap energy;
	private float stepX = 0;
	private float stepY = 0;
	private int stepR = 5;
	private int energyR = 0;
	private int power = 0;
	private float distance;
	private float ThisX;
	private float ThisY;
	public GenkidamaEnergy(Context context,Bitmap bitmapSrc,int x ,int y,int R,int power) {
		super(context);
		// The drawn size starts at half of R, using integer division, e.g. R 41 gives 20.
		energyR = R / 2;
		this.power = power;


		int X = Game.displayWidth/2 - x;
		int Y = Game.displayHeight/2 - y;
		distance = Function.getR(X, Y);
		// The offset toward the centre is scaled to length stepR, e.g. an offset of (300, 400) has
		// distance 500 and gives steps of (3, 4).
		stepX = stepR * X/distance;
		stepY = stepR * Y/distance;

		init();
		if(bitmapSrc != null){
			energyRes = bitmapSrc;
			setEnergy(energyRes, energyRes.getWidth(), energyRes.getHeight());
		}
		ThisX=x;
		ThisY=y;
	}

	private void init() {
	}

	public int getPower(){
		return power;
	}

	protected void setEnergy(Bitmap bitmapSrc,int energyWidth,int energyHeight){
		energy = Function.getResizeBmp(energyRes, energyRes.getWidth(), energyRes.getHeight(), energyWidth,
			energyHeight);
	}

	protected void setEnergyR(int R){
		energyR = R;
	}

	protected void displayEnergy(Canvas canvas){
		Paint paint = new Paint();
		Rect drawRect = new Rect();
		drawRect.set(0, 0, energyR, energyR);
		// Position advances before drawing and keeps its fraction, so a step under one pixel
		// still adds up.
		ThisX = ThisX + stepX;
		ThisY = ThisY + stepY;
		paint.setAlpha(240);
		if (energy != null) {
			setEnergy(energy, energyR, energyR);
			canvas.drawBitmap(energy, ThisX-energyR/2, ThisY-energyR/2,
					paint);
		}
		super.dispatchDraw(canvas);
	}

	public int getEnergyX(){
		// Casting truncates the fractional position toward zero.
		return (int)ThisX;
	}

	public int getEnergyY(){
		return (int)ThisY;
	}
}
