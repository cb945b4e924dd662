/*
 * Stand-in for the channel billing service behind FreePaySdk (a billing service is not rebuilt).
 * It charges nothing and answers unpaid, so every real-money purchase ends in the failure path;
 * only a test's own call to setPaidForTest makes it answer paid.
 */
package billing;

public final class BillingBackend {
    private static boolean paid;

    private BillingBackend() {
    }

    /** For tests only. */
    public static void setPaidForTest(boolean answer) {
        paid = answer;
    }

    /** Asks the service to charge amountFen for the order; true when it was paid. */
    public static boolean charge(String orderId, String payCode, int amountFen) {
        return paid;
    }
}
