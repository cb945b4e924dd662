/*
 * Supplies gameplay data by item id: Size dimensions for ids 1 and 2, BoostItem entries for 4 and
 * 9, and plain TimedItem durations for 7 and 8.
 */
package com.belletra.jsbc.play.shop;

public class DefaultItemTable extends ItemTable {
    @Override
    protected void populate() {
        Size missile = new Size();
        missile.width = 600.00F;
        missile.length = 2400.00F;
        missile.height = 3000.00F;
        entries.put(1, missile);
        Size mine = new Size();
        mine.width = 600.00F;
        mine.length = 2000.00F;
        mine.height = 2000.00F;
        entries.put(2, mine);
        BoostItem speed = new BoostItem();
        speed.duration = 2000L;
        speed.multiplier = 1.50F;
        entries.put(4, speed);
        // Id 9 repeats id 4's multiplier of 1.50 but lasts five times as long, 10000 against 2000.
        BoostItem addspeed = new BoostItem();
        addspeed.duration = 10000L;
        addspeed.multiplier = 1.50F;
        entries.put(9, addspeed);
        TimedItem addtime = new TimedItem();
        addtime.duration = 40000L;
        entries.put(7, addtime);
        TimedItem autoeatgold = new TimedItem();
        autoeatgold.duration = 20000L;
        entries.put(8, autoeatgold);
    }
}
