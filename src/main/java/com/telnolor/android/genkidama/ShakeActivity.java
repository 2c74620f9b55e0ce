package com.telnolor.android.genkidama;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/** 
 * This class is simple shake activity , 
 * get sensors and change blend level.
 *
 */
public class ShakeActivity extends Activity implements SensorEventListener {

	private BitmapDrawable icon;
	private View           layout;
	
	// Sets the size of the data array used by the ValueHolder objects.
	static private final int ELEMENT_COUNT = 30;
	
	// Sets the size of the value used to signal that the device
	// has been shaken.
	static private final int SHAKE_POWER = 30;
	
	// These ValueHolder objects each hold the recent values
	// used to compute the median of the data.
	private ValueHolder x;
	private ValueHolder y;
	private ValueHolder z;
	
	// Defines the sensor manager as a global variable so that it can
	// be used in the onCreate method all the way up to the onStop method.
	private SensorManager sensorManager;

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
        // Gets an instance of the SensorManager             
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		// Gets a reference to our "lower" view
		layout = findViewById(R.id.layout);
		// One drawable is reused for every sensor event. Its alpha is changed and it is set again
		// as the background.
		icon = (BitmapDrawable)getResources().getDrawable(R.drawable.of_icon);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Readings arrive at the fastest rate, from onResume until onStop. Callbacks come on the
		// main thread, so the holders below are assigned before the first event.
		this.sensorManager.registerListener(this,
				 sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				 SensorManager.SENSOR_DELAY_FASTEST);

        // Fresh holders on each resume make the median start again from new samples.
        x = new ValueHolder(ELEMENT_COUNT);
        y = new ValueHolder(ELEMENT_COUNT);
        z = new ValueHolder(ELEMENT_COUNT);
	}

	@Override
	protected void onStop() {
		this.sensorManager.unregisterListener(this);
		super.onStop();
	}

	public void onAccuracyChanged(Sensor s, int accuracy) {
		
	}

	public void onSensorChanged(SensorEvent sensorEvent) {
		// Getting the three values from the sensor
		float sensorValueX = sensorEvent.values[0];
		float sensorValueY = sensorEvent.values[1];
		float sensorValueZ = sensorEvent.values[2];
		
		// This method inserts the values
		// into each ValueHolder.
		x.add(sensorValueX);
		y.add(sensorValueY);
		z.add(sensorValueZ);
		
		// The difference between the median and current values
		// is used to sense shaking of the device.
		float shakeX = sensorValueX - x.getMedian();
		float shakeY = sensorValueY - y.getMedian();
		float shakeZ = sensorValueZ - z.getMedian();
		
		// The cast applies to the summed deviation before multiplying by 15. For example, a sum of
		// 2.7 becomes 2, giving alpha 30; a sum of 17 or more gives the full 255.
		icon.setAlpha(Math.min(255, (int)(Math.abs(shakeX)+Math.abs(shakeY)+Math.abs(shakeZ))*15));
		// This threshold only triggers logging and does not change the display.
		if( (int)(Math.abs(shakeX)+Math.abs(shakeY)+Math.abs(shakeZ)) > SHAKE_POWER ){
	      Log.e("test", "valueX:" + shakeX +
	    		  		",valueY:" + shakeY +
	    		  		",valueZ:" + shakeZ);
		}
		layout.setBackgroundDrawable(icon);
	}
}
