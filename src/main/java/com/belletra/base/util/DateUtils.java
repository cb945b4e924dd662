/*
 * Counts calendar days in the device's local time zone, either from a "yyyy-MM-dd HH:mm:ss" string
 * to now or between two Dates. Both paths turn each instant into a local day index with dayNumber
 * and subtract the first index from the second.
 */
package com.belletra.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.belletra.f3d.debug.Logger;

public class DateUtils {
	/**
	 * Local days from the given time to now.
	 */
	public static int daysFromNow(String createdTimeStr) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		int daysOfToday = 0;

		// Empty or unparseable input yields 0 rather than an error.
		if (ParseUtils.isEmpty(createdTimeStr)) {
			return daysOfToday;
		}

		Date dateOfToday = new Date();

		Date createdDate = null;
		try {
			createdDate = formatter.parse(createdTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return daysOfToday;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(createdDate);
		int day1 = dayNumber(cal);
		cal.setTime(dateOfToday);
		int day2 = dayNumber(cal);
		
		daysOfToday = day2 - day1;

		Logger.log("Jerry", "daysOfToday day1 = " + day1 + "; day2 = " + day2);

		return daysOfToday;
	}

	/** Days since the epoch of the calendar's local date. */
	private static int dayNumber(Calendar cal) {
		// Shifts UTC millis by the zone and DST offsets before dividing by a day's millis. For
		// example, 64,800,000 ms plus an 8-hour offset of 28,800,000 gives 93,600,000, which is
		// day 1.
		return (int) ((cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (24L * 3600 * 1000));
	}

	/**
	 * Local days from firt to secd, as daysFromNow.
	 */
	public static int daysBetween(Date firt, Date secd) {

		int out = 0;

		Calendar cfirt = Calendar.getInstance();
		cfirt.setTime(firt);
		int day1 = dayNumber(cfirt);

		Calendar csecd = Calendar.getInstance();
		csecd.setTime(secd);
		int day2 = dayNumber(csecd);

		out = day2 - day1;

		return out;
	}
}
