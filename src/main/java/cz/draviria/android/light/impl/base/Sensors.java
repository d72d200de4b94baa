/*
 * Reads the ambient temperature once. It looks up the sensor service and the default ambient
 * temperature sensor, registers a listener, and answers the callback from the first reading.
 */
package cz.draviria.android.light.impl.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cz.draviria.android.light.KiwiApp;
import cz.draviria.android.light.bridge.ErrorObject;

import org.apache.cordova.CallbackContext;

class Sensors {


	static void getTemperature(final CallbackContext callbackContext) {

		SensorManager sensorManager = (SensorManager)
			KiwiApp.ctx.getSystemService(Context.SENSOR_SERVICE);

		if (null == sensorManager) {

			callbackContext.error(new ErrorObject("Sensors unavailable",
				ErrorObject.ErrorName.NotFoundError));

			return;
		}


		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);

		// Many devices have no ambient temperature sensor, so its absence is answered as
		// NotFoundError rather than thrown.
		if (null == sensor) {

			callbackContext.error(new ErrorObject("Ambient temperature sensor not present",
				ErrorObject.ErrorName.NotFoundError));

			return;
		}


		// Report the first reading only
		sensorManager.registerListener(new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {

				// Unregistering before answering keeps later readings from calling success a
				// second time.
				sensorManager.unregisterListener(this);

				// Rounds the reading to a whole number, so 21.6 becomes 22; the callback gets no
				// answer until a first event arrives.
				callbackContext.success(Math.round(event.values[0]));
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {

			}

		}, sensor, SensorManager.SENSOR_DELAY_UI);
	}

}
