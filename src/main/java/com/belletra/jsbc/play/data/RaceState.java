/*
 * Holds the race settings for one session. It keeps its own copy of four descriptor fields, so
 * later changes to the caller's object do not reach it. The race type stays null until setRaceType
 * is called.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.Race.RaceType;

public class RaceState {

  private RaceDescriptor descriptor;
  private RaceType raceType;

  RaceState(RaceDescriptor descriptor) {
    this.descriptor = new RaceDescriptor();
    this.descriptor.cupIndex = descriptor.cupIndex;
    this.descriptor.raceIndex = descriptor.raceIndex;
    this.descriptor.mode = descriptor.mode;
    this.descriptor.mulitType = descriptor.mulitType;
  }

  public RaceDescriptor getDescriptor() {
    return descriptor;
  }

  public void setRaceType(RaceType raceType) {
    this.raceType = raceType;
  }

  public RaceType getRaceType() {
    return raceType;
  }

}
