/*
 * Builds the shop catalogue by filling one ProductInfo per item and passing it to the inherited
 * addProduct under a numeric id. Consumables, cars, upgrades, gold-race items, slots and packs are
 * written inline, then six coin packs are read from ItemData's parallel arrays. Each brace block
 * scopes its own info variable, so every product gets a new object. Amounts in price are
 * hundredths of the figure in the description, so 600 pairs with a 6 in the text.
 */
package com.belletra.jsbc.play.shop;

import com.belletra.thirdparty.pay.ProductHandler;
import com.belletra.thirdparty.pay.ProductInfo;

class ShopItems extends ProductHandler {
	/**
	 * Ids group by kind: 1 to 10 for consumables and gold-race items, 1xx cars, 2xx upgrades, 3xx
	 * slots and coin packs, 4xx fuel, trophies and the starter pack.
	 */
	@Override
	protected void registerItems() {
		{
			ProductInfo info = new ProductInfo();
			info.name = "道具: 油箱";
			// coinPrice is the in-game coin cost set beside the money price, and count matches the
			// quantity in the description, 10 for 6.
			info.coinPrice = 100000;
			info.price = 600;
			info.count = 10;			// 加油桶，用以进行在线PK，6元10个！
			info.payCode = "001";
			info.description = "加油桶，用以进行在线PK，6元10个！";
			addProduct(404, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "流星飞弹";
			info.coinPrice = 60000;
			info.price = 100;
			info.count = 5;			// 流星飞弹，追踪索敌，1元5枚！
			info.payCode = "002";
			info.description = "流星飞弹，追踪索敌，1元5枚！";
			addProduct(1, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "霹雳暴雷";
			info.coinPrice = 60000;
			info.price = 100;
			info.count = 5;			// 霹雳暴雷，阻敌利器，1元5枚！
			info.payCode = "003";
			info.description = "霹雳暴雷，阻敌利器，1元5枚！";
			addProduct(2, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "雷霆极速";
			info.coinPrice = 50000;
			info.price = 100;
			info.count = 6;			// 风驰电掣，雷霆极速，1元6枚！
			info.payCode = "004";
			info.description = "风驰电掣，雷霆极速，1元6枚！";
			// Ids need not follow block order: this entry takes 4 while the next one takes 3.
			addProduct(4, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "钢铁壁垒";
			info.coinPrice = 50000;
			info.price = 100;
			info.count = 5;			// 钢铁壁垒，逢凶化吉，1元5枚
			info.payCode = "005";
			info.description = "钢铁壁垒，逢凶化吉，1元5枚";
			addProduct(3, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "雷霆万钧";
			info.coinPrice = 3880000;
			info.price = 600;
			info.count = 2;			// 雷霆万钧，绝世杀器，6元2枚, 其他道具各加10枚！
			info.payCode = "006";
			info.description = "雷霆万钧，绝世杀器，6元2枚, 其他道具各加10枚！";
			addProduct(5, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：宝马";
			// Car entries leave count unset and only give a money price and a coin price.
			info.price = 600;
			info.coinPrice = 2560000;
			info.payCode = "007";
			info.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
			addProduct(102, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：迈凯轮";
			info.price = 600;
			info.coinPrice = 5120000;
			info.payCode = "008";
			info.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
			addProduct(103, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：兰博基尼";
			info.price = 600;
			info.coinPrice = 10240000;
			info.payCode = "009";
			info.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
			addProduct(104, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：科尼塞克";
			info.price = 600;
			info.coinPrice = 20480000;
			info.payCode = "010";
			info.description = "购买科尼塞克需6元，支付6元即可直接购买，是否购买？";
			addProduct(105, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：布加迪";
			info.price = 3000;
			info.coinPrice = 40960000;
			info.payCode = "011";
			info.description = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
			// Only the three cars priced 3000 set payType, each to 5001; every other entry leaves
			// it unset.
			info.payType = 5001;
			addProduct(106, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：法拉利";
			info.price = 3000;
			info.coinPrice = 40960000;
			info.payCode = "012";
			info.description = "购买法拉利需30元，支付30元即可直接购买，是否购买？";
			info.payType = 5001;
			addProduct(107, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "车：公牛";
			info.price = 3000;
			info.coinPrice = 40960000;
			info.payCode = "013";
			info.description = "购买公牛需30元，支付30元即可直接购买，是否购买？";
			info.payType = 5001;
			addProduct(108, info);
		}
		// 强化类
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 大黄蜂";
			info.price = 400;
			info.coinPrice = 1280000;
			info.payCode = "014";
			info.description = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
			addProduct(201, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 宝马";
			info.price = 400;
			info.coinPrice = 1280000;
			info.payCode = "015";
			info.description = "全方位强化宝马，极限超越，永久有效，仅需4元！";
			addProduct(202, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 迈凯轮";
			info.price = 400;
			info.coinPrice = 2560000;
			// payCode restarts at 001 here, so codes 001 to 015 appear again across the upgrade,
			// gold-race, slot and pack entries, and 001 to 006 a third time in the coin loop; the
			// id passed to addProduct differs each time.
			info.payCode = "001";
			info.description = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
			addProduct(203, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 兰博基尼";
			info.price = 400;
			info.coinPrice = 5120000;
			info.payCode = "002";
			info.description = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
			addProduct(204, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 科尼塞克";
			info.price = 400;
			info.coinPrice = 7680000;
			info.payCode = "003";
			info.description = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
			addProduct(205, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 布加迪";
			info.price = 400;
			info.coinPrice = 10240000;
			info.payCode = "004";
			info.description = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
			addProduct(206, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 法拉利";
			info.price = 400;
			info.coinPrice = 12800000;
			info.payCode = "005";
			info.description = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
			addProduct(207, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "强化: 公牛";
			// This is the only upgrade priced 2000, matching the 20 in its description; the others
			// are 400.
			info.price = 2000;
			info.coinPrice = 16400000;
			info.payCode = "006";
			info.description = "全方位强化公牛，极限超越，永久有效，仅需20元！";
			addProduct(208, info);
		}
		// 黄金赛车活动道具：5个
		{
			ProductInfo info = new ProductInfo();
			info.name = "黄金赛道具：加速";
			// Gold-race entries set no coinPrice, so each carries only a money price and a count
			// of 1.
			info.price = 200;
			info.payCode = "007";
			info.description = "越快钱越多！提升你的爱车速度！仅需2元！";
			info.count = 1;
			addProduct(9, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "黄金赛道具：加时";
			info.payCode = "008";
			info.count = 1;
			info.price = 200;
			info.description = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
			addProduct(7, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "黄金赛道具：双倍";
			info.payCode = "009";
			info.count = 1;
			info.price = 200;
			info.description = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
			addProduct(10, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "黄金赛道具：吸金";
			info.payCode = "010";
			info.count = 1;
			info.price = 200;
			info.description = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			addProduct(8, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "黄金赛门票";
			info.payCode = "011";
			info.count = 1;
			info.price = 200;
			info.description = "时间未到，花费2元即可直接进入！";
			addProduct(6, info);
		}
		// 道具槽
		{
			ProductInfo info = new ProductInfo();
			info.name = "道具槽4";
			info.payCode = "012";
			info.count = 1;			// 道具槽，可多带一种道具，1元一个！
			info.price = 100;
			info.description = "道具槽，可多带一种道具，1元一个！";
			addProduct(301, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "道具槽5";
			info.payCode = "013";
			info.count = 1;			// 道具槽，可多带一种道具，1元一个！
			info.price = 100;
			info.description = "道具槽，可多带一种道具，1元一个！";
			addProduct(302, info);
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "奖杯";
			info.payCode = "014";
			info.count = 10;
			info.price = 600;
			info.description = "奖杯，用以解锁关卡，6元10个！";
			addProduct(401, info);		
		}
		{
			ProductInfo info = new ProductInfo();
			info.name = "新手礼包";
			info.payCode = "015";
			info.count = 1;
			info.price = 200;
			info.description = "新手礼包，超值划算，只能购买一次，2元一个！";
			addProduct(405, info);		
		}
		// 金币商品，配置见ItemData
		for (int i = 0; i < ItemData.prices.length; i++) {
			ProductInfo info = new ProductInfo();
			info.name = ItemData.coinLabels[i];
			info.price = ItemData.prices[i];
			// Coin packs fill coins rather than coinPrice, since the amount is what the pack
			// grants.
			info.coins = ItemData.coinAmounts[i];
			info.payCode = ItemData.codes[i];
			info.description = ItemData.descriptions[i];
			
			addProduct(303 + i, info);
		}
	}
}
