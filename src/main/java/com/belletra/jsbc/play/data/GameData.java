/*
 * Parcelable bundle of what a race needs: player data, race descriptor, console, an enabled flag
 * and, for MULIT races, the networked player data and challenge info. create builds a bundle for
 * the given mode from the current PlayerInfo, and writeToParcel flattens it into a Parcel. create
 * does not fill the MULIT-only fields, so setMulitPlayerData must be called before such a bundle
 * is written.
 */
package com.belletra.jsbc.play.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.view2d.challenge.ChallengeRaceInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

public class GameData implements Parcelable {
	public static final Parcelable.Creator CREATOR = new GameDataCreator();
	boolean enabled = true;
	// 控制台
	Console console;
	// Mulit专用的对象
	MulitPlayerData mulitPlayerData;
	// 玩家数据
	PlayerData playerData;
	// 比赛描述
	RaceDescriptor descriptor;
	// Mulit专用的比赛信息
	ChallengeRaceInfo challengeRaceInfo;

	GameData() {
	}

	/**
	 * Only the first mulitType value is used; omitting it leaves mulitType at 0. The enhanced flag
	 * comes from Util.hasItem on the car id, and items stay at the PlayerData defaults.
	 */
	public static GameData create(RaceDescriptor.RaceMode type, int... mulitType) {

		GameData data = new GameData();
		PlayerData playerData = new PlayerData();

		playerData.setEquipCarInfo(new EquipCarInfo(PlayerInfo.getInfo().CAR_ID, Util.hasItem(PlayerInfo.getInfo().CAR_ID)));
		playerData.setSkillTree(PlayerInfo.getInfo().skillTree);

		data.setPlayerData(playerData);
		int mapID = PlayerInfo.getInfo().MAP_ID;
		int mapIndex = PlayerInfo.getInfo().MAP_ID_INDEX;
		RaceDescriptor descriptor = new RaceDescriptor();
		descriptor.cupIndex = mapID;
		descriptor.raceIndex = mapIndex;
		descriptor.mode = type;
		if (mulitType != null && mulitType.length > 0) {
			descriptor.mulitType = mulitType[0];
		}
		data.setDescriptor(descriptor);
		data.setConsole(Console.getInstance());
		return data;

	}

	public ChallengeRaceInfo getChallengeRaceInfo() {
		return challengeRaceInfo;
	}

	public void setConsole(Console console) {
		this.console = console;
	}

	public void setMulitPlayerData(MulitPlayerData data) {
		mulitPlayerData = data;
	}

	public void setPlayerData(PlayerData playerData) {
		this.playerData = playerData;
	}

	public void setDescriptor(RaceDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public void setChallengeRaceInfo(ChallengeRaceInfo data) {
		challengeRaceInfo = data;
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	public Console getConsole() {
		return console;
	}

	public MulitPlayerData getMulitPlayerData() {
		return mulitPlayerData;
	}

	public PlayerData getPlayerData() {
		return playerData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public RaceDescriptor getDescriptor() {
		return descriptor;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are written in a fixed order, with enabled as a one-element array, so the reading
		// side must read them back in this same order and form.
		dest.writeBooleanArray(new boolean[] { enabled });
		dest.writeSerializable(playerData);
		dest.writeSerializable(descriptor);
		dest.writeSerializable(console);
		// Networked fields are appended only for MULIT races, so the reader must check the
		// descriptor's mode before reading them.
		if (descriptor.mode == RaceDescriptor.RaceMode.MULIT) {
			Preconditions.checkNotNull(mulitPlayerData);
			dest.writeSerializable(mulitPlayerData);
			dest.writeSerializable(challengeRaceInfo);
		}
	}

}
