/*
 * Plays a growing missile model for each car (the player at 0, then the friends), driven by
 * EffectComponent.offsetX. 1 starts the model at scale 1 and moves to 2; 2 grows it each frame and
 * places it at the car's bounds center until the scale passes 5, then sets 4; 4 hides it and
 * returns to 0. Any other value, 3 included, leaves the model alone.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 导弹技能效果
 */
public class MissileEffect {

    private EffectComponent[] effects;
    private Object3D[] missiles;

    public MissileEffect(Entity player, Entity[] friends) {
        // friends.length is read directly, so a null friends array is not accepted.
        int size = friends.length + 1;
        effects = new EffectComponent[size];
        missiles = new Object3D[size];
        Entity[] entities = new Entity[size];
        entities[0] = player;
        System.arraycopy(friends, 0, entities, 1, friends.length);
        World world = player.getContext().getWorld();
        for (int i = 0; i < entities.length; i++) {
            effects[i] = (EffectComponent) entities[i].getComponent(ComponentType.EFFECT);
            Object3D missile = (Object3D) Res.object3Ds.get("baozha");
            missile = ModelUtils.cloneAligned(missile, true, false);
            missile.a(false);
            missile.b("missiletexture");
            missile.c(false);
            missile.b(300);
            world.b(missile);
            missiles[i] = missile;
        }
    }

    private void updateMissile(int i, long delta) {
        stepMissile(i, delta);
    }

    private void stepMissile(int i, long delta) {
        Object3D missile = missiles[i];
        EffectComponent effect = effects[i];
        switch (effects[i].offsetX) {
            case 0:
                break;
            case 1:
                missiles[i].a(true);
                missiles[i].f(1.0f);
                effects[i].offsetX = 2;
                break;
            case 2:
                if (missile.t() > 5f) {
                    effect.offsetX = 4;
                    break;
                }
                // Growth is 0.4 per 33 delta units; at delta 33 the scale goes 1.0, 1.4, 1.8 and
                // so on, and it is seen above 5 after about eleven steps. The check runs before
                // growing, so the last scale goes past 5.
                float newScale = missile.t() + 0.4f * (delta / 33f);
                missile.f(newScale);
                // Placed at the car's bounds center on each frame so it follows the car while it
                // grows.
                missile.g(((Model3DComponent) effect.getComponent(ComponentType.MODEL3D)).getBoundsCenter());
                break;
            case 4:
                missile.a(false);
                effect.offsetX = 0;
                break;
        }
    }

    /**
     * Sets 4 rather than 0, so the next update runs the hide step and then settles at 0.
     */
    public void reset() {
        for (int i = 0; i < effects.length; i++) {
            effects[i].offsetX = 4;
            missiles[i].a(false);
        }
    }

    public void update(long delta) {
        for (int i = 0; i < effects.length; i++) {
            updateMissile(i, delta);
        }
    }

}
