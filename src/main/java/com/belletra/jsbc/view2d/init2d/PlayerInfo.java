/*
 * Keeps the player's save as one static Info in memory, loaded on first use. ensureLoaded either
 * reads the save file or builds the defaults and writes them, and getInfo throws until that has
 * happened. applyItem turns an item type code into a change on Info and saves at once. grantGivens
 * parses a product's JSON list of gifts, asks the billing handler to resolve each gift to an item
 * type, passes it to applyItem and then shows a dialog. Inside Info most counters are stored
 * XOR-masked and unmasked by their accessors, and copy returns a copy with those fields unmasked.
 */
package com.belletra.jsbc.view2d.init2d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.belletra.base.util.ParseUtils;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.ProductHandler;
import com.belletra.thirdparty.pay.log.PayLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取玩家存盘
 * 
 */
public class PlayerInfo {

	/**
	 * The one shared save. It is null before the first ensureLoaded and again after reset, and
	 * then the next ensureLoaded reads storage again.
	 */
	private static Info current;

	/**
	 * Only drops the cached object and writes nothing, so any change not already saved through
	 * GameDataLoader is gone once the next load runs.
	 */
	public static void reset() {
		current = null;
	}

	/**
	 * 更新当前地图当前模式的最好排名
	 * 
	 */
	public static void updateRanking(int ranking) {
		// Finds the first MapSave whose ID equals MAP_ID and takes its mode at MAP_ID_INDEX - 1,
		// so MAP_ID_INDEX counts from 1. Nothing is saved here. If no map matches, nothing
		// changes.
		for (int index = 0; index < getInfo().map.size(); index++) {
			if (((MapSave) getInfo().map.get(index)).getMapid() == getInfo().MAP_ID) {
				ModelSave save = (ModelSave) ((MapSave) getInfo().map.get(index))
						.getModelList().get(getInfo().MAP_ID_INDEX - 1);
				int lastRanking = save.getRanking();
				// A lower number is better, and zero means empty. Stored 3 with new 2 saves 2.
				// Stored 3 with new 5 keeps 3. Stored 0 takes any new value.
				if (lastRanking > ranking || lastRanking == 0) {
					save.setRanking(ranking);
				}
				break;
			}
		}
	}

	/**
	 * 发放购买商品附带的赠品
	 * 
	 * @param activity
	 * @param givensProduct
	 *            商品的JSON描述
	 */
	public static void grantGivens(Activity activity, String givensProduct) {
		PayLog.log("Orin", "givensForProduct givensProduct: " + givensProduct);
		// A null argument, JSON that fails to parse (the error is only printed, and product stays
		// null) or an object with no keys all return without granting anything or showing a
		// dialog.
		if (givensProduct == null) {
			return;
		}
		JSONObject product = null;
		try {
			product = new JSONObject(givensProduct);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (product == null || product.length() <= 0) {
			return;
		}
		String json = product.optString("givens");
		PayLog.log("Orin", "givensForProduct givensProduct111: " + json);
		try {
			// If givens is missing or is not a JSON array, this constructor throws. The catch at
			// the end then ends the method with no gifts granted and no dialog shown.
			JSONArray names = new JSONArray(json);
			if (names == null || names.length() <= 0) {
				return;
			}
			ProductHandler billing = ItemManager.getInstance().getBilling();
			for (int i = 0; i < names.length(); i++) {
				JSONObject json1 = names.optJSONObject(i);
				PayLog.log("Orin", "givensForProduct json: " + json1);
				if (json1 != null) {
					// The keys are read as they stand. The value under num goes to resolveItem as
					// item_type, and gift_count is the amount later given to applyItem.
					String product_id = json1.optString("gift_identifier");
					int item_type = json1.optInt("num");
					int num = json1.optInt("gift_count");
					String expired = json1.optString("expired");
					// type is set to -1 before resolveItem runs. If it still reads -1 afterwards,
					// the gift is skipped. Otherwise the parsed type and gift_count go to
					// applyItem.
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "-1");
					map.put("num", "0");
					billing.resolveItem(product_id, item_type, map);

					if (ParseUtils.parseInt(map.get("type")) != -1) {
						// applyItem saves after each gift. An unknown type throws a
						// RuntimeException that the JSONException catch does not stop, so it ends
						// grantGivens before the dialog appears.
						applyItem(activity,
								ParseUtils.parseInt(map.get("type")), num);
					}
				}
			}

			// Runs once after the loop, even if every gift was skipped. It needs a real Activity,
			// as the note on showGiftDialog says.
			showGiftDialog(activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callers must run ensureLoaded first. Until then, and after reset, this throws instead of
	 * returning null.
	 */
	public static Info getInfo() {
		if (current == null) {
			throw new RuntimeException("you should create the instance first!");
		}
		return current;
	}

	/**
	 * Loads only when nothing is cached, so calls after the first do no I/O until reset.
	 */
	public static void ensureLoaded(Context context) {
		if (current == null) {
			loadOrCreate(context);
		}
	}

	private static void loadOrCreate(Context context) {
		// There are three outcomes. With no save file, the defaults are built and written. With a
		// file that loadInfo reads, it is used as it is and not rewritten. When loadInfo returns
		// null, the defaults are written over the old file.
		boolean playerDataExist = Util.isFileExist("playerData",
				context);
		if (!playerDataExist) {// 存盘的文件不存在，读取初始化文件
			Log.i("msg", "新玩家，从assetsFile创建存盘文件！");
			// 1.读取初始状态
			current = GameDataLoader.loadDefaultInfo(context);
			// 2.写入存盘
			GameDataLoader.writePlayerInfo(context, current);
		} else {// 存盘的文件存在，则反序列化存盘数据
			Log.i("msg", "读取存盘");
			// 1.反序列化存盘信息到内存
			current = GameDataLoader.loadInfo(context);
			if (current == null) {
				Log.i("msg", "存盘文件损坏，反序列化失败，创建新存盘文件");
				current = GameDataLoader.loadDefaultInfo(context);
				GameDataLoader.writePlayerInfo(context, current);
			} else {
				Log.i("msg", "反序列化成功");
				Log.i("msg", "车的个数=" + current.car.size());
				Log.i("msg", "streng的个数=" + current.streng.size());
			}
		}
	}

	/**
	 * 按道具类型给玩家添加道具并存盘
	 * 
	 * @param context
	 * @param item_type
	 *            道具ID
	 * @param num
	 *            数量
	 */
	public static void applyItem(Context context, int item_type, int num) {
		Info info = PlayerInfo.getInfo();
		// Counter cases add num through the get/set pair, so masking stays consistent. Car and
		// strengthening cases append a fixed ID and ignore num, and nothing stops the same ID from
		// being appended twice.
		switch (item_type) {
		// 钞票
		case 0:
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308: {
			// Type 0 and types 303 to 308 all add num to money.
			info.setMoney(info.getMoney() + num);
			break;
		}
		case 1: {
			info.setItemMissile(info.getItemMissile() + num);
			break;
		}
		case 2: {
			info.setItemMine(info.getItemMine() + num);
			break;
		}
		case 3: {
			info.setItemDefense(info.getItemDefense() + num);
			break;
		}
		case 4: {
			info.setItemSpeedUp(info.getItemSpeedUp() + num);
			break;
		}
		case 5: {
			info.setItemBig(info.getItemBig() + num);
			break;
		}
		// 车辆
		case 102: {
			// Car codes 102 to 108 append car IDs 1 to 7, which is the code minus 101. For
			// example, 103 appends car 2.
			info.car.add(Integer.valueOf(1));
			break;
		}
		case 103: {
			info.car.add(Integer.valueOf(2));
			break;
		}
		case 104: {
			info.car.add(Integer.valueOf(3));
			break;
		}
		case 105: {
			info.car.add(Integer.valueOf(4));
			break;
		}
		case 106: {
			info.car.add(Integer.valueOf(5));
			break;
		}
		case 107: {
			info.car.add(Integer.valueOf(6));
			break;
		}
		case 108: {
			info.car.add(Integer.valueOf(7));
			break;
		}
		case 7: {
			info.setMOverTime(info.getMOverTime() + num);
			break;
		}
		case 8: {
			info.setMAttrace(info.getMAttrace() + num);
			break;
		}
		case 9: {
			info.setMNitrogen(info.getMNitrogen() + num);
			break;
		}
		case 10: {
			info.setMDouble(info.getMDouble() + num);
			break;
		}
		// 强化
		case 201: {
			// Strengthening codes 201 to 208 append IDs 0 to 7, which is the code minus 201. For
			// example, 205 appends 4.
			info.streng.add(Integer.valueOf(0));
			break;
		}
		case 202: {
			info.streng.add(Integer.valueOf(1));
			break;
		}
		case 203: {
			info.streng.add(Integer.valueOf(2));
			break;
		}
		case 204: {
			info.streng.add(Integer.valueOf(3));
			break;
		}
		case 205: {
			info.streng.add(Integer.valueOf(4));
			break;
		}
		case 206: {
			info.streng.add(Integer.valueOf(5));
			break;
		}
		case 207: {
			info.streng.add(Integer.valueOf(6));
			break;
		}

		case 208: {
			info.streng.add(Integer.valueOf(7));
			break;
		}
		case 115: {
			// car5
			info.setCar5TestDrive(Math.min(99, info.getCar5TestDrive() + num));
			break;
		}
		case 117: {
			// car7
			info.setCar7TestDrive(Math.min(99, info.getCar7TestDrive() + num));
			break;
		}
		// 碎片, 下标为 type-309
		case 309:
		case 310:
		case 311:
		case 312:
		case 313:
		case 314:
		case 315:
		case 316:
		case 317:
		case 318:
		case 319:
		case 320: {
			// Codes 309 to 320 map to slots 0 to 11. A positive num sets the flag, and zero or a
			// negative num clears it. For example, type 312 with num 1 sets fragments[3] to true.
			info.setFragment(item_type - 309, num > 0 ? true : false);
			break;
		}
		case 401:
			info.setCup(info.getCup() + num);
			break;
		case 301:// 槽位
			// Codes 301 and 302 each open exactly one more slot, whatever num is.
			info.setAvailableSlot(info.getAvailableSlot() + 1);
			break;
		case 302:// 槽位
			info.setAvailableSlot(info.getAvailableSlot() + 1);
			break;
		case 404:
			info.setOil(info.getOil() + num);
			break;
		default:
			// Any other code throws here, and the save below is then skipped, so callers must pass
			// only the types listed above.
			throw new RuntimeException("道具错误: " + item_type);
		}

		// The save runs through the application context after every change that succeeds.
		GameDataLoader.savePlayerInfo(context.getApplicationContext());
	}

	/**
	 * 弹出告诉对话框说领取礼物成功
	 * 
	 * @param context
	 *            当前Activity, 不能为AppContext, 否则弹不出来
	 */
	private static void showGiftDialog(Context context) {
		AlertDialog.Builder d = new AlertDialog.Builder(context);
		d.setMessage("购买赠送礼物已发放！请在刷新界面后查收！");
		d.setNeutralButton("确定", new DismissListener());
		d.create().show();
	}

	/**
	 * 该类只保存玩家自己的信息，例如车的个数，地图，等，不需要保存车的半径，速度等属性?
	 * 
	 */
	public static class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * The private int and long fields of Info, except fragments, hold XOR-masked values. Use
		 * their getters and setters, which apply the same XOR, and never read or write those
		 * fields directly. For example, setMoney(500) stores the masked number and getMoney()
		 * returns 500.
		 */
		private int money;
		private int item_speedUp;
		private int item_missile;
		private int item_mine;
		private int item_defense;
		private int item_big;
		private int cup;
		private int oil;
		/**
		 * Uses a long mask whose upper 32 bits are all ones, so the high half of the date is
		 * flipped as well.
		 */
		private long oildate;
		private int mDouble;
		private int mAttrace;
		private int mNitrogen;
		private int mOverTime;
		/**
		 * The public fields from here on are stored as plain values and are read and written
		 * directly.
		 */
		public boolean isVoiceEnable;
		public boolean isVibEnable;
		public int OperationMode;
		public final int OPERATION_MODE_SENSOR = 0;// 陀螺仪模式
		public final int OPERATION_MODE_TOUCH = 1;// 触屏模式
		public int CAR_ID;
		public int MAP_ID;
		/**
		 * Counts from 1. updateRanking subtracts 1 from it to index the mode list.
		 */
		public int MAP_ID_INDEX;
		public int MAP_ID_TYPE;
		public boolean Guide;
		public boolean mGoldGuide;
		public boolean mNewPlayerGift;
		public long mLastLoginDate;
		public boolean thirdInstruction;
		public int neededrevenge;
		public long revengedate;
		public int spacialattr;

		public ArrayList<Integer> car;
		public ArrayList<Integer> streng;
		public List<MapSave> map;

		public int pkGiftLostCount;

		/**
		 * 已开启槽的个数如果是0代表还未激活升级功能
		 */
		private int availableSlot = 0;

		/**
		 * 道具最后使用时间记录
		 */
		public long[] toolslastUsedTime = new long[4];

		/**
		 * 碎片; index:type-309;
		 */
		private boolean[] fragments = new boolean[12];

		/**
		 * 每日抽奖次数
		 */
		public int luckDrawCount;

		/**
		 * 每日抽奖的最后日期
		 */
		public long luckDrawLastDate;

		public int luckDrawTodayCount;

		/**
		 * 记录购买全新一期抽签(每天领取一次即为购买) (0:可领取 other:不可领取)
		 */
		private int buyNewPlayerGift;

		/**
		 * 随机获取新道具是否已经获得
		 */
		private int extraBig_SpecialCarAttribute = -1713320545;

		private int luckDrawLucky = -1713320545;

		private int car5TestDrive = -1713320545;

		private int car7TestDrive = -1713320545;

		public SkillTree skillTree;

		/**
		 * Package-private, so only code in this package can build a fresh Info. It starts with a
		 * new SkillTree.
		 */
		Info() {
			skillTree = new SkillTree();
		}

		/**
		 * 复制一个存盘
		 * 
		 * @param info
		 *            被复制的存盘
		 */
		private Info(Info info) {
			// Copies each field with its value still masked. car, streng, map and
			// toolslastUsedTime share their objects with the source, while skillTree and fragments
			// get new ones.
			this.money = info.money;
			// The lists are shared, so adding a car to the copy also adds it to the original.
			this.car = info.car;
			this.streng = info.streng;
			this.map = info.map;
			this.item_speedUp = info.item_speedUp;
			this.item_missile = info.item_missile;
			this.item_mine = info.item_mine;
			this.item_defense = info.item_defense;
			this.item_big = info.item_big;
			this.cup = info.cup;
			this.oil = info.oil;
			this.oildate = info.oildate;
			this.mDouble = info.mDouble;
			this.mAttrace = info.mAttrace;
			this.mNitrogen = info.mNitrogen;
			this.mOverTime = info.mOverTime;
			this.isVoiceEnable = info.isVoiceEnable;
			this.isVibEnable = info.isVibEnable;
			this.OperationMode = info.OperationMode;
			this.CAR_ID = info.CAR_ID;
			this.MAP_ID = info.MAP_ID;
			this.MAP_ID_INDEX = info.MAP_ID_INDEX;
			this.MAP_ID_TYPE = info.MAP_ID_TYPE;
			this.Guide = info.Guide;
			this.mGoldGuide = info.mGoldGuide;
			this.mNewPlayerGift = info.mNewPlayerGift;
			this.mLastLoginDate = info.mLastLoginDate;
			// The copy gets its own SkillTree object, which lets copy() call rekey on it without
			// touching the source's tree.
			this.skillTree = new SkillTree(info.skillTree);
			this.availableSlot = info.availableSlot;
			this.toolslastUsedTime = info.toolslastUsedTime;
			this.thirdInstruction = info.thirdInstruction;
			this.neededrevenge = info.neededrevenge;
			this.fragments = info.fragments.clone();
			this.revengedate = info.revengedate;
			this.spacialattr = info.spacialattr;
			this.buyNewPlayerGift = info.buyNewPlayerGift;
			this.pkGiftLostCount = info.pkGiftLostCount;
			this.extraBig_SpecialCarAttribute = info.extraBig_SpecialCarAttribute;
			this.luckDrawCount = info.luckDrawCount;
			this.luckDrawLastDate = info.luckDrawLastDate;
			this.luckDrawTodayCount = info.luckDrawTodayCount;
			this.luckDrawLucky = info.luckDrawLucky;
			this.car5TestDrive = info.car5TestDrive;
			this.car7TestDrive = info.car7TestDrive;
		}

		public int getMoney() {
			// Both XORs use the same constant, so a set followed by a get cancels out and returns
			// the value that was set.
			return money ^ 0x99E0CD9F;
		}

		public void setMoney(int money) {
			this.money = money ^ 0x99E0CD9F;
		}

		/**
		 * 设置碎片是否获得
		 * 
		 * @param index
		 *            碎片下标 (type-309)
		 */
		public void setFragment(int index, boolean value) {
			// An out-of-range index is ignored silently and nothing is thrown.
			if (index >= 0 && index < fragments.length) {
				fragments[index] = value;
			}
		}

		public void setOildate(long oildate) {
			this.oildate = oildate ^ 0xFFFFFFFF99E0CD9FL;
		}

		public int getItemSpeedUp() {
			return item_speedUp ^ 0x99E0CD9F;
		}

		public void setItemSpeedUp(int item_speedUp) {
			this.item_speedUp = item_speedUp ^ 0x99E0CD9F;
		}

		public int getItemMissile() {
			return item_missile ^ 0x99E0CD9F;
		}

		public void setItemMissile(int item_missile) {
			this.item_missile = item_missile ^ 0x99E0CD9F;
		}

		public int getItemMine() {
			return item_mine ^ 0x99E0CD9F;
		}

		public void setItemMine(int item_mine) {
			this.item_mine = item_mine ^ 0x99E0CD9F;
		}

		public int getItemDefense() {
			return item_defense ^ 0x99E0CD9F;
		}

		public void setItemDefense(int item_defense) {
			this.item_defense = item_defense ^ 0x99E0CD9F;
		}

		public int getItemBig() {
			return item_big ^ 0x99E0CD9F;
		}

		public void setItemBig(int item_big) {
			this.item_big = item_big ^ 0x99E0CD9F;
		}

		public int getCup() {
			return cup ^ 0x99E0CD9F;
		}

		public void setCup(int cup) {
			this.cup = cup ^ 0x99E0CD9F;
		}

		public int getOil() {
			return oil ^ 0x99E0CD9F;
		}

		public void setOil(int oil) {
			this.oil = oil ^ 0x99E0CD9F;
		}

		public long getOildate() {
			return oildate ^ 0xFFFFFFFF99E0CD9FL;
		}

		public void setMDouble(int value) {
			mDouble = value ^ 0x99E0CD9F;
		}

		public int getMDouble() {
			return mDouble ^ 0x99E0CD9F;
		}

		public void setMAttrace(int value) {
			mAttrace = value ^ 0x99E0CD9F;
		}

		public int getMAttrace() {
			return mAttrace ^ 0x99E0CD9F;
		}

		public void setMNitrogen(int value) {
			mNitrogen = value ^ 0x99E0CD9F;
		}

		public int getMNitrogen() {
			return mNitrogen ^ 0x99E0CD9F;
		}

		public void setMOverTime(int value) {
			mOverTime = value ^ 0x99E0CD9F;
		}

		public int getMOverTime() {
			return mOverTime ^ 0x99E0CD9F;
		}

		public void setAvailableSlot(int availableSlot) {
			this.availableSlot = availableSlot ^ 0x99E0CD9F;
		}

		public int getAvailableSlot() {
			return availableSlot ^ 0x99E0CD9F;
		}

		public void setLuckDrawLucky(int luckDrawLucky) {
			this.luckDrawLucky = luckDrawLucky ^ 0x99E0CD9F;
		}

		public int getLuckDrawLucky() {
			return luckDrawLucky ^ 0x99E0CD9F;
		}

		/**
		 * 获取道具碎片是否获得
		 * 
		 * @param type
		 */
		public boolean isFragment(int type) {
			// Takes the item type from 309 to 320, not the slot index that setFragment takes. Any
			// other type returns false. For example, isFragment(315) reads fragments[6].
			int index = -1;
			switch (type) {
			case 309:
				index = 0;
				break;
			case 310:
				index = 1;
				break;
			case 311:
				index = 2;
				break;
			case 312:
				index = 3;
				break;
			case 313:
				index = 4;
				break;
			case 314:
				index = 5;
				break;
			case 315:
				index = 6;
				break;
			case 316:
				index = 7;
				break;
			case 317:
				index = 8;
				break;
			case 318:
				index = 9;
				break;
			case 319:
				index = 10;
				break;
			case 320:
				index = 11;
				break;
			default:
				break;
			}
			if (index >= 0) {
				return fragments[index];
			} else {
				return false;
			}
		}

		public void setCar5TestDrive(int value) {
			this.car5TestDrive = value ^ 0x99E0CD9F;
		}

		public int getCar5TestDrive() {
			return this.car5TestDrive ^ 0x99E0CD9F;
		}

		public void setCar7TestDrive(int value) {
			this.car7TestDrive = value ^ 0x99E0CD9F;
		}

		public int getCar7TestDrive() {
			return this.car7TestDrive ^ 0x99E0CD9F;
		}

		/**
		 * 记录购买全新一期抽签(每天领取一次即为购买) (0:可领取 other:不可领取)
		 * 
		 * @param value
		 */
		public void setBuyNewPlayerGift(int value) {
			this.buyNewPlayerGift = value ^ 0x99E0CD9F;
		}

		/**
		 * 记录购买全新一期抽签(每天领取一次即为购买) (0:可领取 other:不可领取)
		 * 
		 */
		public int getBuyNewPlayerGift() {
			return this.buyNewPlayerGift ^ 0x99E0CD9F;
		}

		public boolean[] getFragments() {
			// Changes made to the returned array do not reach the save.
			return fragments.clone();
		}

		public Info copy() {
			// unmask runs only on the copy, so the copy's masked fields hold plain numbers while
			// its getters, which XOR again, no longer give them. The source stays as it was, apart
			// from the lists it shares with the copy.
			Info copy = new Info(this);
			copy.unmask();
			return copy;
		}

		/**
		 * 额外大招特殊车辆新属性随机获取
		 * 
		 * @param value
		 */
		public void setExtraBigSpecialCarAttribute(int value) {
			this.extraBig_SpecialCarAttribute = value ^ 0x99E0CD9F;
		}

		/**
		 * 额外大招特殊车辆新属性随机获取
		 * 
		 */
		public int getExtraBigSpecialCarAttribute() {
			return this.extraBig_SpecialCarAttribute ^ 0x99E0CD9F;
		}

		public void unmask() {
			// Each field is XORed with the same constant the accessors use, so running this twice
			// gives back the starting values. fragments and the public fields are not touched. Run
			// on the live save from getInfo, it would make every masked getter return wrong
			// numbers until it is run again.
			money = money ^ 0x99E0CD9F;
			item_speedUp = item_speedUp ^ 0x99E0CD9F;
			item_missile = item_missile ^ 0x99E0CD9F;
			item_mine = item_mine ^ 0x99E0CD9F;
			item_defense = item_defense ^ 0x99E0CD9F;
			item_big = item_big ^ 0x99E0CD9F;
			cup = cup ^ 0x99E0CD9F;
			oil = oil ^ 0x99E0CD9F;
			oildate = oildate ^ 0xFFFFFFFF99E0CD9FL;
			mDouble = mDouble ^ 0x99E0CD9F;
			mAttrace = mAttrace ^ 0x99E0CD9F;
			mNitrogen = mNitrogen ^ 0x99E0CD9F;
			mOverTime = mOverTime ^ 0x99E0CD9F;
			availableSlot = availableSlot ^ 0x99E0CD9F;
			buyNewPlayerGift = buyNewPlayerGift ^ 0x99E0CD9F;
			extraBig_SpecialCarAttribute = extraBig_SpecialCarAttribute ^ 0x99E0CD9F;
			luckDrawLucky = luckDrawLucky ^ 0x99E0CD9F;
			car5TestDrive = car5TestDrive ^ 0x99E0CD9F;
			car7TestDrive = car7TestDrive ^ 0x99E0CD9F;
			skillTree.rekey();
		}
	}
}
