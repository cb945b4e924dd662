/*
 * Turns a challenge-list JSON reply into ChallengerInfo objects, taking entries of the "top" array
 * first, then "before", each read for id, name, rank and status fields plus its awards. A missing
 * array is skipped, but a missing required field throws JSONException and aborts the whole parse.
 * An entry carrying "me" also updates the highest ranking stored for the current cycle.
 */
package com.belletra.jsbc.view2d.challenge;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.save.PersisitenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChallengeListParser {

	private void parsePrizes(ChallengerInfo o, JSONObject json)
			throws JSONException {
		// One ChallengePrize per award entry, in array order, each requiring integer type and num
		// fields.
		JSONArray array = json.optJSONArray("awards");
		int count = array.length();
		o.mPrize = new ChallengePrize[count];
		for (int index = 0; index < count; index++) {
			ChallengePrize prize = new ChallengePrize();
			JSONObject object = array.getJSONObject(index);
			prize.type = object.getInt("type");
			prize.num = object.getInt("num");
			o.mPrize[index] = prize;
		}

	}

	private void parseStatus(ChallengerInfo info, JSONObject json)
			throws JSONException {
		int rank = json.getInt("rank");
		info.mRanking = rank;

		info.mFighting = json.getInt("power");
		info.mUseCarIndex = json.getInt("car");
		info.mCarLevel = json.getInt("grade");

		info.mState = json.getInt("state");
		info.ispk = json.getInt("ispk");
		// Only the presence of "me" matters, not its value; it marks the entry as type 1.
		if (json.has("me")) {
			info.mType = 1;
			PersisitenceHelper.getInstance().updateHighestRanking((int)PersisitenceHelper.getInstance().getCycleId(), rank);
		}
		// As with "me", only the key's presence is checked.
		if (json.has("lastwin")) {
			info.isBeChallenge = 1;
		}


		int preRank = json.getInt("prank");
		// Tendency 1 means the rank held or improved, e.g. rank 3 with prank 5 gives 1 and rank 5
		// with prank 3 gives 0.
		if (rank <= preRank)
			info.mTendency = 1;
		else
			info.mTendency = 0;
	}

	public ArrayList parseChallengeList(JSONObject json) throws JSONException {

		// 16 is only the initial capacity; the list grows for any count.
		ArrayList challengers = new ArrayList(16);

		Logger.log("ChallengeListParser", "parse challenge list...");

		// 解析 "top" 部分
		parseChallengeArray(json.optJSONArray("top"), challengers);

		// 解析 "before" 部分
		parseChallengeArray(json.optJSONArray("before"), challengers);

		return challengers;

	}

	/**
	 * A null array adds nothing; entries are appended to the given list in array order.
	 */
	public void parseChallengeArray(JSONArray array, List challengers)
			throws JSONException {

		if (null == array)
			return;
		Logger.log("ChallengeListParser", "parseChallengeArray... array size: "
				+ array.length());
		for (int index = 0; index < array.length(); index++) {
			ChallengerInfo info = new ChallengerInfo();
			JSONObject json = array.getJSONObject(index);
			info.mId = json.getInt("id");
			info.mName = json.getString("name");

			Logger.log("ChallengeListParser",
					"---------------------------------------");
			Logger.log("ChallengeListParser", "解析挑战列表数据：" + info.mName);

			parseStatus(info, json);
			parsePrizes(info, json);

			challengers.add(info);

		}
	}

}
