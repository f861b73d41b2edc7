package com.elrovio.camera.render;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The rotation vector sensor of the AR preview: works out how the device is held (0, 90, 180,
 * 270 degrees) and hands a change to the AR render component.
 */
class RotationSensorListener implements SensorEventListener {
    final ArRenderComponent component;
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    private int lastRotation = -1;

    RotationSensorListener(ArRenderComponent component) {
        this.component = component;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types on this listener are ignored.
        if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        double roll = Math.toDegrees(orientation[2]);
        double pitch = Math.toDegrees(orientation[1]);
        int rotation;
        // A pitch beyond 45 degrees gives 0 when negative and 180 otherwise. Below that, roll
        // picks 270 when positive, else 90. For example, pitch -60 gives 0, and pitch 10 with roll
        // 30 gives 270.
        if (Math.abs(pitch) > 45) {
            rotation = pitch < 0 ? 0 : 180;
        } else {
            rotation = roll > 0 ? 270 : 90;
        }
        // Only changes are passed on. The -1 start makes the first reading always pass.
        if (rotation != lastRotation) {
            lastRotation = rotation;
            component.b(rotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
