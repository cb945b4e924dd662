/*
 * Plays short sound effects from one shared SoundPool. Each resource must be loaded before it is
 * played. soundIds maps resource ids to pool sound ids, and streamIds keeps the latest stream id
 * for each resource so that it can be stopped later. createSingleton must precede getInstance.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * 播放游戏的各种音效，有预加载功能
 */
public class SoundPlayer {

	private SoundPool soundPool;
	private HashMap soundIds;
	/**
	 * Holds one stream id per resource and each play overwrites it, so stop(resId) reaches only
	 * the latest stream.
	 */
	private HashMap streamIds;
	private Context context;
	private static SoundPlayer instance;
	private boolean enabled = true;
	public SoundPlayer(Context context){
		this.context = context;
		// At most three simultaneous streams, on the music audio stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap(10);
		streamIds = new HashMap(10);
	}
	
	public static SoundPlayer getInstance(){
		if(instance == null){
			throw new RuntimeException("should call SoundPlayer.createSingleton(Context) first!");
		}
		return instance;
	}
	
	public static void createSingleton(Context context){
		if(instance == null){
			instance = new SoundPlayer(context);
		}
	}
	
	/**
	 * 获取指定音频资源对应的sound id
	 */
	private int getSoundId(int resId){
		if(!soundIds.containsKey(resId)){
			// Throws for any resource that was not passed to load first.
			throw new RuntimeException("未找到resId " + resId + "所对应的sound id");
		}
		return ((Integer) soundIds.get(resId)).intValue();
	}
	
	/**
	 * 播放指定的音频资源
	 * @param resId 来源于R文件
	 */
	public void play(int resId,boolean loop) {
		if(!enabled){
			Log.d("audio", "try to play sound but sound is disable");
			return;
		}
		Log.d("audio", "play sound, resId: " + Integer.toHexString(resId));
		Integer soundId = getSoundId(resId);
		if (soundId != null) {
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			int priority = 1;
			// SoundPool treats -1 as loop forever and 0 as play once.
			int loopInt = loop ? -1 : 0;
			float rate = 1.0f;
			int streamId = soundPool.play(soundId, streamVolumeCurrent, streamVolumeCurrent, priority, loopInt, rate);
			streamIds.put(resId, streamId);
		}
	}

	/**
	 * 指定的音频资源是否已经加载
	 */
	public boolean isLoaded(int resId){
		// True once a load was requested; SoundPool decodes asynchronously, so this does not mean
		// the sound is ready.
		return soundIds.containsKey(resId);
	}
	
	/**
	 * 禁用音效播放
	 */
	public void disable(){
		enabled = false;
	}
	
	/**
	 * 启用音效播放
	 */
	public void enable(){
		enabled = true;
	}
	
	/**
	 * 预加载音频
	 */
	public void load(int resId){
		// Loading the same resource twice throws; isLoaded can be checked first.
		if(soundIds.containsKey(resId)){
			throw new RuntimeException("该音频已经添加，resId: " + resId);
		}
		int soundId = soundPool.load(context, resId, 1);
		if(soundId == 0){
			throw new RuntimeException("load sound res error, resId: " + resId);
		}
		soundIds.put(resId, soundId);
	}
	
	/**
	 * 只播放一次
	 */
	public void playOnce(int resId){
		play(resId, false);
	}
	

	
	/**
	 * 停止播放
	 */
	public void stop(int resId) {
		Integer streamID = (Integer) streamIds.get(resId);
		if(streamID != null){
			soundPool.stop(streamID.intValue());
		}
	}

	/**
	 * 停止所有音效并禁用播放, 已加载的音效保留, enable 后可再播放
	 */
	public void release() {
		for (Object streamId : streamIds.values()) {
			soundPool.stop(((Integer) streamId).intValue());
		}
		streamIds.clear();
		disable();
	}
}
