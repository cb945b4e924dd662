/*
 * Stand-in for a struct of the analytics SDK's report (not obtainable); the game fills none of
 * its fields, so it has none.
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

public final class EventItem extends JceStruct {
    @Override
    public void writeTo(JceOutputStream outStream) {
    }

    @Override
    public void readFrom(JceInputStream inStream) {
    }
}
