/*
 * Drives an ExhaustEffect behind the player's car from flags on its EffectComponent. While count
 * is nonzero the trail is held off. Otherwise started starts it with maxDistance, finished stops
 * it, and the trail updates every frame except during a wall hit, when it is stopped.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.EffectComponent;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 车尾巴的喷气效果
 * 
 * @see ExhaustEffect
 */
public class TrailEffect {

    private Object3D model;
    private ComCollision collision;
    private EffectComponent effects;
    private ExhaustEffect trail;

    public TrailEffect(World w, Entity player) {
        trail = new ExhaustEffect(w);

        model = ((Model3DComponent) player.getComponent(ComponentType.MODEL3D)).getModel();
        collision = (ComCollision) player.getComponent(ComponentType.COLLISION);
        effects = (EffectComponent) player.getComponent(ComponentType.EFFECT);
    }

    /**
     * Clears started together with the reset, so a pending start request is dropped.
     */
    public void stop() {
        trail.reset();
        effects.started = false;
    }

    public void update(long delta) {
        // A start requested while count is nonzero is cleared through stop rather than kept for
        // later.
        if (effects.count != 0) {
            if (effects.started) {
                stop();
            }
            return;
        }

        if (effects.started) {
            trail.start(effects.maxDistance);
            effects.started = false;
            // Put back to 500 after use, so the next start uses 500 unless it is set again.
            effects.maxDistance = 500;
        }
        if (effects.finished) {
            trail.stop();
            effects.finished = false;
        }

        if (!collision.hitWall) {
            trail.update(model, delta);
        } else {
            trail.stop();
        }

    }
}
