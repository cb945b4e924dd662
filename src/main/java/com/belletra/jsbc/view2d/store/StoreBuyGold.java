/*
 * Store screen that shows money and cups and routes purchases. buyItem opens either a gold confirm
 * dialog handled by BuyConfirmListener or a not-enough-gold prompt, whose confirm pays for a
 * product through buyItem2. onObtainCupsClick pays for product 401. Payment results update
 * PlayerInfo and post refreshMoneyView or refreshCupView back to this activity.
 */
package com.belletra.jsbc.view2d.store;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.ShopItem;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.NavigatorUtil.NavigativeActivity;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

public class StoreBuyGold extends BaseGameActivity implements
		View.OnClickListener {

	private static int selectedIndex = 0;

	/**
	 * Package-visible so that BuyConfirmListener can dismiss it.
	 */
	MessageDialog dialog;

	private void hideButtons() {
		findViewById(R.id.next).setVisibility(View.GONE);
		findViewById(R.id.obtain_gold).setVisibility(View.GONE);
	}

	public static void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	private void reportStoreOpen() {
		Report.eventSender.sendEvent(this, "用户点击商店按钮",
				null);
	}

	private void bindBackButton() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void showBuyDialog(final int index) {
		// A new dialog is built only when none is showing, so a second tap while one is open does
		// nothing.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new MessageDialog(this);
			dialog.setButtonListener(MyDialog3Button.Button.RIGHT, new BuyConfirmListener(this,
					index));
			// The cost is shown in units of ten thousand with integer division; for example,
			// 125000 gold reads as 12.
			dialog.setMessage("购买需要"
					+ GameDataLoader.shopItems.get(index).getCostGold() / 10000
					+ "万金币，是否购买？");
			((ImageView) dialog.findViewById(R.id.dialog_right_button))
					.setImageResource(R.drawable.buy_btn);
			dialog.show();
		}
	}

	private void showNotEnoughDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage("金币不足！是否购买金币?");
		b.setPositiveButton("确定", new GoldConfirmListener(this));
		b.setNegativeButton("取消", new CancelListener(this));
		b.create().show();
	}

	/**
	 * The gold argument is ignored; this always pays for the store_buy4 product.
	 */
	public void onGoldConfirmed(int gold) {
		buyItem2(findViewById(R.id.store_buy4));
	}

	public void buyItem(View v) {
			for (int i = 0; i < GameDataLoader.shopItems.size(); i++) {
				ShopItem item = GameDataLoader.shopItems.get(i);
				// The view's tag is matched against item names, and every matching item is
				// handled, not just the first.
				if (item.getName().equals(v.getTag())) {
					if (PlayerInfo.getInfo().getMoney() >= item.getCostGold()) {
						showBuyDialog(i);
					} else {
						showNotEnoughDialog();
					}
				}
			}
	}

	public void buyItem2(View v) {
		int pid;
		System.out.println("store is called!!!!!!!!!!!");
		// Maps the clicked button to a product id, and any other view falls back to 304.
		if (v.getId() == R.id.store_buy4) {
			pid = 304;
		} else if (v.getId() == R.id.store_buy6) {
			pid = 306;
		} else if (v.getId() == R.id.store_buy8) {
			pid = 308;
		} else {
			pid = 304;
		}
		PayManager.getInstance().pay(pid, new ItemPayResult(this, pid));
	}

	public void store(View v) {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			// Only this back target reopens map selection, and finish runs in every case.
			if (getIntent().getSerializableExtra("back") == NavigatorUtil.NavigativeActivity.FINISH_TO_SELECT_MAP) {
				NavigatorUtil.openSelectMap(this);
			}
			finish();
		}
	}

	public void onObtainCupsClick(View v) {
		PayManager.getInstance().pay(401,
				new CupPayResult(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_buy_gold);

		// setContentView must come first because each of these steps looks up views in that
		// layout.
		bindBackButton();
		refreshMoneyView();
		refreshCupView();
		hideButtons();
		reportStoreOpen();
	}

	final void refreshMoneyView() {
		// Draws the current money as digit images into the money container, at creation and after
		// purchases.
		Util.showNumberImagesWithParams((LinearLayout) findViewById(R.id.money),
				getApplicationContext(),
				PlayerInfo.getInfo().getMoney(), 1, null);
	}

	final void refreshCupView() {
		Util.showNumberImagesWithParams((LinearLayout) findViewById(R.id.cup),
				getApplicationContext(), PlayerInfo.getInfo().getCup(),
				1, null);
	}
}
