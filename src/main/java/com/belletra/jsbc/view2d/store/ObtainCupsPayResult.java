/*
 * Payment callback that on success grants a bundle. It adds product 405's bonus to the new-player
 * gift counter, each ObtainCupsValues amount to its matching player field, and the car id to the
 * owned car list. It then saves the player data and passes the order id to PayManager, without
 * refreshing any view.
 */
package com.belletra.jsbc.view2d.store;

import android.content.Context;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

/**
 * 获取道具
 *
 */
public class ObtainCupsPayResult extends PayResult {
  private Context context;

  public ObtainCupsPayResult(Context ctx) {
    this.context = ctx;
  }

  // 交易成功后执行此方法
  @Override
  public void onSuccess(String orderId) {
    // This is looked up at success time, unlike CupPayResult, which reads its bonus in the
    // constructor.
    int maxPayId = ItemManager.getInstance().getItemInfo(405).bonus;
    PlayerInfo.getInfo().setBuyNewPlayerGift(
        maxPayId + PlayerInfo.getInfo().getBuyNewPlayerGift());

    PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + ObtainCupsValues.coins);
    PlayerInfo.getInfo().setItemMissile(
        PlayerInfo.getInfo().getItemMissile() + ObtainCupsValues.cups);
    PlayerInfo.getInfo().setItemMine(PlayerInfo.getInfo().getItemMine() + ObtainCupsValues.gems);
    PlayerInfo.getInfo().setItemDefense(
        PlayerInfo.getInfo().getItemDefense() + ObtainCupsValues.keys);
    PlayerInfo.getInfo()
        .setItemSpeedUp(PlayerInfo.getInfo().getItemSpeedUp() + ObtainCupsValues.stars);
    PlayerInfo.getInfo().setItemBig(PlayerInfo.getInfo().getItemBig() + ObtainCupsValues.tickets);
    // points, not cups, feed the cup count, while cups go to missiles.
    PlayerInfo.getInfo().setCup(PlayerInfo.getInfo().getCup() + ObtainCupsValues.points);
    PlayerInfo.getInfo().car.add(ObtainCupsValues.carId);
    GameDataLoader.savePlayerInfo(context);

    PayManager.getInstance().requestPay(orderId);
  }
}
