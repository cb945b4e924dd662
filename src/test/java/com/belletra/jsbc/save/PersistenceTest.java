/*
 * Exercises the game's save helper: the login cycle rows, the task and recharge rows, and the
 * merging of older days into one aggregate row. Before each test both helper singletons are
 * cleared by reflection, so createSingleton builds a new helper over the Robolectric application.
 * Each test works through that helper, or through a second one that stands in for a later start of
 * the app.
 */
package com.belletra.jsbc.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belletra.base.util.DateUtils;
import com.belletra.jsbc.config.PersistenceConfig;
import com.belletra.jsbc.save.database.GameDataHelper;
import com.belletra.jsbc.save.database.GamePersistenceHelper;
import com.belletra.jsbc.save.json.JsonDecoder;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.save.model.UserBehaviorCycle;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

	/**
	 * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * Comparisons often keep only the first 10 characters, the yyyy-MM-dd part.
	 */
	private final SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private GamePersistenceHelper helper;

	@Before
	public void open() throws Exception {
		// Without clearing these static fields, createSingleton would reuse the previous test's
		// helper.
		for (Class<?> c : new Class<?>[] { PersisitenceHelper.class, GameDataHelper.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		PersisitenceHelper.createSingleton(RuntimeEnvironment.getApplication(), PersistenceConfig.PERSISTENCE_TYPE);
		// The cast holds only for the persistence type PersistenceConfig selects.
		helper = (GamePersistenceHelper) PersisitenceHelper.getInstance();
	}

	@Test
	public void loginsOfOneDayCountOnThatDaysCycleRow() {
		int id = (int) helper.getCycleId();
		helper.updateLogin(id);
		// the next start on the same day finds the same row
		GamePersistenceHelper again = new GamePersistenceHelper(RuntimeEnvironment.getApplication());
		again.updateLogin((int) again.getCycleId());
		// Logging in through the second helper reuses the row found for today instead of adding a
		// new one.
		assertEquals(id, again.getCycleId());
		List<UserBehaviorCycle> cycles = again.getCycles();
		// Two rows: the first has no end time and the second is today's, with one login counted
		// from each helper.
		assertEquals(2, cycles.size());
		assertNull(cycles.get(0).getEndTime());
		assertEquals("2", cycles.get(1).getLogin());
		assertEquals(seconds.format(PersisitenceHelper.todayDate).substring(0, 10),
				seconds.format(cycles.get(1).getEndTime()).substring(0, 10));
	}

	@Test
	public void taskRowsRoundTripAndADailyLoginTaskCompletes() throws Exception {
		String today = seconds.format(new Date()).substring(0, 10);
		Tasks task = (Tasks) new JsonDecoder(Tasks.class, "{id:300,title:'login',firstType:'3',secondType:'61',num:'1',status:'1',startTime:'"
				+ today + " 00:00:00',endTime:'" + today + " 23:59:59'}").decode();
		// Copies the decoded id into taskId, which is the field checked after reading back.
		task.setTaskId(task.getId());
		helper.saveTask(task);
		Tasks stored = (Tasks) helper.getTasks().get(0);
		assertEquals(Integer.valueOf(300), stored.getTaskId());
		assertEquals(today + " 00:00:00", helper.getName());
		assertEquals(today + " 23:59:59", stored.getEndTime());
		// The login is recorded before the check, so the check has a login to count.
		helper.updateLogin((int) helper.getCycleId());
		helper.checkTasksCompleted();
		// With one login recorded, the task status moves from '1' to '3'.
		assertEquals("3", ((Tasks) helper.getAllRecords().get(0)).getStatus());

		Date paid = seconds.parse("2026-01-05 10:20:30");
		helper.insertRecord("6", 405, "1", null, paid);
		Recharge recharge = (Recharge) helper.getRecharges().get(0);
		// The paid time comes back equal to the second it was stored with.
		assertEquals(paid, recharge.getTime());
		assertNull(recharge.getAssetDesc());
	}

	@Test
	public void olderDaysMergeIntoTheAggregateRow() throws Exception {
		// Counts are added per key: 1 becomes 2+1=3, 3 becomes 4+1=5, and 7, present only in the
		// second string, stays 2.
		assertEquals(";1-3;3-5;7-2", helper.queryValue(";1-2;3-4", ";1-1;3-1;7-2"));
		Date old = new Date(System.currentTimeMillis() - 3 * DAY);
		// Both rows are three days old, so both fall before the cutoff.
		helper.insertUserBehaviorCycle("1", ";2-1", null, null, null, null, old, old, old);
		helper.insertUserBehaviorCycle("4", ";2-2", null, null, null, null, old, old, old);
		helper.deleteBehaviorBefore(new Date());
		List<UserBehaviorCycle> cycles = helper.getCycles();
		assertEquals(2, cycles.size());
		assertEquals("2", cycles.get(0).getLogin());
		// The two old race strings merge the way queryValue merges: ;2-1 and ;2-2 give ;2-3 on the
		// first row.
		assertEquals(";2-3", cycles.get(0).getRace());
		// Two hours apart but on either side of midnight, so calendar days are counted rather than
		// 24-hour spans.
		assertEquals(1, DateUtils.daysBetween(seconds.parse("2025-12-31 23:00:00"), seconds.parse("2026-01-01 01:00:00")));
	}
}
