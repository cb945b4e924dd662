/*
 * Spawns short-lived spark models from a pool of three while the collision component reports a
 * wall hit. update copies the collision offset and contact point, counts live sparks down, and
 * then tries to spawn at most one spark per frame. A new spark takes the first free slot, is
 * positioned from the offset, and gets the shared rotation, which is given plus or minus pi/2
 * depending on hitObstacle. It stays live for 100 delta units.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

public class SparkEffect {

    private final int lifetime = 100;
    private Matrix rotation = new Matrix();
    /**
     * Number of sparks with a positive timer; it lets tickSparks skip the loop when none are live.
     */
    private int activeCount = 0;
    private Object3D sparkTemplate = null;
    private Object3D[] sparks = null;
    private int[] sparkTimers = null;
    private final int maxSparks = 3;
    private SimpleVector position;
    private SimpleVector direction;

    private ComCollision collision;

    public SparkEffect(World w, ComCollision component) {
        position = new SimpleVector();
        direction = new SimpleVector();
        collision = component;
        createSparks(w);
    }

    private void spawnSpark() {
        SimpleVector pos = position;
        SimpleVector dir = direction;

        // Nothing spawns without a wall hit or once all three slots are live.
        if (!collision.hitWall || activeCount >= maxSparks) {
            return;
        }

        // The first slot whose timer is at or below 0 is free; the starting -1 marks a slot that
        // was never used.
        int free = -1;
        for (int i = 0; i < maxSparks; i++) {
            if (sparkTimers[i] <= 0) {
                free = i;
                break;
            }
        }

        if (free == -1) {
            return;
        }

        activeCount++;

        Object3D o = sparks[free];
        o.C();
        pos.l(o.J());
        o.a(pos);
        dir.c(rotation);

        if (collision.hitObstacle) {
            rotation.c(1.5707964f);
        } else {
            rotation.c(-1.5707964f);
        }
        o.a(rotation);
        // The extra call is made only in OperationMode 0.
        if (PlayerInfo.getInfo().OperationMode == 0) {
            o.a(o.w(), 0.524646f);
        }
        sparkTimers[free] = lifetime;
        o.a(true);
    }

    private void createSparks(World w) {
        sparkTemplate = (Object3D) Res.object3Ds.get("car_spark");

        Preconditions.checkNotNull(sparkTemplate);

        sparkTemplate.b(255);

        sparks = new Object3D[maxSparks];
        sparkTimers = new int[maxSparks];

        activeCount = 0;

        for (int i = 0; i < maxSparks; i++) {
            sparks[i] = ModelUtils.cloneAligned(sparkTemplate, true, true);
            w.b(sparks[i]);
            sparks[i].a(false);
            sparks[i].c(false);
            // Starting at -1 makes every slot free from the start.
            sparkTimers[i] = -1;
        }
    }

    private void tickSparks(long delta) {
        if (activeCount > 0) {
            for (int i = 0; i < maxSparks; i++) {
                if (sparkTimers[i] > 0) {
                    // Example with delta 33: 100, 67, 34, 1, then -32 hides the spark on the
                    // fourth tick.
                    sparkTimers[i] -= delta;

                    if (sparkTimers[i] <= 0) {
                        sparks[i].a(false);
                        activeCount--;
                    }
                }
            }
        }
    }

    public void update(long delta) {
        // Copied before ticking and spawning so both use this frame's collision data; a slot freed
        // by tickSparks can be reused in the same frame.
        position.set(collision.offset);
        direction.set(collision.contactPoint);
        tickSparks(delta);
        spawnSpark();
    }
}
