package com.belletra.thirdparty.report;

/**
 * Reports real-money orders and virtual-currency rewards (sink: the configured SDK, none).
 */
public class OrderReporter {

    /** An order id unique per purchase: the pay id followed by the time in milliseconds. */
    public static String timestampedId(String payId) {
        // Pay id "A" at 1234 ms gives "A_1234". Two calls in one millisecond give the same id.
        return payId + "_" + System.currentTimeMillis();
    }

    public void reportOrder(String orderId, String productName, int amountFen, String currency,
            int unitPrice, String sdkType) {
    }

    public void reportOrderEnd(String orderId) {
    }

    public void onReward(double amount, String reason) {
    }

    public void report(long amount, String reason) {
        // The long widens to double, so amounts above 2^53 lose precision.
        onReward(amount, reason);
    }
}
