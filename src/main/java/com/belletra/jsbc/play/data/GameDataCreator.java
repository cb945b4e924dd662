/*
 * Rebuilds a GameData from a Parcel for Android's Parcelable machinery. It reads a one-element
 * boolean array, then serialized player, descriptor and console objects, and in multiplayer mode
 * two more serialized objects. Values must be read in exactly the order and count in which they
 * were written.
 */
package com.belletra.jsbc.play.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.view2d.challenge.ChallengeRaceInfo;

class GameDataCreator implements Parcelable.Creator<GameData> {

  @Override
  public GameData createFromParcel(Parcel source) {
    return readGameData(source);
  }

  @Override
  public GameData[] newArray(int size) {
    return newGameDataArray(size);
  }
  
  public GameData readGameData(Parcel source) {
    GameData gameData = new GameData();
    // readBooleanArray requires the written array length to match, so this array must stay at
    // length 1.
    final boolean[] booleans = new boolean[1];
    source.readBooleanArray(booleans);
    gameData.enabled = booleans[0];
    gameData.playerData = (PlayerData) source.readSerializable();
    gameData.descriptor = (RaceDescriptor) source.readSerializable();
    gameData.console = (Console) source.readSerializable();
    // The descriptor's mode decides whether two more objects follow. In other modes the opponent
    // data and challenge info are not read.
    if(gameData.descriptor.mode == RaceDescriptor.RaceMode.MULIT) {
    	gameData.mulitPlayerData = (MulitPlayerData) source.readSerializable();//读对方
    	gameData.challengeRaceInfo = (ChallengeRaceInfo)source.readSerializable();
    }
    return gameData;
  }
  
  public GameData[] newGameDataArray(int size) {
    return new GameData[size];
  }
}
