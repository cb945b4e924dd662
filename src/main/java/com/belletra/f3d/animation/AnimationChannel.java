/*
 * Advances one animation by wall-clock time. Each update moves elapsedMillis forward or back,
 * turns it into a 0..1 fraction of duration, and passes that fraction to the target through
 * applyAnimation. Reaching the end of a cycle runs onCycleEnd, which restarts or stops and then
 * notifies the completion listener. play, pause and stop only set flags, and the next update acts
 * on them.
 */
package com.belletra.f3d.animation;

import static junit.framework.Assert.assertTrue;

import android.util.Log;

import raft.jpct.bones.Animated3D;
import raft.jpct.bones.AnimatedGroup;

public final class AnimationChannel {

	private static final String TAG = "ani3";
	
	private int channel = 0;
	private int slot = -1;
	private float speed = 1.0f;
	private float startTime = 0.0f;
	private float endTime = 0.0f;
	private float duration = 0.0f;
	private int animationType = -1;
	private Object target = null;
	private boolean firstFrame = true;
	private boolean paused = false;
	private boolean infinite = false;
	private float elapsedMillis = 0.0f;
	private long lastTimeMillis;
	private boolean playing = false;
	private BarCollisionSystem sequence;
	
	/**
	 * Cycles left to play when not infinite; onCycleEnd decrements it before testing.
	 */
	private int repeatCount = 1;
	
	private boolean reverse;
	
	private CompletionListener auxListener;	
	
	private ProgressListener progressListener;
	
	private CompletionListener completionListener;
	
	AnimationChannel(int channel) {
		this.channel = channel;
	}
	
	/**
	 * Sets the sequence to play at slot of the target, by animation type; a cycle runs from 0 to
	 * duration seconds.
	 */
	void setAnimation(BarCollisionSystem sequence, Object target, int animationType, int slot, float duration) {
		this.sequence = sequence;
		this.target = target;
		this.animationType = animationType;
		this.slot = slot;
		this.duration = duration;
		this.endTime = duration;
	}
	
	/**
	 * Type 1 calls a, type 2 calls b, and type 3 calls b then a, each with time and slot;
	 * afterwards the target's U or b is called once. Any other type, including the -1 default,
	 * throws.
	 */
	private void applyAnimation(float time){
		switch (animationType) {
		case 1:
			if(target instanceof Animated3D){
				((Animated3D)target).a(time, slot);;
			}else if(target instanceof AnimatedGroup){
				((AnimatedGroup)target).a(time, slot);
			}
			break;
		case 2:
			if(target instanceof Animated3D){
				((Animated3D)target).b(time, slot);
			}else if(target instanceof AnimatedGroup){
				((AnimatedGroup)target).b(time, slot);
			}
			break;
		case 3:
			if(target instanceof Animated3D){
				((Animated3D)target).b(time, slot);
				((Animated3D)target).a(time, slot);
			}else if(target instanceof AnimatedGroup){
				((AnimatedGroup)target).b(time, slot);
				((AnimatedGroup)target).a(time, slot);
			}
			break;
		default:
			throw new RuntimeException("Unsupport animation type: " + animationType);
		}
		if(target instanceof Animated3D){
			((Animated3D)target).U();
		}else if(target instanceof AnimatedGroup){
			((AnimatedGroup)target).b();
		}
	}
	
	private float advanceForward(){
		assertTrue(speed > 0f);
		
		// The first frame starts from startTime instead of adding a delta, so no time passes
		// before the clock is first sampled.
		if(firstFrame){
			elapsedMillis = startTime * 1000.0f;
			lastTimeMillis = System.currentTimeMillis();
			firstFrame = false;
		}else if(paused){
			Log.d(TAG, "channel: " + this.channel + " animation start form pause");
			Log.d(TAG, "channel: " + this.channel + " resumed animated time: " + elapsedMillis);
			lastTimeMillis = System.currentTimeMillis();
			paused = false;
		}else{
			long currentTimeMillis = System.currentTimeMillis();
			elapsedMillis += (currentTimeMillis - lastTimeMillis) * speed;
			lastTimeMillis = currentTimeMillis;
		}
		assertTrue(elapsedMillis >= 0);
		assertTrue(duration > 0);
		// With a 2 s duration and 500 ms elapsed at speed 1, this is 500 / 2000 = 0.25. It is
		// capped at 1 so that overshoot never drives the target past the end.
		float timePast = elapsedMillis / (duration * 1000.0f);
		if(timePast > 1f){
			timePast = 1f;
		}
		assertTrue(timePast >= 0f);
		return timePast;
	}
	
	private float advanceReverse(){
		assertTrue(speed > 0f);
		
		if(firstFrame){
			// Reverse play counts down from endTime, and the fraction is clamped at 0.
			elapsedMillis = endTime * 1000.0f;
			lastTimeMillis = System.currentTimeMillis();
			firstFrame = false;
		}else if(paused){
			lastTimeMillis = System.currentTimeMillis();
			paused = false;
		}else{
			long currentTimeMillis = System.currentTimeMillis();
			elapsedMillis -= (currentTimeMillis - lastTimeMillis) * speed;
			lastTimeMillis = currentTimeMillis;
		}
		assertTrue(duration > 0f);
		float timePast = elapsedMillis / (duration * 1000.0f);
		if(timePast < 0f){
			timePast = 0f;
		}
		assertTrue(timePast <= 1f);
		return timePast;
	}
	
	private void onCycleEnd(){
		// When infinite is set, the test short-circuits, so repeatCount is decremented only for
		// finite runs; with the default of 1, the first cycle end stops playback. The listener
		// fires on every cycle end, after the restart or stop.
		if(infinite || --repeatCount > 0){
			restart();
		}else{
			playing = false;
		}
		
		if(completionListener != null) {
			completionListener.onComplete(sequence);
		}
	}
	
	private void resetTiming(){
		firstFrame = true;
		paused = false;
		elapsedMillis = 0.0f;
	}
	
	public void reset(){
		resetTiming();
		slot = -1;
		speed = 1.0f;
		startTime = 0.0f;
		endTime = 0.0f;
		duration = 0.0f;
		animationType = -1;
		target = null;
		infinite = false;
		elapsedMillis = 0.0f;
		lastTimeMillis = 0;
		playing = false;
		repeatCount = 1;
		reverse = false;
		repeatCount = 0;
		auxListener = null;
		progressListener = null;
		completionListener = null;
	}
	
	public BarCollisionSystem getSequence(){
		return sequence;
	}
	
	public float getCurrentTime(){
		// Scales the elapsed fraction of duration onto the sequence length; for example, 500 ms of
		// a 2 s duration over length 4 gives 1.0.
		float length = getSequence().getLength();
		assertTrue(duration > 0);
		assertTrue(length > 0);
		return elapsedMillis / (1000.0f * duration) * length;
	}
	
	public int getChannel() {
		return channel;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public boolean isPlaying() {
		return playing;
	}
	public void pause() {
		playing = false;
		paused = true;
		Log.d(TAG, "channel " + this.getChannel() + " pause: animated time is " + this.elapsedMillis);
	}
	
	/**
	 * stop clears the timing, so the next update starts again from startTime.
	 */
	public void restart() {
		stop();
		play();
	}
	public void play() {
		playing = true;
	}
	
	public void stop() {
		playing = false;
		resetTiming();
	}

	void update() {
		if(playing){
			float timePast = 0;
			if(reverse){
				timePast = advanceReverse();
			}else{
				timePast = advanceForward();
			}
			applyAnimation(timePast);
			
			if(progressListener != null) {
				progressListener.onProgress(getSequence(), getCurrentTime());
			}
			
			// endTime equals duration after setAnimation, so this fires once the clamped fraction
			// reaches 1. For example, 2100 ms of 2 s clamps to 1.0, and elapsedMillis is pinned to
			// 2000 before onCycleEnd.
			if(!reverse && duration * timePast >= endTime){
				elapsedMillis = endTime * 1000.0f;
				onCycleEnd();
			}else if(reverse && timePast * duration <= startTime){
				elapsedMillis = startTime * 1000.0f;
				onCycleEnd();
			}
		}
	}
}
