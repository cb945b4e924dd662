/*
 * Builds an EventRequest with the id cut to 36 characters, the given map and start and end both
 * set to now. It then queues the request through DataEyeCore.addEvent whether or not the SDK is
 * initialized.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.a.EventRequest;
import com.dataeye.c.Utils;
import com.dataeye.c.DebugLog;
import com.dataeye.c.DataEyeCore;

import java.util.Map;

/**
 * 该类提供统计自定义事件的方法。
 */

public class EventTracker 
{
	
	/**
	 * 统计自定义事件
	 * @param eventId 事件ID,长度不能超过36个字符
	 * @param params 事件自定义属性键值数据
	 */
	public static void trackEvent(String eventId, Map params)
	{
		EventRequest dRequest = new EventRequest();
		
		dRequest.eventId = Utils.truncate(eventId, 36);
		dRequest.attributes = params;
		dRequest.startTime = Utils.now();
		dRequest.endTime = Utils.now();
		
		DataEyeCore.addEvent(dRequest);
		
		// Internal _DESelf_ ids, sent by VirtualItemTracker, get no debug line here.
		if(!TextUtils.isEmpty(eventId) && eventId.startsWith("_DESelf_") == false && DataEyeCore.initialized == true)
		{
			DebugLog.log("DCEvent_onEvent");
		}
	}
}
