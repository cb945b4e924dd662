/*
 * On a successful map purchase, reports an event, calls onPayResult, reports a fixed currency
 * reward, and forwards the pay code to PayManager.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.pay.PayManager;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

class MapPurchaseCallback extends PayResult 
{
   final SelectMap selectMap;

   MapPurchaseCallback(SelectMap selectmap) {
      super();

      selectMap = selectmap;
   }

   @Override
   public void onSuccess(String paycode) {
      Report.event.onEvent("购买地图");
      // This call isn't posted, so it runs on whichever thread calls onSuccess.
      selectMap.onPayResult();
      Report.currency.onReward(1.5E06, "购买地图赠送");
      PayManager.getInstance().requestPay(paycode);
   }
}
