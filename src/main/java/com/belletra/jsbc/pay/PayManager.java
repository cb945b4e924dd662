/*
 * Single payment entry point: create(activity) must run before getInstance(), which otherwise
 * throws. requestPay sends a message with code 1401 through NetworkHelper and registers a
 * PayResponseHandler for that code, which later reads the stored activity.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;
import android.util.Log;

import com.belletra.net.NetworkHelper;

import org.json.JSONObject;

public class PayManager {
    private static PayManager instance;
	Activity activity;
	
    private PayManager(Activity activity) {
    	this.activity = activity;
    }

    public static PayManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("should call GivenForPay.createSingleton() first!");
        }
        return instance;
    }
    
    /**
     * Later calls return the first instance and ignore the new activity; setActivity swaps it
     * instead.
     */
    public static PayManager create(Activity activity) {
        if (instance == null) {
            instance = new PayManager(activity);
        }
        return instance;
    }
    
    public void requestPay(String id) {
    	JSONObject mJsonObject  = new JSONObject();
    	Log.e("Morgan", "payId = " + id);
    	NetworkHelper.getInstance().sendList(mJsonObject,1401);
    	NetworkHelper.getInstance().registerReceiver2(1401, new PayResponseHandler(this));
    }
    
    public void setActivity(Activity activity) {
    	this.activity = activity;
    	onActivityUpdated(activity);
    }
    
    /**
     * Empty hook run by setActivity after the field is updated; subclasses can override it.
     */
    protected void onActivityUpdated(Activity activity) {
    	
    }
}
