/*
 * Sets up PayManager with AutoPaySdkFactory, ItemManager's billing catalog and PayOrderProvider,
 * and records the PayCallback and PayResult calls in events. BillingBackend.setPaidForTest decides
 * whether a purchase comes back paid, and it is reset after each test. The tests check the
 * callback order for unpaid and paid purchases, the failure for an id absent from the catalog, and
 * that catalog products answer under each field name that join fills.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.thirdparty.pay.PayCallback;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.BillingBackend;

/** PayManager as AppInitializer.initPay sets it up, and the FreeShop catalog behind it. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Callback names in call order; the tests compare whole lists.
     */
    final List<String> events = new ArrayList<String>();

    /** Grants under onPaySuccess and fails under onFailed, as LuckPayResult and RevivePayCallback do. */
    class Result extends PayResult {
        @Override
        public void onPaySuccess(String orderId) {
            events.add("grant " + orderId);
        }

        @Override
        public void onFailed(Context context, PayOrder order) {
            events.add("failed");
        }
    }

    @Before
    public void initPay() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PayManager.init(activity, new com.belletra.jsbc.pay.AutoPaySdkFactory(), new PayCallback() {
            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onReset() {
                events.add("reset");
            }
        });
        // The catalog has to be set before pay, which looks up the product id in it.
        PayManager.getInstance().setBilling(ItemManager.getInstance().getBilling());
        PayManager.getInstance().setOrderCallback(new PayOrderProvider());
    }

    @After
    public void unpaid() {
        BillingBackend.setPaidForTest(false);
    }

    @Test
    public void resultsUnderTheOtherNamesGetTheirAnswerOnce() {
        // Unpaid: reset, then the failure, then pause.
        PayManager.getInstance().pay(1, new Result());
        assertEquals("[reset, failed, pause]", events.toString());
        events.clear();
        BillingBackend.setPaidForTest(true);
        // Paid: three events, with the grant second.
        PayManager.getInstance().pay(1, new Result());
        assertEquals(3, events.size());
        // The order id begins with product 1's pay code Missile and an underscore, the same form
        // that OrderReporter.timestampedId produces.
        assertTrue(events.get(1).startsWith("grant Missile_"));
        // The flow has ended, so PayManager no longer reports a payment in progress.
        assertEquals(false, PayManager.getInstance().isPaying());
    }

    @Test
    public void productMissingFromTheCatalogFails() {
        BillingBackend.setPaidForTest(true);
        // Id 402 is not in the catalog, so the purchase fails with no reset or pause, even when
        // paid.
        PayManager.getInstance().pay(402, new Result());
        assertEquals("[failed]", events.toString());
    }

    @Test
    public void catalogLookupReturnsFreeShopProductsUnderEveryFieldName() {
        ProductInfo cups = ItemManager.getInstance().getItemInfo(401);
        assertEquals("奖杯", cups.name);
        // join sets all seven unit fields to their maximum: a product with 30 in one of them reads
        // 30 under amount, bonus and cupAmount alike.
        assertEquals(30, cups.amount);
        assertEquals(30, cups.bonus);
        assertEquals(30, cups.cupAmount);
        assertEquals(6880000, ItemManager.getInstance().getItemInfo(303).goldAmount);
        // key matches the pay code, because join copies the first non-null of code, payCode and
        // key into all three.
        assertEquals("Missile", ItemManager.getInstance().getItemInfo(1).key);
        assertNull(ItemManager.getInstance().getItemInfo(402));
        Map<String, String> gift = new HashMap<String, String>();
        // resolveItem finds the product whose code is Car_2 and writes its id, 102, as a string
        // under "type".
        ItemManager.getInstance().getBilling().resolveItem("Car_2", 0, gift);
        assertEquals("102", gift.get("type"));
    }
}
