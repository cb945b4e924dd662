/*
 * Plays an explosion and knock-up sequence for the player and each destroyed car, driven by the
 * integer EffectComponent.count of each car. Index 0 is the player and the destroyed cars follow
 * in order. update acts on count: 1 starts the flight and moves to 2, 2 keeps the explosion shown,
 * 3 disables movement, advances the fall and hides the explosion, and 4 restores movement and
 * returns to 0. No code in this class sets count to 3. reset puts every car back at count 0.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 车被炸飞的效果：爆炸，车辆升空后落回
 */
public class GoldFlyEffect {
    private float[] heights;
    private Object3D[] models;
    private Matrix[] startMatrices;
    private MoveComponent[] moves;
    private long[] elapsed;
    private EffectComponent[] effects;
    private Object3D[] shadows;
    private Object3D[] explosions;

    private Race race;

    public GoldFlyEffect(Race race, Entity[] destroyedEntities, Entity player) {
        this.race = race;
        // The world comes from the first destroyed car, so destroyedEntities must not be empty.
        World world = destroyedEntities[0].getContext().getWorld();
        int count = destroyedEntities.length + 1;
        Entity[] cars = new Entity[count];
        cars[0] = player;
        System.arraycopy(destroyedEntities, 0, cars, 1, count - 1);
        explosions = new Object3D[count];
        effects = new EffectComponent[count];
        models = new Object3D[count];
        startMatrices = new Matrix[count];
        moves = new MoveComponent[count];
        heights = new float[count];
        elapsed = new long[count];
        shadows = new Object3D[count];
        for (int i = 0; i < count; i++) {
            effects[i] = (EffectComponent) cars[i].getComponent(ComponentType.EFFECT);
            Model3DComponent model3D = (Model3DComponent) cars[i].getComponent(ComponentType.MODEL3D);
            models[i] = model3D.getModel();
            // The shadow is hidden at step 1 and shown again at step 4 and in reset.
            shadows[i] = model3D.getObject("shadow");

            moves[i] = (MoveComponent) cars[i].getComponent(ComponentType.MOVE);
            Object3D explosion = (Object3D) Res.object3Ds.get("baozha");
            explosion = ModelUtils.cloneAligned(explosion, true, false);
            explosions[i] = explosion;
            explosion.a(false);
            explosion.b("bigitem");
            explosion.c(false);
            explosion.b(100);
            explosion.f(5.0f);
            explosion.a(model3D.getModel().J());
            explosion.e(model3D.getModel());
            world.b(explosion);
        }
    }

    /**
     * The matrix is saved only if none is stored, so starting again before updateFly runs keeps
     * the first copy.
     */
    private void startFly(int i) {
        Logger.debug("gold", "fly: " + i);
        Object3D model = models[i];
        model.A().set(3, 1, 0.0f);
        model.a(0.0f, 50, 0.0f);
        if (startMatrices[i] == null) {
            startMatrices[i] = model.z().g();
        }
    }

    /**
     * The saved matrix is restored once, on the first call after startFly. The offset follows
     * 0.000025 times elapsed squared, and the model moves by the change since the last frame, so
     * its total movement is -50, matching the 50 from startFly. Example: at 1000 elapsed the
     * offset is 25; near 1414 it reaches the cap of 50 and count becomes 4.
     */
    private void updateFly(int i, long delta) {
        Object3D model = models[i];
        if (startMatrices[i] != null) {
            model.a(startMatrices[i]);
            startMatrices[i] = null;
        }
        float height = 50;
        elapsed[i] += delta;
        float y = 0.000005f * (5 * (elapsed[i]) * (elapsed[i]));
        if (y >= height) {
            effects[i].count = 4;
        } else {
            height = y;
        }
        model.a(0f, -height + heights[i], 0f);
        heights[i] = height;
    }

    private void hideExplosion(int i) {
        explosions[i].a(false);
    }

    /**
     * Called on each frame that count stays at 2.
     */
    private void showExplosion(int i) {
        explosions[i].a(true);

        Object3D car = models[i];
        car.c(0.5f);
        car.d(0.5f);
        car.b(0.5f);
    }

    public void reset() {
        for (int i = 0; i < effects.length; i++) {
            hideExplosion(i);
            effects[i].count = 0;
            shadows[i].a(true);
            startMatrices[i] = null;
            heights[i] = 0;
            elapsed[i] = 0;
        }
    }

    public void update(long delta) {
        for (int i = 0; i < effects.length; i++) {
            switch (effects[i].count) {
                case 0:
                    break;
                case 1:
                    // 4300 goes through GameLauncher and 4301 goes to the race, in both cases only
                    // if the owner is active.
                    if (effects[i].getOwner().isActive()) {
                        GameLauncher.sendObjectMessage(4300, null);
                    }
                    // Cleared before startFly so the fall starts from zero elapsed time.
                    heights[i] = 0;
                    elapsed[i] = 0;
                    startFly(i);
                    effects[i].count = 2;
                    shadows[i].a(false);
                    break;
                case 2:
                    showExplosion(i);
                    break;
                case 3:
                    if (effects[i].getOwner().isActive()) {
                        race.handleMessage(4301, null);
                    }
                    // Case 3 repeats every frame until updateFly sets 4, so the race handles 4301
                    // on each of those frames.
                    moves[i].setEnabled(false);
                    updateFly(i, delta);
                    hideExplosion(i);
                    break;
                case 4:
                    shadows[i].a(true);
                    moves[i].setEnabled(true);
                    // Movement resumes from progress 0 and speed 0.
                    moves[i].progress = 0;
                    moves[i].setSpeed(0);
                    effects[i].count = 0;
                    break;
            }
        }

    }
}
