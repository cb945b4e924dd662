/*
 * Steers the main entity from either the accelerometer or screen touches, chosen by
 * controller.state. In state 0 tilt steers and in state 1 touches do; each input path returns
 * early in the other mode. Both paths write moveComponent.state (0 when not turning, 1 or 2 for
 * the two directions) and moveComponent.timeScale. Message 3500 switches the mode at run time. In
 * touch mode, update counts idle time and, after 5 seconds with no held touch, posts
 * ResumeSensorTask to pause the game until the next touch.
 */
package com.belletra.jsbc.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.play.components.ControllerComponent;
import com.belletra.jsbc.play.data.ControlConfig;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.view2d.game.GameViewManager;

public class SensorSteeringSystem extends BaseSystem implements
        SensorEventListener, MessageReceiver, TouchListener {

    /**
     * Absolute tilt from the last accelerometer event, in degrees; onExit sets it to zero.
     */
    private float tiltDegrees;
    private float maxRotateDegree;
    private float rotateMultiplier;
    private ControllerComponent controller;
    /**
     * Limit for controller.angle: 35 degrees, about 0.611 radians.
     */
    private static final float maxTiltRadians = (float) Math.toRadians(35);
    private MoveComponent moveComponent;
    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean destroyed, touchHeld = false;
    /**
     * Counts listener registrations, so registerSensor adds at most one and unregisterSensor
     * removes it only once.
     */
    private int sensorRegistrations = 0;
    private int screenWidth;
    private long lastDirectionChangeTime = 0;
    private float startRotateDegree = 6f;

    // 触控模式下等待首次触屏
    boolean waitingFirstTouch = true;

    /**
     * Milliseconds since the last held touch in touch mode, compared in update with MAX_IDLE_TIME
     * of 5000.
     */
    private long idleTime = 0;
    private static final long MAX_IDLE_TIME = 5000;

    public SensorSteeringSystem(Race race, int state) {

        super(race.getGameContext());

        Entity entity = race.getResourceLoader().mainEntity;
        controller = (ControllerComponent) entity.getComponent(ComponentType.CONTROLLER);
        moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);

        this.screenWidth = AppConstants.screenWidth;

        sensorManager = (SensorManager) entity.getContext().getContext()
                .getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        ControlConfig config = GameSession.getInstance().getControlConfig();

        // state sets the initial control mode. The config supplies the multiplier and the start
        // and maximum degrees used by handleTilt and applySteering.
        configure(state, config.getRotateMulit(),
                config.getStartRotateDegree(), config.getMaxRotateDegree());

        // 添加消息处理
        race.addListener(3500, this);
        
        race.addTouchListener(this);

        // 启动
        registerSensor();
    }

    @Override
    protected boolean isActiveState(Race.State state) {
        return state == Race.State.START;
    }

    @Override
    protected void onStart() {
        // Each run starts with tilt, movement and controller angle reset.
        onExit();
    }

    @Override
    public void release() {
        super.release();

        // destroyed is set before the fields are cleared, so a late sensor callback returns before
        // touching them.
        destroyed = true;

        // 移除传感器
        unregisterSensor();

        setGameContext((GameContext) null);

        sensorManager = null;
        sensor = null;

        moveComponent = null;
        controller = null;
        moveComponent = null;
    }

    @Override
    public void onExit() {
        // 恢复默认状态
        tiltDegrees = 0;
        moveComponent.state = 0;
        moveComponent.timeScale = 1;
        controller.angle = 0;
    }

    private float readTiltDegrees(SensorEvent e) {
        // Divides the y-axis reading by 10 and clamps it inside ±1 so that asin is defined, then
        // converts to degrees. For example, 5 gives 30 degrees, and 12 is clamped to 0.999, giving
        // about 87.4 degrees.
        float ratio = e.values[1] / 10;

        if (ratio >= 1) {
            ratio = 0.999f;
        } else if (ratio <= -1) {
            ratio = -0.999f;
        }

        return (float) Math.toDegrees((float) Math.asin(ratio));
    }

    private void setDirection(float tiltRadians) {
        // Negative tilt selects state 1 and zero or positive tilt selects state 2; onTouch sets
        // the same values for the left and right halves of the screen.
        if (tiltRadians < 0) {
            moveComponent.state = 1;
        } else {
            moveComponent.state = 2;
        }
    }

    private void configure(int state, float multiplier,
            float startRotateDegree, float maxRotateOut) {

        controller.state = state;
        this.rotateMultiplier = multiplier;
        this.startRotateDegree = startRotateDegree;
        this.maxRotateDegree = maxRotateOut;

        Logger.log("control", "added rotate mulit: " + rotateMultiplier);
        Logger.log("control", "start rotate degree: " + this.startRotateDegree);
        Logger.log("control", "max rotate degree: " + this.maxRotateDegree);
    }

    private void applySteering(float tiltDegrees) {

        moveComponent.timeScale = 1;

        // handleTilt calls this only when tilt is above startRotateDegree, so the check holds on
        // that path.
        Preconditions.checkArgument(tiltDegrees >= startRotateDegree);

        // 相对最大角度的比例
        float degress = tiltDegrees / maxRotateDegree;

        moveComponent.timeScale = degress * (rotateMultiplier + 1f);
    }

    private boolean isLeftTouch(MotionEvent e) {
        // Uses integer halving: with a width of 1080, a touch at x below 540 counts as left.
        return e.getX() < screenWidth / 2;
    }

    // 是否超过启动旋转角度
    private boolean exceedsStart(float degress) {
        return degress > startRotateDegree;
    }

    /**
     * The absolute tilt decides whether to turn and how fast, and the signed tilt decides
     * direction. At or below startRotateDegree, steering resets.
     */
    private void handleTilt(float tiltDegrees) {
        this.tiltDegrees = Math.abs(tiltDegrees);

        if (exceedsStart(this.tiltDegrees)) {
            applySteering(this.tiltDegrees);
            setDirection(tiltDegrees);
        } else {
            resetSteering();
        }
    }

    private void registerSensor() {

        if (sensorRegistrations == 0) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
            sensorRegistrations++;
            Logger.log("sensor", "addSensor: " + sensorRegistrations);

        } else {
            Logger.log("sensor", "addSensor: has added! no add again!");
        }
    }

    private void resetSteering() {
        this.moveComponent.state = 0;
        // 重置转向角度
        this.moveComponent.timeScale = 1;
    }

    private void unregisterSensor() {
        // Does nothing when no registration is counted, so a second call after release has no
        // effect.
        if (sensorRegistrations > 0) {
            sensorRegistrations--;
            // 移除监听器接受原始信息
            sensorManager.unregisterListener(this, sensor);

            sensorManager.unregisterListener(this);
            Logger.log("sensor", "removeSensor: " + sensorRegistrations);
        }
    }

    public void onModeChanged(int state) {
        this.controller.state = state;

        // Entering touch mode arms the first-touch wait again and clears idle time, so time spent
        // in the other mode cannot trigger the idle pause.
        if (controller.state == 1) {// 切换到触控时等待首次触屏

            this.waitingFirstTouch = true;
            this.idleTime = 0;
        }

        resetSteering();
    }

    // 消息处理
    @Override
    public void handleMessage(int msgID, Object[] args) {

        switch (msgID) {
        case 3500:// 更改控制模式
            onModeChanged((Integer) args[0]);
            return;

        default:
            // Only message 3500 is registered for; any other id throws.
            throw new RuntimeException("错误的消息id: " + msgID);
        }
    }

    @Override
    public void update(long elapsedTimeMillis) {
        // Idle time accrues only in touch mode after the first touch. Past 5000 ms,
        // ResumeSensorTask is posted, and once it sets waitingFirstTouch the accrual stops.
        if(controller.state == 1){
            
            if(!waitingFirstTouch){
                this.idleTime += elapsedTimeMillis;
                
                if(this.idleTime > MAX_IDLE_TIME ){
                    // 等待用户手动触屏恢复游戏
                    CameraHolder.MessageHandler.post(new ResumeSensorTask(this));
                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent e) {

        if (controller.state != 1) {
            Logger.log("ctrl", "use sensor, ingore touch");
            return;
        }

        // ACTION_DOWN also falls into the steering branch below, because it is not ACTION_UP.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchHeld = true;
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            touchHeld = false;

            // 回复初始移动状态
            moveComponent.state = 0;
        } else {// 控制每秒转动的角度,固定速度
            if (touchHeld) {

                if (isLeftTouch(e)) {
                    moveComponent.state = 1;

                    if (lastDirection != moveComponent.state) {// 当改变方向时清空过渡时间
                        lastDirectionChangeTime = 0;
                    }

                    lastDirection = moveComponent.state;

                } else {
                    moveComponent.state = 2;

                    if (lastDirection != moveComponent.state) {// 当改变方向时清空过渡时间
                        lastDirectionChangeTime = 0;
                    }

                    lastDirection = moveComponent.state;
                }

                // Touch turning ignores tilt and scales with moveComponent.progress: a progress of
                // 800 gives 0.5 and 1600 gives 1.0.
                moveComponent.timeScale = 0.5f * moveComponent.progress / 800;

                // The first held touch after a pause clears the wait and resumes the game view.
                if (waitingFirstTouch) {
                    waitingFirstTouch = false;

                    // 通知恢复游戏
                    GameViewManager.getInstance().setPaused(false);
                }

                idleTime = 0;
            }
        }
    }

    private int lastDirection = 0;

    // 传感器角度变化时调用
    @Override
    public void onSensorChanged(SensorEvent e) {

        if (destroyed)
            return;

        if (controller.state != 0) {
            return;
        }

        // 区分传感器类型
        switch (e.sensor.getType()) {

        case Sensor.TYPE_ACCELEROMETER:

            // 原始角度
            float tiltDegress = readTiltDegrees(e);

            // 限制在 ±35 度以内
            controller.angle = (float) Math.toRadians(tiltDegress);
            // The angle is clamped to ±35 degrees in radians, while handleTilt still receives the
            // unclamped degrees.
            if (controller.angle > 0 && controller.angle > maxTiltRadians) {
                controller.angle = maxTiltRadians;
            } else if (controller.angle < 0 && controller.angle < -maxTiltRadians) {
                controller.angle = -maxTiltRadians;
            }

            handleTilt(tiltDegress);
            break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
