/*
 * Holds one node of a route: its position, facing, up vector, a length and curve control points,
 * with static helpers that step an index around a closed ring of nodes.
 */
package com.belletra.jsbc.play;

import com.threed.jpct.SimpleVector;

public class PathPoint {
   protected SimpleVector position;
   protected SimpleVector facing;
   protected SimpleVector up;
   protected SimpleVector tmpFacing;
   protected float length;
   /** Curve control points before and after this node. */
   protected SimpleVector controlPoint1;
   protected SimpleVector controlPoint2;

   /**
    * Wraps forward to 0. With size 5, index 3 gives 4, while index 4 or any larger index gives 0.
    */
   public static int nextIndex(int index, int size) {
      return index >= size - 1 ? 0 : index + 1;
   }

   /**
    * Wraps backward. With size 5, index 3 gives 2, and index 0, a negative index or any index of 5
    * or more gives 4.
    */
   public static int prevIndex(int index, int size) {
      return index < size && index > 0 ? index - 1 : size - 1;
   }
   
   public SimpleVector getPosition() {
      return position;
   }
   
   public void setLength(float length) {
      this.length = length;
   }
   
   public void setPosition(SimpleVector position) {
      this.position = position;
   }
   
   public SimpleVector getFacing() {
      return facing;
   }
   
   public void setFacing(SimpleVector facing) {
      this.facing = facing;
   }
   
   public SimpleVector getUp() {
      return up;
   }
   
   public void setUp(SimpleVector up) {
      this.up = up;
   }
   
   public SimpleVector getTmpFacing() {
      return tmpFacing;
   }
   
   public void setTmpFacing(SimpleVector tmpFacing) {
      this.tmpFacing = tmpFacing;
   }
   
   public float getLength() {
      return length;
   }

   public SimpleVector getControlPoint1() {
      return controlPoint1;
   }

   public void setControlPoint1(SimpleVector controlPoint1) {
      this.controlPoint1 = controlPoint1;
   }

   public SimpleVector getControlPoint2() {
      return controlPoint2;
   }

   public void setControlPoint2(SimpleVector controlPoint2) {
      this.controlPoint2 = controlPoint2;
   }
}
