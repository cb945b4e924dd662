/*
 * Settings screen with three paired choices: voice on or off, control mode (poster or touch), and
 * vibration on or off. Each pair has two text views, whose backgrounds swap to the "_ed" drawable
 * for the selected option, and two state markers, of which only the chosen one is visible. Every
 * setter updates these views, writes the choice into the shared PlayerInfo singleton and saves it
 * at once through GameDataLoader. The setters use the view fields, so they work only after the
 * matching init method has looked up the views in onCreate; the small listener classes call them
 * on taps.
 */
package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.ActivityLifecycleHelper;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class Set extends BaseGameActivity {
	
	/** 显示打开震动图标 */
	private View vibOnText;
	/** 显示关闭震动图标 */
	private View vibOffText;
	
	/** 打开震动开机图标 */
	private View vibOnState;
	/** 打开震动关机图标 */
	private View vibOffState;
	
	/** 显示打开声音图标 */
	private View voiceOnText;
	/** 显示关闭声音图标 */
	private View voiceOffText;
	
	/** 开机图标 */
	private View voiceOnState;
	/** 关机图标 */
	private View voiceOffState;
	
	/** 显示海报模式图标 */
	private View posterText;
	/** 显示触屏模式图标 */
	private View touchText;
	
	/** 开机图标 */
	private View posterState;
	/** 关机图标 */
	private View touchState;
	
	/**
	 * Poster mode is stored as OperationMode 0: the poster text is highlighted and only the poster
	 * marker is shown.
	 */
	final void setPosterMode() {
		posterText.setBackgroundResource(R.drawable.set_power_ed);
		posterState.setVisibility(View.VISIBLE);
		touchText.setBackgroundResource(R.drawable.set_touch);
		touchState.setVisibility(View.INVISIBLE);
		PlayerInfo.getInfo().OperationMode = 0;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());
	}

	/**
	 * Touch mode is stored as OperationMode 1, the mirror image of setPosterMode.
	 */
	final void setTouchMode() {
		posterText.setBackgroundResource(R.drawable.set_power);
		posterState.setVisibility(View.INVISIBLE);
		touchText.setBackgroundResource(R.drawable.set_touch_ed);
		touchState.setVisibility(View.VISIBLE);
		PlayerInfo.getInfo().OperationMode = 1;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());
	}

	/**
	 * Also used by initVib to draw a saved "off" state, so that path saves PlayerInfo too.
	 */
	final void setVibOff() {
		vibOnText.setBackgroundResource(R.drawable.set_on);
		vibOnState.setVisibility(View.INVISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off_ed);
		vibOffState.setVisibility(View.VISIBLE);
		PlayerInfo.getInfo().isVibEnable = false;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());
	}

	final void setVibOn() {
		vibOnText.setBackgroundResource(R.drawable.set_on_ed);
		vibOnState.setVisibility(View.VISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off);
		vibOffState.setVisibility(View.INVISIBLE);
		// Posting to the decor view runs the 500 ms test buzz on the UI thread after this click
		// handler returns, as feedback that vibration is now on.
		getWindow().getDecorView().post(new VibrateRunnable(this));
		PlayerInfo.getInfo().isVibEnable = true;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());
	}
	
	/**
	 * Same views and saved flag as setVibOn but without the test buzz, so opening the screen with
	 * vibration enabled does not vibrate the device.
	 */
	private void applyVibOn() {
		vibOnText.setBackgroundResource(R.drawable.set_on_ed);
		vibOnState.setVisibility(View.VISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off);
		vibOffState.setVisibility(View.INVISIBLE);
		PlayerInfo.getInfo().isVibEnable = true;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());		
	}

	final void setVoiceOff() {
		voiceOnText.setBackgroundResource(R.drawable.set_on);
		voiceOnState.setVisibility(View.INVISIBLE);
		voiceOffText.setBackgroundResource(R.drawable.set_off_ed);
		voiceOffState.setVisibility(View.VISIBLE);
		
		// Sound effects are released, not just muted, and music is stopped before it is disabled
		// so nothing keeps playing; setVoiceOn enables both again.
		SoundPlayer.getInstance().release();
		MusicPlayer.getInstance().stop();
		MusicPlayer.getInstance().disable();
		
		PlayerInfo.getInfo().isVoiceEnable = false;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());
	}

	final void setVoiceOn() {
		voiceOnText.setBackgroundResource(R.drawable.set_on_ed);
		voiceOnState.setVisibility(View.VISIBLE);
		voiceOffText.setBackgroundResource(R.drawable.set_off);
		voiceOffState.setVisibility(View.INVISIBLE);
		
		// Both players are enabled before playBgm2D so the background music is allowed to start.
		SoundPlayer.getInstance().enable();
		MusicPlayer.getInstance().enable();
		
		ActivityLifecycleHelper.playBgm2D();
		PlayerInfo.getInfo().isVoiceEnable = true;
		GameDataLoader.savePlayerInfo(this.getApplicationContext());
	}
	
	/**
	 * The four fields must be assigned before setPosterMode or setTouchMode runs, since both use
	 * them.
	 */
	private void initPosterTouch() {
		posterText = findViewById(R.id.set_poter_text);
		posterState = findViewById(R.id.set_poter_state);
		touchText = findViewById(R.id.set_touch_text);
		touchState = findViewById(R.id.set_touch_state);
		// Only 0 selects poster mode and any other stored value falls to touch mode, which then
		// saves 1; for example, a stored 2 becomes 1.
		if (PlayerInfo.getInfo().OperationMode == 0) {
			setPosterMode();
		}
		else {
			setTouchMode();
		}
		posterText.setOnClickListener(new PosterClickListener(this));
		touchText.setOnClickListener(new TouchClickListener(this));
	}
	
	private void initVib() {
		vibOnText = findViewById(R.id.set_vib_on_text);
		vibOffText = findViewById(R.id.set_vib_off_text);
		vibOnState = findViewById(R.id.set_vib_on_state);
		vibOffState = findViewById(R.id.set_vib_off_state);
		// Vibration on goes through applyVibOn rather than setVibOn, so no buzz happens on
		// opening.
		if (PlayerInfo.getInfo().isVibEnable == true) {
			applyVibOn();
		}
		else {
			setVibOff();
		}
		vibOnText.setOnClickListener(new VibOnClickListener(this));
		vibOffText.setOnClickListener(new VibOffClickListener(this));
	}
	
	private void initVoice() {
		voiceOnText = findViewById(R.id.set_voice_on_text);
		voiceOffText = findViewById(R.id.set_voice_off_text);
		voiceOnState = findViewById(R.id.set_voice_on_state);
		voiceOffState = findViewById(R.id.set_voice_off_state);
		// Going through the setters applies the audio side effects too: a saved "on" calls
		// playBgm2D when the screen opens, and a saved "off" releases sound and stops music.
		if (PlayerInfo.getInfo().isVoiceEnable == true) {
			setVoiceOn();
		}
		else {
			setVoiceOff();
		}
		voiceOnText.setOnClickListener(new VoiceOnClickListener(this));
		voiceOffText.setOnClickListener(new VoiceOffClickListener(this));
	}
	
	/**
	 * 返回按钮的点击事件
	 * @param view
	 */
	public void back(View view) {
		// The loader flag is set to true before this screen finishes.
		GameDataLoader.isLoaded = true;
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// back never reads its view argument, so null is passed for the hardware back key.
		back(null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		// The content view must be set before the init methods, because each one looks up its
		// views by id; each init also saves PlayerInfo once.
		setContentView(R.layout.set_activity);
		initVoice();
		initPosterTouch();
		initVib();
	}


}
