/*
 * Shows a blast model and an aim model on the player and each friend while that car's
 * EffectComponent.ready flag is set. The constructor lists the player at index 0 followed by the
 * friends and creates both models for each car. update copies ready into the two models every
 * frame, hide clears ready and the models together, and reset does nothing.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 游戏过程中，车的守护技能效果
 */
public class DefenseEffect {

    private Object3D[] defenseBlasts;
    private Object3D[] defenseAims;
    private EffectComponent[] effects;

    public DefenseEffect(Entity player, Entity[] friends) {
        // A null friends array is treated as empty, which leaves only the player's slot.
        int size = friends == null ? 0 : friends.length;
        size++;
        Entity[] entities = new Entity[size];
        entities[0] = player;
        for (int i = 1; i < entities.length; i++) {
            entities[i] = friends[i - 1];
        }
        effects = new EffectComponent[entities.length];
        Object3D[] players = new Object3D[entities.length];
        defenseBlasts = new Object3D[entities.length];
        defenseAims = new Object3D[entities.length];
        // The models of every car, friends included, are added to the player's world.
        World world = player.getContext().getWorld();
        for (int i = 0; i < entities.length; i++) {
            effects[i] = (EffectComponent) entities[i].getComponent(ComponentType.EFFECT);
            players[i] = ((Model3DComponent) entities[i].getComponent(ComponentType.MODEL3D)).getModel();
            defenseBlasts[i] = createBlast(world, players[i]);
            defenseAims[i] = createAim(world, players[i]);
        }

    }

    /**
     * Clones "baozha" with the "defense" texture name, placed at the car and attached to it; it
     * starts with the same a(false) call that update makes when ready is false.
     */
    private Object3D createBlast(World w, Object3D player) {
        Object3D blast = (Object3D) Res.object3Ds.get("baozha");
        blast = ModelUtils.cloneAligned(blast, true, false);
        blast.a(false);
        blast.b("defense");
        blast.c(false);
        blast.b(100);
        blast.f(4.0f);
        blast.a(player.J());
        blast.e(player);
        w.b(blast);
        return blast;
    }

    /**
     * Clones "aim" with the "defense2" texture name, placed relative to the car with 22 more on y
     * and attached to it.
     */
    private Object3D createAim(World w, Object3D player) {
        Object3D cell = (Object3D) Res.object3Ds.get("aim");
        cell = ModelUtils.cloneAligned(cell, true, false);
        cell.d(false);
        cell.a(false);
        cell.b("defense2");
        cell.c(false);
        cell.b(150);
        cell.f(8.5f);
        cell.d((float) Math.PI);
        SimpleVector pos = player.J();
        pos.l(player.J());
        cell.a(pos.x, pos.y + 22, pos.z);
        cell.a(-11500.0f);
        cell.e(player);
        w.b(cell);
        return cell;
    }

    public void reset() {
    }

    public void update(long delta) {
        for (int i = 0; i < effects.length; i++) {
            // Read every frame, so clearing ready anywhere changes both models on the next update.
            if (effects[i].ready) {
                defenseBlasts[i].a(true);
                defenseAims[i].a(true);
                defenseAims[i].c(0.3f);
            } else {
                defenseBlasts[i].a(false);
                defenseAims[i].a(false);
            }
        }
    }

    /**
     * Clearing ready as well stops the next update from showing the models again.
     */
    public void hide() {
        for (int i = 0; i < effects.length; i++) {
            effects[i].ready = false;
            defenseBlasts[i].a(false);
            defenseAims[i].a(false);
        }
    }

}
