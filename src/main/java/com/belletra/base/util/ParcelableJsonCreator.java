/*
 * Rebuilds ParcelableJson from a Parcel by reading back the one string it wrote and passing it to
 * the string constructor, and supplies typed ParcelableJson arrays.
 */
package com.belletra.base.util;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelableJsonCreator implements Parcelable.Creator {

		public ParcelableJson createJson(Parcel source) {
			return new ParcelableJson(source.readString());
		}

		public ParcelableJson[] newJsonArray(int size) {
			return new ParcelableJson[size];
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return createJson(source);
		}

		@Override
		public Object[] newArray(int size) {
			return newJsonArray(size);
		}
	}
