/*
 * Listens to the accelerometer and, on a strong back-and-forth shake along the X axis, opens
 * WebActivity with the help feedback URL over the top activity. getInstance creates one shared
 * instance, registerSensor attaches it to the sensor manager, and release detaches it and clears
 * the instance so the next getInstance builds a new one. onSensorChanged filters events by time
 * gap, X-axis strength and a sign change against the last accepted shake. It then checks the
 * feature, region and user-agreement conditions before starting the activity.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.ResourceUtils;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.ActivityStack;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;

import app.config.AppPrefs;

public class ShakeDetector implements SensorEventListener {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ShakeDetector instance = null;
    private Sensor sensor; //重力感应器
    private SensorManager sensorManager;  // 管理器
    private final int SAMPLING_PERIOD = 5000;//采样周期
    private final static float SHAKE_THRESHOLD = 15;//晃动响应阀值
    private final int MIN_EVENT_GAP_MS = 50;//晃动事件最小间隔
    /**
     * Starts at 0, so the first strong reading of either sign counts as a direction change.
     */
    private float lastShakeX;//上次晃动的X方向值，用于限制频繁晃动
    private long lastEventTime;//上一时间戳

    private ShakeDetector(Context context) {
        if (context != null) {
            //得到一个感应器的管理器
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument until release clears the instance.
     */
    public static ShakeDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (ShakeDetector.class) {
                if (instance == null) {
                    instance = new ShakeDetector(context);
                }
            }
        }
        return instance;
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void registerSensor() {
        // Calling this after release does nothing, because both sensorManager and sensor must be
        // non-null before a listener is registered.
        if (sensorManager != null) {
            //加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        //注册事件监听
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Shakes are ignored while no base activities exist, and this check runs before any timing
        // state is touched.
        if (!AppCommonUtils.hasBaseActivities()) {
            return;
        }
        long eventTime = sensorEvent.timestamp;
        long eventGap = eventTime - lastEventTime;
        // lastEventTime is updated only for events that pass this gap check, whether or not they
        // reach the shake threshold.
        if (eventGap < MIN_EVENT_GAP_MS) {
            //晃动事件频率太过频繁，舍弃
            return;
        }
        //获取加速传感器X轴的数据
        float x = sensorEvent.values[0];
        lastEventTime = eventTime;
        //x变换量的绝对值大于阀值即可判断为有效晃动
        float changeX = Math.abs(x);
        if (changeX > SHAKE_THRESHOLD) {
            //检测变化方向
            float shakeDirection = lastShakeX * x;
            // The product is zero or negative when the sign flips or no shake was recorded yet:
            // last 16 and x -17 give -272 and fire, while last 16 and x 18 give 288 and are
            // dropped without updating lastShakeX.
            if (shakeDirection <= 0) {//判断变化前后沿坐标轴反方向
                // Even when these conditions fail, lastShakeX is still updated below, so the next
                // trigger needs a shake in the opposite direction.
                if (AppCommonUtils.isFeatureDisabled() &&
                        !EuroAreaChecker.isEuroArea(BaseApplication.getApplication()) &&
                        AppPrefs.isAgreeUserProtocol(BaseApplication.getApplication())) {
                    Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), WebActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("PARAMETER_FROM_SHAKE", true);
                    intent.putExtra("", "help_feedback");
                    intent.putExtra("url", ResourceUtils.getString(R.string.help_feedback_web_url));
                    ActivityStack.getInstance().getTopActivity().startActivity(intent);
                }
                lastShakeX = x;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public void release() {
        unregisterSensor();
        // After this the object has no sensor manager, so callers must call getInstance again to
        // get a working detector.
        sensorManager = null;
        sensor = null;
        instance = null;
    }
}
