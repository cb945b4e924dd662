/*
 * Handles the confirm button of the in-game purchase dialog. It adds the chosen shop item's counts
 * to the player, deducts its gold cost, saves, refreshes the money display, unlocks a tool for
 * each kind received and closes the dialog. The item index is fixed when
 * StoreBuyGold.showBuyDialog builds the dialog.
 */
package com.belletra.jsbc.view2d.store;

import android.view.View;
import android.widget.Toast;

import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.ShopItem;
import com.belletra.jsbc.view2d.skill.TasksAndTools;

class BuyConfirmListener implements View.OnClickListener {
	final StoreBuyGold gold;
	private final int itemIndex;

	BuyConfirmListener(StoreBuyGold storeBuyGold, int index) {
		gold = storeBuyGold;
		itemIndex = index;
	}

	@Override
	public void onClick(View v) {
		ShopItem item = GameDataLoader.shopItems.get(itemIndex);
		PlayerInfo.Info info = PlayerInfo.getInfo();
		info.setItemMissile(info.getItemMissile() + item.getMissile());
		info.setItemMine(info.getItemMine() + item.getMine());
		info.setItemDefense(info.getItemDefense() + item.getDefense());
		info.setItemSpeedUp(info.getItemSpeedUp() + item.getSpeedup());
		info.setItemBig(info.getItemBig() + item.getBig());
		// No balance check happens here; buyItem opens this dialog only when the money covers the
		// cost.
		info.setMoney(info.getMoney() - item.getCostGold());
		Toast.makeText(gold, "购买成功！", Toast.LENGTH_SHORT).show();
		GameDataLoader.savePlayerInfo(gold);
		gold.refreshMoneyView();
		// Tools 0 to 3 follow missile, mine, defense and speed-up; the big item unlocks nothing
		// here.
		if (item.getMissile() > 0) {
			TasksAndTools.unlockTool(0);
		}
		if (item.getMine() > 0) {
			TasksAndTools.unlockTool(1);
		}
		if (item.getDefense() > 0) {
			TasksAndTools.unlockTool(2);
		}
		if (item.getSpeedup() > 0) {
			TasksAndTools.unlockTool(3);
		}
		gold.dialog.dismiss();
	}
}
