/*
 * Fetches the remote configuration in the background. It builds a request from the app and account
 * settings plus the etag saved by the last successful fetch, then posts it. On HTTP 200 it parses
 * the reply and hands it to OnlineConfig.onConfigFetched to store and reload, then notifies
 * updateCallback and configListener when they are set. Any other status changes nothing, and any
 * thrown error is printed and swallowed, so a failed fetch is silent to the caller.
 */
package com.dataeye;

import com.dataeye.a.ConfigRequest;
import com.dataeye.a.ConfigResponse;
import com.dataeye.b.JceInputStream;
import com.dataeye.c.Utils;
import com.dataeye.c.Logger;
import com.dataeye.c.SdkConstants;
import com.dataeye.c.AccountState;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * 从服务器拉取云控参数，保存后通知已设置的回调
 */
class ConfigFetchTask implements Runnable
{

  @Override
  public void run()
  {
    try
    {
      ConfigRequest newConfigRequest = new ConfigRequest();
      newConfigRequest.appKey = SdkConstants.appKey;
      newConfigRequest.appVersion = SdkConstants.appVersion;
      newConfigRequest.accountId = AccountState.getAccountId();
      newConfigRequest.channelId = AccountState.getChannelId();
      newConfigRequest.sdkVersion = SdkConstants.sdkVersion;
      newConfigRequest.platform = 2;
      // Read from the preferences key DC_ETAG; it is an empty string until a successful fetch
      // stores one.
      newConfigRequest.etag = OnlineConfig.getEtag();
      Logger.info("DCconfigParams attrs: etag = " + newConfigRequest.etag);

      HttpResponse httpResponse = Utils.post(com.belletra.net.http.ServerUrls.withServer("https://settings.example/config/update"), newConfigRequest);
      if (httpResponse.getStatusLine().getStatusCode() == 200)
      {
        byte[] responseBytes = Utils.decodeResponse(EntityUtils.toByteArray(httpResponse.getEntity()));
        ConfigResponse configResponse = new ConfigResponse();
        configResponse.readFrom(new JceInputStream(responseBytes));

        // Must run before the callbacks so that getters called inside them already see the new
        // parameters.
        OnlineConfig.onConfigFetched(configResponse);
        if (OnlineConfig.updateCallback != null)
        {
          OnlineConfig.updateCallback.onUpdate();
        }

        if(OnlineConfig.configListener != null)
        {
          OnlineConfig.configListener.onConfigUpdated();
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
}
