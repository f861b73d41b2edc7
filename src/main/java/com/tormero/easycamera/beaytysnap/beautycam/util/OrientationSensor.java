/*
 * Turns accelerometer readings into a screen rotation angle and broadcasts it to Observers. The
 * class is a single shared instance. register lazily looks up the sensor service and the default
 * sensor of type 1 (the accelerometer), then listens at delay 2 (the UI rate). Each accepted
 * reading is sent to observers as a Vector4 holding the raw x, y and z values and, in w, the angle
 * in degrees within [0, 360).
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tormero.easycamera.beaytysnap.beautycam.util.bean.Vector4;

import java.util.Observable;

public class OrientationSensor  extends Observable implements SensorEventListener {
    /**
     * Equals 180 divided by pi, for converting the radians from atan2 into degrees.
     */
    private static float RAD_TO_DEG = 57.29578F;
    private static OrientationSensor instance = null;
    private SensorManager sensorManager;
    private Sensor sensor;

    public static OrientationSensor getInstance() {
        if (instance == null) {
            synchronized (OrientationSensor.class) {
                instance = new OrientationSensor();
            }
        }
        return instance;
    }

    public void initSensors(Context context) {
        if (context == null) {
            return;
        }
        // "sensor" is the value of Context.SENSOR_SERVICE.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            this.sensor = sensorManager.getDefaultSensor(1);
        }
    }

    public void unregister() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        // 设备接近水平放置时不更新方向
        if (!((x * x + y * y) * 4.0f >= z * z)) {
            return;
        }
        // atan2(x, y) gives 0 when the device is upright (x = 0, y = 9.8) and 90 when x = 9.8 and
        // y = 0. Its result lies in (-180, 180], so the loops below shift it into [0, 360); for
        // example, -90 becomes 270.
        float angle = (float) Math.atan2(x, y) * RAD_TO_DEG;
        while (angle < 0.0f) {
            angle += 360.0f;
        }
        while (angle >= 360.0f) {
            angle -= 360.0f;
        }
        Vector4 vector = new Vector4();
        vector.setX(x);
        vector.setY(y);
        vector.setZ(z);
        vector.setW(angle);
        // java.util.Observable delivers notifyObservers only after setChanged, so without this
        // call observers receive nothing.
        setChanged();
        notifyObservers(vector);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Only clears the fields. Call unregister before this, because unregister returns early once
     * sensorManager is null and the listener would stay registered.
     */
    public void release() {
        if (this.sensorManager != null) {
            this.sensorManager = null;
        }
        if (this.sensor != null) {
            this.sensor = null;
        }
    }

    public void register(Context context) {
        if (this.sensorManager == null) {
            initSensors(context);
        }
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager == null) {
            return;
        }
        // Uses the sensor found in initSensors. If initSensors was skipped because the context was
        // null, sensorManager is still null and nothing is registered.
        sensorManager.registerListener(this, this.sensor, 2);
    }
}
