/*
 * Carries a JSONObject through a Parcel by writing it as a single string, which
 * ParcelableJsonCreator reads back and reparses through the string constructor.
 */
package com.belletra.base.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 如果通过Intent传递JSON，可以将其封装在ParcelableJson中，以实现Parcelable接口
 */
public class ParcelableJson implements Parcelable {

	/**
	 * Android looks up this public static field by name when unmarshalling.
	 */
	public final static Creator CREATOR = new ParcelableJsonCreator();

	private JSONObject json;

	public ParcelableJson() {
		json = new JSONObject();
	}

	public ParcelableJson(String jsonString) {
		try {
			if (ParseUtils.isEmpty(jsonString)) {
				json = new JSONObject();
			} else {
				json = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}

	public JSONObject getJson() {
		return json;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return json.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(json.toString());
	}
}
