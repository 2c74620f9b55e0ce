/*
 * An Activity that lays a drawing view over a camera preview and steers the game from
 * accelerometer readings through the status held by GenkidamaView. In BALL_READY a flat pose moves
 * it to BALL_CALC, and a worker thread turns the preview's brightness into a maximum power before
 * setting BALL_START. BALL_START feeds each reading in as the power rate, BALL_COMPLEATE shoots on
 * a shake, and BALL_OVER opens Rank on a tap. onCreate sets the static fields for display size,
 * preference flags, the SoundPool and the vibrator, and the static helpers and other views read
 * them, so onCreate must run before any of them is used.
 */
package com.telnolor.android.genkidama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import braverex.android.mycorelib.AdManager;

import java.util.HashMap;
import java.util.List;

public class Game extends Activity {
	/**
	 * Scale for the computed power: a measured square of mean brightness 0.5 yields 600000.
	 */
	private final int MAX_VALUE = 1200000;
	/**
	 * Passed to each axis's ValueHolder when onResume creates it.
	 */
	private static final int ELEMENT_COUNT = 30;
    /**
     * Threshold on the summed absolute deviations of the three axes.
     */
    private static final int SHAKE_POWER = 30;
    private static Vibrator vib;
	public static SoundPool soundPool;
	public static HashMap<Integer, Integer> soundPoolMap;
	public static int displayWidth;
	public static int displayHeight;

	public static final int EFFECT_START = 0;
	public static final int EFFECT_COMING = 1;
	public static final int EFFECT_SHOT = 2;
	public static final int EFFECT_BOOM = 3;
	/**
	 * The stream ID of each effect's latest play, indexed by EFFECT_* key, for stopAllEffect.
	 */
	private static int[] streamIds = new int[4];

	private ValueHolder x;
	private ValueHolder y;
	private ValueHolder z;

	private float sensor_x;
	private float sensor_y;
	private float sensor_z;
	public static boolean flgVibration;
	public static boolean flgEffect;
	public static boolean flgHelp;
	/**
	 * A one-element pattern, passed only when stopping the vibrator.
	 */
	private long pattern00[] = new long[1];

	private GenkidamaView genkidamaView;
	private CameraPreview camera;
	private Object lockObject = new Object();
	private byte[] mTempData = null;
	private SensorManager mManager = null;
	private Sensor mSensor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//　タイトルバーを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//　ステータスを非表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 画面サイズを取得
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Each option defaults to false, so sound, vibration and help stay off until they are
		// enabled in preferences.
		flgVibration = preference.getBoolean("check_vibration", false);
		flgEffect = preference.getBoolean("check_effect", false);
		flgHelp = preference.getBoolean("check_help", false);

		vib = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		// Up to four streams can play at once, one for each of the four effects loaded below.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,100);
		soundPoolMap = new HashMap<Integer, Integer>();

		// Keys are the EFFECT_* constants, so playEffect can look up a sound ID by effect type.
		soundPoolMap.put(EFFECT_START, soundPool.load(this.getBaseContext(), R.raw.se_start, 0)); //音をロードしてHashMapに格納
		soundPoolMap.put(EFFECT_COMING, soundPool.load(this.getBaseContext(), R.raw.se_coming, 1)); //音をロードしてHashMapに格納
		soundPoolMap.put(EFFECT_SHOT, soundPool.load(this.getBaseContext(), R.raw.se_shot, 2)); //音をロードしてHashMapに格納
		soundPoolMap.put(EFFECT_BOOM, soundPool.load(this.getBaseContext(), R.raw.se_boom, 3)); //音をロードしてHashMapに格納

		mManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Viewを生成
		camera = new CameraPreview(this);
		// The camera preview is the base content; genkidamaView is added over it at full size,
		// then the ad view on top.
		setContentView(camera);
		genkidamaView = new GenkidamaView(this);
		// Layoutを生成
		ViewGroup.LayoutParams params;
		params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Viewを適用
		this.addContentView(genkidamaView, params);

		String booktitles[] = { "YOUR_ID_1", "YOUR_ID_2",
				"http://images.ad-maker.info/apps/YOUR_APP_ID.html",
				"http://ads-a.example",
				"http://ads-b.example" };
		this.addContentView(new AdManager(this, booktitles), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onResume() {
		super.onResume();
		initSensor();
		// 加速度センサを登録する。
		mManager.registerListener(listener, mSensor,
				SensorManager.SENSOR_DELAY_GAME);
		// New holders on every resume discard readings taken before the pause.
		x = new ValueHolder(ELEMENT_COUNT);
		y = new ValueHolder(ELEMENT_COUNT);
		z = new ValueHolder(ELEMENT_COUNT);
	}
	@Override
	public void onPause() {
		super.onPause();
		SensorManager sman = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sman.unregisterListener(listener);
		mManager.unregisterListener(listener); // リスナー解除
		// Leaving the screen stops vibration, sounds and the view's service, and finish() ends the
		// Activity, so a game is never resumed part-way through.
		setVibrator(false,pattern00,0);
		stopAllEffect();
		genkidamaView.stopSrv();
		this.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once released, the static soundPool can no longer play, so playEffect must not run after
		// this Activity is destroyed.
		soundPool.release();
	}


	private void initSensor() {
		mManager = (SensorManager)getSystemService(SENSOR_SERVICE);

		// リスナーの登録
		int sensorType = Sensor.TYPE_ACCELEROMETER;
		List<Sensor> list = mManager.getSensorList(Sensor.TYPE_ALL);

		// Registers the listener once for each accelerometer found in the full sensor list.
		for (Sensor s : list) {
			if(s.getType() == sensorType) {
				mManager.registerListener(
						listener, s, SensorManager.SENSOR_DELAY_GAME);
			}
		}
    }

    /**
	 * センサー情報を取得するリスナー（匿名クラスで定義）
	 */
	private SensorEventListener listener = new SensorEventListener() {
		/**
		 * センサーの精度が変更された場合の処理
		 */
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		/**
		 * センサーの情報が変更された場合の処理
		 */
		public void onSensorChanged(SensorEvent event) {

			// センサーから情報を取得
			sensor_x = event.values[0];
			sensor_y = event.values[1];
			sensor_z = event.values[2];
			x.add(sensor_x);
			y.add(sensor_y);
			z.add(sensor_z);
	        // Deviation of each axis from its recent median, used only by the shake test in
	        // BALL_COMPLEATE.
	        float nx = sensor_x - x.getMedian();
	        float ny = sensor_y - y.getMedian();
	        float nz = sensor_z - z.getMedian();

			switch(event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// 横置きに置いた場合
				if(genkidamaView.getStatus() == GenkidamaView.BALL_READY){
					// With both horizontal axes under 1.5 m/s² and z below -9 m/s², gravity lies
					// along the negative z axis and the device is lying flat.
					if(Math.abs(sensor_x)<1.5 && Math.abs(sensor_y)<1.5 && sensor_z<-9) {
						// エネルギー玉出現処理
						StartGenkidama();
					}
				}
				if(genkidamaView.getStatus() == GenkidamaView.BALL_START){
					// In BALL_START every event passes the raw z reading as the power rate.
					genkidamaView.setAddPowerRate(sensor_z);
				}
				if(genkidamaView.getStatus() == GenkidamaView.BALL_COMPLEATE)	{
			        // BALL_COMPLEATE moves to BALL_SHOOT on a shake, e.g. deviations 12 + 10 + 9 =
			        // 31 > 30.
			        if((int) (Math.abs(nx) + Math.abs(ny) + Math.abs(nz)) > SHAKE_POWER){
						// かめはめ波放出
			        	genkidamaView.setStatus(GenkidamaView.BALL_SHOOT);
						setVibrator(false,pattern00,0);
						playEffect(EFFECT_SHOT,0);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public static void setVibrator(boolean flgStart,long[] pattern, int repeat){
		if(flgVibration){
			if(flgStart){
				vib.vibrate( pattern, repeat );
			}else{
				vib.cancel();
			}
		}
	}

	public static void playEffect(int EffectType,int loop){
		if(flgEffect){
		// The stream ID is kept per effect so that stopAllEffect can stop it; a loop of -1 repeats
		// until stopped, while 0 plays once.
		streamIds[EffectType] = soundPool.play(soundPoolMap.get(EffectType), 100, 100, 1, loop, 1f); //登録した音を再生
		}
	}

	public static void stopAllEffect(){
		if(flgEffect){
			// Only the latest stream of each effect is stopped, and nothing happens when flgEffect
			// is off.
			soundPool.stop(streamIds[EFFECT_START]);
			soundPool.stop(streamIds[EFFECT_COMING]);
			soundPool.stop(streamIds[EFFECT_SHOT]);
			soundPool.stop(streamIds[EFFECT_BOOM]);
		}
	}

	private void calcPreviewImage(){
		// Runs on the thread started by StartGenkidama. Without a preview frame nothing happens
		// and the status stays BALL_CALC.
		if (camera.mData != null) {
			// 暗さを調べる
			// 16ビットカラー形式の色(RGB)をそのまま色の明るさの指標(Y)に変換する式
			//　Y=0.299R + 0.587G + 0.114B
			//　ity=(77 * R + 150 * G + 29 * B) / 256

			if (mTempData == null)
				mTempData = new byte[camera.mData.length];
			// The preview bytes are copied into mTempData, which is allocated once at the first
			// frame's length, so decoding reads the copy rather than camera.mData.
			synchronized (lockObject) {
				for (int i=0;i<mTempData.length;i++){
					mTempData[i]=camera.mData[i];
				};
			}

			Camera.Size size = camera.mCamera.getParameters().getPreviewSize();
			int[] rgb = Function.decodeYUV(mTempData, size.width, size.height);
			double colorSize = 0;
			for(int i = 0; i < rgb.length; i++){
				colorSize += rgb[i];
			}
			colorSize = colorSize / rgb.length;

			Bitmap bmp = Bitmap.createBitmap(rgb, size.width, size.height, Bitmap.Config.RGB_565);
			if (! bmp.isMutable()) {
				bmp = bmp.copy(Bitmap.Config.RGB_565, true);
			}
	        int color = Color.TRANSPARENT;
	        int intensity_max = 0;
	        int i=0;
	        int intensity_min = 0;
	        int im=300;
	        int jm=300;
	        // A 300 x 300 square centred in the frame is measured; on an axis shorter than 300 the
	        // whole axis is used instead.
	        int ix=(bmp.getWidth() - im) / 2;
	        int iy=(bmp.getHeight() - jm)/2;
	        int iix=ix+im;
	        int iiy=iy+jm;
	        if(ix < 0){
	        	ix=0;
	        	iix = bmp.getWidth();
	        }
	        if(iy <0){
	        	iy=0;
	        	iiy = bmp.getHeight();
	        }

	        float intensity = 0;
	        float intensity_r = 0;
			for(i=ix;i < iix;i++){
				for(int j=iy;j < iiy;j++){
			        color = bmp.getPixel(i, j);
			        int red = Color.red(color);
			        int green = Color.green(color);
			        int blue = Color.blue(color);
			        // Each pixel adds its weighted luminance scaled to 0–1, e.g. white gives
			        // (77+150+29)*255/65536, about 0.996.
			        intensity_r = (float)(77 * red + 150 * green + 29 * blue)/256/256;
			        intensity = intensity+intensity_r;
			    }
			}
	        double f_power = intensity_max + ((intensity -intensity_min ) *MAX_VALUE);
	        // With both intensity offsets at 0, this is the mean pixel intensity over the
	        // 90000-pixel square times MAX_VALUE, e.g. every pixel at 0.5 gives 600000.
	        int i_power = (int)(f_power /(im * jm));
			//エネルギー玉に対するゲージ表示処理
			genkidamaView.setMaxPower(i_power);
			// These calls run on the worker thread, so genkidamaView receives them off the UI
			// thread.
			genkidamaView.setStatus(GenkidamaView.BALL_START);
			playEffect(EFFECT_COMING, -1);
			bmp = null;
		}
	}

	public static String toHex (int i) {

		// The sign is dropped, e.g. 255 and -255 both give "ff".
		return Integer.toHexString (Math.abs (i));

	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only BALL_OVER opens the ranking; every other ACTION_UP is still consumed.
			if(genkidamaView.getStatus() == GenkidamaView.BALL_OVER){
				gotoRank();
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	private void StartGenkidama() {
		if(genkidamaView.getStatus() == GenkidamaView.BALL_READY){
			// BALL_CALC is set before the thread starts, so later sensor events cannot start a
			// second computation.
			genkidamaView.setStatus(GenkidamaView.BALL_CALC);
			Thread th = new Thread() {
				public void run() {
					calcPreviewImage();
				}
			};
			th.start();
		}
	}


	private void gotoRank(){
		// Stops any vibration first, then opens Rank for a result with request code 2.
		setVibrator(false,pattern00,0);
		Intent intent = new Intent(this, Rank.class);
		startActivityForResult(intent, 2);
	}

}
