/*
 * Runs a charge-and-release ball animation on a custom View. A single-thread scheduler fires every
 * 50 ms and posts each tick to a Handler, so all state changes run on the thread that built the
 * view. The status value decides what a tick does: pulse the overlay in CALC, spawn energy sprites
 * in START until leftPower is spent, shrink the ball in SHOOT, then grow and fade it in BOOM
 * before saving the power. setMaxPower and setAddPowerRate must be called before START.
 */
package com.telnolor.android.genkidama;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GenkidamaView extends View {

	public static final int BALL_READY = 0;
	public static final int BALL_CALC = 1;
	public static final int BALL_START = 2;
	public static final int BALL_COMPLEATE = 3;
	public static final int BALL_SHOOT = 4;
	public static final int BALL_BOOM = 5;
	public static final int BALL_OVER = 6;

	private int status;
	
	private float energyRate;

	/**
	 * Overlay alpha driver: it rises by 20 per tick in CALC, is reset to 0 in START and rises by 5
	 * per tick in BOOM.
	 */
	private int mask = 0x0;
	private int ballPower;
	private int ballR;
	private int maxPower;
	/**
	 * Power still to be turned into sprites; setMaxPower refills it and each START tick reduces
	 * it.
	 */
	private int leftPower;

	private long[] pattern01 ={100,100};
	
	private Bitmap ball;
	private Bitmap energy;
	private Bitmap boom;
	
	private Handler handler;
	private ScheduledExecutorService srv; 

	private ArrayList<GenkidamaEnergy> energyViews;
	public GenkidamaBall ballView;

	public GenkidamaView(Context context) {
		super(context);
		setDrawingCacheEnabled(true);

		ball = BitmapFactory.decodeResource(context.getResources(), R.drawable.ball);
		energy = BitmapFactory.decodeResource(context.getResources(), R.drawable.energy);
		boom = BitmapFactory.decodeResource(context.getResources(), R.drawable.boom);

		setFocusable(true);
		
		ballView = new GenkidamaBall(getContext(), ball);
		energyViews = new ArrayList<GenkidamaEnergy>();
		
		setStatus(BALL_READY);

		Game.playEffect(Game.EFFECT_START, 0);
		
		ballPower = 100;
		ballR = getBallR(ballPower);
		
		handler = new Handler();
		runBallBoom();

	}
	   /**
	    * Radius grows with the cube root of power; for 100, 100/3.14*3/20 is about 4.78, its cube
	    * root about 1.68, times 14 gives 23.
	    */
	   private int getBallR(int power){
		   return (int)(Math.pow(power / 3.14 * 3 / 20, 1/3.0) * 14);
	   }

	   private int getEnergyR(int power){
		   return (int)(Math.pow(power / 3.14 * 3 / 20, 1/3.0) * 10);
	   }
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Sprites within half the ball radius of the screen centre, or all sprites once status
		// leaves START, add their power to the ball; those beyond half the screen width are
		// dropped with nothing added.
		Iterator<GenkidamaEnergy> i = energyViews.iterator();
		while (i.hasNext()) {
			GenkidamaEnergy e = i.next();
			
			if (Function.getR(Game.displayWidth/2, Game.displayHeight/2, e.getEnergyX(), e.getEnergyY()) < ballR/2
					|| status != BALL_START){
				ballPower = ballPower + e.getPower();
				i.remove();
			} else if (Function.getR(Game.displayWidth/2, Game.displayHeight/2, e.getEnergyX(), e.getEnergyY()) > Game.displayWidth/2){
				i.remove();
			} else {
				e.displayEnergy(canvas);
			}
		}

		ballView.displayBall(canvas,ballR,ballR,ballPower);
	}
	
	private void runBallBoom(){

		final String s1 = getResources().getString(R.string.game_text_success);
		final String s2 = getResources().getString(R.string.game_text_tapscreen);
		
		srv = Executors.newSingleThreadScheduledExecutor();
		srv.scheduleAtFixedRate(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						switch(status){
						case BALL_READY:
							break;
						case BALL_CALC:
							// Pulses the overlay: alpha follows mask up to 254, then shows 500
							// minus mask, so mask 260 shows 240.
							mask = mask + 20;
							if (mask < 255){
								ballView.setMaskAlpha(mask);	
							} else {
								ballView.setMaskAlpha(500-mask);	
							}
							break;
						case BALL_START:
							mask = 0;
							ballView.setMaskAlpha(mask);
							
							// Each tick draws at least 500 from leftPower, and once it reaches
							// zero or below no new sprite is spawned.
							int perPower = (int)((float)(maxPower/500)*(Function.getRandom(0, 20)/10+1) + 500f); 
							leftPower = leftPower - perPower;
							if (leftPower > 0){
								int x = Function.getRandom(0, Game.displayWidth);
								int y = Function.getRandom(0, Game.displayHeight);
								int thisEnergy = (int)(perPower * energyRate);
								int r =getEnergyR(thisEnergy * 2);
								energyViews.add(new GenkidamaEnergy(getContext(), energy, x,y,r,thisEnergy));
							}

							ballR = getBallR(ballPower);
							
							if (energyViews.size()==0){
								setStatus(BALL_COMPLEATE);
								ballView.setBallVib(10);
								Game.setVibrator(true, pattern01, 0);
								Game.stopAllEffect();
							}
							break;
						case BALL_COMPLEATE:
							break;
						case BALL_SHOOT:
							ballView.setBallVib(2);
							// Shrinks 5 pixels per tick; below 6 the radius is pinned to 1 and the
							// explosion phase begins.
							ballR = ballR - 5;
							if (ballR < 6){
								ballR = 1;
								setStatus(BALL_BOOM);			
								ballView.setBallRes(boom);
								Game.setVibrator(true, pattern01, 1);
								Game.playEffect(Game.EFFECT_BOOM, 0);
							}
							break;
						case BALL_BOOM:
							ballR = ballR +5;
							mask = mask + 5;
							ballView.setMaskAlpha(mask);		
							// Starting from the 0 set in START, 52 ticks of 5 pass 255, about 2.6
							// seconds; the scheduler is stopped before saving so no further ticks
							// are scheduled.
							if (mask > 0xFF) {
								srv.shutdownNow();
								saveToBox();								
								setStatus(BALL_OVER);
								ballView.setOverMessage(s1,s2);
							}
							break;
						case BALL_OVER:
							break;
						}
						invalidate();
					}
				});
			}
		},0,50,TimeUnit.MILLISECONDS);
	}

	/**
	 * Stores the final ballPower as text with the current date and time joined by a newline,
	 * opening and closing its own helper.
	 */
	protected void saveToBox() {
		String d = Function.getSystemCalendarDate();
		String t = Function.getSystemCalendarTime();
		String dt = d + "\n" + t;

		DatabaseHelper dbHelper = new DatabaseHelper(getContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		dbHelper.insert(db, "" + ballPower , dt);
		dbHelper.close();

	}

	public void setStatus(int s) {
		this.status = s;
		
		if (Game.flgHelp){
			switch(s){
			case BALL_READY:
				ballView.setHelpMessage(getContext().getString(R.string.game_text_help01_1),getContext().getString(R.string.game_text_help01_2));
				break;
			case BALL_CALC:
				break;
			case BALL_START:
				ballView.setHelpMessage(getContext().getString(R.string.game_text_help02_1),getContext().getString(R.string.game_text_help02_2));
				break;
			case BALL_COMPLEATE:
				ballView.setHelpMessage(getContext().getString(R.string.game_text_help03_1),getContext().getString(R.string.game_text_help03_2));
				break;
			case BALL_SHOOT:
				break;
			case BALL_BOOM:
				break;
			case BALL_OVER:
				break;
			}	
		}
	}
	
	public int getStatus() {
		return this.status;
	}
	
	public void setMaxPower(int p){
		this.maxPower = p;
		this.leftPower = this.maxPower;
	}
	
	/**
	 * The constructor starts the scheduler, so without this call it keeps posting ticks.
	 */
	public void stopSrv(){
		if (srv != null){
			srv.shutdownNow();
		}
	}

	public void setAddPowerRate(float p){
		// Negated and scaled, then floored at 0.1: an input of -5 gives 0.5, while 0 or any
		// positive input gives 0.1.
		this.energyRate = p*-0.1f;
		if (energyRate < 0.1f) energyRate = 0.1f;
	}

}
