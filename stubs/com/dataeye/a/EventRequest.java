/*
 * Stand-in for the analytics SDK's custom event (not obtainable).
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class EventRequest extends JceStruct {
    public String eventId = "";
    public Map attributes;
    public long startTime;
    public long endTime;

    @Override
    public void writeTo(JceOutputStream outStream) {
        outStream.writeString(eventId, 0);
        if (attributes != null) {
            outStream.writeMap(attributes, 1);
        }
        outStream.writeLong(startTime, 2);
        outStream.writeLong(endTime, 3);
    }

    @Override
    public void readFrom(JceInputStream inStream) {
        eventId = inStream.readString(0, true);
        Map proto = new HashMap();
        proto.put("", "");
        attributes = (Map) inStream.readObject(proto, 1, false);
        startTime = inStream.readLong(startTime, 2, false);
        endTime = inStream.readLong(endTime, 3, false);
    }
}
