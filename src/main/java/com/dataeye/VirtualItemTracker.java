/*
 * Reports item purchases and item gains as internal custom events. Each method replaces empty text
 * with "-", truncates ids and types to 32 characters (the gain source to 128), turns the counts
 * into strings and adds levelsId when set. It then requires a current account before attaching a
 * non-zero account level and passing the map to EventTracker.trackEvent under a _DESelf_ id.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.c.Utils;
import com.dataeye.c.DebugLog;
import com.dataeye.c.Logger;
import com.dataeye.c.DataEyeCore;
import com.dataeye.c.AccountState;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类提供玩家物品购买（使用虚拟币购买物品）与获得物品行为的统计接口
 */
public class VirtualItemTracker 
{

	/**
	 * 购买物品的统计接口
	 * @param paramItemId 购买物品ID,长度不能超过32个字符
	 * @param paramItemType 购买物品类别ID,长度不能超过32个字符
	 * @param paramItemCount 购买物品的数量
	 * @param paramCurrencyAmount 购买物品的花费
	 * @param paramCurrencyType 购买物品货币的类别ID,长度不能超过32个字符
	 * @param paramConsumePoint 消费点
	 */
	public static void trackItemBuy(String paramItemId, String paramItemType, int paramItemCount, long paramCurrencyAmount, String paramCurrencyType, String paramConsumePoint)
	{
		String paeameterItemId;
		// Null or empty input becomes the placeholder "-"; only non-empty text is truncated.
		if(TextUtils.isEmpty(paramItemId))
		{
			paeameterItemId = "-";
		}
		else
		{
			paeameterItemId = Utils.truncate(paramItemId, 32);
		}

		String parameterItemType;
		if(TextUtils.isEmpty(paramItemType))
		{
			parameterItemType = "-";
		}
		else
		{
			parameterItemType = Utils.truncate(paramItemType, 32);
		}

		String parameterCurrencyType;
		if(TextUtils.isEmpty(paramCurrencyType))
		{
			parameterCurrencyType = "-";
		}
		else
		{
			parameterCurrencyType = Utils.truncate(paramCurrencyType, 32);
		}

		Map ParameterData = new HashMap<String, String>();

		ParameterData.put("itemId", paeameterItemId);
		ParameterData.put("itemType", parameterItemType);
		// Counts and amounts are sent as decimal strings: 3 becomes "3".
		ParameterData.put("itemCnt", ""+paramItemCount);
		ParameterData.put("virtualCurrency", ""+paramCurrencyAmount);
		ParameterData.put("currencyType", parameterCurrencyType);
		// consumePoint goes in unchanged; it gets neither the "-" placeholder nor the truncation
		// applied to the other fields.
		ParameterData.put("consumePoint", paramConsumePoint);

		if(!TextUtils.isEmpty(DataEyeCore.levelsId))
		{
			ParameterData.put("levelsId", DataEyeCore.levelsId);
		}
		
		// The map is built before this check, but with no current account the method returns
		// without sending anything.
		if(AccountState.getCurrent() == null)
		{
			Logger.warn("Invoke DCItem.buy() fail , DataEye SDK need init first!");
			return;
		}

		// Level 0 is left out of the map rather than sent.
		if(AccountState.getCurrent().level != 0)
		{
			ParameterData.put("accountLevel", ""+AccountState.getCurrent().level);
		}
			
		// The _DESelf_ prefix makes trackEvent skip its own debug line, so only the one below is
		// written.
		EventTracker.trackEvent("_DESelf_ItemBuy", ParameterData);
		
		if (DataEyeCore.initialized) 
		{
			DebugLog.log("DCItem_buy ");
    }
	} 
	
	/**
	 * 统计玩家获得物品的统计接口
	 * @param paramItemId 获得物品ID,长度不能超过32个字符
	 * @param paramItemType 获得物品类别ID,长度不能超过32个字符
	 * @param paramItemCount 所获得物品的数量
	 * @param paramItemSource 获取物品的备注，用于说明获得物品的方式,长度不能超过128个字符
	 */
	public static void trackItemGet(String paramItemId, String paramItemType, int paramItemCount, String paramItemSource)
	{
		String paeameterItemId;
		if(TextUtils.isEmpty(paramItemId))
		{
			paeameterItemId = "-";
		}
		else
		{
			paeameterItemId = Utils.truncate(paramItemId, 32);
		}

		String parameterItemType;
		if(TextUtils.isEmpty(paramItemType))
		{
			parameterItemType = "-";
		}
		else
		{
			parameterItemType = Utils.truncate(paramItemType, 32);
		}

		String parameterItemSource;
		if(TextUtils.isEmpty(paramItemSource))
		{
			parameterItemSource = "-";
		}
		else
		{
			// The source keeps up to 128 characters, unlike the 32 used for id and type.
			parameterItemSource = Utils.truncate(paramItemSource, 128);
		}

		Map ParameterData = new HashMap<String, String>();

		ParameterData.put("itemId", paeameterItemId);
		ParameterData.put("itemType", parameterItemType);
		ParameterData.put("itemCnt", ""+paramItemCount);
		ParameterData.put("reason", parameterItemSource);

		if(!TextUtils.isEmpty(DataEyeCore.levelsId))
		{
			ParameterData.put("levelsId", DataEyeCore.levelsId);
		}
		
		// Same rule as trackItemBuy: no event is sent without a current account.
		if(AccountState.getCurrent() == null)
		{
			Logger.warn("Invoke DCItem.get() fail , DataEye SDK need init first!");
			return;
		}

		if(AccountState.getCurrent().level != 0)
		{
			ParameterData.put("accountLevel", ""+AccountState.getCurrent().level);
		}
			
		// The map holds no consumePoint or currency entries here, only id, type, count, reason and
		// the optional levelsId and accountLevel.
		EventTracker.trackEvent("_DESelf_ItemGet", ParameterData);
		
		if (DataEyeCore.initialized) 
		{
			DebugLog.log("DCItem_get ");
    }
  }
}
