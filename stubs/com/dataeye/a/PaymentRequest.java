/*
 * Stand-in for the analytics SDK's payment record (not obtainable).
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PaymentRequest extends JceStruct {
    public double currencyAmount;
    public double virtualAmount;
    public String currencyType = "";
    public String remark = "";
    public long time;
    public String transactionId = "";
    public int accountLevel;
    public String gameServer = "";
    public Map extras;

    public PaymentRequest() {
    }

    public PaymentRequest(double currencyAmount, double virtualAmount, String currencyType,
            String remark, long time, String transactionId, int accountLevel, String gameServer,
            Map extras) {
        this.currencyAmount = currencyAmount;
        this.virtualAmount = virtualAmount;
        this.currencyType = currencyType;
        this.remark = remark;
        this.time = time;
        this.transactionId = transactionId;
        this.accountLevel = accountLevel;
        this.gameServer = gameServer;
        this.extras = extras;
    }

    @Override
    public void writeTo(JceOutputStream outStream) {
        outStream.writeDouble(currencyAmount, 0);
        outStream.writeDouble(virtualAmount, 1);
        outStream.writeString(currencyType, 2);
        outStream.writeString(remark, 3);
        outStream.writeLong(time, 4);
        outStream.writeString(transactionId, 5);
        outStream.writeInt(accountLevel, 6);
        outStream.writeString(gameServer, 7);
        if (extras != null) {
            outStream.writeMap(extras, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream inStream) {
        currencyAmount = inStream.readDouble(currencyAmount, 0, true);
        virtualAmount = inStream.readDouble(virtualAmount, 1, false);
        currencyType = inStream.readString(2, false);
        remark = inStream.readString(3, false);
        time = inStream.readLong(time, 4, false);
        transactionId = inStream.readString(5, false);
        accountLevel = inStream.readInt(accountLevel, 6, false);
        gameServer = inStream.readString(7, false);
        Map proto = new HashMap();
        proto.put("", "");
        extras = (Map) inStream.readObject(proto, 8, false);
    }
}
