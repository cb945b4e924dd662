/*
 * Blinks four headlight models attached to a target whenever the collision component reports a
 * ceiling or wall hit. The lights are looked up by the equipped car's index. update first advances
 * a three-state machine (0 idle, 1 for 100 delta units, 2 for 400 more, then back to 0) and then
 * starts a blink on a hit. A hit is ignored unless the state is 0, so a steady collision restarts
 * the blink only after the current one ends.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.data.GameSession;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 车头灯，作为提示用（碰撞后闪烁）
 * 
 */
public class CarLightEffect {

    private Object3D[] lights = null;
    private Object3D target = null;
    private ComCollision collision;
    /**
     * 0 is idle, 1 is the first blink phase and 2 the second; only startBlink leaves 0 and only
     * tickBlink returns to it.
     */
    private int state = 0;
    private int timer = 0;

    public CarLightEffect(World w, Object3D target, ComCollision collision) {
        super();
        this.target = target;
        this.collision = collision;
        createLights(w);
    }

    private void createLights(World w) {
        lights = new Object3D[4];
        for (int i = 0; i < lights.length; i++) {
            // Built from the 1-based car index and light number, e.g. car index 0 gives
            // car_1_light_1 to car_1_light_4.
            String lightName = "car_" + (GameSession.getInstance().getPlayerData().getEquipCarInfo().getIndex() + 1) + "_light_" + (i + 1);
            lights[i] = (Object3D) Res.object3Ds.get(lightName);

            Preconditions.checkNotNull(lights[i]);
            SimpleVector base = target.v();
            lights[i].b(255);
            lights[i].a(base);
            lights[i].e(1.5f);
            lights[i].a(false);
            lights[i].e(target);
            lights[i].c(false);
            w.b(lights[i]);
            Logger.debug("light", "light" + i + " pos: " + lights[i].J());
        }
    }

    /**
     * Example with delta 33: phase 1 goes 100, 67, 34, 1, -32, so it lasts four frames; phase 2
     * starts at 400 and lasts thirteen frames.
     */
    private final void tickBlink(long delta) {

        if (state == 1) {
            timer -= (int) delta;
            if (timer <= 0) {
                state = 2;
                timer = 400;
                for (int i = 0; i < lights.length; i++) {
                    lights[i].f(2.5f);
                    lights[i].b(200);
                }
            }
        } else if (state == 2) {
            timer -= (int) delta;
            if (timer <= 0) {
                state = 0;
                for (int i = 0; i < lights.length; i++) {
                    lights[i].a(false);
                    lights[i].f(1.5f);
                }
            }
        }
    }

    private void startBlink() {
        if (state != 0) {
            return;
        }
        state = 1;
        for (int i = 0; i < lights.length; i++) {
            lights[i].f(1.5f);
            lights[i].b(255);
            lights[i].a(true);
        }
        timer = 100;
    }

    public void detach() {
        for (int i = 0; i < lights.length; i++) {
            lights[i].d(target);
            lights[i].D();
            lights[i].C();
        }
    }

    /**
     * Ticking before the hit check lets a blink that ends this frame restart in the same frame if
     * the hit persists.
     */
    public void update(long delta) {
        tickBlink(delta);
        if (collision.hitCeiling || collision.hitWall) {
            startBlink();
        }
    }

    /**
     * Leaves state and timer alone, so a blink in progress keeps running and tickBlink may change
     * the lights again.
     */
    public void hideLights() {
        for (int i = 0; i < lights.length; i++) {
            lights[i].f(1.5f);
            lights[i].b(255);
            lights[i].a(false);
        }
    }
}
