/*
 * Shows the five race equipment buttons (missile, mine, speed, defense, big), spends the player's
 * stock when one is tapped and starts a purchase when stock runs out. Stock lives in PlayerInfo
 * and is addressed by item type 1 to 5. Icons, layouts and the itemUsed flags are addressed by
 * EquipItemInfo.typeToIndex of that type. The constructor must run findIcons, bindClicks,
 * showItems and refreshAllCounts in that order, since each reads what the one before set up. A
 * successful purchase goes through EquipPurchaseCallback, which grants a bundle and posts
 * EquipRefreshTask to redraw the counts.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayRequest;
import com.belletra.thirdparty.report.Report;

class EquipPanel {
	/**
	 * Container layout ids, indexed by typeToIndex of the item type; showItems makes the container
	 * of each enabled item visible.
	 */
	private static final int itemViewIds[] = { R.id.missile_content, R.id.mine_content, R.id.speed_content, R.id.defense_content, R.id.big_content };
	private final int maxItems = 10000;
	private boolean guideMode;
	/**
	 * One icon per slot in the order missile, mine, speed, defense, big, as filled by findIcons.
	 */
	private ImageView itemIcons[];
	private EquipItemInfo.EquipItem equipItems[];
	/**
	 * Per-slot flag read by useItem; while set, a tap applies the item again without spending
	 * stock, and resetItem clears it.
	 */
	private boolean itemUsed[];
	private View panelView;
	private Dialog dialog;
	Activity activity;

	EquipPanel(Activity main, View parentView) {
		this.activity = main;		
		guideMode = PlayerInfo.getInfo().Guide;
		panelView = parentView;
		EquipItemInfo equipItem = GameSession.getInstance().getPlayerData().getEquipItemInfo();
		equipItems = equipItem.getItems();
		// Every slot starts unused, so the first tap on each item goes through the stock check.
		itemUsed = new boolean[equipItems.length];
		findIcons();
		// Sets every enabled icon unclickable, and showItems then makes it clickable again, so
		// swapping these two calls would leave the icons unclickable.
		bindClicks();
		showItems();
		refreshAllCounts();
	}
	
	/**
	 * Adds num (negative to spend) to the PlayerInfo stock of the type: 1 missile, 2 mine, 3
	 * defense, 4 speed, 5 big. There is no lower bound, and any other type throws.
	 */
	void grantItem(int index, int num) {
		switch (index) {
		case 1: // missile
			PlayerInfo.getInfo().setItemMissile(
					PlayerInfo.getInfo().getItemMissile() + num);
			break;
		case 2: // mine
			PlayerInfo.getInfo().setItemMine(
					PlayerInfo.getInfo().getItemMine() + num);
			break;
		case 3: // defense
			PlayerInfo.getInfo().setItemDefense(
					PlayerInfo.getInfo().getItemDefense() + num);
			break;
		case 4: // speed
			PlayerInfo.getInfo().setItemSpeedUp(
					PlayerInfo.getInfo().getItemSpeedUp() + num);
			break;
		case 5: // big
			PlayerInfo.getInfo().setItemBig(
					PlayerInfo.getInfo().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + index);
		}
	}
	
	/**
	 * Ignores both arguments and starts purchase id 5, whose callback grants the fixed bundle,
	 * unless dialog is currently showing.
	 */
	private void onItemUnavailable(int itemId, String itemName) {
		if (dialog == null || !dialog.isShowing()) {
			buyItem(5);
		}
	}

	private void resetItem(int id) {
		int index = EquipItemInfo.typeToIndex(id);
		// Level 0 on a ClipDrawable clips the whole image, so none of the drawable is drawn.
		ClipDrawable toReset = (ClipDrawable) itemIcons[index].getDrawable();
		toReset.setLevel(0);
		itemUsed[index] = false;
	}

	private void bindClicks() {
		for (int i = 0; i < equipItems.length; i++) {
			if (equipItems[i].enable) {
				int id = equipItems[i].type;
				int type = EquipItemInfo.typeToIndex(id);
				itemIcons[type].setOnClickListener(new EquipClickListener(this, id));
				itemIcons[type].setClickable(false);
			}
		}
	}

	/**
	 * If the item is not yet used, it applies the item and spends one unit when there is stock,
	 * and opens a purchase otherwise. If it is already used, it clears the flag and applies the
	 * item again without spending.
	 */
	final void useItem(int id) {
		if (!isItemUsed(id)) {
			if (hasStock(id)) {
				applyItem(id);
				PlayerInfo.Info info = PlayerInfo.getInfo();
				// For big (type 5), a positive extra big special attribute is spent before the
				// stock. Example: big 3 and extra 1 become big 3 and extra 0 after one use, and
				// the next use drops big to 2.
				if (id == 5 && info.getExtraBigSpecialCarAttribute() > 0) {
					info.setExtraBigSpecialCarAttribute(info.getExtraBigSpecialCarAttribute() - 1);
				} else {
					grantItem(id, -1);
				}
				refreshCount(id);
			}else{
			onItemUnavailable(id, null);
			}
		} else {
			resetItem(id);
			applyItem(id);
		}
		// Also runs when the tap only opened a purchase; guideMode is cleared here, so the event
		// is reported once per panel.
		if (guideMode) {
			Report.eventReporter.reportEvent("第一次比赛中使用道具");
			Report.eventReporter.recordEvent("第一次比赛中使用道具");
			guideMode = false;
		}
	}

	/**
	 * 寻找Icons
	 */
	private void findIcons() {
		itemIcons = new ImageView[5];
		itemIcons[0] = (ImageView) panelView.findViewById(R.id.click_missile);
		itemIcons[1] = (ImageView) panelView.findViewById(R.id.click_mine);
		itemIcons[2] = (ImageView) panelView.findViewById(R.id.click_speed);
		itemIcons[3] = (ImageView) panelView.findViewById(R.id.click_defense);
		itemIcons[4] = (ImageView) panelView.findViewById(R.id.click_big);
	}

	private void showItems() {
		for (int i = 0; i < equipItems.length; i++) {
			int id = equipItems[i].type;
			if (equipItems[i].enable) {
				View viewToShow = panelView
						.findViewById(itemViewIds[EquipItemInfo.typeToIndex(id)]);
				viewToShow.setVisibility(View.VISIBLE);
				int index = EquipItemInfo.typeToIndex(id);
				itemIcons[index].setClickable(true);
			}
		}
	}

	/**
	 * For big, only getItemBig is checked, so big 0 with extra 2 still counts as out of stock and
	 * leads to a purchase.
	 */
	private boolean hasStock(int id) {
		switch (id) {
		case 1:
			if (PlayerInfo.getInfo().getItemMissile()>0)
				return true;
			else
				return false;
		case 2:
			if (PlayerInfo.getInfo().getItemMine()>0)
				return true;
			else
				return false;
		case 3:
			if (PlayerInfo.getInfo().getItemDefense()>0)
				return true;
			else
				return false;
		case 4:
			if (PlayerInfo.getInfo().getItemSpeedUp()>0)
				return true;
			else
				return false;
		case 5:
			if (PlayerInfo.getInfo().getItemBig()>0)
				return true;
			else
				return false;
		default:
			throw new RuntimeException("错误的道具类型: " + id);
		}
	}

	/**
	 * Covers all five types, and the order has no effect because each case updates only its own
	 * label.
	 */
	final void refreshAllCounts() {
		refreshCount(2);
		refreshCount(1);
		refreshCount(4);
		refreshCount(3);
		refreshCount(5);
	}

	private boolean isItemUsed(int index) {
		return itemUsed[EquipItemInfo.typeToIndex(index)];
	}

	/**
	 * Sends the type to the race as a SkillContext, saves player data, reports one use under the
	 * item's ItemManager name and lets CarSpecialAttrSystem react to it.
	 */
	private void applyItem(int id) {
		SkillContext context = new SkillContext();
		context.index = id;
		GameLauncher.sendRaceData(context);
		GameDataLoader.savePlayerInfo(activity);
		Report.itemReporter.reportUse(ItemManager.getInstance().getItemInfo(id).name,
				1);
		CarSpecialAttrSystem.onAttack(id);
	}

	/**
	 * 取消所有选项的选择
	 */
	void resetIcons() {
		// Big (type 5) is skipped, so its icon and used flag survive this reset.
		for (int i = 0; i < equipItems.length; i++) {
			if (equipItems[i].enable) {
				int id = equipItems[i].type;
				if (id != 5)
					resetItem(id);
			}
		}
	}

	/**
	 * The request shows progress and can be cancelled. On success EquipPurchaseCallback grants the
	 * same bundle whatever id was passed.
	 */
	public void buyItem(int id) {
		PayRequest payRequest = new PayRequest();
		payRequest.showProgress = true;
		payRequest.cancelable = true;
		EquipPanel panel = this;
		EquipPurchaseCallback callback = new EquipPurchaseCallback(panel);
		PayManager.getInstance().pay(payRequest, id, callback);
	}

	void grantItemChecked(int id, long amount) {
		// Only checks that id is not 5; nothing is granted here.
		Preconditions.check(id != 5);
	}

	void disableButtons() {
		// Touches all five icons, including those of disabled items, which have no listener.
		for (int i = 0; i < itemIcons.length; i++) {
			itemIcons[i].setEnabled(false);
			itemIcons[i].setClickable(false);
		}
	}

	/**
	 * Hides a type's label when its stock is zero and otherwise shows the count; any type outside
	 * 1 to 5 throws.
	 */
	public void refreshCount(int index) {
		PlayerInfo.Info playerInfo = PlayerInfo.getInfo();
		switch (index) {
		case 2:
			TextView mineCountText = (TextView) panelView
					.findViewById(R.id.mine_num);
			if (playerInfo.getItemMine() == 0) {
				mineCountText.setVisibility(View.INVISIBLE);
			} else {
				mineCountText.setVisibility(View.VISIBLE);
				mineCountText.setText("" + playerInfo.getItemMine());
			}
			break;
		case 1:
			TextView missileCountText = (TextView) panelView
					.findViewById(R.id.missile_num);
			if (playerInfo.getItemMissile() == 0) {
				missileCountText.setVisibility(View.INVISIBLE);
			} else {
				missileCountText.setVisibility(View.VISIBLE);
				missileCountText.setText("" + playerInfo.getItemMissile());
			}
			break;
		case 4:
			TextView speedCountText = (TextView) panelView
					.findViewById(R.id.speed_num);
			if (playerInfo.getItemSpeedUp() == 0) {
				speedCountText.setVisibility(View.INVISIBLE);
			} else {
				speedCountText.setVisibility(View.VISIBLE);
				speedCountText.setText("" + playerInfo.getItemSpeedUp());
			}
			break;
		case 3:
			TextView defenseCountText = (TextView) panelView
					.findViewById(R.id.defense_num);
			if (playerInfo.getItemDefense() == 0) {
				defenseCountText.setVisibility(View.INVISIBLE);
			} else {
				defenseCountText.setVisibility(View.VISIBLE);
				defenseCountText.setText("" + playerInfo.getItemDefense());
			}
			break;
		case 5:
			TextView bigCountText = (TextView) panelView
					.findViewById(R.id.big_num);
			if (playerInfo.getItemBig() == 0) {
				bigCountText.setVisibility(View.INVISIBLE);
			} else {
				// Shows big plus the extra special attribute, so 2 and 1 display 3. When big is 0
				// the label is hidden even if extra is positive.
				int bigCount= playerInfo.getItemBig();
				int specialCount = playerInfo.getExtraBigSpecialCarAttribute();
				bigCountText.setText("" + (bigCount+specialCount));
				bigCountText.setVisibility(View.VISIBLE);
			}
			break;
		default:
			throw new RuntimeException("道具id错误");
		}
	}

	void enableButtons() {
		// Makes all five icons clickable, including those of disabled items; they have no
		// listener, so tapping them does nothing.
		for (int i = 0; i < itemIcons.length; i++) {
			itemIcons[i].setEnabled(true);
			itemIcons[i].setClickable(true);
		}
	}


}
