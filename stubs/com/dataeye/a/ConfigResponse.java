/*
 * Stand-in for the analytics SDK's online-config answer (not obtainable): the config's etag and
 * its parameters, String to String.
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ConfigResponse extends JceStruct {
    public String etag = "";
    public Map params;

    @Override
    public void writeTo(JceOutputStream outStream) {
        outStream.writeString(etag, 0);
        if (params != null) {
            outStream.writeMap(params, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream inStream) {
        etag = inStream.readString(0, true);
        Map proto = new HashMap();
        proto.put("", "");
        params = (Map) inStream.readObject(proto, 1, false);
    }
}
