/*
 * Mutable holder for four camera values: distance, height, look-ahead and field of view.
 */
package com.belletra.jsbc.play.data;

public class CameraSettings {
	private float distance;
	private float height;
	private float lookAhead;
	private float fov;

	/**
	 * Package-private, so instances are built only from this package; each value goes through its
	 * setter, which assigns it unchanged.
	 */
	CameraSettings(float distance, float height, float lookAhead, float fov) {
		setDistance(distance);
		setHeight(height);
		setLookAhead(lookAhead);
		setFov(fov);
	}

	public float getLookAhead() {
		return lookAhead;
	}

	public void setLookAhead(float lookAhead) {
		this.lookAhead = lookAhead;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getFov() {
		return fov;
	}

	public void setFov(float fov) {
		this.fov = fov;
	}
}
