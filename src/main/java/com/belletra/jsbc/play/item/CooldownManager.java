/*
 * Keeps one millisecond cooldown per equip-item slot, with both arrays sized from EquipItemInfo.
 * Item type codes map to slots through EquipItemInfo.typeToIndex. Slots 0–4 are seeded from
 * skill-tree readers, so at least five items are needed. update gathers frame time and, once it
 * reaches a full second, subtracts all of it at once, stopping at zero. Ready flags are set here
 * but never cleared.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.jsbc.view2d.skill.values.CooldownConstants;
import com.belletra.jsbc.view2d.skill.values.SkillCooldownReader;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.belletra.jsbc.view2d.skill.values.SkillDurationReader;
import com.belletra.jsbc.view2d.skill.values.SkillValueReader;

public class CooldownManager {
	private boolean[] readyFlags;
	private long[] cooldowns;
	private long elapsed = 0;
	private SkillComponent skillComponent;
	private EquipItemInfo.EquipItem[] equipItems;

	public CooldownManager(EquipItemInfo itemInfo, SkillComponent skills) {
		skillComponent = skills;
		equipItems = itemInfo.getItems();
		cooldowns = new long[equipItems.length];
		readyFlags = new boolean[equipItems.length];
		// skillComponent is stored before this check, and initCooldowns is the first step that
		// needs it.
		Preconditions.checkNotNull(skillComponent);
		initCooldowns();
	}

	/**
	 * 获得冷却状态数组
	 * 
	 * @return boolean[]
	 */
	public boolean[] getReadyFlags() {
		return this.readyFlags;
	}

	public long getCooldown(int index) {
		return cooldowns[index];
	}

	private void initCooldowns() {
		cooldowns[0] = SkillCostReader
				.readExplosiveDuration(skillComponent.getSkillTree());
		cooldowns[1] = SkillCooldownReader
				.readReorganizeCooldown(skillComponent.getSkillTree());
		cooldowns[2] = SkillDurationReader
				.readMultiFireDuration(skillComponent.getSkillTree());
		cooldowns[3] = SkillValueReader
				.readHardAlloyBonus(skillComponent.getSkillTree());
		cooldowns[4] = CooldownConstants
				.getDefaultDuration(skillComponent
						.getSkillTree());
	}

	/**
	 * Restarts the slot at the value SkillRegistry derives for this type from the skill tree.
	 */
	public void resetCooldown(int type) {
		int index = EquipItemInfo.typeToIndex(type);
		long duration = SkillRegistry.toolValue(type,
				skillComponent.getSkillTree());
		cooldowns[index] = duration;
	}

	public void clearCooldown(int type) {
		int index = EquipItemInfo.typeToIndex(type);
		cooldowns[index] = 0L;
	}

	public void reset() {
		initCooldowns();
		elapsed = 0L;
	}

	public boolean isReady(int index) {
		// The argument goes through typeToIndex, so callers pass a type code, not a slot.
		int slot = EquipItemInfo.typeToIndex(index);
		return cooldowns[slot] == 0L;
	}

	public void setReady(int type) {
		int index = EquipItemInfo.typeToIndex(type);
		readyFlags[index] = true;
	}

	public void update(long dt, boolean isBeingSnatched) {
		elapsed += dt;
		// Time is charged in whole batches. With 16 ms frames, 63 calls add up to 1008, which is
		// subtracted at once.
		if (elapsed >= 1000L) {
			decreaseCooldowns(elapsed, isBeingSnatched);
			elapsed = 0L;
		}
	}

	private void decreaseCooldowns(long dt, boolean isBeingSnatched) {
		for (int i = 0; i < equipItems.length; i++) {
			// Disabled items and type 5 never count down.
			if (!equipItems[i].enable || equipItems[i].type == 5) {
				continue;
			}
			int slot = EquipItemInfo.typeToIndex(equipItems[i].type);
			// Slots already at zero are skipped, so only slots that were counting get flagged.
			if (cooldowns[slot] == 0L) {
				continue;
			}
			cooldowns[slot] -= dt;
			if (cooldowns[slot] < 0L) {
				cooldowns[slot] = 0L;
			}
			// The flag is set after any decrement, even if time still remains.
			readyFlags[slot] = true;
		}
	}
}
