/*
 * Fills the ProductHandler base class with the shop catalogue, one ProductInfo per item, each
 * passed to addProduct under a numeric id, and finishes with the six coin packs from
 * CoinPackTableAlt. Prices are in hundredths of a yuan, so 200 means the 2 yuan stated in the
 * descriptions. Entries that also sell for in-game coins carry a coinPrice, and count gives how
 * many units a purchase grants.
 */
package com.belletra.jsbc.play.shop;

import com.belletra.thirdparty.pay.ProductHandler;
import com.belletra.thirdparty.pay.ProductInfo;

class PropShopCatalogAlt extends ProductHandler {
	@Override
	protected void initProducts() {
		// The variable is reassigned to a new ProductInfo for every entry; changing fields on the
		// old object after addProduct would alter an item that is already registered.
		ProductInfo product;

		/* 道具 */
		product = new ProductInfo();
		product.name = "道具: 油箱";
		product.coinPrice = 100000;
		product.price = 500;
		product.count = 10;
		product.payCode = "130827009559";
		product.description = "普通油箱，用以进行在线PK，5元10个！";
		// Props use ids 1 to 5 plus 404, gold-race items use 6 to 10, cars use 103 and 106,
		// upgrades use 201 and 208, slots use 301 and 302, coin packs use 303 to 308, and trophies
		// and the starter pack use 401 and 405.
		addProduct(404, product);

		product = new ProductInfo();
		product.name = "流星飞弹";
		product.coinPrice = 60000;
		product.price = 100;
		// Price 100 with count 5 is the 1元5枚 offer, one yuan for five missiles.
		product.count = 5;
		product.payCode = "30000722007104";
		product.description = "流星飞弹，追踪索敌，1元5枚！";
		addProduct(1, product);

		product = new ProductInfo();
		product.name = "霹雳暴雷";
		product.coinPrice = 60000;
		product.price = 100;
		product.count = 5;
		product.payCode = "30000722007102";
		product.description = "霹雳暴雷，阻敌利器，1元5枚！";
		addProduct(2, product);

		product = new ProductInfo();
		product.name = "雷霆极速";
		product.coinPrice = 50000;
		product.price = 100;
		product.count = 6;
		product.payCode = "30000722007101";
		product.description = "风驰电掣，雷霆极速，1元6枚！";
		addProduct(4, product);

		product = new ProductInfo();
		product.name = "钢铁壁垒";
		product.coinPrice = 50000;
		product.price = 100;
		product.count = 5;
		product.payCode = "30000722007103";
		product.description = "钢铁壁垒，逢凶化吉，1元5枚";
		addProduct(3, product);

		product = new ProductInfo();
		product.name = "雷霆万钧";
		product.coinPrice = 100000;
		product.price = 200;
		product.count = 1;
		product.payCode = "30000722007105";
		product.description = "雷霆万钧，绝世杀器，2元1枚";
		addProduct(5, product);

		/* 车 */
		product = new ProductInfo();
		product.name = "车：迈凯轮";
		product.price = 600;
		// Both cars fix coinPrice at 0 and give no count.
		product.coinPrice = 0;
		product.payCode = "30000722007109";
		product.description = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
		addProduct(103, product);

		product = new ProductInfo();
		product.name = "车：布加迪";
		product.price = 3000;
		product.coinPrice = 0;
		product.payCode = "U39";
		product.description = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
		// relatedItemId is set on this entry alone.
		product.relatedItemId = 5001;
		addProduct(106, product);

		/* 强化 */
		product = new ProductInfo();
		product.name = "强化: 大黄蜂";
		// Upgrades carry only a real-money price and no count or coinPrice; 400 is 4 yuan.
		product.price = 400;
		product.payCode = "30000722007106";
		product.description = "全方位强化大黄蜂，极限超越， 永久有效，仅需4元！";
		addProduct(201, product);

		product = new ProductInfo();
		product.name = "强化: 公牛";
		product.price = 2000;
		product.payCode = "30000722007110";
		product.description = "全方位强化公牛，极限超越， 永久有效，仅需20元！";
		addProduct(208, product);

		/* 黄金赛道具 */
		product = new ProductInfo();
		product.name = "黄金赛道具：加速";
		product.price = 200;
		product.payCode = "30000722007125";
		product.description = "越快钱越多！提升你的爱车速度！仅需2元！";
		product.count = 1;
		addProduct(9, product);

		product = new ProductInfo();
		product.name = "黄金赛道具：加时";
		product.payCode = "30000722007124";
		product.count = 1;
		product.price = 200;
		product.description = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
		addProduct(7, product);

		product = new ProductInfo();
		product.name = "黄金赛道具：双倍";
		product.payCode = "30000722007123";
		product.count = 1;
		product.price = 200;
		product.description = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
		addProduct(10, product);

		product = new ProductInfo();
		product.name = "黄金赛道具：吸金";
		product.payCode = "30000722007122";
		product.count = 1;
		product.price = 200;
		product.description = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
		addProduct(8, product);

		product = new ProductInfo();
		product.name = "黄金赛门票";
		product.payCode = "30000722007121";
		product.count = 1;
		product.price = 200;
		product.description = "时间未到，花费2元即可直接进入！";
		addProduct(6, product);
		
		product = new ProductInfo();
		product.name = "道具槽4";
		product.payCode = "30000722007126";
		product.count = 1;
		product.price = 100;
		product.description = "可多带一种道具";
		addProduct(301, product);
		
		product = new ProductInfo();
		product.name = "道具槽5";
		product.payCode = "30000722007127";
		product.count = 1;
		product.price = 100;
		product.description = "可多带一种道具";
		addProduct(302, product);
		
		product = new ProductInfo();
		product.name = "奖杯";
		product.payCode = "30000722007114";
		product.count = 10;
		// Ten trophies for 600, that is 6 yuan, as the description says.
		product.price = 600;
		product.description = "6元10个奖杯";
		addProduct(401, product);
		
		product = new ProductInfo();
		product.name = "新手礼包";
		product.payCode = "30000722007115";
		product.count = 1;
		product.price = 500;
		product.description = "5元一个新手礼包";
		addProduct(405, product);

		// Touching CoinPackTableAlt's arrays runs its static initializer first, so the derived
		// names and descriptions exist before this loop reads them.
		for(int i = 0; i < CoinPackTableAlt.coinPackPrices.length; ++ i){
			product = new ProductInfo();

			product.name = CoinPackTableAlt.coinPackNames[i];
			product.price = CoinPackTableAlt.coinPackPrices[i];
			// A coin pack grants coinAmount coins instead of a count of items.
			product.coinAmount = CoinPackTableAlt.coinPackAmounts[i];
			product.payCode = CoinPackTableAlt.coinPackProductIds[i];
			product.description = CoinPackTableAlt.coinPackDescriptions[i];

			// Index i maps to id 303 + i, giving 303 through 308 for the six packs, between slot
			// 302 and trophy 401.
			addProduct(303 + i, product);
		}
	}
}
