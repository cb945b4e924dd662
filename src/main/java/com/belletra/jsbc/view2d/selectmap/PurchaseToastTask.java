/*
 * Runs on the UI thread after a gold purchase: refreshes the cup bar and the lock and cup state,
 * then shows a short toast with a fixed message.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.widget.Toast;

class PurchaseToastTask implements Runnable
{
   final GoldPurchaseCallback callback;

   PurchaseToastTask(GoldPurchaseCallback gold_purchase_callback)
   {
      callback = gold_purchase_callback;
   }

   @Override
   public void run()
   {
      callback.selectMap.refreshCupBar();
      callback.selectMap.refreshLockAndCup();
      Toast.makeText(callback.selectMap, "\u8BA1\u8D39\u6210\u529F", Toast.LENGTH_SHORT).show();
   }
}
