/*
 * Serializable player loadout: equipped car, equipped items, the spacialattr value and a skill
 * tree, each starting from a default.
 */
package com.belletra.jsbc.play.data;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.normalrace.SkillTree;

import java.io.Serializable;

public class PlayerData implements Serializable {
	private static final long serialVersionUID = 1L;

	// 装备的车
	private EquipCarInfo mEquipCarInfo = new EquipCarInfo(0, false);
	// 装备的道具
	private EquipItemInfo mEquipItemInfo = new EquipItemInfo();
	// 特殊属性标记
	private int spacialattr;
	// 天赋树
	private SkillTree mSkillTree = new SkillTree();

	/**
	 * No range check is made; the value defaults to 0.
	 */
	public void setSpacialattr(int spacialattr) {
		this.spacialattr = spacialattr;
	}

	public void setEquipCarInfo(EquipCarInfo equipCarInfo) {
		mEquipCarInfo = equipCarInfo;
	}

	public void setEquipItemInfo(EquipItemInfo equipItemInfo) {
		mEquipItemInfo = equipItemInfo;
	}

	public void setSkillTree(SkillTree skillTree) {
		mSkillTree = skillTree;
	}

	/**
	 * The setters accept null, so each getter checks its reference before returning it.
	 */
	public EquipCarInfo getEquipCarInfo() {
		Preconditions.checkNotNull(mEquipCarInfo);
		return mEquipCarInfo;
	}

	public EquipItemInfo getEquipItemInfo() {
		Preconditions.checkNotNull(mEquipItemInfo);
		return mEquipItemInfo;
	}

	public SkillTree getSkillTree() {
		Preconditions.checkNotNull(mSkillTree);
		return mSkillTree;
	}

	public int getSpacialattr() {
		return spacialattr;
	}

}
