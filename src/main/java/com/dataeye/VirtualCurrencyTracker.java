/*
 * Reports a successful payment. After checking that an account exists and the amount is positive,
 * it records the pay time and builds a PaymentRequest with the account level, game server and an
 * optional levelsId. It then queues the request, writes a success payment log and calls
 * uploadData. The three-argument overload forwards with an empty transaction id.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.a.PaymentRequest;
import com.dataeye.c.Utils;
import com.dataeye.c.DebugLog;
import com.dataeye.c.Logger;
import com.dataeye.c.DataEyeCore;
import com.dataeye.c.AccountState;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类主要接口支付行为统计，通过该类接口可统计玩家每次支付成功的操作。
 */
public class VirtualCurrencyTracker
{

	/**
	 * 支付成功统计接口 
	 * @param transactionId 支付订单ID
	 * @param currencyAmount 支付金额，大于0
	 * @param currencyType 支付货币的类别ID
	 * @param remark 支付说明
	 */
	public static void paymentSuccess(String transactionId, double currencyAmount, String currencyType, String remark)
	{
		// Without a current account only a warning is written; no payment log entry is made and
		// nothing is queued.
		if(AccountState.getCurrent() == null)
		{
			Logger.warn("Invoke DCVirtualCurrency.paymentSuccess() fail , DataEye SDK need init first!");
		}
		else if(currencyAmount <= 0.0D)
		{
			// Zero is rejected too: 0.0 lands here and is logged with status fail.
			Logger.warn("Invoke DCVirtualCurrency.paymentSuccess() fail，reason: currencyAmount<0 ");
			Logger.logPayment("pay", "paymentSuccess", "fail", transactionId, Double.valueOf(currencyAmount), currencyType, Integer.valueOf(0), remark);
		}
		else
		{
			int accountLevel = AccountState.getCurrent().level;
			AccountState.setLastPayTime(Utils.now());

			// Null or empty type and remark become empty strings before they go into the request
			// and the log.
			if(TextUtils.isEmpty(currencyType))
			{
				currencyType = "";
			}

			if(TextUtils.isEmpty(remark))
			{
				remark = "";
			}

			Map mapParames = new HashMap<String, String>();
			if(!TextUtils.isEmpty(DataEyeCore.levelsId))
				mapParames.put("levelsId", DataEyeCore.levelsId);


			PaymentRequest dPayment = new PaymentRequest(currencyAmount, 0.0D, currencyType   , remark, Utils.now(), transactionId, accountLevel, AccountState.getGameServer(), mapParames);

			DataEyeCore.addPayment(dPayment);

			Logger.logPayment("pay", "paymentSuccess", "succ", transactionId, Double.valueOf(currencyAmount), currencyType,  Integer.valueOf(0), remark);

			DataEyeCore.uploadData(false);

			if (DataEyeCore.initialized) 
			{
				DebugLog.log("DCVirtualCurrency_paymentSuccess");
			}
		}
	}
	
	/**
	 * 支付成功统计接口（订单ID为空）
	 * @param currencyAmount 支付金额，大于0
	 * @param currencyType 支付货币的类别ID
	 * @param remark 支付说明
	 */	
	public static void paymentSuccess(double currencyAmount, String currencyType, String remark)
	{
		paymentSuccess("", currencyAmount, currencyType, remark);
	}
}
