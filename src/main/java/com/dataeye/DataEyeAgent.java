package com.dataeye;

import android.content.Context;

import com.dataeye.c.PauseUploader;
import com.dataeye.c.DebugLog;
import com.dataeye.c.DataEyeCore;
import com.dataeye.c.SessionManager;

/**
 * 该类用于页面统计。
 * <ul><li>
 * 在Activity中调用方法onResume(Context context)<br />
 * 在Activity中调用onPause(Context context)<br />
 * </li></ul><br />
 * 例子： <br /> <ul><li>Activity onResume 和 onPause 函数均需要调用</li></ul><br />
 * public void onResume(){ <br /> &nbsp;&nbsp; super.onResume();<br /> &nbsp;&nbsp; DataEyeAgent.onResume(this);<br /> }<br /><br />
 * public void onPause(){<br /> &nbsp;&nbsp; super.onPause() ; <br /> &nbsp;&nbsp; DataEyeAgent.onPause(this);<br /> } <br />
 * <br />
 */
public class DataEyeAgent 
{

	/**
	 * Every step sits in a catch-all, so a failed init never reaches the calling Activity.
	 */
	public static void onResume(Context context)
	{
		try
		{
			DataEyeCore.init(context, null, null);
			// Init can leave the core uninitialized; session and resume work run only once it
			// succeeds.
			if(DataEyeCore.initialized)
			{
				DataEyeCore.onResume();
				SessionManager.startSession();
			}
			DebugLog.log("DCAgent_onResume");
		}
		catch(Throwable e)
		{
			
		}
	}
	
	/**
	 * Unlike onResume, nothing here is guarded, so an exception from the core reaches the caller.
	 */
	public static void onPause(Context context)
	{
		if(DataEyeCore.initialized)
		{
			DataEyeCore.onPause();
			new PauseUploader(context).start();
		}
		DebugLog.log("DCAgent_onPause");
	}
}
