/*
 * Holds one shared helper for the "game_data.db" database, handing the base helper that name, a
 * null argument, the number 1 and the six model classes below. createSingleton must run before
 * getInstance, which otherwise throws. Later createSingleton calls keep the first instance and
 * ignore the Context they pass.
 */
package com.belletra.jsbc.save.database;

import android.content.Context;

import com.belletra.jsbc.save.database2.DatabaseHelper;
import com.belletra.jsbc.save.model.Assets;
import com.belletra.jsbc.save.model.AssetsFlow;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.save.model.UserBehaviorCycle;
import com.belletra.jsbc.save.model.UserBehaviorSingle;

public class GameDataHelper extends DatabaseHelper {
	private static GameDataHelper instance = null;
	private static final Class[] modelClasses = {
	// 资产
			Assets.class,
			// 资产流水
			AssetsFlow.class,
			// 充值
			Recharge.class,
			// 任务
			Tasks.class,
			// 周期行为
			UserBehaviorCycle.class,
			// 单次行为
			UserBehaviorSingle.class, };

	/**
	 * 构造
	 */
	private GameDataHelper(Context context) {
		super(context, "game_data.db", null, 1, modelClasses);
	}

	public static GameDataHelper getInstance() {
		if (instance == null) {
			throw new RuntimeException("should call DBHelper.createSingleton()first!");
		}
		return instance;
	}

	public static void createSingleton(Context context) {
		if (instance == null) {
			instance = new GameDataHelper(context);
		}
	}

}
