/*
 * Gives the player and every NPC entity the same route list from the race context. Each frame it
 * calls updateProgress on each of their waypoint components, and it resets all of them on exit.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class WaypointSystem extends BaseSystem {

   private WayPoint playerWayPoint;
   
   private int npcCount;
   private WayPoint[] npcWayPoints;
   private MoveComponent[] npcMoves;

   /**
    * Expects the player and each NPC entity to carry a WAYPOINT component; each NPC must also
    * carry a MOVE component.
    */
   public WaypointSystem(NormalRace race) {
      super(race.getGameContext());

      Entity player = race.getRaceContext().mainEntity;
      Entity[] npcs = race.getRaceContext().entities;

      npcCount = npcs.length;
      playerWayPoint = (WayPoint) player.getComponent(ComponentType.WAYPOINT);
      playerWayPoint.setWayPoints(race.getRaceContext().getRoutes());

      npcWayPoints = new WayPoint[npcCount];
      npcMoves = new MoveComponent[npcCount];
      for (int i = 0; i < npcCount; i++) {
         npcWayPoints[i] = (WayPoint) npcs[i].getComponent(ComponentType.WAYPOINT);
         npcMoves[i] = (MoveComponent) npcs[i].getComponent(ComponentType.MOVE);

         npcWayPoints[i].setWayPoints(race.getRaceContext().getRoutes());
      }
   }

   /**
    * Updates the player's progress before the NPCs', which follow in array order.
    */
   @Override
   public void update(long dt) {
      playerWayPoint.updateProgress();

      for (int i = 0; i < npcCount; i++) {
         npcWayPoints[i].updateProgress();
      }
   }

   @Override
   public void onExit() {
      playerWayPoint.reset();

      for (int i = 0; i < npcCount; i++) {
         npcWayPoints[i].reset();
      }
   }

}
