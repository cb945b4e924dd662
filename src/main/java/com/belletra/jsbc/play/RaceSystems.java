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
 * parts are steering, physics, trackCollision, rotation and modelView. The rest depend on race
 * type and are null-checked before use.
 */
public class RaceSystems extends BaseSystem implements FrameRenderable {

    private ComCollision collision;
    private CarLightEffect physics;
    private VibrationController steering;
    private SparkEffect trackCollision;
    private TrailEffect rotation;
    private SpeedEffect modelView;
    private FlashEffect extraEffects;
    private RankingLabels specialAttr;
    private DefenseEffect itemEffect;
    private GoldFlyEffect raceEvents;
    private AimEffect crashEffect;
    private MissileEffect itemSystem;

    private boolean firstFrame = true;

    /**
     * Registers itself with the race. It needs the main entity to have both a COLLISION and a
     * MODEL3D component, or the casts and getModel fail.
     */
    public RaceSystems(final Race race) {

        super(race.getGameContext());

        World world = getGameContext().getWorld();

        Entity entity = race.getResourceLoader().mainEntity;
        collision = (ComCollision) entity.getComponent(ComponentType.COLLISION);
        Model3DComponent mc = (Model3DComponent) entity.getComponent(ComponentType.MODEL3D);

        physics = new CarLightEffect(world, mc.getModel(), collision);
        steering = new VibrationController(collision,getGameContext().getContext());
        trackCollision = new SparkEffect(world, collision);
        rotation = new TrailEffect(world, entity);
        modelView = new SpeedEffect(entity);

        // 多种模式，自己设置
        switch (race.getRaceType()) {
        // There is no break here, so ELIMINATE also runs the NORMAL branch. The fields assigned in
        // both branches end up holding the objects built in NORMAL.
        case ELIMINATE:

            extraEffects = new FlashEffect(entity);
            specialAttr = new RankingLabels(race.getResourceLoader().entities);

            itemEffect = new DefenseEffect(entity, race.getResourceLoader().entities);

            raceEvents = new GoldFlyEffect(race, race.getResourceLoader().entities,
                    entity);

            crashEffect = new AimEffect(world, entity,
                    race.getResourceLoader().entities);

        case NORMAL:
            itemSystem = new MissileEffect(entity, race.getResourceLoader().entities);

            itemEffect = new DefenseEffect(entity, race.getResourceLoader().entities);

            raceEvents = new GoldFlyEffect(race, race.getResourceLoader().entities,
                    entity);

            specialAttr = new RankingLabels(race.getResourceLoader().entities);

            crashEffect = new AimEffect(world, entity,
                    race.getResourceLoader().entities);
            break;
        case TIMING:
            // TIMING passes null instead of the opponent list, because this mode has no other
            // entities to defend against.
            itemEffect = new DefenseEffect(entity, null);
            extraEffects = new FlashEffect(entity);
            break;
        }

        race.addRenderable(this);
    }

    /**
     * The order runs controller, then physics, then collision sparks, so sparks see this frame's
     * movement. The optional effects run only in the modes that created them.
     */
    @Override
    public void update(long elapsed) {
        steering.onUpdate(elapsed);
        physics.update(elapsed);
        trackCollision.update(elapsed);

        if (crashEffect != null) {
            crashEffect.update(elapsed);
        }

        rotation.update(elapsed);

        if (itemSystem != null) {
            itemSystem.update(elapsed);
        }

        if (itemEffect != null) {
            itemEffect.update(elapsed);
        }

        if (raceEvents != null) {
            raceEvents.update(elapsed);
        }

        if(specialAttr != null){
            
            // The labels are refreshed once, on the first update after construction or after
            // onExit, before normal per-frame updates begin.
            if(firstFrame){
                specialAttr.refresh();
            }
            
            specialAttr.update(elapsed);
        }
        
        // This is cleared unconditionally, so modes without labels still leave the flag false
        // until onExit resets it.
        firstFrame = false;

    }

    @Override
    public void render(World scene, FrameBuffer buffer, long elapsed) {
        // modelView exists in every mode. extraEffects exists only in ELIMINATE and TIMING.
        modelView.update(scene, buffer, elapsed);

        if (extraEffects != null) {
            extraEffects.render(scene, buffer, elapsed);
        }
    }

    /**
     * Called at teardown. steering is shut down here so it gets no more callbacks; itemEffect is
     * reset only in modes that created it.
     */
    @Override
    public void release() {
        super.release();

        physics.attach();

        steering.shutdown();

        if (itemEffect != null) {
            itemEffect.reset();
        }
    }

    /**
     * This returns every effect to its idle state for a possible restart. Setting firstFrame again
     * makes the next update refresh the ranking labels.
     */
    @Override
    public void onExit() {
        super.onExit();

        physics.hideLights();
        rotation.stop();

        modelView.reset();

        if (crashEffect != null) {
            crashEffect.resetAll();
        }

        if (itemSystem != null) {
            itemSystem.reset();
        }

        if (itemEffect != null) {
            itemEffect.hide();
        }

        if (raceEvents != null) {
            raceEvents.reset();
        }

        if (specialAttr != null) {
            specialAttr.hide();
        }

        if (extraEffects != null) {
            extraEffects.start();
        }
        
        firstFrame = true;

    }

}
