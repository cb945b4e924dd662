/*
 * Makes the order id for each payment by stamping the pay id with OrderReporter.timestampedId. It
 * reports the new order with name, amount, unit price, currency CNY and the current SDK type, and
 * returns that same id to the pay library.
 */
package com.belletra.jsbc.main;

import com.belletra.thirdparty.pay.OrderCallback;
import com.belletra.thirdparty.pay.PayInfo;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.OrderReporter;
import com.belletra.thirdparty.report.Report;

class PayOrderProvider implements OrderCallback {
    @Override
    public String createOrderId(PayInfo payInfo) {
        String partOrder = OrderReporter.timestampedId(payInfo.payId);
        PaySdkFactory.PaySdkType sdkType = PayManager.getInstance().getSdkType();
        Report.orderReporter.reportOrder(partOrder, payInfo.productName, payInfo.amount,
                "CNY", payInfo.unitPrice, "" + sdkType);
        return partOrder;
    }
}
