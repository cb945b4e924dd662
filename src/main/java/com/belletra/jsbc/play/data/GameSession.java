/*
 * Keeps one process-wide session for a race. initialize builds it from an Activity and a GameData:
 * it takes the player data, loads configuration through GameConfig and wraps the race descriptor
 * in a RaceState. getInstance hands the session out until release clears it, and the configuration
 * getters reload lazily when their field is null.
 */
package com.belletra.jsbc.play.data;

import android.app.Activity;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.view2d.challenge.ChallengeRaceInfo;

/**
 * Global game data.
 */
public class GameSession {

  private static GameSession instance;
  
  /**
   * These three fields are static and survive release, while aiConfigs belongs to the instance.
   * loadConfig overwrites all four.
   */
  private static CameraConfigMap cameraConfig;
  private static CarAttributeList carSet;
  private static ControlConfig controlConfig;
  private SkillSet[] aiConfigs;

  private Activity activity;
  private PlayerData playerData;
  private MulitPlayerData multiPlayerData; //多人数据
  private RaceState raceState;
  private ChallengeRaceInfo challengeInfo;  //挑战赛相关信息
  

  //初始化游戏数据
  private GameSession(Activity activity, GameData gameData) {
    this.activity = activity;
    playerData = gameData.getPlayerData();
    // loadConfig reads activity, so it must run after the assignment above.
    loadConfig();
    RaceDescriptor descriptor = gameData.getDescriptor();
    this.raceState = new RaceState(descriptor);
    // A multiplayer session must carry opponent data and challenge info; checkNotNull rejects a
    // GameData that lacks either.
    if(raceState.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
      multiPlayerData = gameData.getMulitPlayerData();
      challengeInfo = gameData.getChallengeRaceInfo();
      Preconditions.checkNotNull(multiPlayerData);
      Preconditions.checkNotNull(challengeInfo);
    }
  }

  public static GameSession getInstance() {
    if (instance == null) {
      throw new RuntimeException("需要先调用RuntimGameInfo.createInstance()!");
    }
    return instance;
  }

  /**
   * Only the first call takes effect. Later calls are ignored, even with different data, until
   * release sets instance back to null.
   */
  public static void initialize(Activity activity, GameData gameData) {
    if (instance == null) {
      instance = new GameSession(activity, gameData);
    }
  }
  
  public static boolean isUninitialized() {
    return instance == null;
  }

  private void loadConfig() {
    GameConfig gameConfig = new GameConfig(activity.getApplicationContext());
    carSet = gameConfig.getCarSet();
    aiConfigs = gameConfig.getAiConfigs();
    cameraConfig = gameConfig.getCameraConfig();
    controlConfig = gameConfig.getControlConfig();
  }

  /**
   * Clears the singleton so the next initialize builds a fresh session. The static config fields
   * are kept.
   */
  public void release() {
    activity = null;
    playerData = null;
    raceState = null;
    instance = null;
  }

  public CameraConfigMap getCameraConfig() {
    if (cameraConfig == null)
      loadConfig();

    return cameraConfig;
  }

  public CarAttributeList getCarSet() {
    if (carSet == null)
      loadConfig();
    return carSet;
  }
  
  public ChallengeRaceInfo getChallengeInfo() {
    return challengeInfo;
  }

  public ControlConfig getControlConfig() {
    if (controlConfig == null)
      loadConfig();
    return controlConfig;
  }

  public Activity getActivity() {
    Preconditions.checkNotNull(activity);
    return activity;
  }
  
  public MulitPlayerData getMultiPlayerData() {
    Preconditions.checkNotNull(multiPlayerData);
    return multiPlayerData;
  }

  public PlayerData getPlayerData() {
    Preconditions.checkNotNull(playerData);
    return playerData;
  }

  public SkillSet[] getAiConfigs() {
    if (aiConfigs == null)
      loadConfig();
    return aiConfigs;
  }

  public RaceState getRaceState() {
    return raceState;
  }

}
