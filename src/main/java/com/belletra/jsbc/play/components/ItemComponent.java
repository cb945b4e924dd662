/*
 * Links an entity's equipped item list to a CooldownManager built from that list and the skill
 * component. init must run before any other method here, because they all dereference itemInfo or
 * itemSkills.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.item.CooldownManager;

/**
 * 道具组件.
 */
public class ItemComponent extends Component {
    // 装备的道具
	private EquipItemInfo itemInfo;
    // 道具技能
	private CooldownManager itemSkills;

    public CooldownManager getItemSkills() {
		return itemSkills;
	}

	/**
     * 更新道具.
     *
     * @param type 道具类型
     * @param num  数量
     */
    public void updateItem(int type, int num) {
		itemInfo.addNum(type, num);
	}

    /**
     * 道具初始化.
     * @param itemInfo      道具列表
     * @param skillComponent 技能组件
     */
	public void init(EquipItemInfo itemInfo, SkillComponent skillComponent) {
		this.itemInfo = itemInfo;
		// Each init call replaces the cooldown manager, so earlier cooldown state is discarded.
		this.itemSkills = new CooldownManager(itemInfo, skillComponent);
	}

	/**
	 * 是否有对应道具.
	 *
	 * @param itemType 道具类型
	 * @return 是否可用
	 */
	public boolean hasItem(int itemType) {
		// An item counts as available only if its type is enabled and either its count is above
		// zero or its cooldown is ready.
		return itemInfo.isEnabled(itemType) && (itemInfo.getNum(itemType) > 0 || itemSkills.isReady(itemType));
	}

	/**
     * 获取道具列表.
     * @return 道具列表
     */
    public EquipItemInfo getItemInfo() {
        return itemInfo;
    }

    public boolean containsItem(int gameItemId) {
        // Checks only whether the type is enabled, ignoring both its count and its cooldown.
        return itemInfo.isEnabled(gameItemId);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.ITEM;
    }

}
