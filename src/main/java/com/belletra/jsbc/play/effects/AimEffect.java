/*
 * Marks an opponent with a pulsing aim model when the player holds item 1, is not ranked first,
 * and that opponent is ranked exactly one place ahead and lies within a range read from the skill
 * tree. The constructor gathers the model, effect and score components of each opponent, puts the
 * player's in the last slot, and clones one aim per slot. update calls updateTargets only if the
 * item was held at construction, then switches each slot on EffectComponent.offsetY: 1 animates
 * the aim through updateAim, and 3 resets it through resetAim.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 瞄准镜效果：道具可用时，标出射程内排名在玩家前一位的对手
 */
public class AimEffect {

    /**
     * Parallel arrays indexed by slot: 0 to count-2 are the opponents in destroyedEntities order,
     * and count-1 is the player.
     */
    private Object3D[] models;
    private EffectComponent[] effects;
    private Object3D[] aims;
    /**
     * Pulse direction per slot: true means intensity is falling toward 8, false means it is rising
     * toward 16.
     */
    private boolean[] active;

    /**
     * Per-slot value that updateAim lowers by 0.0012 per delta unit each frame and resetAim sets
     * back to 0.
     */
    private float[] heights;

    private int count;

    private ScoreComponent scoreComponent;
    private boolean itemReady;
    private Object3D playerModel;
    /**
     * Holds opponents only, so it is one shorter than the other arrays; updateTargets never
     * reaches the player slot.
     */
    private ScoreComponent[] scores;
    private ItemComponent itemComponent;
    /**
     * Range limit compared with the player-to-opponent distance, read once from the skill tree.
     */
    private int skillLevel;

    public AimEffect(World w, Entity player, Entity[] destroyedEntities) {
        // One slot per opponent plus one for the player; with three opponents, count is 4 and the
        // player uses index 3.
        count = destroyedEntities.length + 1;
        models = new Object3D[count];
        effects = new EffectComponent[count];
        aims = new Object3D[count];
        heights = new float[count];
        active = new boolean[count];
        scores = new ScoreComponent[destroyedEntities.length];

        for (int i = 0; i < destroyedEntities.length; i++) {
            models[i] = ((Model3DComponent) destroyedEntities[i].getComponent(ComponentType.MODEL3D)).getModel();
            effects[i] = (EffectComponent) destroyedEntities[i].getComponent(ComponentType.EFFECT);
            scores[i] = (ScoreComponent) destroyedEntities[i].getComponent(ComponentType.SCORE);
            // Every pulse starts at the top of its 8 to 16 range.
            effects[i].intensity = 16.0f;
        }
        models[destroyedEntities.length] = ((Model3DComponent) player.getComponent(ComponentType.MODEL3D))
                .getModel();
        effects[destroyedEntities.length] = (EffectComponent) player.getComponent(ComponentType.EFFECT);
        effects[destroyedEntities.length].intensity = 16.0f;
        scoreComponent = (ScoreComponent) player.getComponent(ComponentType.SCORE);
        playerModel = ((Model3DComponent) player.getComponent(ComponentType.MODEL3D)).getModel();
        itemComponent = (ItemComponent) player.getComponent(ComponentType.ITEM);
        // createAims reads models, so it must run after both the opponent and the player models
        // are stored.
        createAims(w);
        // Sampled only here; if item 1 arrives later, update still never calls updateTargets.
        itemReady = ((ItemComponent) player.getComponent(ComponentType.ITEM)).containsItem(1);
        skillLevel = SkillCostReader.readExplosiveCount(((SkillComponent) player.getComponent(ComponentType.SKILL)).getSkillTree());
    }

    /**
     * Returns a slot to its starting values; offsetY 0 makes update skip it until updateTargets
     * sets 1 again.
     */
    private void resetAim(int index) {
        effects[index].intensity = 16.0f;
        active[index] = true;
        heights[index] = 0.0f;
        aims[index].a(false);
        effects[index].offsetY = 0;
    }

    /**
     * Example of the pulse: from 16 and falling, delta 100 gives 14.4; once below 8 it clamps and
     * rises at 0.08 per unit, five times faster, so 8 back to 16 takes 100 units.
     */
    private void updateAim(int i, long delta) {

        float intensity = 8.0f;

        Object3D aim = aims[i];
        aim.a(true);
        aim.d(heights[i]);

        heights[i] -= 0.0012f * delta;

        intensity = effects[i].intensity;

        if (i != count - 1) { // every aim but the player's own pulses
            if (active[i]) {
                intensity = (float) (intensity - 0.016 * delta);
                if (intensity < 8.0f) {
                    active[i] = false;
                    intensity = 8.0f;
                }
            } else {
                intensity = (float) (intensity + 0.08 * delta);
                if (intensity > 16.0f) {
                    active[i] = true;
                    intensity = 16.0f;
                }
            }
        }

        // Stored back so the next frame continues the pulse from this value.
        effects[i].intensity = intensity;
        aim.f(intensity);
    }

    /**
     * Clones one aim per slot from the shared "aim" resource, adds it to the world, and places it
     * relative to that slot's model, with 10 more on y.
     */
    private void createAims(World world) {
        for (int i = 0; i < count; i++) {
            Object3D o = (Object3D) Res.object3Ds.get("aim");
            aims[i] = ModelUtils.cloneAligned(o, true, true);
            aims[i].b(255);
            aims[i].c(false);
            aims[i].a(false);
            world.b(aims[i]);
            SimpleVector v = models[i].J();
            v = v.f(aims[i].J());
            SimpleVector up = models[i].y();
            up.b(-35);
            v.k(up);
            aims[i].a(v.x, v.y + 10, v.z);
            aims[i].e(models[i]);
            aims[i].a(-12000.0f);
        }
    }

    /**
     * A marked target is first downgraded from 1 to 3 and then re-marked in the same pass, so a
     * target that is still valid stays at 1 and keeps animating, and only one that drops out is
     * left at 3 to be reset. Example: the player is rank 3 and skillLevel is 50; the rank 2
     * opponent is marked at distance 40 but not at 60.
     */
    private void updateTargets() {
        // Rank 1 has nobody ahead, so the item only counts for rank 2 and below.
        boolean bItemReady = scoreComponent.rank != 1 && itemComponent.hasItem(1);

        for (int i = 0; i < count - 1; i++) {
            if (effects[i].offsetY == 1) { // aim
                effects[i].offsetY = 3;
            }
            if (bItemReady && scoreComponent.rank - 1 == scores[i].rank) {
                float distance = playerModel.J().g(models[i].J());
                if (skillLevel >= distance) {
                    effects[i].offsetY = 1;
                }
            }
        }
    }

    public void resetAll() {
        for (int i = 0; i < count; i++) {
            resetAim(i);
        }
    }

    /**
     * Values other than 1 and 3 leave the aim as it is; a slot at 3 goes to 0 when it is reset, so
     * the reset runs only once.
     */
    public void update(long delta) {
        if (itemReady) {
            updateTargets();
        }
        for (int i = 0; i < count; i++) {
            switch (effects[i].offsetY) {
                case 1:// aim
                    updateAim(i, delta);
                    break;
                case 3:// hide aim
                    resetAim(i);
                    break;
                default:
                    break;
            }
        }
    }
}
