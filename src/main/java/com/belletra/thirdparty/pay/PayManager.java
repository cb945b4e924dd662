package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * Central billing singleton. A real-money purchase looks the product up in the catalog, gets an
 * order id from the OrderCallback and runs the billing SDK between PayCallback.onReset (the game's
 * silent pause, message 3400) and onPause (message 3401, which resumes it); a paid order calls the
 * PayResult's success and the PayResultCallback, any other end calls its failure. Coin purchases
 * need no SDK and succeed at once.
 */
public class PayManager {
    public static boolean payFlag;
    public static boolean activating;
    public static boolean debugMode;

    /**
     * Replaced on every init. Anything set on the old manager is lost.
     */
    private static PayManager instance;

    private final PaySdk sdk;
    private final PayCallback payCallback;
    private Activity activity;
    private ProductHandler billing;
    private PayStateCallback payStateCallback;
    private PayResultCallback payResultCallback;
    private OrderCallback orderCallback;
    /**
     * True from just before onReset until the SDK listener fires. It stays false for coin
     * purchases.
     */
    private boolean paying;

    private PayManager(Activity activity, PaySdk sdk, PayCallback payCallback) {
        this.activity = activity;
        this.sdk = sdk;
        this.payCallback = payCallback;
    }

    public static void init(Activity activity, PaySdkFactory factory, PayCallback callback) {
        // A second init drops the catalog, activity and callbacks set on the earlier instance, so
        // they must be set again.
        instance = new PayManager(activity, factory.create(activity), callback);
    }

    public static PayManager getInstance() {
        // Every caller needs init to have run first. Until then this throws rather than returning
        // null.
        if (instance == null) {
            throw new RuntimeException("should call PayManager.init() first!");
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Keeps the SDK's activity in step with the one failures are reported against.
        sdk.setActivity(activity);
    }

    public void setBilling(ProductHandler billing) {
        this.billing = billing;
    }

    public void setPayStateCallback(PayStateCallback callback) {
        payStateCallback = callback;
    }

    public void setPayResultCallback(PayResultCallback callback) {
        payResultCallback = callback;
    }

    public void setOrderCallback(OrderCallback callback) {
        orderCallback = callback;
    }

    public PaySdkFactory.PaySdkType getSdkType() {
        return sdk.getType();
    }

    public boolean isPaying() {
        return paying;
    }

    public void pay(int productId, PayResult result) {
        pay(new PayRequest(), productId, result);
    }

    /** Buys the product with the given result; the challenge screen's name for pay. */
    public void setCallback(int productId, PayResult result) {
        pay(productId, result);
    }

    public void pay(PayRequest request, int productId, final PayResult result) {
        // With no catalog or an unknown id, the purchase fails at once with a null order. No SDK
        // call, onReset or onPause happens.
        ProductInfo product = billing == null ? null : billing.getProduct(productId);
        if (product == null) {
            result.onFailure(activity, null);
            return;
        }
        PayInfo info = new PayInfo(productId, product);
        // Falls back to the pay code, for example "P01", when no OrderCallback is set.
        String orderId = orderCallback == null ? info.payId : orderCallback.createOrderId(info);
        // Set before onReset so that anything the pause hook does already sees isPaying as true.
        paying = true;
        payCallback.onReset();
        sdk.pay(request, new PayOrder(orderId, info), new PaySdk.Listener() {
            @Override
            public void onPayFinished(PayOrder order, boolean paid) {
                // Cleared before the result callbacks, so a result that starts another purchase is
                // not treated as still paying.
                paying = false;
                if (paid) {
                    // The result hears of success before the PayResultCallback. Neither is called
                    // on failure.
                    result.onSuccess(order.orderId);
                    if (payResultCallback != null) {
                        payResultCallback.onPayResult(order.orderId, order.info);
                    }
                } else {
                    // The failure gets the whole order so the handler can read its PayInfo.
                    result.onFailure(activity, order);
                }
                // Runs last on every outcome, so the game always resumes after onReset.
                payCallback.onPause();
            }
        });
    }

    /** Buys count of the product for coinPrice in-game coins, which the result deducts. */
    public void pay(int productId, int count, int coinPrice, ConsumablePayResult result) {
        // A consumable result succeeds at once with no SDK, no onReset or onPause, and no
        // PayResultCallback.
        if (result.isConsumable()) {
            result.onSuccess(coinOrderId(productId));
        } else {
            pay(productId, result);
        }
    }

    public void payWithGold(int productId, int count, int coinPrice, PayCallback callback) {
        if (callback.isHandled()) {
            callback.onPaySuccess(coinOrderId(productId));
        }
    }

    private String coinOrderId(int productId) {
        ProductInfo product = billing == null ? null : billing.getProduct(productId);
        // Without a catalog entry the id is the product id as text, for example "12".
        return product == null ? String.valueOf(productId) : product.code;
    }
}
