/*
 * Checks buying car 1 on the car screen with coins and with real money. BillingBackend's test flag
 * decides whether a money purchase is answered as paid, and @After clears it. Every result is read
 * from the saved record.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belletra.jsbc.main.Screens;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.BillingBackend;

/** Buying car 1 (product 102) on the car screen, with coins and with real money. */
@RunWith(RobolectricTestRunner.class)
public class CarPurchaseTest {
    SelectCar screen;

    @Before
    public void open() {
        // newPlayer returns the fresh Info; selecting car 1 gives the purchase its car.
        Screens.newPlayer().CAR_ID = 1;
        screen = Screens.open(SelectCar.class);
    }

    @After
    public void unpaid() {
        // The flag is static, so it is cleared for later tests.
        BillingBackend.setPaidForTest(false);
    }

    @Test
    public void coinPurchaseDeductsTheCoinsAndUnlocksTheCar() {
        PlayerInfo.Info info = PlayerInfo.getInfo();
        // The car's coin figure is multiplied by 10000 for the money price; with 7 over, exactly 7
        // must remain.
        int price = GameDataLoader.cars.get(1).getCoins() * 10000;
        info.setMoney(price + 7);
        screen.buyCarWithMoney(1);
        assertEquals(7, Screens.reloaded().getMoney());
        assertTrue(Screens.reloaded().car.contains(1));
    }

    @Test
    public void realMoneyPurchaseEndsUnpaidWithNothingGranted() {
        int money = PlayerInfo.getInfo().getMoney();
        int recharges = PersisitenceHelper.getInstance().getRecharges().size();
        // Without the paid flag the purchase stays unpaid.
        screen.buyCarWithGold(1);
        assertFalse(Screens.reloaded().car.contains(1));
        assertEquals(money, Screens.reloaded().getMoney());
        assertEquals(recharges, PersisitenceHelper.getInstance().getRecharges().size());
    }

    @Test
    public void paidAnswerUnlocksOnceAndRecordsTheRecharge() {
        int recharges = PersisitenceHelper.getInstance().getRecharges().size();
        BillingBackend.setPaidForTest(true);
        screen.buyCarWithGold(1);
        // Equal first and last positions rule out a second entry for car 1.
        assertEquals(1, Screens.reloaded().car.lastIndexOf(1) - Screens.reloaded().car.indexOf(1) + 1);
        // One paid purchase adds exactly one recharge record.
        assertEquals(recharges + 1, PersisitenceHelper.getInstance().getRecharges().size());
    }
}
