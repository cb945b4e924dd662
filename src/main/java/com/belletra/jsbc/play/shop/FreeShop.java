/*
 * Fills the FREE payment catalog by building one ProductInfo per offer and registering it under a
 * numeric key with addProduct. Keys 1 to 5 are the same numbers ItemManager.getItemKey maps to
 * weapon names. Keys 1, 2, 4, 7, 8 and 9 are also ids that DefaultItemTable holds gameplay data
 * for. Most entries are written out as literals, and the last six are copied from the GoldPack
 * arrays in a loop.
 */
package com.belletra.jsbc.play.shop;

import com.belletra.thirdparty.pay.ProductHandler;
import com.belletra.thirdparty.pay.ProductInfo;

class FreeShop extends ProductHandler {
    @Override
    protected void registerItems() {
        // The price field runs at 100 times the sum the description quotes: key 1 has price 100
        // with "1元5枚", and key 405 has price 600 with "6元". GoldPack divides by 100 to print its
        // own yuan figures. Coins is a separate figure set alongside price.
        ProductInfo product = new ProductInfo();
        product.name = "道具: 油箱";
        product.coins = 100000;
        product.price = 600;
        product.count = 10;
        product.code = "Oil";
        product.extra = 18;
        product.description = "是否需要10个油箱，从而在线PK,";
        addProduct(404, product);
        // A fresh ProductInfo is made before each entry, so no two keys share one object. If
        // addProduct keeps the reference, later field writes therefore cannot alter an offer
        // already added.
        product = new ProductInfo();
        product.name = "流星飞弹";
        product.coins = 60000;
        product.price = 100;
        product.count = 5;
        product.code = "Missile";
        product.description = "流星飞弹，追踪索敌，1元5枚！";
        addProduct(1, product);
        product = new ProductInfo();
        product.name = "霹雳暴雷";
        product.coins = 60000;
        product.price = 100;
        product.count = 5;
        product.code = "Mine";
        product.description = "霹雳暴雷，阻敌利器，1元5枚！";
        addProduct(2, product);
        product = new ProductInfo();
        product.name = "雷霆极速";
        product.coins = 50000;
        product.price = 100;
        product.count = 6;
        product.code = "SpeedUp";
        product.description = "风驰电掣，雷霆极速，1元6枚！";
        addProduct(4, product);
        product = new ProductInfo();
        product.name = "钢铁壁垒";
        product.coins = 50000;
        product.price = 100;
        product.count = 5;
        product.code = "Defense";
        product.description = "钢铁壁垒，逢凶化吉，1元5枚";
        addProduct(3, product);
        product = new ProductInfo();
        product.name = "雷霆万钧";
        product.coins = 3880000;
        product.price = 600;
        product.count = 2;
        product.code = "Big";
        product.extra = 8;
        product.description = "雷霆万钧，绝世杀器，获得2个雷霆万钧，就额外附送10个其他道具";
        addProduct(5, product);
        product = new ProductInfo();
        // Car entries 102 to 108 set no count, so count keeps whatever ProductInfo starts it at.
        // Their codes run Car_2 to Car_8, so each code number equals the key minus 100.
        product.name = "车：宝马";
        product.price = 200;
        product.coins = 2560000;
        product.code = "Car_2";
        product.extra = 2;
        product.description = "购买宝马需2元，支付2元即可直接购买.";
        addProduct(102, product);
        product = new ProductInfo();
        product.name = "车：迈凯轮";
        product.price = 400;
        product.coins = 5120000;
        product.code = "Car_3";
        product.extra = 3;
        product.description = "购买迈凯轮需4元，支付4元即可直接购买.";
        addProduct(103, product);
        product = new ProductInfo();
        product.name = "车：兰博基尼";
        product.price = 800;
        product.coins = 10240000;
        product.code = "Car_4";
        product.extra = 14;
        product.description = "购买兰博基尼需8元，支付8元即可直接购买.";
        addProduct(104, product);
        product = new ProductInfo();
        product.name = "车：科尼塞克";
        product.price = 1000;
        product.coins = 20480000;
        product.code = "Car_5";
        product.extra = 15;
        product.description = "购买科尼塞克需10元，支付10元即可直接购买.";
        addProduct(105, product);
        product = new ProductInfo();
        product.name = "车：布加迪";
        product.price = 1200;
        product.coins = 40960000;
        product.code = "Car_6";
        product.extra = 16;
        product.description = "购买布加迪需12元，支付12元即可直接购买.";
        // Only the last three cars, keys 106 to 108, set category, all to 5001. Every other entry
        // in this method leaves category unset.
        product.category = 5001;
        addProduct(106, product);
        product = new ProductInfo();
        product.name = "车：法拉利";
        product.price = 3000;
        product.coins = 40960000;
        product.code = "Car_7";
        product.description = "购买法拉利需30元，支付30元即可直接购买，是否购买？";
        product.category = 5001;
        addProduct(107, product);
        product = new ProductInfo();
        product.name = "车：公牛";
        product.price = 3000;
        product.coins = 40960000;
        product.code = "Car_8";
        product.description = "购买公牛需30元，支付30元即可直接购买，是否购买？";
        product.category = 5001;
        addProduct(108, product);
        product = new ProductInfo();
        // Upgrade entries 201 to 208 use codes EnchanceCar_1 to EnchanceCar_8, so each code number
        // equals the key minus 200. All cost 400 except key 208 at 2000, and none sets extra.
        // Coins never fall from one key to the next: 1280000 twice, then up to 16400000.
        product.name = "强化: 大黄蜂";
        product.price = 400;
        product.coins = 1280000;
        product.code = "EnchanceCar_1";
        product.description = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
        addProduct(201, product);
        product = new ProductInfo();
        product.name = "强化: 宝马";
        product.price = 400;
        product.coins = 1280000;
        product.code = "EnchanceCar_2";
        product.description = "全方位强化宝马，极限超越，永久有效，仅需4元！";
        addProduct(202, product);
        product = new ProductInfo();
        product.name = "强化: 迈凯轮";
        product.price = 400;
        product.coins = 2560000;
        product.code = "EnchanceCar_3";
        product.description = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
        addProduct(203, product);
        product = new ProductInfo();
        product.name = "强化: 兰博基尼";
        product.price = 400;
        product.coins = 5120000;
        product.code = "EnchanceCar_4";
        product.description = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
        addProduct(204, product);
        product = new ProductInfo();
        product.name = "强化: 科尼塞克";
        product.price = 400;
        product.coins = 7680000;
        product.code = "EnchanceCar_5";
        product.description = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
        addProduct(205, product);
        product = new ProductInfo();
        product.name = "强化: 布加迪";
        product.price = 400;
        product.coins = 10240000;
        product.code = "EnchanceCar_6";
        product.description = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
        addProduct(206, product);
        product = new ProductInfo();
        product.name = "强化: 法拉利";
        product.price = 400;
        product.coins = 12800000;
        product.code = "EnchanceCar_7";
        product.description = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
        addProduct(207, product);
        product = new ProductInfo();
        product.name = "强化: 公牛";
        product.price = 2000;
        product.coins = 16400000;
        product.code = "EnchanceCar_8";
        product.description = "全方位强化公牛，极限超越，永久有效，仅需20元！";
        addProduct(208, product);
        product = new ProductInfo();
        // Keys 9, 7, 10, 8 and 6 are all count 1 at price 200 with no coins figure. Keys 7, 8 and
        // 9 also have DefaultItemTable entries. Keys 10 and 6 have none, so ItemManager.getEntry
        // returns null for them.
        product.name = "黄金赛道具：加速";
        product.price = 200;
        product.code = "AddSpeed";
        product.description = "越快钱越多！提升你的爱车速度！";
        product.extra = 12;
        product.count = 1;
        addProduct(9, product);
        product = new ProductInfo();
        product.name = "黄金赛道具：加时";
        product.code = "AddTime";
        product.count = 1;
        product.price = 200;
        product.extra = 9;
        product.description = "续光阴！让你拥有两倍的比赛时间！";
        addProduct(7, product);
        product = new ProductInfo();
        product.name = "黄金赛道具：双倍";
        product.code = "DoublePrize";
        product.count = 1;
        product.price = 200;
        product.extra = 11;
        product.description = "钱生钱！本场比赛你所获得的金币数量将加倍计算！";
        addProduct(10, product);
        product = new ProductInfo();
        product.name = "黄金赛道具：吸金";
        product.code = "AutoEatGold";
        product.count = 1;
        product.price = 200;
        product.extra = 10;
        product.description = "所见即所得！自动拾取你所看见的全部金币！";
        addProduct(8, product);
        product = new ProductInfo();
        product.name = "黄金赛门票";
        product.code = "GoldRaceTicket";
        product.count = 1;
        product.price = 200;
        product.extra = 17;
        product.description = "时间未到，领取快速进入资格即可直接进入！";
        addProduct(6, product);
        product = new ProductInfo();
        // Slot entries 301 and 302 are one unit each at price 100, and neither sets coins or
        // extra.
        product.name = "道具槽4";
        product.code = "AddSlot_4";
        product.count = 1;
        product.price = 100;
        product.description = "道具槽，可多带一种道具，1元一个！";
        addProduct(301, product);
        product = new ProductInfo();
        product.name = "道具槽5";
        product.code = "AddSlot_5";
        product.count = 1;
        product.price = 100;
        product.description = "道具槽，可多带一种道具，1元一个！";
        addProduct(302, product);
        product = new ProductInfo();
        // Keys 401 and 501 both sell a count of 30 at price 600 and differ only in name, code,
        // extra and description.
        product.name = "奖杯";
        product.code = "Cup";
        product.count = 30;
        product.price = 600;
        product.extra = 4;
        product.description = "奖杯用以解锁赛车和赛道，还需要30个奖杯,";
        addProduct(401, product);
        product = new ProductInfo();
        // Key 405 is the only literal entry that writes extra 0 explicitly. That is the same value
        // the gold packs at indexes 2 and 4 end up with, because GoldPack never assigns their
        // extras.
        product.name = "新手礼包";
        product.code = "NewPlayerGift";
        product.count = 1;
        product.price = 600;
        product.extra = 0;
        product.description = "新手礼包，超值划算，只能购买一次，6元一个！";
        addProduct(405, product);
        product = new ProductInfo();
        product.name = "黄金礼包";
        product.code = "GOLDPlayerGift";
        product.count = 1;
        product.price = 1000;
        product.extra = 1;
        product.description = "黄金礼包，超值划算，10元一个！";
        addProduct(406, product);
        product = new ProductInfo();
        product.name = "解锁在线pk";
        product.code = "onlinepk";
        product.count = 30;
        product.price = 600;
        product.extra = 19;
        product.description = "在线pk需要30个奖杯，是否需要！";
        addProduct(501, product);

        // Registers the six gold packs under keys 303 to 308 (index plus 303). These sit just
        // above the slot keys 301 and 302 and clash with no other key here. The bound 6 matches
        // the length of every GoldPack array, so a pack added there needs this bound raised too.
        // For example, i = 1 gives key 304 with price 400, amount 4000000 and code Gold_4rmb.
        for (int i = 0; i < 6; i++) {
            ProductInfo product1 = new ProductInfo();
            // The first read of GoldPack.labels triggers GoldPack's class initialization. Its
            // static block has therefore filled labels, descriptions and extras before any value
            // is copied here.
            product1.name = GoldPack.labels[i];
            product1.price = GoldPack.prices[i];
            // Gold packs set amount rather than coins and leave count unset, unlike the literal
            // entries above.
            product1.amount = GoldPack.amounts[i];
            product1.code = GoldPack.ids[i];
            product1.description = GoldPack.descriptions[i];
            product1.extra = GoldPack.extras[i];
            addProduct(i + 303, product1);
        }
    }
}
