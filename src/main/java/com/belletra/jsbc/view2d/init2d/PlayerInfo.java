package com.belletra.jsbc.view2d.init2d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.belletra.base.util.ParseUtils;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.ProductHandler;
import com.belletra.thirdparty.pay.log.PayLog;

import java.util.HashMap;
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
	 * Single in-memory save; null until ensureLoaded runs or after reset(), and getInfo() throws
	 * while it is null.
	 */
	private static PlayerInfo$Info current;

	public static void reset() {
		current = null;
	}

	/**
	 * 更新当前地图当前模式的最好排名
	 * 
	 */
	public static void updateRanking(int ranking) {
		// Finds the first MapSave whose id equals MAP_ID; if none matches, nothing is recorded.
		for (int index = 0; index < getInfo().map.size(); index++) {
			if (((MapSave) getInfo().map.get(index)).getMapid() == getInfo().MAP_ID) {
				ModelSave save = (ModelSave) ((MapSave) getInfo().map.get(index))
						.getModelList().get(getInfo().MAP_ID_INDEX - 1);
				int lastRanking = save.getRanking();
				// A lower number is a better ranking, so it only replaces a worse one or the unset
				// 0. Example: stored 3, new 2 gives 2; new 5 keeps 3.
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
		// Null, unparsable or empty JSON grants nothing and shows no dialog.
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
		// optString gives "" when "givens" is missing, and new JSONArray("") then throws, which
		// the catch below absorbs.
		String json = product.optString("givens");
		PayLog.log("Orin", "givensForProduct givensProduct111: " + json);
		try {
			JSONArray names = new JSONArray(json);
			if (names == null || names.length() <= 0) {
				return;
			}
			ProductHandler billing = ItemManager.getInstance().getBilling();
			for (int i = 0; i < names.length(); i++) {
				JSONObject json1 = names.optJSONObject(i);
				PayLog.log("Orin", "givensForProduct json: " + json1);
				if (json1 != null) {
					String product_id = json1.optString("gift_identifier");
					// The "num" key is passed to resolveItem as the item type, and "gift_count" is
					// the amount granted.
					int item_type = json1.optInt("num");
					int num = json1.optInt("gift_count");
					String expired = json1.optString("expired");
					Map<String, String> map = new HashMap<String, String>();
					// Pre-filled with -1 so an item that resolveItem does not recognize is skipped
					// rather than applied.
					map.put("type", "-1");
					map.put("num", "0");
					billing.resolveItem(product_id, item_type, map);

					// Each applyItem call saves the player data, so one purchase with several
					// gifts saves several times.
					if (ParseUtils.parseInt(map.get("type")) != -1) {
						applyItem(activity,
								ParseUtils.parseInt(map.get("type")), num);
					}
				}
			}

			// Shown once after the loop, even if every gift was skipped; needs an Activity context
			// to appear.
			showGiftDialog(activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static PlayerInfo$Info getInfo() {
		if (current == null) {
			throw new RuntimeException("you should create the instance first!");
		}
		return current;
	}

	/**
	 * Does nothing if a save is already in memory; InitController uses
	 * GameDataLoader.resetPlayerInfo to force a reload.
	 */
	public static void ensureLoaded(Context context) {
		if (current == null) {
			loadOrCreate(context);
		}
	}

	private static void loadOrCreate(Context context) {
		boolean playerDataExist = Util.isFileExist("playerData",
				context);
		// A new player gets the default save, which is written at once so the next start finds the
		// file.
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
			// A save that fails to deserialize is replaced by the default one and overwritten, so
			// that player's old progress is lost.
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
		// Throws through getInfo() if no save is loaded yet.
		PlayerInfo$Info info = PlayerInfo.getInfo();
		switch (item_type) {
		// 钞票
		case 0:
		// Every type in this group adds to money.
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308: {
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
			// Vehicle types 102 to 108 add car ids 1 to 7; num is ignored and adding the same car
			// twice leaves a duplicate entry.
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
			// Types 201 to 208 add strengthening ids 0 to 7; num is ignored and repeats are not
			// filtered.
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
			// Fragment index is type - 309, e.g. 312 gives 3; any positive num sets it owned, and
			// 0 or less clears it.
			info.setFragment(item_type - 309, num > 0 ? true : false);
			break;
		}
		case 401:
			info.setCup(info.getCup() + num);
			break;
		// Slot types always add exactly one slot, whatever num is.
		case 301:// 槽位
			info.setAvailableSlot(info.getAvailableSlot() + 1);
			break;
		case 302:// 槽位
			info.setAvailableSlot(info.getAvailableSlot() + 1);
			break;
		case 404:
			info.setOil(info.getOil() + num);
			break;
		default:
			// An unknown type throws before saving, so nothing from that call is saved.
			throw new RuntimeException("道具错误: " + item_type);
		}

		// Saves through the application context, so it also works when an Activity is passed in.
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
}
