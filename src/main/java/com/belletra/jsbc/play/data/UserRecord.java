/*
 * Loads the stored totalPay from the private "UserRecord" preferences once, when the first
 * getInstance call creates the singleton. Later calls return that object without reading again,
 * and the value is kept in a static field.
 */
package com.belletra.jsbc.play.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds user record data loaded from shared preferences.
 */
public class UserRecord {

  private static int totalPay; // default is 0

  private static UserRecord instance;
  private SharedPreferences preferences;

  private UserRecord(Context context) {
    preferences = context.getSharedPreferences("UserRecord", Context.MODE_PRIVATE);
    loadTotalPay();
  }

  public static UserRecord getInstance(Context context) {
    if (instance == null) {
      instance = new UserRecord(context);
    }
    return instance;
  }

  private void loadTotalPay() {
    totalPay = preferences.getInt("totalPay", 0);
  }

}
