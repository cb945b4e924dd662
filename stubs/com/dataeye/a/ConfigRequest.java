/*
 * Stand-in for the analytics SDK's online-config request (not obtainable).
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

public final class ConfigRequest extends JceStruct {
    public String appKey = "";
    public String appVersion = "";
    public String accountId = "";
    public String channelId = "";
    public String sdkVersion = "";
    public int platform;
    public String etag = "";

    @Override
    public void writeTo(JceOutputStream outStream) {
        outStream.writeString(appKey, 0);
        outStream.writeString(appVersion, 1);
        outStream.writeString(accountId, 2);
        outStream.writeString(channelId, 3);
        outStream.writeString(sdkVersion, 4);
        outStream.writeInt(platform, 5);
        outStream.writeString(etag, 6);
    }

    @Override
    public void readFrom(JceInputStream inStream) {
        appKey = inStream.readString(0, true);
        appVersion = inStream.readString(1, false);
        accountId = inStream.readString(2, false);
        channelId = inStream.readString(3, false);
        sdkVersion = inStream.readString(4, false);
        platform = inStream.readInt(platform, 5, false);
        etag = inStream.readString(6, false);
    }
}
