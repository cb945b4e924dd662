/*
 * Holds the remote parameters as a static map and serves typed lookups that fall back to the
 * caller's default. refresh queues a ConfigFetchTask; on success that task calls onConfigFetched.
 * onConfigFetched saves the etag and the encoded response to preferences, then loadFromStorage
 * parses them back into params, so memory and storage stay in step. loadFromStorage also fills
 * params from the previous run before any fetch completes; until params is loaded every getter
 * returns its default.
 */
package com.dataeye;

import android.text.TextUtils;
import android.util.Base64;

import com.dataeye.b.JceInputStream;
import com.dataeye.a.ConfigResponse;
import com.dataeye.c.Utils;
import com.dataeye.c.Executor;
import com.dataeye.c.DebugLog;
import com.dataeye.c.DataEyeCore;
import com.dataeye.c.Logger;
import com.dataeye.c.Preferences;
import com.dataeye.c.ConfigListener;

import java.util.Map;

/**
 * 该类提供获取SDK云端控制参数的方法。
 * <p> 控制参数在服务器端进行设置，实现控制SDK运行参数的灵活性
 */
public class OnlineConfig
{
	
	/**
	 * 云控结果服务器更新回调接口，当从服务器更新成功，需要刷新参数值，可使用该接口
	 */
	static ConfigUpdateCallback updateCallback = null;
	//默认的回调函数,在每次更新云控信息成功时调用
	static ConfigListener configListener = null;
	
	/**
	 * Replaced as a whole by loadFromStorage; null until something has been stored and loaded.
	 */
	private static Map params = null;

	/**
	 * 根据key获取参数值（整型）
   * @param key 参数key 
   * @param defaultValue 默认的参数值，通常为各种内置默认值
   * @return 获取成功，返回服务器配置的参数值；获取失败，返回默认的参数值
	 */
	public static int getInt(String key, int defaultValue)
	{
		if (params != null) {
			String value = (String)params.get(key);
			try
			{
				// A missing key gives a null value, which parseInt rejects just like non-numeric
				// text, so "12" yields 12 while "12a" or no entry yields defaultValue.
				defaultValue = Integer.parseInt(value);
			} catch (Throwable e) {
			}
		}
		return defaultValue;
	}
	
	/**
	 * 根据key获取参数值
	 * @param key 参数key
	 * @param defaultValue 默认的参数值，通常为各种内置默认参数
	 * @return 获取成功，返回服务器配置的参数值；获取失败，返回默认的参数值
	 */
	public static String getString(String key, String defaultValue)
	{
		if(params != null)
		{
			String value = (String)params.get(key);
			// An empty stored value is treated like a missing one.
			if(!TextUtils.isEmpty(value)) 
			{
				return value;
			}
		}
		return defaultValue;
	}
	
	
	/**
	 * <p>手动触发立即从服务器更新云控参数，如果完成更新，将自动触发回调函数，上层通常需要在OnlineConfig的成功通知函数回调中，进行参数数据的刷新。
	 */
	public static void refresh()
	{
		// Only queues the fetch on the executor's handler and returns; results arrive later
		// through the callbacks.
		Executor.getHandler().post(new ConfigFetchTask());
		if (DataEyeCore.initialized) {
			DebugLog.log("DCConfigParams_update");
		}
	}
	
	/**
	 * 设置Online Config自定义接口回调函数，当SDK动态参数获取之后，将触发调用该函数
	 * @param listener 自定义接口回调实现
	 */
	public static void setConfigListener(ConfigListener listener)
	{
	  configListener = listener;
	}
	
	/**
	 * 根据key获取参数值（布尔值）
	 * @param key 参数key
	 * @param defaultValue 默认的参数值，通常为各种内置默认参数
	 * @return 获取成功，返回服务器配置的参数值；获取失败，返回默认的参数值
	 */
	public static boolean getBoolean(String key, boolean defaultValue)
	{
		if(params != null)
		{
			String value = (String)params.get(key);
			if(!TextUtils.isEmpty(value))
			{
				if(("on".equals(value.toLowerCase()))
						|| ("yes".equals(value.toLowerCase())) 
						|| ("1".equals(value.toLowerCase()))) 
				{
					defaultValue = true;
				}
				else if(("off".equals(value.toLowerCase())) 
							|| ("no".equals(value.toLowerCase()))
							|| ("0".equals(value.toLowerCase())))
				{
					defaultValue = false;
				}
				else
				{
					// Any other text falls to Boolean.parseBoolean, which gives true only for
					// "true" in any case, so "maybe" yields false rather than the default.
					defaultValue = Boolean.parseBoolean(value);
				}
			}
		}
		return defaultValue;
	}
	
	/**
   * 从本地获取已经缓存的云控参数
	 */
	public static void loadFromStorage()
	{
		try
		{
			String str = Preferences.getString("DC_CONFIGPARAMS", "");
			// With nothing stored, params keeps its current value.
			if(!TextUtils.isEmpty(str))
			{
				byte[] deleteByte = Base64.decode(str, Base64.DEFAULT);
				JceInputStream inStream = new JceInputStream(deleteByte);
				ConfigResponse configResponse = new ConfigResponse();
				configResponse.readFrom(inStream);
				params = configResponse.params;
			}
			// Skipped when decoding or parsing throws, because control jumps to the catch below.
			Utils.onConfigLoaded();
		}
		catch(Throwable e)
		{
			Logger.error("DCconfigParams init error , reason:" + e.getMessage(), e);
		}
	}
	
	/**
	 * 在云控信息更新成功后被调用，负责存储云控返回的数据并进行解析
	 * @param configResponse 
	 */
	static void onConfigFetched(ConfigResponse configResponse)
	{
		Preferences.putString("DC_ETAG", configResponse.etag);
		Logger.info("OnlineConfig update success, new tag = " + configResponse.etag);
		String str = Base64.encodeToString(configResponse.toByteArray(), Base64.DEFAULT);
		Preferences.putString("DC_CONFIGPARAMS", str);
		// Reloading from the string just written keeps params identical to what the next launch
		// will load.
		loadFromStorage();
	}
	
	/**
	 * 获取云控对应的tag
	 * @return 云控信息对应的tag
	 */
	static String getEtag()
	{
		return Preferences.getString("DC_ETAG", "");
	}
}
