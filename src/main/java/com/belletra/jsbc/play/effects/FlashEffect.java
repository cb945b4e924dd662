/*
 * Draws a full-screen pulsing overlay, chosen by the car's EffectComponent.effectType. Type 1
 * draws nothing, 2 draws the red texture, 3 draws the yellow one, and any other value throws. Both
 * textures load when the object is created, and the screen size is read from the car's frame
 * buffer at construction. start resets the type to 1 and restarts the pulse.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.EffectComponent;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

/**
 * 倒计时的镜头闪烁效果.
 */
public class FlashEffect {
    // 闪烁计时
    private int flashTimer = 0;
    // 红色纹理
    private Texture redTexture = Res.textures.loadTextureFile("preload/textures/eliminate_flash_red.png", true);
    // 黄色纹理
    private Texture yellowTexture = Res.textures.loadTextureFile("preload/textures/eliminate_flash_yellow.png", true);
    // 特效组件
    private EffectComponent effectComponent;
    // 屏幕宽
    private int screenWidth;
    // 屏幕高
    private int screenHeight;

    /**
     * 倒计时的镜头闪烁效果.
     *
     * @param car 车辆实体
     */
    public FlashEffect(Entity car) {
        effectComponent = (EffectComponent) car.getComponent(ComponentType.EFFECT);
        redTexture.f(false);
        yellowTexture.f(false);
        screenWidth = car.getContext().getFrameBuffer().getWidth();
        screenHeight = car.getContext().getFrameBuffer().getHeight();
    }

    public void start() {
        effectComponent.effectType = 1;
        flashTimer = 0;
    }

    /**
     * 绘制.
     */
    public void render(World world, FrameBuffer buffer, long elapsed) {
        switch (effectComponent.effectType) {
            case 1:
                break;
            case 2:
                flashTimer += elapsed;
                // The timer wraps only after passing 1024, so a full pulse lasts a little over
                // 1024 units of elapsed time.
                if (flashTimer > 1024) {
                    flashTimer = 0;
                }
                // 前半段渐显, 后半段渐隐
                int alpha = 255 * (flashTimer * 2) / 1024;
                if (flashTimer > 512) {
                    alpha = 255 * 2 - alpha;
                }
                // Stretches a 128x64 region of the texture over the whole screen at the computed
                // transparency, without additive blending.
                buffer.blit(redTexture, 0, 0,
                        0, 0,
                        128, 64,
                        screenWidth, screenHeight,
                        alpha, false);
                break;
            case 3:
                flashTimer += elapsed;
                if (flashTimer > 1024) {
                    flashTimer = 0;
                }
                // Same pulse as the red case, sharing flashTimer, so switching between 2 and 3
                // keeps the pulse position.
                alpha = 255 * (flashTimer * 2) / 1024;
                if (flashTimer > 512) {
                    alpha = 255 * 2 - alpha;
                }
                buffer.blit(yellowTexture, 0, 0,
                        0, 0,
                        128, 64,
                        screenWidth, screenHeight,
                        alpha, false);
                break;
            default:
                throw new RuntimeException("倒计时特效错误" + effectComponent.effectType);
        }
    }
}
