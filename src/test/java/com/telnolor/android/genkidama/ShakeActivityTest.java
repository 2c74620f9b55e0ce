/*
 * Registers a fake accelerometer before ShakeActivity starts, then sends it eight readings with
 * increasing timestamps. After each reading it checks the alpha of the bitmap behind the layout,
 * which pins down how shake strength turns into opacity.
 */
package com.telnolor.android.genkidama;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {

	@Test
	public void iconAlphaFollowsTheShake() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before setup() runs the activity's lifecycle.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		// Indices 0 to 3 and 5 are gravity alone on z, and each must give alpha 0. The larger
		// deviations at 4, 6 and 7 must give 45, 165 and 255, and 255 is the top of the drawable
		// alpha range.
		float[][] readings = { { 0f, 0f, 9.8f }, { 0f, 0f, 9.8f }, { 0f, 0f, 9.8f },
				{ 0f, 0f, 9.8f }, { 3.5f, 0f, 9.8f }, { 0f, 0f, 9.8f }, { 0f, 6f, 14.8f },
				{ 20f, 0f, 9.8f } };
		int[] alphas = { 0, 0, 0, 0, 45, 0, 165, 255 };
		for (int i = 0; i < readings.length; i++) {
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(readings[i]).setTimestamp(i).build());
			BitmapDrawable icon = (BitmapDrawable) shake.findViewById(R.id.layout).getBackground();
			assertEquals(alphas[i], icon.getAlpha());
		}
	}
}
