/*
 * Binds collision handling for the race's loaded objects. It creates one BarCollisionListener per
 * object from the resource loader, each built around the main entity's collision component. After
 * the constructor has done this, update does nothing.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;

public class BarCollisionSystem extends BaseSystem {

   private RaceResourceLoader loader;

   public BarCollisionSystem(Race race) {
      super(race.getGameContext());

        loader = race.getResourceLoader();
        final Entity entity = loader.mainEntity;

      final ComCollision comm =
            (ComCollision) entity.getComponent(ComponentType.COLLISION);
        bindCollision(comm);
   }

   /**
    * Needs loader to be assigned first, as the constructor does; every listener shares the same
    * collision component.
    */
   private void bindCollision(ComCollision collision) {
      Object3D[] objects = loader.getObjects();
      for (int i = 0; i < objects.length; i++) {
         objects[i].a(new BarCollisionListener(collision, objects[i]));
      }
   }

    @Override
    public void update(long elapsedTime) {}

}
