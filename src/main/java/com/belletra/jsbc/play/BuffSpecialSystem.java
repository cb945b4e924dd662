/*
 * Gives the player and the first AI entity long-lived special buffs chosen by numeric ids, and
 * refreshes item cooldowns when the system activates. The constructor applies the AI's special
 * attribute first and the player's stored spacialattr second. Each call goes through
 * applySpecialBuff with that side's BuffComponent as the first target and the other side's as the
 * second. Ids 31 to 34 buff the first target, id 30 puts FairBuff on the second target, and any
 * other id does nothing. update is empty, so all work happens at construction and in onActivate.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.buff.AngryBuff;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.buff.CoolBuff;
import com.belletra.jsbc.play.buff.DefenseBuff;
import com.belletra.jsbc.play.buff.FairBuff;
import com.belletra.jsbc.play.buff.GreedBuff;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 道具特殊处理
 * 
 */
public class BuffSpecialSystem extends BaseSystem {
	/**
	 * The player's buff component, kept so onActivate can test for COOL.
	 */
	private BuffComponent buffComponent;
	private ItemComponent itemComponent;

	// 角色增加技能
	public BuffSpecialSystem(Race race) {
		super(race.getGameContext());
		RaceResourceLoader resourceLoader = race.getResourceLoader();

		// 初始化数据
		BuffComponent buffAi = (BuffComponent) resourceLoader.entities[0].getComponent(ComponentType.BUFF);
		BuffComponent playerBuff = (BuffComponent) resourceLoader.mainEntity.getComponent(ComponentType.BUFF);
		int buffId = ((AIComponent) resourceLoader.entities[0].getComponent(ComponentType.AI)).getAttribute().getSpecialAttr();
		// Runs before the player's id is applied; for the AI's own id, case 30 puts FairBuff on
		// the player.
		applySpecialBuff(buffId, buffAi, playerBuff);

		buffComponent = (BuffComponent) resourceLoader.mainEntity.getComponent(ComponentType.BUFF);
		BuffComponent buffComponentAi = (BuffComponent) resourceLoader.entities[0].getComponent(ComponentType.BUFF);

		int bufferId = PlayerInfo.getInfo().spacialattr;
		// Copies the id into the session's player data before it is cleared below.
		GameSession.getInstance().getPlayerData().setSpacialattr(PlayerInfo.getInfo().spacialattr);
		applySpecialBuff(bufferId, buffComponent, buffComponentAi);
		// Clearing to 0 means a later constructor call reading PlayerInfo matches no case and
		// applies nothing for the player.
		PlayerInfo.getInfo().spacialattr = 0;

		itemComponent = (ItemComponent) resourceLoader.mainEntity.getComponent(ComponentType.ITEM);
	}

	@Override
	public void update(long deltaTime) {
	}

	private void applySpecialBuff(int bufferId, BuffComponent buffComponent,
			BuffComponent buffComponent2) {
		switch (bufferId) {
		case 34:
			Logger.log("BuffSpecialSystem", "GREED...");
			Buff greedBuff = new GreedBuff(Long.MAX_VALUE);
			buffComponent.applyBuff(greedBuff);
			break;
		case 31:
			Logger.log("BuffSpecialSystem", "CRAZY...");
			Buff crazyBuff = new DefenseBuff(Long.MAX_VALUE, Integer.MAX_VALUE);
			buffComponent.applyBuff(crazyBuff);
			break;
		case 32:
			Logger.log("BuffSpecialSystem", "ANGRY...");
			Buff angryBuff = new AngryBuff(Long.MAX_VALUE);
			buffComponent.applyBuff(angryBuff);
			break;
		case 33:
			Logger.log("BuffSpecialSystem", "BuffCool.....");
			Buff antiBuff = new CoolBuff(Long.MAX_VALUE);
			buffComponent.applyBuff(antiBuff);
			break;
		case 30:
			Logger.log("BuffSpecialSystem", "FAIR...");
			Buff fairBuff = new FairBuff(Long.MAX_VALUE);
			// Only this case targets buffComponent2, the other side's component.
			buffComponent2.applyBuff(fairBuff);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivate() {
		super.onActivate();
		// While the player holds COOL, every item except item id 5 starts with its cooldown cleared
		// and marked ready; without COOL the loop changes nothing.
		int[] items = itemComponent.getItemInfo().getEnabledTypes();
		for (int i = 0; i < items.length; i++) {
			if (buffComponent.hasBuff(BuffType.COOL)) {
				if (items[i] != 5) {
					itemComponent.getItemSkills().clearCooldown(items[i]);
					itemComponent.getItemSkills().setReady(items[i]);
				}
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
	}
}
