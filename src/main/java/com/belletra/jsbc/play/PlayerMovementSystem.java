/*
 * Moves the player's car each frame while the race is in START or FINISHING. update lets the move
 * component accelerate, turns heading from the move state and the route, and runs a drift state
 * machine that adds an extra yaw to the model. It then rebuilds facing from heading and builds
 * velocity from facing and the previous frame's motion. Before the entity moves, it hands velocity
 * to the car model's collision call and treats any changed result as a hit. Tuning values are
 * static and shared, set from the control config and the selected car's stats. heading,
 * prevHeading and laggedFacing carry over between frames, and onExit clears them.
 */
package com.belletra.jsbc.play;

import com.common.math.util.interp.Interpolation;
import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.geometry.GeometryUtil;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.data.ControlConfig;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.RaceStats;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 玩家赛车移动系统
 */
public class PlayerMovementSystem extends BaseSystem {

   /**
    * updateDrift steps through these in order, from NONE to STARTING to KEEPING to ENDING and back
    * to NONE; on a transition the next case runs in the same frame.
    */
   protected enum DRIFT_STATUS {
      NONE, STARTING, KEEPING, ENDING
   }

   /**
    * 阻尼
    */
   private static float grip;

   /**
    * 移动转向速率
    */
   protected static float   steerRate     = 0.05f;
   /**
    * Used instead of the base values while the move component's maxSpeed is above its
    * defaultMaxSpeed; applyTuning sets each to three times its base value.
    */
   protected static float   steerRateHigh = 0.15f;
   protected static float   maxSteerAngle = 0.3f;
   protected static float   maxSteerAngleHigh = 0.9f;

   /**
    * The car's max speed divided by 10, set in applyTuning; the getters below return 0 while it is
    * still zero rather than divide by it.
    */
   protected static float   speedScale    = 0.0f;

   /**
    * Previous frame's final velocity, created on the first updateVelocity call and set back to
    * null in onExit so the next race seeds it again.
    */
   private SimpleVector laggedFacing;
   private float    yawRate        = 0.0f;
   /**
    * Yaw in radians, accumulated without bounds; alignToWaypoint wraps it only to compare it and
    * then adds the removed whole turns back.
    */
   private float    heading        = 0.0f;
   /**
    * Heading saved at the end of update, so heading minus prevHeading is this frame's turn, read
    * by the drift code.
    */
   private float    prevHeading    = 0.0f;
   private SimpleVector velocity       = new SimpleVector();
   /**
    * When nonzero, replaces grip for exactly one updateVelocity call and is then cleared;
    * applyCollision sets it to 0.4 after a wall hit.
    */
   private float    gripOverride   = 0.0f;
   private SimpleVector collisionNormal = new SimpleVector();
   /**
    * Scratch vectors shared by alignToWaypoint, isRouteCurved and limitHeadingDelta; nothing in
    * them is kept from one call to the next.
    */
   private SimpleVector routeStart      = new SimpleVector();
   private SimpleVector routeEnd        = new SimpleVector();

   protected SimpleVector contactOffset = new SimpleVector();
   protected float   slipAngle     = 0.0f;

   private SimpleVector            referenceDirection     = SimpleVector.a(0, 0, 1f);

   protected DRIFT_STATUS driftStatus = DRIFT_STATUS.NONE;
   /**
    * Drift timers count milliseconds of dt. driftCharge must pass 500 after a drift ends before
    * another can start.
    */
   protected float   driftTargetHeading     = 0.0f;
   protected float   driftSteer             = 0.0f;
   protected float   driftElapsed           = 0.0f;
   protected float   driftHoldTime          = 0.0f;
   protected float   driftRecoverTime       = 0.0f;
   protected float   driftCharge            = 0.0f;

   protected SimpleVector facing                = new SimpleVector();

   private MoveComponent       moveComponent;
   private BuffComponent       buffComponent;
   private Model3DComponent   modelComponent;
   private ComCollision collision;
   private Object3D           carModel;
   private EffectComponent effectComponent;
   /**
    * Flags read once from each loader object at construction; restoreWheels writes them back after
    * showWheels has set every object to true.
    */
   private Object3D[] wheelModels;
   private boolean[] wheelDefaultVisible;

   private WayPoint waypointComponent;
   private TimeTracker timeTracker;

   /**
    * Expects the main entity to carry MOVE, BUFF, MODEL3D, COLLISION, EFFECT and WAYPOINT
    * components of the cast types.
    */
   public PlayerMovementSystem(Race race) {
      super(race.getGameContext());
      timeTracker = race.getTimeTracker();

      ControlConfig config = GameSession.getInstance().getControlConfig();

      Entity entity = race.getResourceLoader().mainEntity;
      this.moveComponent = (MoveComponent) entity.getComponent(ComponentType.MOVE);
      this.buffComponent = (BuffComponent) entity.getComponent(ComponentType.BUFF);
      this.modelComponent = (Model3DComponent) entity.getComponent(ComponentType.MODEL3D);
      this.collision = (ComCollision) entity.getComponent(ComponentType.COLLISION);
      this.carModel = modelComponent.getModel();
      this.effectComponent = (EffectComponent) entity.getComponent(ComponentType.EFFECT);

      grip = config.getMoveDamping();
      // The selected car's nitro stat plus its strength multiplier, both looked up by the player's
      // car id, becomes applyTuning's maxSpeedOfCar.
      float maxSpeed = ((RaceStats) GameDataLoader.cars.get(PlayerInfo.getInfo().CAR_ID)).getNitro()
                       + Util.getStrengthMultiplier(PlayerInfo.getInfo().CAR_ID);
      applyTuning(config.getAssistDrivePower(), config.getAssistDriveAngle(), maxSpeed);

      this.wheelModels = race.getResourceLoader().getObjects();
      this.wheelDefaultVisible = new boolean[wheelModels.length];
      for (int i = 0; i < wheelModels.length; i++) {
         wheelDefaultVisible[i] = wheelModels[i].g();
      }

      modelComponent.rotation.set(0, 0, 0);
      carModel.d(facing);

      this.waypointComponent = (WayPoint) entity.getComponent(ComponentType.WAYPOINT);
   }

   public static void setGrip(float grip) {
      PlayerMovementSystem.grip = grip;
   }
   
   /**
    * Example: maxSpeedOfCar 50, steerRate 20 and maxSteerAngle 10 give speedScale 5, steerRate
    * 5·20/100 = 1.0, steerRateHigh 3.0, maxSteerAngle 50° ≈ 0.873 rad and maxSteerAngleHigh ≈
    * 2.618 rad. The getters below invert these formulas and return 20, 10 and 50.
    */
   public static void applyTuning(float steerRate, float maxSteerAngle, float maxSpeedOfCar) {
      speedScale = maxSpeedOfCar / 10f;
      PlayerMovementSystem.steerRate = speedScale * steerRate / 100f;
      steerRateHigh = 3 * PlayerMovementSystem.steerRate;
      PlayerMovementSystem.maxSteerAngle = (float) (Math.PI * (speedScale * maxSteerAngle) / 180.0);
      maxSteerAngleHigh = 3 * PlayerMovementSystem.maxSteerAngle;
   }

   /**
    * Builds velocity from facing and this frame's distance, progress·dt/1000. While progress is
    * not negative, it is then combined with laggedFacing, using 1 − grip for the new part and grip
    * for the lagged part.
    */
   private void updateVelocity(long dt) {
      // Only on the first frame after construction or onExit, so that the combination below has a
      // previous value.
      if (laggedFacing == null) {
         laggedFacing = SimpleVector.a(facing);
         laggedFacing.b((moveComponent.progress * dt * 0.001f));
      }
      velocity.set(facing);
      float v = moveComponent.progress * dt * 0.001f;
      // Example: progress 40000 with dt 20 gives 800, which is cut to 648.
      if (v >= 648) {
         v = 648;
      }
      velocity.b(v);

      // A local copy, so that a one-frame override never changes the shared static grip.
      float grip = PlayerMovementSystem.grip;
      if (gripOverride != 0) {
         grip = gripOverride;
         gripOverride = 0;
      }
      if (moveComponent.progress >= 0) {
         velocity.b(1 - grip);
         laggedFacing.b(grip);
         velocity.k(laggedFacing);
      }
   }

   /**
    * A nonzero move state turns heading and then limits it against the route, while state 0 only
    * zeroes yawRate. Route alignment runs in both cases whenever waypoints exist.
    */
   private void updateSteering(long dt) {
      final int state = moveComponent.state;
      if (state != 0) {
         updateYawRate(dt);
         heading = limitHeadingDelta(heading);
      } else {
         yawRate = 0.0f;
      }

      if (waypointComponent.getWayPoints() != null) {
         alignToWaypoint(dt);
      }
   }

   /**
    * Pulls heading toward the route direction taken from points interpolated at the previous
    * waypoint index and the index before it. deltaRad is that direction measured against
    * referenceDirection. heading is wrapped, the shorter signed gap between the two is found, and
    * heading moves by a fraction of that gap.
    */
   private void alignToWaypoint(long dt) {
      int nearestIndex = waypointComponent.getPrevIndex();
      int farIndex = PathPoint.prevIndex(nearestIndex, waypointComponent.getWayPointCount());
      waypointComponent.interpolate(nearestIndex, routeStart);
      waypointComponent.interpolate(farIndex, routeEnd);

      contactOffset.set(routeStart);
      contactOffset.l(routeEnd);

      contactOffset = contactOffset.b();

      // The sign of the XZ cross product tells which side of referenceDirection the route lies on,
      // and so gives deltaRad its sign.
      float crossDir = contactOffset.x * referenceDirection.z - contactOffset.z * referenceDirection.x >= 0 ? 1.0f : -1f;
      float deltaRad = crossDir * contactOffset.j(referenceDirection);
      float normalizedHeading = (float) (heading + Math.PI);
      // wrap heading into [-PI, PI)
      int round = normalizedHeading >= 0 ? (int) (normalizedHeading / 6.2831855F)
            : (int) (normalizedHeading / 6.2831855F - 1.0F);
      // Example: heading 7.0 gives a normalized value of 10.1416 and round 1, so adjustHeading is
      // 10.1416 − 6.2832 − 3.1416 = 0.7168. Heading −4.0 gives round −1 and adjustHeading 2.2832.
      float adjustHeading = (float) (normalizedHeading - round * 6.2831855F - Math.PI);

      float realSteerRate = steerRate;
      float realMaxSteerAngle = maxSteerAngle;
      if (moveComponent.maxSpeed > moveComponent.defaultMaxSpeed) {
         realMaxSteerAngle = maxSteerAngleHigh;
         realSteerRate = steerRateHigh;
      }

      slipAngle = Math.abs(deltaRad - adjustHeading);
      float steerDirection = -1.0f;
      if (deltaRad - adjustHeading >= 0) {
         steerDirection = 1.0f;
      }
      // Takes the short way round: a gap of 5 rad becomes 2π − 5 ≈ 1.28, with the direction
      // flipped.
      if (slipAngle > Math.PI) {
         slipAngle = 6.2831855F - slipAngle;
         steerDirection = -steerDirection;
      }
      slipAngle *= steerDirection;

      // The test is on the signed value, so any negative gap steers, and a positive gap steers
      // only while it is below realMaxSteerAngle.
      if (slipAngle < realMaxSteerAngle) {
         // Example: dt 20, rate 1.0 and gap 0.1 move heading by 0.06 rad; round·2π puts back the
         // whole turns removed by wrapping.
         heading = round * 6.2831855F + (0.03f * dt * realSteerRate * slipAngle + adjustHeading);
      }
   }

   /**
    * State 2 turns one way and any other nonzero state the other. The turn is
    * acceleration·dt/1000·timeScale, also stored in moveComponent.drag; acceleration 2, dt 50 and
    * timeScale 1 give 0.1 rad.
    */
   private void updateYawRate(long dt) {
      final int state = moveComponent.state;
      int dir = 1;
      if (state == 2) {
         dir = -1;
      }
      this.yawRate = dir * moveComponent.acceleration;
      moveComponent.drag = dt * 0.001f * this.yawRate * moveComponent.timeScale;
      heading += moveComponent.drag;
   }

   /**
    * driftSteer is added to heading only for the model's rotation in update, while facing comes
    * from heading alone. So during a drift the body turns while travel follows heading, and ENDING
    * eases heading itself to the frozen target.
    */
   private void updateDrift(long dt) {
      final boolean shouldStart = checkDriftStart(dt);
      switch (driftStatus) {
         case NONE: {
            // Charge grows until it passes 500 ms; a drift cannot start before that, and it
            // returns to 0 when a drift ends or in onExit.
            if (driftCharge <= 500) {
               driftCharge += dt;
            }
            if (!shouldStart || driftCharge <= 500) {
               driftSteer = 0;
               break;
            }
            // Start bookkeeping: counts the drift, starts the effect, plays a sound once and
            // freezes the current heading as the target.
            driftStatus = DRIFT_STATUS.STARTING;
            timeTracker.stats.driftCount++;
            effectComponent.started = true;
            effectComponent.maxDistance = -1;
            SoundPlayer.getInstance().playOnce(R.raw.collision_nail_voice);
            driftTargetHeading = heading;
            driftElapsed = 0;
            driftHoldTime = 0;
            driftRecoverTime = 0;
            driftSteer = 0;
            // falls through into STARTING in the same frame
         }
         case STARTING: {
            CameraHolder.followCamera.followView.setDriftOffset(0.2f);
            // Leaves STARTING once the start test has been false for more than 200 ms, since each
            // true frame resets driftElapsed; the target then includes the built-up steer.
            if (!shouldStart && driftElapsed > 200) {
               driftTargetHeading = heading + driftSteer;
               driftStatus = DRIFT_STATUS.KEEPING;
            } else {
               // Steer grows at 1.4 rad/s toward the side turned this frame, capped at ±0.7 (dt
               // 100 adds 0.14); a frame with no turn counts as the negative side.
               if (heading - prevHeading > 0) {
                  driftSteer = Math.min(0.7f, driftSteer + dt * 0.001f * 1.4f);
               } else {
                  driftSteer = Math.max(-0.7f, driftSteer - dt * 0.001f * 1.4f);
               }
               if (shouldStart) {
                  driftElapsed = 0;
                  break;
               }
               driftElapsed += dt;
               break;
            }
         }
         case KEEPING: {
            // Holds the model at the target by setting steer to the gap; each frame with the start
            // test true restarts the 600 ms hold, and after that the case falls into ENDING.
            if (driftHoldTime <= 600) {
               driftSteer = driftTargetHeading - heading;
               if (shouldStart) {
                  driftHoldTime = 0;
               }
               driftHoldTime += dt;
               break;
            }
            driftStatus = DRIFT_STATUS.ENDING;
         }
         case ENDING: {
            if (driftRecoverTime <= 200) {
               // alpha goes from 0 to 1 over 200 ms, easing heading back to the target and
               // easing the camera offset down from 0.2 toward 0.
               float alpha = driftRecoverTime / 200.0f;
               heading = Interpolation.lerp(heading, driftTargetHeading, alpha);
               CameraHolder.followCamera.followView.setDriftOffset((1.0f - alpha) * 0.2f);
               driftSteer = driftTargetHeading - heading;
               driftRecoverTime += dt;
            } else {
               // After 200 ms of easing, heading snaps to the target, the camera offset and steer
               // clear, the effect is marked finished and charge starts again from 0.
               heading = driftTargetHeading;
               driftSteer = 0;
               CameraHolder.followCamera.followView.setDriftOffset(0);
               driftStatus = DRIFT_STATUS.NONE;
               effectComponent.finished = true;
               driftCharge = 0;
            }
            break;
         }
         default:
            driftStatus = DRIFT_STATUS.NONE;
            break;
      }
   }

   /**
    * Below 80% of maxSpeed this returns false. Above it, it returns true in NONE with a turn over
    * 0.037 rad on a curved route, in NONE with a SPEED buff on a curved route, or in STARTING with
    * a turn over 0.02 rad. It is always false in KEEPING and ENDING.
    */
   private boolean checkDriftStart(long dt) {
      if (moveComponent.progress < 0.8f * moveComponent.maxSpeed) {
         return false;
      }

      float deltaRad = heading - prevHeading;
      boolean routeCurved = isRouteCurved();

      // A change of more than π in one frame never counts as a drift turn.
      if (Math.abs(deltaRad) > Math.PI) {
         return false;
      }
      // Above progress 1100 the turn is scaled down; at 2200 it is halved, so a sharper turn is
      // needed to pass the threshold.
      deltaRad *= Math.min(1100.0f / moveComponent.progress, 1.0f);

      return    driftStatus == DRIFT_STATUS.NONE && Math.abs(deltaRad) > 0.037f && routeCurved
                || driftStatus == DRIFT_STATUS.NONE && buffComponent.hasBuff(Buff.BuffType.SPEED) && routeCurved
                || driftStatus == DRIFT_STATUS.STARTING && Math.abs(deltaRad) > 0.02f;
   }

   /**
    * This and getMaxSteerDegrees give back applyTuning's percent and degree arguments by undoing
    * its scaling.
    */
   public static float getSteerPercent() {
      if (0 != speedScale)
         return (100.0f * steerRate / speedScale);
      else
         return 0;
   }

   public static float getMaxSteerDegrees() {
      if (0 != speedScale)
         return (float) (180.0f * maxSteerAngle / (Math.PI * speedScale));
      else
         return 0;
   }

   public static float getMaxSpeed() {
      return 10.0f * speedScale;
   }

   public static float getGrip() {
      return grip;
   }

   /**
    * This and showWheels bracket the collision call in updatePosition. Every loader object is set
    * to true before it and back to its saved flag after it, or kept true when the console's
    * collision-wall option is on.
    */
   private void restoreWheels() {
      carModel.s();
      for (int i = 0; i < wheelModels.length; i++) {
         wheelModels[i].a(wheelDefaultVisible[i]);
         if(Console.getInstance().isCanShowCollisionWall()){
            wheelModels[i].a(true);
         }
      }
   }

   private void showWheels() {
      carModel.r();
      for (int i = 0; i < wheelModels.length; i++) {
         wheelModels[i].a(true);
      }
   }

   /**
    * Uses three waypoints in a row, starting at getPrevIndex, to fill routeEnd and routeStart.
    * Their i value, times 1000 and divided by the current waypoint's length, must exceed 0.015.
    */
   private boolean isRouteCurved() {
      if (waypointComponent.getWayPoints() != null) {
         int nearestIndex = waypointComponent.getPrevIndex();
         int farIndex = PathPoint.nextIndex(nearestIndex, waypointComponent.getWayPointCount());
         int farfarIndex = PathPoint.nextIndex(farIndex, waypointComponent.getWayPointCount());
         routeEnd.set(waypointComponent.getWayPoint(farIndex).getPosition());
         routeStart.set(waypointComponent.getWayPoint(farfarIndex).getPosition());
         routeStart.l(routeEnd);
         routeEnd.l(waypointComponent.getWayPoint(nearestIndex).getPosition());
         return (routeEnd.i(routeStart) * 1000f / waypointComponent.getCurrentWayPoint().getLength()) > 0.015f;
      }
      return false;
   }

   /**
    * The order matters. Steering updates heading before drift compares it with prevHeading, and
    * facing is rebuilt before updateVelocity reads it. Collisions change velocity before the move.
    * prevHeading is saved last, so the next frame sees this frame's turn.
    */
   @Override
   public void update(long dt) {
      if (!moveComponent.isEnabled()) {
         return;
      }

      moveComponent.accelerate(dt);
      updateSteering(dt);

      modelComponent.resetTransform();
      updateDrift(dt);
      modelComponent.setScale(heading + driftSteer);
      modelComponent.rotation.y = heading + driftSteer;

      // Built from heading without driftSteer, so a drift turns the model but not the direction of
      // travel.
      facing.set(0, 0, 1f);
      facing.a(heading);
      facing.x = -facing.x;


      updateVelocity(dt);

      updatePosition(dt);

      moveComponent.moveBy(velocity);
      moveComponent.setVelocity(velocity);
      laggedFacing.set(velocity);

      prevHeading = heading;
   }

   /**
    * Keeps the current vertical velocity. A ground-only contact takes the returned velocity as it
    * is. A wall hit rebuilds velocity from the contact point flattened onto XZ and rescales it
    * using scaleSpeed over defaultMaxSpeed. It also sets a one-frame grip override of 0.4.
    */
   protected void applyCollision(SimpleVector newVel, long dt) {
      newVel.y = velocity.y;
      if (!collision.hitWall && collision.hitGround) {
         velocity.set(newVel);
      } else if (collision.hitWall) {
         collisionNormal.set(collision.contactPoint);

         final float scaleSpeed = velocity.c();
         velocity = velocity.b();

         collisionNormal.y = 0;
         collisionNormal = collisionNormal.b();
         SimpleVector dir = SimpleVector.a(velocity);
         dir.b(-1.0f);
         SimpleVector pro = dir.d(collisionNormal);
         if(pro.y > 0){
            collision.hitObstacle = true;
         }else{
            collision.hitObstacle = false;
         }
         velocity.k(collisionNormal);

         velocity = velocity.b();
         velocity.b((scaleSpeed * 800 * 0.8f) / moveComponent.defaultMaxSpeed);
         gripOverride = 0.4f;

         // Cuts progress by 0.005·progress·dt: 10% at dt 20 and all of it at dt 200, which is the
         // cap in Race.update. A result below zero is clamped to 0.
         moveComponent.progress -= 0.05 * (0.1f * moveComponent.progress * dt);
         if (moveComponent.progress < 0) {
            DebugLog.log("error collision speed: " + moveComponent.progress);
            moveComponent.progress = 0;
         }
      }
   }

   /**
    * Race.update calls this, so the car freezes in STOP, PAUSE and FINISH.
    */
   @Override
   protected boolean isActiveState(Race.State state) {
      return state == Race.State.START || state == Race.State.FINISHING;
   }

   /**
    * Called from updateSteering before update rebuilds facing, so it sees the previous frame's
    * facing. If the angle against the previous-to-current waypoint direction exceeds 0.3π, the
    * excess is added to value. Its sign comes from facing.y after GeometryUtil.cross has written
    * into facing.
    */
   protected float limitHeadingDelta(float value) {
      if (waypointComponent.getWayPoints() != null) {
         routeStart.set(waypointComponent.getPrevWayPoint().getPosition());
         routeEnd.set(waypointComponent.getCurrentWayPoint().getPosition());
         routeStart.l(routeEnd);
         float angle = facing.j(routeStart);
         // 0.3 * PI
         if (angle > 0.9424778f) {
            angle -= 0.9424778f;
            GeometryUtil.cross(facing, routeStart, facing);
            value += (facing.y < 0 ? (-1.0F * angle) : angle);
         }
      }
      return value;
   }

   /**
    * hitEnemy left over from the last frame is cleared first; it is then set again whenever the
    * collision call returns anything other than velocity.
    */
   protected void updatePosition(long dt) {
      if (collision.hitEnemy) {
         collision.resetCollision();
      }

      showWheels();
      final SimpleVector newVelocity = carModel.a(velocity, collision.halfExtents, 2);
      restoreWheels();

      if (!newVelocity.equals(velocity)) {
         collision.hitEnemy = true;
         applyCollision(newVelocity, dt);
      }
   }

   /**
    * Returns every per-race value to its start state. facing goes back through carModel.d as in
    * the constructor, or is zeroed when there is no model.
    */
   @Override
   public void onExit() {
      collision.hitObstacle = false;
      heading = 0;
      laggedFacing = null;
      collision.contactPoint.set(0, 0, 0);
      collisionNormal.set(0, 0, 0);
      yawRate = 0;
      velocity.set(0, 0, 0);

      gripOverride = 0;
      driftStatus = DRIFT_STATUS.NONE;

      slipAngle = 0;
      driftTargetHeading = 0;
      driftSteer = 0;
      driftElapsed = 0;
      driftHoldTime = 0;
      driftRecoverTime = 0;
      driftCharge = 0;
      CameraHolder.followCamera.followView.setDriftOffset(0);

      modelComponent.reset();
      moveComponent.reset();
      if (carModel != null) {
         carModel.d(facing);
      } else {
         facing.set(0, 0, 0);
      }
   }

   protected final ComCollision getCollision() {
      return collision;
   }

   protected final Object3D getCarModel() {
      return carModel;
   }
   
}
