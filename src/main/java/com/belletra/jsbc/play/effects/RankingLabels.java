/*
 * Shows a rank label above each car and keeps its texture in step with the car's
 * ScoreComponent.rank. Each label is a clone of the "aim" model with a texture named "ranking"
 * plus a number, attached to the car. refresh is the only method that calls a(true) on the labels
 * and sets every texture from the current rank. update swaps only the textures whose rank changed,
 * and hide leaves textures and lastRanks as they are.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * 比赛过程中的名次
 */
public class RankingLabels {
    private Object3D[] rankLabels;
    private Entity[] entities;
    /**
     * The rank last applied per car; it starts at 0, so any nonzero rank differs on the first
     * update.
     */
    private int[] lastRanks;

    private Object3D[] models;
    private ScoreComponent[] scores;
    private EffectComponent[] effects;

    public RankingLabels(Entity[] entities) {
        this.entities = entities;
        // The world comes from the first entity, so entities must not be empty.
        World w = entities[0].getContext().getWorld();

        this.effects = new EffectComponent[entities.length];
        models = new Object3D[entities.length];
        scores = new ScoreComponent[entities.length];
        lastRanks = new int[entities.length];
        rankLabels = new Object3D[entities.length];
        Object3D template = (Object3D) Res.object3Ds.get("aim");
        for (int i = 0; i < entities.length; i++) {
            effects[i] = (EffectComponent) entities[i].getComponent(ComponentType.EFFECT);
            Entity entity = entities[i];
            Model3DComponent model3D = (Model3DComponent) entity.getComponent(ComponentType.MODEL3D);
            models[i] = model3D.getModel();
            scores[i] = (ScoreComponent) entity.getComponent(ComponentType.SCORE);

            Object3D rank = ModelUtils.cloneAligned(template, true, false);
            rank.a(false);
            // The first texture follows the index, not the rank (entity 0 gets "ranking1");
            // refresh or update replaces it.
            rank.b("ranking" + (i + 1));
            rank.c(false);
            rank.b(255);
            rank.f(10.0f);
            rank.a(model3D.getModel().J());
            // Moved 27 on y from the car's position.
            rank.a(0.0f, 27.0f, 0.0f);
            rank.d((float) Math.PI);
            rank.e(model3D.getModel());
            rank.a(-11000.0f);
            w.b(rank);

            rankLabels[i] = rank;
        }
    }

    public void refresh() {
        for (int i = 0; i < entities.length; i++) {
            int rank = scores[i].rank;
            rankLabels[i].a(true);
            // e.g. rank 3 selects "ranking3".
            rankLabels[i].b("ranking" + rank);

            lastRanks[i] = rank;
        }
    }

    public void update(long delta) {
        for (int i = 0; i < entities.length; i++) {
            int rank = scores[i].rank;
            // Comparing with lastRanks avoids setting the texture again on every frame.
            if (lastRanks[i] != rank) {
                rankLabels[i].b("ranking" + rank);
                lastRanks[i] = rank;
            }
        }
    }

    public void hide() {
        for (int i = 0; i < entities.length; i++) {
            rankLabels[i].a(false);
        }
    }

}
