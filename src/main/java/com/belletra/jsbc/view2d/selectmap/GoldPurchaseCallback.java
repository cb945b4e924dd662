/*
 * Credits gold to the player after a successful payment, saves the player data, posts a UI refresh
 * with a toast, then forwards the pay code to PayManager.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class GoldPurchaseCallback extends PayResult
{

   private int goldReward = 0;

   final SelectMap selectMap;

   public GoldPurchaseCallback(SelectMap selectmap)
   {
      super();

      selectMap = selectmap;
      // The reward amount is read once here, from the amount of shop item 401.
      goldReward = ItemManager.getInstance().getItemInfo(401).amount;
   }

   @Override
   public void onSuccess(String paycode)
   {
      PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + goldReward);
      GameDataLoader.savePlayerInfo(selectMap.getApplicationContext());
      selectMap.getWindow().getDecorView().post(new PurchaseToastTask(this));
      PayManager.getInstance().requestPay(paycode);
   }
}
