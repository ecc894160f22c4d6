/*
 * Counts steps in a foreground service and sends the new steps to the server once a minute.
 * onCreate picks a sensor: the hardware step counter if there is one, otherwise the accelerometer
 * with a threshold detector. Both feed the steps field through onSensorChanged. saveRunnable
 * reschedules itself on the handler and calls saveSteps, which sends only the difference between
 * steps and savedSteps. onDestroy stops the timer and the sensor, then makes one last save.
 */
package seldania.seldania.Utils.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;

/**
 * 计步服务：有计步传感器时用它，没有时用加速度传感器数步，每分钟把步数存到服务端（长征接龙）
 */
public class StepService extends Service implements SensorEventListener {

    /**
     * Sixty seconds in milliseconds, used both for the first delay and for each repeat of
     * saveRunnable.
     */
    private static final long SAVE_INTERVAL = 60 * 1000;
    private SensorManager sensorManager;
    private Handler handler = new Handler();
    private int steps;          // 本次服务开始后走的步数
    private int savedSteps;     // 已存到服务端的步数
    /**
     * -1 means no counter reading has arrived yet; the step counter reports a running total, so
     * its first value is kept as the zero point.
     */
    private float counterStart = -1;   // 计步传感器的起始累计值
    /**
     * accelHigh is true after the magnitude has gone above the upper threshold and until it drops
     * below the lower one; lastStepTime is in milliseconds.
     */
    private boolean accelHigh;
    private long lastStepTime;

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            saveSteps();
            // Reposts itself after each save, so saves repeat every SAVE_INTERVAL until onDestroy
            // removes the callback.
            handler.postDelayed(this, SAVE_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 on, a notification must use an existing channel, so the "step" channel is
        // created before startForeground uses it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("step", "计步", NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, "step")
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle("长征接龙")
                .setContentText("正在计步")
                .build());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Devices without a step counter fall back to the accelerometer; if neither sensor exists
        // no listener is registered and steps stays 0, so saveSteps sends nothing.
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        handler.postDelayed(saveRunnable, SAVE_INTERVAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; a new instance
        // starts counting again from zero.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            if (counterStart < 0) {
                counterStart = event.values[0];
            }
            // Example: a first reading of 5000 sets counterStart to 5000, and a later reading of
            // 5120 gives steps = 120.
            steps = (int) (event.values[0] - counterStart);
        } else {
            // 加速度的大小先超过 11.5 再回落到 10.5 以下记一步，两步至少相隔 250 毫秒
            float[] v = event.values;
            // The vector length of the three axes in m/s²; at rest it is close to gravity, about
            // 9.8, which sits between the two thresholds.
            double a = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            if (!accelHigh && a > 11.5) {
                accelHigh = true;
            } else if (accelHigh && a < 10.5) {
                accelHigh = false;
                // The timestamp is in nanoseconds, so dividing by 1,000,000 gives milliseconds; a
                // fall below 10.5 that comes within 250 ms of the last counted step is not
                // counted.
                if (event.timestamp / 1000000 - lastStepTime > 250) {
                    lastStepTime = event.timestamp / 1000000;
                    steps++;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 把上次保存后新走的步数存到服务端（服务端累加）
     */
    private void saveSteps() {
        // Skips the request when nothing new has been counted or when Constants.ID is 0.
        if (steps == savedSteps || Constants.ID == 0) {
            return;
        }
        // Example: steps 150 and savedSteps 120 send stepNum 30 and set savedSteps to 150 before
        // the reply arrives; if the request fails, savedSteps goes back to 120 and the next save
        // sends those 30 steps again.
        final int stepNum = steps - savedSteps;
        savedSteps = steps;
        OkHttpUtils.get()
                .url(Constants.SAVE_KEEP)
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("stepNum", String.valueOf(stepNum))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "保存步数联网失败==" + e);
                        savedSteps -= stepNum;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(saveRunnable);
        sensorManager.unregisterListener(this);
        // The final save runs after the sensor is unregistered, so it sends whatever was counted
        // since the last timed save.
        saveSteps();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
