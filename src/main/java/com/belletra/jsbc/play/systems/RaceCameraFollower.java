/*
 * Steps the race follow camera each frame and shakes it. The constructor builds a camera
 * controller behind the chosen car, publishes it through CameraHolder and the world, and listens
 * for messages 4300 and 4301, which freeze and unfreeze controller updates. update steps the
 * controller unless frozen, shakes while the main entity's effect count is 2, and turns its hidden
 * flag into a fading shake; onExit clears the freeze and any pending shake.
 */
package com.belletra.jsbc.play.systems;

import android.view.MotionEvent;

import com.belletra.f3d.camera.CameraController;
import com.belletra.f3d.camera.CameraController.ViewModeType;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.MessageReceiver;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.Race.State;
import com.belletra.jsbc.play.RaceResourceLoader;
import com.belletra.jsbc.play.TouchListener;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.data.CameraSettings;
import com.belletra.jsbc.play.data.GameSession;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

import java.util.Random;

public final class RaceCameraFollower extends BaseSystem implements
        MessageReceiver, TouchListener {
    /** 摄像机对象 */
    private Camera camera;

    /** 所跟踪的实体组件 */
    private Model3DComponent modelEntity;

    private CameraSettings cameraConfig;

    /** 为true时不更新摄像机控制器 */
    private boolean frozen;

    /** 随机对象*/
    private Random random = new Random(System.currentTimeMillis());

    /** 摇晃时间*/
    private float shakeTime = -1;

    /** 角色特效组件*/
    private EffectComponent effectComponent;

    public RaceCameraFollower(Race r) {
        super(r.getGameContext());
        effectComponent = (EffectComponent) r.getResourceLoader().mainEntity
                .getComponent(ComponentType.EFFECT);
        r.addTouchListener(this);
        setup(r.getResourceLoader());

        // 4300 冻结摄像机更新，4301 解除冻结
        r.addListener(4300, this);
        r.addListener(4301, this);
    }

    /**
     * 摄像机效果
     * 
     * @param amount
     *            摇晃幅度
     */
    private void shake(float amount) {
        // Each angle is drawn uniformly within half the amount on either side of zero, in degrees,
        // then converted to radians; an amount of 2 gives up to ±1 degree.
        float var = (random.nextFloat() - 0.5f) * amount;
        camera.e((float) Math.toRadians(var));

        var = (random.nextFloat() - 0.5f) * amount;
        camera.f((float) Math.toRadians(var));

        var = (random.nextFloat() - 0.5f) * amount;
        camera.g((float) Math.toRadians(var));
    }

    @Override
    public void handleMessage(int messageId, Object[] values) {
        switch (messageId) {
        case 4300:
            frozen = true;
            break;

        case 4301:
            frozen = false;
            break;

        default:
            throw new RuntimeException("错误的消息ID: " + messageId);
        }
    }

    @Override
    public void update(long dt) {
        if (!frozen) {
            CameraHolder.followCamera.update(dt);
        }

        // Shakes with amount 2 on every frame while the count is 2, whether or not the camera is
        // frozen.
        if (effectComponent.count == 2) {
            shake(2.0f);
        }

        // The hidden flag works as a trigger: it is cleared here, so setting it once starts one
        // 800-unit shake.
        if (effectComponent.hidden) {
            shakeTime = 800.0f;
            effectComponent.hidden = false;
        }
        if (shakeTime > 0) {

            // The amount is shakeTime / 80, so it starts at 10 and falls linearly as dt is
            // subtracted; at 400 left it is 5.
            shake(0.1f * 0.125f * shakeTime);

            shakeTime -= dt;
        }

    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    protected final void setup(RaceResourceLoader resourceLoader) {

        modelEntity = null;
        // With the NPC camera option on and a race index above 0, the camera follows the first
        // entity's model; otherwise it follows the main entity's.
        if (Console.getInstance().isUseNpcCameraView()
                && resourceLoader.raceIndex > 0) {
            modelEntity = (Model3DComponent) resourceLoader.entities[0]
                    .getComponent(ComponentType.MODEL3D);
        } else {
            modelEntity = (Model3DComponent) resourceLoader.mainEntity
                    .getComponent(ComponentType.MODEL3D);
        }

        CameraController cc = new CameraController(new Camera(),
                new SimpleVector(), new SimpleVector());
        // The controller is stored in the static CameraHolder field that update steps, so a later
        // setup replaces what every update drives.
        CameraHolder.followCamera = cc;
        camera = CameraHolder.followCamera.getCamera();
        getGameContext().getWorld().setCamera(camera);

        // 读取主摄像机配置
        cameraConfig = GameSession.getInstance().getCameraConfig().getConfig("main");

        // 设置摄像机参数值：
        float distance;
        float height;
        float fov;
        float lookAhead;

        distance = cameraConfig.getDistance();
        height = cameraConfig.getHeight();
        fov = cameraConfig.getFov();
        lookAhead = cameraConfig.getLookAhead();
        cc.setViewMode(ViewModeType.FOLLOW);
        // setTarget takes the look-ahead first, then distance, height and field of view, an order
        // different from the config reads above.
        cc.followView.setTarget(modelEntity, lookAhead, distance, height, fov);
    }

    @Override
    protected boolean isActiveState(State state) {
        return true;
    }

    @Override
    protected void onActivate() {
       super.onActivate();
    }

    @Override
    public void onExit() {
        super.onExit();

        shakeTime = -1;

        frozen = false;
    }
}
