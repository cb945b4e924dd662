/*
 * Builds the per-race effect objects around the race's main entity, steps them in update and draws
 * the screen-space ones in render once registered with race.addRenderable. onExit hides or resets
 * effects between runs. release detaches the car lights and shuts down vibration.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.effects.AimEffect;
import com.belletra.jsbc.play.effects.CarLightEffect;
import com.belletra.jsbc.play.effects.DefenseEffect;
import com.belletra.jsbc.play.effects.FlashEffect;
import com.belletra.jsbc.play.effects.GoldFlyEffect;
import com.belletra.jsbc.play.effects.MissileEffect;
import com.belletra.jsbc.play.effects.RankingLabels;
import com.belletra.jsbc.play.effects.SparkEffect;
import com.belletra.jsbc.play.effects.SpeedEffect;
import com.belletra.jsbc.play.effects.TrailEffect;
import com.belletra.jsbc.play.effects.VibrationController;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * Runs the per-race effect objects each frame and renders the screen-space ones. The always-built
 * parts are vibration, carLights, sparks, trail and speedEffect. The rest depend on race
 * type and are null-checked before use.
 */
public class RaceSystems extends BaseSystem implements FrameRenderable {

    private ComCollision collision;
    private CarLightEffect carLights;
    private VibrationController vibration;
    private SparkEffect sparks;
    private TrailEffect trail;
    private SpeedEffect speedEffect;
    private FlashEffect flashEffect;
    private RankingLabels rankingLabels;
    private DefenseEffect defenseEffect;
    private GoldFlyEffect goldFlyEffect;
    private AimEffect aimEffect;
    private MissileEffect missileEffect;

    /**
     * Set to true on construction and by onExit, so rankingLabels refreshes once before its first
     * update of each run.
     */
    private boolean firstFrame = true;

    public RaceSystems(final Race race) {

        super(race.getGameContext());

        World world = getGameContext().getWorld();

        Entity entity = race.getResourceLoader().mainEntity;
        // Lights, vibration and sparks all use the collision component, so the main entity needs
        // COLLISION and MODEL3D components for construction to succeed.
        collision = (ComCollision) entity.getComponent(ComponentType.COLLISION);
        Model3DComponent mc = (Model3DComponent) entity.getComponent(ComponentType.MODEL3D);

        carLights = new CarLightEffect(world, mc.getModel(), collision);
        vibration = new VibrationController(collision,getGameContext().getContext());
        sparks = new SparkEffect(world, collision);
        trail = new TrailEffect(world, entity);
        speedEffect = new SpeedEffect(entity);

        // 多种模式，自己设置
        switch (race.getRaceType()) {
        // With no break, ELIMINATE continues into NORMAL, so it ends with every optional effect
        // including missileEffect. The NORMAL branch's defense, gold, ranking and aim objects
        // replace the ones created just above.
        case ELIMINATE:

            flashEffect = new FlashEffect(entity);
            rankingLabels = new RankingLabels(race.getResourceLoader().entities);

            defenseEffect = new DefenseEffect(entity, race.getResourceLoader().entities);

            goldFlyEffect = new GoldFlyEffect(race, race.getResourceLoader().entities,
                    entity);

            aimEffect = new AimEffect(world, entity,
                    race.getResourceLoader().entities);

        case NORMAL:
            missileEffect = new MissileEffect(entity, race.getResourceLoader().entities);

            defenseEffect = new DefenseEffect(entity, race.getResourceLoader().entities);

            goldFlyEffect = new GoldFlyEffect(race, race.getResourceLoader().entities,
                    entity);

            rankingLabels = new RankingLabels(race.getResourceLoader().entities);

            aimEffect = new AimEffect(world, entity,
                    race.getResourceLoader().entities);
            break;
        // TIMING gets a defense effect with null for the entity array, plus the flash effect. Race
        // types not listed get no optional effects.
        case TIMING:
            defenseEffect = new DefenseEffect(entity, null);
            flashEffect = new FlashEffect(entity);
            break;
        }

        // Registers this object so the race calls render every frame.
        race.addRenderable(this);
    }

    /**
     * The order runs vibration, then car lights, then sparks, so sparks see this frame's
     * movement. The optional effects run only in the modes that created them.
     */
    @Override
    public void update(long elapsed) {
        vibration.onUpdate(elapsed);
        carLights.update(elapsed);
        sparks.update(elapsed);

        if (aimEffect != null) {
            aimEffect.update(elapsed);
        }

        trail.update(elapsed);

        if (missileEffect != null) {
            missileEffect.update(elapsed);
        }

        if (defenseEffect != null) {
            defenseEffect.update(elapsed);
        }

        if (goldFlyEffect != null) {
            goldFlyEffect.update(elapsed);
        }

        if(rankingLabels != null){
            
            if(firstFrame){
                rankingLabels.refresh();
            }
            
            rankingLabels.update(elapsed);
        }
        
        // Cleared after every update, whether or not rankingLabels exists, so later frames skip
        // the refresh until onExit sets it again.
        firstFrame = false;

    }

    @Override
    public void render(World scene, FrameBuffer buffer, long elapsed) {
        // speedEffect exists in every mode. flashEffect exists only in ELIMINATE and TIMING.
        speedEffect.update(scene, buffer, elapsed);

        if (flashEffect != null) {
            flashEffect.render(scene, buffer, elapsed);
        }
    }

    /**
     * Called at teardown. vibration is shut down here so it gets no more callbacks; defenseEffect
     * is reset only in modes that created it.
     */
    @Override
    public void release() {
        super.release();

        carLights.detach();

        vibration.shutdown();

        if (defenseEffect != null) {
            defenseEffect.reset();
        }
    }

    /**
     * Returns effects to their idle state on leaving the run: lights are hidden, the trail is
     * stopped, and the speed effect and the optional effects are reset or hidden.
     * flashEffect.start is called here, and firstFrame is set again for the next run.
     */
    @Override
    public void onExit() {
        super.onExit();

        carLights.hideLights();
        trail.stop();

        speedEffect.reset();

        if (aimEffect != null) {
            aimEffect.resetAll();
        }

        if (missileEffect != null) {
            missileEffect.reset();
        }

        if (defenseEffect != null) {
            defenseEffect.hide();
        }

        if (goldFlyEffect != null) {
            goldFlyEffect.reset();
        }

        if (rankingLabels != null) {
            rankingLabels.hide();
        }

        if (flashEffect != null) {
            flashEffect.start();
        }
        
        firstFrame = true;

    }

}
