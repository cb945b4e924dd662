package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.belletra.jsbc.config.PersistenceConfig;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.database.GameDataHelper;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.thirdparty.pay.ConsumablePayResult;
import com.belletra.thirdparty.pay.PayCallback;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PayOrder;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.ProductInfo;

import java.lang.reflect.Field;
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
import org.robolectric.RuntimeEnvironment;

import billing.BillingBackend;

/** Purchases through PayManager as AppInitializer.initPay sets it up. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    final List<String> events = new ArrayList<String>();

    /** Grants under onPaySuccess and fails under onFailed, as LuckPayResult and RevivePayCallback do. */
    class Result extends ConsumablePayResult {
        boolean consumable;

        @Override
        public void onPaySuccess(String orderId) {
            events.add("grant " + orderId);
        }

        @Override
        public void onFailed(Context context, PayOrder order) {
            events.add("failed");
        }

        @Override
        public boolean isConsumable() {
            return consumable;
        }
    }

    @Before
    public void initPay() throws Exception {
        for (Class<?> c : new Class<?>[] { PersisitenceHelper.class, GameDataHelper.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        PersisitenceHelper.createSingleton(RuntimeEnvironment.getApplication(), PersistenceConfig.PERSISTENCE_TYPE);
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
        PayManager.getInstance().setBilling(ItemManager.getInstance().getBilling());
        PayManager.getInstance().setOrderCallback(new PayOrderProvider());
        PayManager.getInstance().setPayResultCallback(new PayResultListener());
    }

    @After
    public void unpaid() {
        BillingBackend.setPaidForTest(false);
    }

    @Test
    public void realMoneyPurchaseEndsUnpaidWithNothingGranted() {
        PayManager.getInstance().pay(401, new Result());
        assertEquals("[pause, failed, reset]", events.toString());
        assertEquals(false, PayManager.getInstance().isPaying());
        assertEquals(0, PersisitenceHelper.getInstance().getRecharges().size());
    }

    @Test
    public void paidAnswerGrantsOnceAndReportsTheOrder() {
        BillingBackend.setPaidForTest(true);
        PayManager.getInstance().pay(1, new Result());
        assertEquals(3, events.size());
        assertTrue(events.get(1).startsWith("grant Missile_"));
        assertEquals("reset", events.get(2));
        List<Recharge> recharges = PersisitenceHelper.getInstance().getRecharges();
        assertEquals(1, recharges.size());
        assertEquals(1, (int) recharges.get(0).getAssetId());
        assertEquals("1", recharges.get(0).getMoneyAmount());
    }

    @Test
    public void coinPurchaseSucceedsWithoutTheBillingService() {
        Result result = new Result();
        result.consumable = true;
        PayManager.getInstance().pay(102, 1, 2560000, result);
        assertEquals("[grant Car_2]", events.toString());
    }

    @Test
    public void productMissingFromTheCatalogFails() {
        BillingBackend.setPaidForTest(true);
        PayManager.getInstance().pay(402, new Result());
        assertEquals("[failed]", events.toString());
    }

    @Test
    public void catalogLookupReturnsFreeShopProductsUnderEveryFieldName() {
        ProductInfo cups = ItemManager.getInstance().getItemInfo(401);
        assertEquals("奖杯", cups.name);
        assertEquals(30, cups.amount);
        assertEquals(30, cups.bonus);
        assertEquals(30, cups.cupAmount);
        assertEquals(6880000, ItemManager.getInstance().getItemInfo(303).goldAmount);
        assertEquals("Missile", ItemManager.getInstance().getItemInfo(1).key);
        assertNull(ItemManager.getInstance().getItemInfo(402));
        Map<String, String> gift = new HashMap<String, String>();
        ItemManager.getInstance().getBilling().resolveItem("Car_2", 0, gift);
        assertEquals("102", gift.get("type"));
    }
}
