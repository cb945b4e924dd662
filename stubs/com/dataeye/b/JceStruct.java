/*
 * Stand-in for the analytics SDK's struct codec (not obtainable): a struct writes its fields,
 * each under a numeric tag, to a JceOutputStream and reads them back from a JceInputStream.
 */
package com.dataeye.b;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream outStream);

    public abstract void readFrom(JceInputStream inStream);

    public byte[] toByteArray() {
        JceOutputStream out = new JceOutputStream();
        writeTo(out);
        return out.toByteArray();
    }
}
