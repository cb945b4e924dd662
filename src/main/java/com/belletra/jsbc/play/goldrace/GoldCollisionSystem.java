/*
 * Turns coin hits into collection. The engine's collision callback and GoldBonusSystem's
 * nearby-gold sweep both end in onGoldCollected, which passes false to the model's a(), sets
 * hitCeiling on the player's collision component and broadcasts the model in a 4104 message that
 * PrizeLimitSystem turns into prize. Queries 120 and 121 both return this system;
 * GoldSegmentSpawner uses the first as its collision listener and GoldBonusSystem uses the second.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.ResultQueryHandler;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.util.GameLauncher;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;

public class GoldCollisionSystem extends BaseSystem implements ResultQueryHandler, CollisionListener {
    private static final long serialVersionUID = 1L;
    private ComCollision mPlayerCollision;

    public GoldCollisionSystem(Race race) {
        super(race.getGameContext());
        mPlayerCollision = ((ComCollision) race.getResourceLoader().mainEntity.getComponent(ComponentType.COLLISION));
        race.registerQuery(120, this);
        race.registerQuery(121, this);
    }

    @Override
    public void update(long elapsedMills) {
    }

    /**
     * Runs regardless of isEnabled, so the nearby-gold sweep still collects while collision
     * callbacks are switched off.
     */
    public void onGoldCollected(Object3D goldModel) {
        goldModel.a(false);
        mPlayerCollision.hitCeiling = true;

        GameLauncher.sendObjectMessage(4104, goldModel);
    }

    @Override
    public void collision(CollisionEvent collisionEvent) {
        // Hits reported while disabled are dropped, not queued.
        if (isEnabled()) {
            Object3D goldModel = collisionEvent.a();
            onGoldCollected(goldModel);
        }
    }

    @Override
    public Object queryResult(int id, Object[] parm) {
        switch (id) {
            case 120:
                return this;
            case 121:
                return this;
            default:
                throw new RuntimeException("错误的查询ID: " + id);
        }
    }

    @Override
    public boolean requiresPolygonIDs() {
        return false;
    }
}
