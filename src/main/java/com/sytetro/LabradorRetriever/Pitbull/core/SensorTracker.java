/*
 * Turns accelerometer readings into parallax targets for OffsetAnimator. The constructor records
 * the first accelerometer, and registerSensor listens at game rate only when Settings enables
 * parallax and a sensor exists. A reading is used only when it is strong enough and differs from
 * the last accepted one by at least 0.3 on x or y. computeOffsets then maps it to a target offset,
 * which goes to the running animator or to a new one. offsetX and offsetY hold the current view
 * offset that the animator moves.
 */
package com.sytetro.LabradorRetriever.Pitbull.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sytetro.LabradorRetriever.Pitbull.MathUtils;
import com.sytetro.LabradorRetriever.Pitbull.Settings;

import java.util.List;

/**
 * 壁纸重力感应器
 * 通过加速度传感器检测手机的倾斜方向
 */
@SuppressLint("NewApi")
public class SensorTracker implements SensorEventListener {

    /**
     * 当前任务
     */
    OffsetAnimator animator;

    /**
     * 当前视角删格的坐标
     */
    float offsetX = 0.0F;
    float offsetY = 0.0F;
    /**
     * WallpaperEngine sets this true on every drawn frame and stopAnimator sets it false. Readings
     * are ignored while it is false, so sensor animation waits for a drawn frame.
     */
    boolean active = false;

    /**
     * 当前手机是否安装感应器
     */
    boolean hasSensor = false;
    /**
     * Only the first accelerometer found is kept; any later one just sets hasSensor again.
     */
    Sensor accelerometer = null;
    SensorManager sensorManager = null;

    /**
     * 记录最后的x和y坐标
     */
    float lastX = 0.0F;
    /**
     * Last accepted x and y readings, starting at 0; they change only when a reading passes the
     * 0.3 check.
     */
    float lastY = 0.0F;
    Context context;

    @SuppressLint("NewApi")
    public SensorTracker(Context c){
        this.animator = null;
        this.context = c;
        //检测加速度传感器是否可用
        try {
            sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensorList.size() > 0) {
                // 得到全部传感器类型
                for (Sensor s : sensorList) {
                    switch (s.getType()) {
                        case Sensor.TYPE_ACCELEROMETER:
                            // 重力加速计
                            if(accelerometer == null){
                                accelerometer = s;
                            }
                            hasSensor = true;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            hasSensor = false;
            e.printStackTrace();
        }
    }

    /**
     * 注册传感器
     */
    @SuppressLint("NewApi")
    protected void registerSensor() {
        try {
            // Registration needs both isAvailable and a sensor manager; otherwise no events arrive
            // and the view offset stays where it is.
            if (isAvailable() && sensorManager != null) {
                sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据加速度计算视角的目标偏移
     */
    public float[] computeOffsets(float x, float y) {
        // Each axis works on its magnitude capped at 10, is scaled against getParallaxMargin, then
        // gets its sign back. For example, x = -15 is handled as 10 and the result is negated.
        float offsetX = 0, offsetY = 0;
        float ratio = 10;
        //检测x点和y点方向
        boolean negative = false;
        if (x < 0) {
            x *= -1;
            negative = true;
        }
        if (x > ratio) {
            //超过上限时按上限计算
            offsetX = MathUtils.proportion(ratio, ratio, SharedState.getParallaxMargin());
        } else {
            offsetX = MathUtils.proportion(ratio, x, SharedState.getParallaxMargin());
        }
        if (negative) {
            offsetX *= -1;
        }
        //检测y点的方向
        negative = false;
        if (y < 0) {
            y *= -1;
            negative = true;
        }
        if (y > ratio) {
            //超过上限时按上限计算
            offsetY = MathUtils.proportion(ratio, ratio, SharedState.getParallaxMargin());
        } else {
            offsetY = MathUtils.proportion(ratio, y, SharedState.getParallaxMargin());
        }
        if (negative) {
            offsetY *= -1;
        }
        //演算最终的数据
        return new float[]{offsetX, offsetY};
    }

    /**
     * 取消注册传感器
     */
    @SuppressLint("NewApi")
    protected void unregisterSensor() {
        try {
            // Unregistering checks only hasSensor and not Settings, so a listener registered
            // before parallax was turned off is still removed.
            if (hasSensor && sensorManager != null) {
                sensorManager.unregisterListener(this);
                //取消当前任务
                stopAnimator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopAnimator() {
        try {
            if (hasSensor) {
                //停止计时器
                active = false;
                if (animator != null) {
                    //关闭当前的定时器
                    animator.running = false;
                    // The interrupt comes after running was cleared, so the animator's catch sees
                    // false and exits instead of carrying on.
                    animator.interrupt();
                    animator = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAvailable() {
        return Settings.parallaxEnabled && hasSensor;
    }

    /**
     * 感应器精度改变
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int paramInt) {
    }

    /**
     * 监听方向改变
     */
    @Override
    @SuppressLint("NewApi")
    public void onSensorChanged(SensorEvent event) {
        if (this.isAvailable() && active) {
            //监听重力加速计
            float dx = event.values[0];
            float dy = event.values[1];
            float dz = event.values[2];
            float[] result = new float[]{0.0F, 0.0F};
            //在中强度检测运动
            float f = (dx * dx + dy * dy + dz * dz) / 96.17039F;
            // f reaches 0.1 when the sum of squares is at least about 9.6, which is 0.1 times
            // 96.17039; weaker readings are skipped.
            if (f >= 0.1f) {
                //计算手机移动差距
                float distanceX = MathUtils.distance(lastX, dx);
                float distanceY = MathUtils.distance(lastY, dy);
                // The comparison is against the last accepted reading, not the previous event, so
                // slow drift still adds up until it crosses 0.3. For example, with lastX at 0, a
                // reading of x = 0.2 is dropped and x = 0.35 is accepted.
                if (distanceX >= 0.3f || distanceY >= 0.3f) {
                    //当前x或y轴移动超过0.3
                    lastX = dx;
                    lastY = dy;
                    //检测当前物理方向操作的方位
                    result = computeOffsets(dx, dy);
                    //更新当前的数据
                    if (animator != null) {
                        // A running animator just gets the new target, while a finished one is
                        // replaced, because a Java Thread can be started only once.
                        if (animator.running) {
                            //定时器仍在运行时只更新目标
                            animator.setTarget(result[0], result[1]);
                        } else {
                            //开启新的定时器处理滑动
                            animator.interrupt();
                            animator = null;
                            //创建新的定时器
                            animator = new OffsetAnimator(this);
                            //标记活跃
                            animator.running = true;
                            //设置传感器感应最终的方向
                            animator.setTarget(result[0], result[1]);
                            animator.start();
                        }
                    } else {
                        //开启新的定时器处理滑动
                        animator = new OffsetAnimator(this);
                        //标记活跃
                        animator.running = true;
                        //设置传感器感应最终的方向
                        animator.setTarget(result[0], result[1]);
                        // This path covers the first accepted reading and any reading after
                        // stopAnimator dropped the animator.
                        animator.start();
                    }
                }
            }
        }
    }

}
