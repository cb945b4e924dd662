package com.belletra.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.belletra.f3d.debug.Logger;

public class DateUtils {
	/**
	 * Compares day-of-year only, so dates in different years give wrong results, e.g. Dec 31 to
	 * Jan 1 yields -364.
	 */
	public static int daysFromNow(String createdTimeStr) {

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		int daysOfToday = 0;

		// Null or empty input counts as today and returns 0.
		if (ParseUtils.isEmpty(createdTimeStr)) {
			return daysOfToday;
		}

		Date dateOfToday = new Date();

		Date createdDate = null;
		try {
			createdDate = formatter.parse(createdTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(createdDate);
		int day1 = cal.get(Calendar.DAY_OF_YEAR);
		cal.setTime(dateOfToday);
		int day2 = cal.get(Calendar.DAY_OF_YEAR);
		
		// TODO: 年末比较无法实现。如果两个时间的年份大小不一样也无法实现
		
		daysOfToday = day2 - day1;

		Logger.log("Jerry", "daysOfToday day1 = " + day1 + "; day2 = " + day2);

		return daysOfToday;
	}

	/**
	 * Same day-of-year difference as daysFromNow; the years are ignored.
	 */
	public static int daysBetween(Date firt, Date secd) {

		int out = 0;

		Calendar cfirt = Calendar.getInstance();
		cfirt.setTime(firt);
		int day1 = cfirt.get(Calendar.DAY_OF_YEAR);

		Calendar csecd = Calendar.getInstance();
		csecd.setTime(secd);
		int day2 = csecd.get(Calendar.DAY_OF_YEAR);

		out = day2 - day1;

		return out;
	}
}
