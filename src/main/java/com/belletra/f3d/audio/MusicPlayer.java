/*
 * Plays one background track at a time through a MediaPlayer held by a static singleton.
 * createSingleton must run before getInstance, and play releases the previous player before
 * creating the next one.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.belletra.f3d.debug.DebugLog;

/**
 * 管理游戏的背景音乐播放
 */
public class MusicPlayer {

	private MediaPlayer mediaPlayer;

	private static MusicPlayer instance;

	private boolean enabled = true;
	
	private Context context;
	
	private MusicPlayer(Context context) {
		this.context = context;
	}

	public static void createSingleton(Context context){
		// Later calls are ignored, so the first context is kept.
		if(instance == null){
			instance = new MusicPlayer(context);
		}
	}
	
	public static MusicPlayer getInstance() {
		if(instance == null){
			throw new RuntimeException("Should call AudioPlayer.createSingleton first!");
		}
		return instance;
	}

	/**
	 * 播放音乐，先把之前正在播放的停掉
	 */
	public void play(int resId, boolean loop) {
		if(!enabled){
			return;
		}else{
			release();
			// create returns null on failure; in that case nothing plays and isLoaded reports
			// false.
			mediaPlayer = MediaPlayer.create(context, resId);
			if(mediaPlayer != null){
				mediaPlayer.setLooping(loop);
				resume();
			}
		}
	}
	
	public boolean isLoaded(){
		return mediaPlayer != null;
	}

	public void release() {
		if (mediaPlayer != null) {
			DebugLog.log("switch music");
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void disable() {
		// Blocks later play and resume calls but leaves current playback running.
		enabled = false;
	}

	public void enable() {
		enabled = true;
	}

	public void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void resume() {
		if (mediaPlayer != null && enabled) {
			if (!mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		}
	}
	
	public void stop(){
		// Releases the player, so resume does nothing afterwards until play is called again.
		release();
	}
	
}
