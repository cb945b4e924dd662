/*
 * Drives a speed boost effect: a full-screen "go" overlay plus a camera slope that widens while a
 * SPEED buff is active. The constructor sets baseSlope from the tangent of the main camera FOV and
 * maxSlope from that FOV plus 3 degrees. update steps through the phase in EffectComponent: 1
 * marks the effect started, 2 draws the overlay and raises the slope until the buff ends, and 3
 * lowers the slope back to base and then sets phase 0. reset restores the base slope and sets
 * phase 4, which update ignores.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

/**
 * 加速特效.
 */
public class SpeedEffect {
    // 特效组件
    private EffectComponent effectComponent;
    // buff组件
    private BuffComponent buffComponent;
    // 默认
    private float baseSlope = 0;
    // 加速后的slope值
    private float maxSlope;
    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;

    /**
     * 加速特效.
     *
     * @param car 车辆实体
     */
    public SpeedEffect(Entity car) {
        effectComponent = (EffectComponent) car.getComponent(ComponentType.EFFECT);
        buffComponent = (BuffComponent) car.getComponent(ComponentType.BUFF);
        screenWidth = car.getContext().getFrameBuffer().getWidth();
        screenHeight = car.getContext().getFrameBuffer().getHeight();
        // 默认角度
        float angle = GameSession.getInstance().getCameraConfig().getConfig("main").getFov();
        // Example: a FOV of 45 gives a baseSlope of 1.0 and a maxSlope of tan(48°), about 1.11.
        baseSlope = (float) Math.tan(Math.toRadians(angle));
        // 加速角度
        angle += 3;
        maxSlope = (float) Math.tan(Math.toRadians(angle));
    }

    /**
     * 重置加速特效.
     */
    public void reset() {
        // 恢复默认
        CameraHolder.SpeedHolder.getInstance().setSlope(baseSlope);
        // Phase 4 falls to the default case, so the effect stays inactive until the phase is set
        // to 1 again.
        effectComponent.phase = 4;
    }

    private Texture texture = Res.textures.getTexture("go");

    /**
     * 加速特效更新.
     *
     * @param world   世界
     * @param buffer  缓存区
     * @param elapsed 逝去时间
     */
    public void update(World world, FrameBuffer buffer, long elapsed) {
        switch (effectComponent.phase) {
            case 1:
                // 显示
                effectComponent.phase = 2;
                effectComponent.started = true;
                break;
            case 2:
                buffer.blit(texture, 0, 0,
                        0, 0, 128, 64, screenWidth,
                        screenHeight, 255, false);
                // 视角拉近效果
                if (CameraHolder.SpeedHolder.getInstance().getSlope() < maxSlope) {
                    // The slope changes by 0.1 for every 50 units of elapsed time. Because the
                    // check runs before the increase, the slope can end up to one step above
                    // maxSlope.
                    CameraHolder.SpeedHolder.getInstance().increaseSlope(0.1f * elapsed / 50);
                }
                // Leaving phase 2 depends only on the buff, not on whether maxSlope was reached.
                if (!buffComponent.hasBuff(BuffType.SPEED)) {
                    effectComponent.phase = 3;
                }
                break;
            case 3:
                // 视角复原效果
                CameraHolder.SpeedHolder.getInstance().decreaseSlope(0.1f * elapsed / 50);
                // The slope snaps to exactly baseSlope, so overshooting below it leaves no lasting
                // error.
                if (CameraHolder.SpeedHolder.getInstance().getSlope() <= baseSlope) {
                    // 隐藏
                    effectComponent.phase = 0;
                    // 恢复默认
                    CameraHolder.SpeedHolder.getInstance().setSlope(baseSlope);
                }
                break;
            default:
                break;
        }
    }
}
