/*
 * Holds six float tuning values for driving control. GameConfig fills them from the "control"
 * element of the config XML, and callers read them back through plain getters. Nothing here checks
 * ranges or relates one value to another.
 */
package com.belletra.jsbc.play.data;

public class ControlConfig {

  private float moveDamping;
  private float startRotateDegree;
  private float rotateMulit;
  private float maxRotateDegree;
  private float assistDriveAngle;
  private float assistDrivePower;

  /**
   * Package-private, so instances are created inside this package, as in GameConfig.parseControl.
   * Every field stays 0 until its setter is called.
   */
  ControlConfig() {

  }

  public float getMaxRotateDegree() {
    return maxRotateDegree;
  }

  public void setMaxRotateDegree(float maxRotateDegree) {
    this.maxRotateDegree = maxRotateDegree;
  }

  public float getMoveDamping() {
    return moveDamping;
  }

  public void setMoveDamping(float moveDamping) {
    this.moveDamping = moveDamping;
  }

  public float getRotateMulit() {
    return rotateMulit;
  }

  public void setRotateMulit(float rotateMulit) {
    this.rotateMulit = rotateMulit;
  }

  public float getStartRotateDegree() {
    return startRotateDegree;
  }

  public void setStartRotateDegree(float startRotateDegree) {
    this.startRotateDegree = startRotateDegree;
  }

  public float getAssistDrivePower() {
    return assistDrivePower;
  }

  public void setAssistDrivePower(float assistDrivePower) {
    this.assistDrivePower = assistDrivePower;
  }

  public float getAssistDriveAngle() {
    return assistDriveAngle;
  }

  public void setAssistDriveAngle(float assistDriveAngle) {
    this.assistDriveAngle = assistDriveAngle;
  }
}
