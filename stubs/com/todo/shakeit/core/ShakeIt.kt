// Stand-in for the ShakeIt library's com.todo.shakeit.core.ShakeIt (the real library is not served
// by any registry here). Written from the app's callers: ShakeIt.init(application) watches the
// accelerometer while an activity that implements ShakeListener is resumed and calls its onShake()
// when the device is shaken.
package com.todo.shakeit.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import kotlin.math.sqrt

object ShakeIt {

    /** Acceleration, in g, above which a movement counts as a shake. */
    private const val SHAKE_THRESHOLD_G = 2.7f

    /** Shakes closer together than this are one shake. */
    private const val SHAKE_GAP_MS = 1000L

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private val detectors = HashMap<Activity, SensorEventListener>()

            override fun onActivityResumed(activity: Activity) {
                val listener = activity as? ShakeListener ?: return
                val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
                val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
                val detector = ShakeDetector(listener)
                detectors[activity] = detector
                sensorManager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_UI)
            }

            override fun onActivityPaused(activity: Activity) {
                val detector = detectors.remove(activity) ?: return
                (activity.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.unregisterListener(detector)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private class ShakeDetector(private val listener: ShakeListener) : SensorEventListener {
        private var lastShakeAt = 0L

        override fun onSensorChanged(event: SensorEvent) {
            val gX = event.values[0] / SensorManager.GRAVITY_EARTH
            val gY = event.values[1] / SensorManager.GRAVITY_EARTH
            val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
            val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)
            if (gForce > SHAKE_THRESHOLD_G) {
                val now = System.currentTimeMillis()
                if (now - lastShakeAt > SHAKE_GAP_MS) {
                    lastShakeAt = now
                    listener.onShake()
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
}
