/*
 * Report payload in the JCE tagged format: each field has a fixed numeric tag. readFrom and
 * writeTo must use the same tag and type for a field so that data written by one is read back by
 * the other. Tags 0 to 3 are required on read and written unconditionally. The other object fields
 * are written only when non-null, while primitive fields are always written. Nested lists and the
 * extras map are read by handing the stream a prototype whose contents give the element types.
 */
package com.dataeye.a;

import com.dataeye.b.JceInputStream;
import com.dataeye.b.JceOutputStream;
import com.dataeye.b.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportData extends JceStruct
  implements Cloneable
{
  public byte version = 8;
  public String appKey = "";

  public String deviceId = "";

  public String channel = "";

  public String model = "";

  public int platform = 0;

  public int sessionCount = 0;

  public int sdkType = 0;

  public String packageName = "";

  public String osVersion = "";

  public String appVersion = "";

  public String manufacturer = "";

  public int screenType = 0;

  public DeviceInfo deviceInfo = null;

  public ArrayList itemList = null;

  public ArrayList eventList = null;

  public ArrayList bodyList = null;

  public String userId = "";

  public ArrayList levelList = null;

  public String timestamp = "";

  public ArrayList payList = null;

  public String extra = "";

  public long startTime = 0L;

  /**
   * Unlike the other strings this starts non-empty, so a fresh instance writes tag 27.
   */
  public String appId = "100243000";

  public SessionInfo sessionInfo = null;

  public ArrayList eventsDetail = null;

  public Map extraMap = null;

  /**
   * Shared by all instances and created on the first readFrom; it only tells the stream that tag
   * 30 maps strings to strings.
   */
  static Map defaultExtras;

  @Override
  public void readFrom(JceInputStream inStream)
  {
    this.version = inStream.readByte(this.version, 0, true);

    // The true flag makes tags 1 to 3 required, matching writeTo, which writes them without a null
    // check.
    this.appKey = inStream.readString(1, true);
    this.deviceId = inStream.readString(2, true);
    this.channel = inStream.readString(3, true);
    this.model = inStream.readString(4, false);
    // Primitive reads pass the current field value as the default, so a missing optional tag
    // leaves the field as it was.
    this.platform = inStream.readInt(this.platform, 5, false);
    this.sessionCount = inStream.readInt(this.sessionCount, 6, false);
    this.sdkType = inStream.readInt(this.sdkType, 7, false);
    this.packageName = inStream.readString(8, false);
    this.osVersion = inStream.readString(9, false);
    this.appVersion = inStream.readString(10, false);
    this.manufacturer = inStream.readString(11, false);
    this.screenType = inStream.readInt(this.screenType, 12, false);
    this.deviceInfo = ((DeviceInfo)inStream.readStruct(new DeviceInfo(), 13, false));
    // each list holds one prototype element that tells the stream the element type
    ArrayList itemPrototype = new ArrayList();
    itemPrototype.add(new EventItem());
    this.itemList = ((ArrayList)inStream.readObject(itemPrototype, 14, false));
    ArrayList eventPrototype = new ArrayList();
    eventPrototype.add(new PaymentRequest());
    // eventList is read with PaymentRequest elements and levelList (tag 22) with EventRequest
    // elements, so writers must fill them with those types.
    this.eventList = ((ArrayList)inStream.readObject(eventPrototype, 15, false));
    ArrayList bodyPrototype = new ArrayList();
    bodyPrototype.add(new BodyItem());
    // Tags 16 to 19 are not used by this struct.
    this.bodyList = ((ArrayList)inStream.readObject(bodyPrototype, 20, false));
    this.userId = inStream.readString(21, false);
    ArrayList levelPrototype = new ArrayList();
    levelPrototype.add(new EventRequest());
    this.levelList = ((ArrayList)inStream.readObject(levelPrototype, 22, false));
    this.timestamp = inStream.readString(23, false);
    ArrayList payPrototype = new ArrayList();
    payPrototype.add(new PayItem());
    this.payList = ((ArrayList)inStream.readObject(payPrototype, 24, false));
    this.extra = inStream.readString(25, false);
    this.startTime = inStream.readLong(this.startTime, 26, false);
    this.appId = inStream.readString(27, false);
    this.sessionInfo = ((SessionInfo)inStream.readStruct(new SessionInfo(), 28, false));
    ArrayList detailPrototype = new ArrayList();
    detailPrototype.add(new DetailItem());
    this.eventsDetail = ((ArrayList)inStream.readObject(detailPrototype, 29, false));
    if (defaultExtras == null)
    {
      defaultExtras = new HashMap();
      // One entry with a String key and a String value is enough for the stream to infer the key
      // and value types.
      defaultExtras.put("", "");
    }
    this.extraMap = ((Map)inStream.readObject(defaultExtras, 30, false));
  }

  @Override
  public void writeTo(JceOutputStream outStream)
  {
    outStream.writeByte(this.version, 0);

    // Tags 1 to 3 skip the null check used for the other strings because they are the required
    // ones on read.
    outStream.writeString(this.appKey, 1);
    outStream.writeString(this.deviceId, 2);
    outStream.writeString(this.channel, 3);
    // Optional objects are skipped when null, so the reader finds the tag absent.
    if (this.model != null)
    {
      outStream.writeString(this.model, 4);
    }
    // The ints and the long are always written, even when zero.
    outStream.writeInt(this.platform, 5);
    outStream.writeInt(this.sessionCount, 6);
    outStream.writeInt(this.sdkType, 7);
    if (this.packageName != null)
    {
      outStream.writeString(this.packageName, 8);
    }
    if (this.osVersion != null)
    {
      outStream.writeString(this.osVersion, 9);
    }
    if (this.appVersion != null)
    {
      outStream.writeString(this.appVersion, 10);
    }
    if (this.manufacturer != null)
    {
      outStream.writeString(this.manufacturer, 11);
    }
    outStream.writeInt(this.screenType, 12);
    if (this.deviceInfo != null)
    {
      outStream.writeStruct(this.deviceInfo, 13);
    }
    if (this.itemList != null)
    {
      outStream.writeList(this.itemList, 14);
    }
    if (this.eventList != null)
    {
      outStream.writeList(this.eventList, 15);
    }
    if (this.bodyList != null)
    {
      outStream.writeList(this.bodyList, 20);
    }
    if (this.userId != null)
    {
      outStream.writeString(this.userId, 21);
    }
    if (this.levelList != null)
    {
      outStream.writeList(this.levelList, 22);
    }
    if (this.timestamp != null)
    {
      outStream.writeString(this.timestamp, 23);
    }
    if (this.payList != null)
    {
      outStream.writeList(this.payList, 24);
    }
    if (this.extra != null)
    {
      outStream.writeString(this.extra, 25);
    }
    outStream.writeLong(this.startTime, 26);
    if (this.appId != null)
    {
      outStream.writeString(this.appId, 27);
    }
    if (this.sessionInfo != null)
    {
      outStream.writeStruct(this.sessionInfo, 28);
    }
    if (this.eventsDetail != null)
    {
      outStream.writeList(this.eventsDetail, 29);
    }
    // extraMap uses the last tag, 30; a new field needs an unused tag and matching lines in both
    // readFrom and writeTo.
    if (this.extraMap != null)
      outStream.writeMap(this.extraMap, 30);
  }
}
