/*
 * Handles a finished payment by closing the reported order, counting the purchase, and storing a
 * record through PersisitenceHelper.
 */
package com.belletra.jsbc.main;

import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.thirdparty.pay.PayInfo;
import com.belletra.thirdparty.pay.PayResultCallback;
import com.belletra.thirdparty.report.Report;

import java.util.Date;

class PayResultListener implements PayResultCallback {
    @Override
    public void onPayResult(String orderID, PayInfo payInfo) {
        Report.orderReporter.reportOrderEnd(orderID);
        // amount / 100 is integer division, so an amount of 650 is reported and stored as 6.
        Report.itemReporter.onPurchase("RMB-" + payInfo.productName, 1, payInfo.amount / 100);

        PersisitenceHelper.getInstance().insertRecord("" + payInfo.amount / 100,
                payInfo.itemId, "1",
                null, new Date());


    }
}
