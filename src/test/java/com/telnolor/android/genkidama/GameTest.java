/*
 * Robolectric tests that play whole rounds of Game through its real screens. Top's Play button
 * starts the game, and the surface holder's callbacks are called by hand to start CameraPreview.
 * Frames of one brightness are fed through the camera's callback, and accelerometer events tilt
 * the phone. runUntil steps the view and collects every text drawn along the way. ShadowStreams
 * gives each play its own stream ID so a test can tell which looping sound was stopped. Results
 * are checked in the saved database row and on the Rank screen the round opens.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.ShadowStreams.class)
public class GameTest {
	/** Gives each play its own stream ID, as a device does, and records which streams stop. */
	@Implements(SoundPool.class)
	public static class ShadowStreams extends ShadowSoundPool {
		/**
		 * Static because Robolectric, not the test, creates the shadow. startGame clears both
		 * lists so that sounds from one test don't leak into the next.
		 */
		static final List<Integer> playedSounds = new ArrayList<Integer>();
		static final List<Integer> stopped = new ArrayList<Integer>();

		@Implementation
		protected int _play(int soundID, float left, float right, int priority, int loop, float rate,
				int playerIId) {
			super._play(soundID, left, right, priority, loop, rate, playerIId);
			playedSounds.add(soundID);
			// Stream IDs are 101, 102 and so on in play order. The sound at index i of
			// playedSounds therefore has stream 101 + i, which is how the round test finds the
			// coming sound's stream.
			return 100 + playedSounds.size();
		}

		@Implementation
		protected void stop(int streamID) {
			stopped.add(streamID);
		}
	}

	private Game game;
	private CameraPreview preview;
	private GenkidamaView view;
	private Sensor accelerometer;

	/** Starts Game from Top's Play button with the three settings, over a ready camera. */
	private void startGame(boolean settings) {
		// Clearing the lists here keeps stream numbering starting at 101 for every round.
		ShadowStreams.playedSounds.clear();
		ShadowStreams.stopped.clear();
		Context app = RuntimeEnvironment.getApplication();
		// A single boolean sets vibration, effects and help together, so a round runs with all
		// three on or all three off. commit writes synchronously, so Game sees the values when it
		// starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("check_vibration", settings).putBoolean("check_effect", settings)
				.putBoolean("check_help", settings).commit();
		// The accelerometer is registered before Game is built, so Game finds it when it asks the
		// sensor service.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		Top top = Robolectric.buildActivity(Top.class).setup().get();
		top.findViewById(R.id.btnPlay).performClick();
		// The intent Top started is replayed to build Game, so Game launches exactly as the Play
		// button would launch it.
		game = Robolectric.buildActivity(Game.class, shadowOf(top).getNextStartedActivity())
				.setup().get();
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		// This relies on the order of children in the content view: preview first, game view
		// second and the ad banner third.
		preview = (CameraPreview) content.getChildAt(0);
		view = (GenkidamaView) content.getChildAt(1);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// No real surface exists, so the callbacks are invoked by hand. surfaceCreated opens the
		// camera before emitSurfaceChanged starts the preview, matching the order CameraPreview
		// needs.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGB_565, 640, 480);
	}

	/** Feeds a 640x480 NV21 frame of one brightness, with neutral colour. */
	private void feedFrame(int luma) {
		// NV21 holds a full luma plane followed by interleaved chroma at a quarter of the pixel
		// count per channel. That gives 307 200 + 153 600 = 460 800 bytes. Chroma 128 is the
		// neutral value, so only brightness varies.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, 0, 640 * 480, (byte) luma);
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		// Going through the camera's callback puts the frame into CameraPreview.mData exactly as a
		// real frame would arrive.
		shadowOf(preview.mCamera).invokePreviewCallback(frame);
	}

	private void tilt(float x, float y, float z) {
		SensorManager sm = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// The timestamp comes from elapsedRealtimeNanos, the clock sensor events use, so the event
		// carries the current time.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** Runs the view's ticks and draws frames until it reaches the status; returns the texts drawn. */
	private String runUntil(int status) throws InterruptedException {
		StringBuilder texts = new StringBuilder();
		// Always runs at least one pass, then up to 3000 × 20 ms = 60 s. Each pass idles the main
		// looper, draws into a fresh bitmap and reads that canvas's text history, so text shown on
		// any frame is captured, not only the last frame's.
		for (int i = 0; i < 3000 && (i == 0 || view.getStatus() != status); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			Canvas canvas = new Canvas(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
			view.draw(canvas);
			ShadowLegacyCanvas drawn = Shadow.extract(canvas);
			for (int t = 0; t < drawn.getTextHistoryCount(); t++) {
				texts.append(drawn.getDrawnTextEvent(t).text).append('\n');
			}
		}
		// Fails if the pass limit ran out before the status was reached.
		assertEquals(status, view.getStatus());
		return texts.toString();
	}

	/** Lays the phone face down and waits for the frame to be measured. */
	private void gather(int luma) throws InterruptedException {
		feedFrame(luma);
		// A z of −9.8 with small x and y is gravity along −z, which is the reading of a phone
		// lying screen down.
		tilt(0.2f, -0.3f, -9.8f);
		// Only sleeps, without idling the main looper, and the status must still reach BALL_START
		// within 3000 × 10 ms = 30 s.
		for (int i = 0; i < 3000 && view.getStatus() != GenkidamaView.BALL_START; i++) {
			Thread.sleep(10);
		}
		assertEquals(GenkidamaView.BALL_START, view.getStatus());
		tilt(0.2f, -0.3f, -9.8f);
	}

	private int savedPower() {
		// Exactly one row is expected because each test plays one round. The datetime must be a
		// four-digit year, month and day separated by slashes, a newline, then hh:mm:ss.
		Cursor c = new DatabaseHelper(game).getReadableDatabase()
				.rawQuery("SELECT power, datetime FROM emp", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertTrue(c.getString(1).matches("\\d{4}/\\d\\d/\\d\\d\n\\d\\d:\\d\\d:\\d\\d"));
		int power = c.getInt(0);
		c.close();
		return power;
	}

	@Test
	public void aRoundGathersShootsSavesAndOpensTheRanking() throws Exception {
		startGame(true);
		// The ad banner is the third child of the content view, and its house page must already be
		// loading when the game starts.
		ViewGroup ad = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(2);
		assertEquals("http://ads-a.example", shadowOf((WebView) ad.getChildAt(0)).getLastLoadedUrl());
		assertTrue(runUntil(GenkidamaView.BALL_READY)
				.contains(game.getString(R.string.game_text_help01_1)));
		assertTrue(shadowOf(Game.soundPool).wasResourcePlayed(R.raw.se_start));

		gather(16);
		assertTrue(shadowOf(Game.soundPool).wasResourcePlayed(R.raw.se_coming));
		// The coming sound's index in play order is turned into its stream ID. That stream must
		// still be playing while the ball gathers.
		int coming = 101 + ShadowStreams.playedSounds.indexOf(Game.soundPoolMap.get(Game.EFFECT_COMING));
		assertFalse(ShadowStreams.stopped.contains(coming));
		assertTrue(runUntil(GenkidamaView.BALL_COMPLEATE)
				.contains(game.getString(R.string.game_text_help03_2)));
		assertTrue("the looping sound stops when the ball is complete",
				ShadowStreams.stopped.contains(coming));
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// A further face-down reading after completion changes nothing. Only the strong tilt (15,
		// 12, 5) shoots the ball.
		tilt(0.2f, -0.3f, -9.8f);
		assertEquals(GenkidamaView.BALL_COMPLEATE, view.getStatus());
		tilt(15f, 12f, 5f);
		assertEquals(GenkidamaView.BALL_SHOOT, view.getStatus());
		assertTrue(shadowOf(Game.soundPool).wasResourcePlayed(R.raw.se_shot));
		String end = runUntil(GenkidamaView.BALL_OVER);
		assertTrue(shadowOf(Game.soundPool).wasResourcePlayed(R.raw.se_boom));
		assertTrue(end.contains(game.getString(R.string.game_text_success)));
		assertTrue(end.contains(game.getString(R.string.game_text_tapscreen)));
		int power = savedPower();
		// The dark round below saves exactly 100, so a frame of luma 16 has to add to that.
		assertTrue("a lit frame gathers energy: " + power, power > 100);

		// An ACTION_UP on the finished game opens Rank, whose single row must show the power just
		// saved.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		Intent rank = shadowOf(game).getNextStartedActivity();
		ListView list = (ListView) Robolectric.buildActivity(Rank.class, rank).setup().get()
				.findViewById(R.id.listBox);
		assertEquals(1, list.getCount());
		TextView shown = (TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_boxlist_power);
		assertEquals(String.valueOf(power), shown.getText().toString());
	}

	@Test
	public void anEnergyNearAnAxisStillReachesTheBall() {
		// The display size is set directly, and the point measured against is its centre, (400,
		// 240).
		Game.displayWidth = 800;
		Game.displayHeight = 480;
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		// From (0, 200) each step is about (4.97, 0.50) px.
		GenkidamaEnergy e = new GenkidamaEnergy(RuntimeEnvironment.getApplication(), null, 0, 200, 20, 1);
		// The energy moves about 5 px per frame along a line running close to the centre, so some
		// frame lands within about 2.5 px of it. A bound of 5 px then leaves margin.
		float nearest = Float.MAX_VALUE;
		for (int frame = 0; frame < 120; frame++) {
			e.displayEnergy(canvas);
			nearest = Math.min(nearest, Function.getR(400, 240, e.getEnergyX(), e.getEnergyY()));
		}
		assertTrue("comes within " + nearest, nearest < 5);
	}

	@Test
	public void aDarkFrameGathersNothingAndSettingsOffKeepItQuiet() throws Exception {
		// All settings are off, so help texts, vibration and all four sounds must stay absent for
		// the whole round.
		startGame(false);
		gather(0);
		String texts = runUntil(GenkidamaView.BALL_COMPLEATE);
		assertFalse(texts.contains(game.getString(R.string.game_text_help01_1)));
		assertFalse(texts.contains(game.getString(R.string.game_text_help03_1)));
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(shadowOf(vibrator).isVibrating());
		tilt(15f, 12f, 5f);
		runUntil(GenkidamaView.BALL_OVER);
		for (int raw : new int[] { R.raw.se_start, R.raw.se_coming, R.raw.se_shot, R.raw.se_boom }) {
			assertFalse(shadowOf(Game.soundPool).wasResourcePlayed(raw));
		}
		// A fully dark frame gathers nothing beyond the base power of 100.
		assertEquals(100, savedPower());
	}
}
