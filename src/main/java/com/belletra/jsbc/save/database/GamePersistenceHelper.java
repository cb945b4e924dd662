/*
 * Stores game progress in the database built by GameDataHelper, through one DAO per model:
 * behaviour cycles, single behaviours, recharges and tasks. Counters inside a cycle are kept as
 * text of the form ";id-count;id-count": updateProperty adds a single amount to one entry, and
 * queryValue merges whole strings together. The constructor must run before the other methods,
 * because it creates the database singleton and the DAOs and points the static currentCycleId at
 * the row for todayDate. updateRecord can move that id on login, and deleteBehaviorBefore folds
 * older cycle rows into the first one.
 */
package com.belletra.jsbc.save.database;

import android.content.Context;

import com.belletra.base.util.DateUtils;
import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.database.dao.AssetsDao;
import com.belletra.jsbc.save.database.dao.AssetsFlowDao;
import com.belletra.jsbc.save.database.dao.RechargeDao;
import com.belletra.jsbc.save.database.dao.TasksDao;
import com.belletra.jsbc.save.database.dao.UserBehaviorCycleDao;
import com.belletra.jsbc.save.database.dao.UserBehaviorSingleDao;
import com.belletra.jsbc.save.model.Assets;
import com.belletra.jsbc.save.model.AssetsFlow;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.save.model.UserBehaviorCycle;
import com.belletra.jsbc.save.model.UserBehaviorSingle;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName GamePersistenceHelper
 * @Description 持久化帮助类
 */
public class GamePersistenceHelper extends PersisitenceHelper {
	/**
	 * Static, so it is shared by every instance and overwritten each time one is constructed;
	 * getCycleId returns it and updateRecord refreshes it on "login".
	 */
	private static long currentCycleId;

	private AssetsDao assetsDao;
	private AssetsFlowDao assetsFlowDao;
	private RechargeDao rechargeDao;
	private TasksDao tasksDao;
	private UserBehaviorCycleDao userBehaviorCycleDao;
	private UserBehaviorSingleDao userBehaviorSingleDao;

	/**
	 * 构造
	 */
	public GamePersistenceHelper(Context context) {
		super(context);
		// Creating the singleton here, before the DAOs are built, means
		// GameDataHelper.getInstance() no longer throws from this point on.
		GameDataHelper.createSingleton(appContext);
		assetsDao = new AssetsDao(appContext, Assets.class);
		assetsFlowDao = new AssetsFlowDao(appContext, AssetsFlow.class);
		rechargeDao = new RechargeDao(appContext, Recharge.class);
		tasksDao = new TasksDao(appContext, Tasks.class);
		userBehaviorCycleDao = new UserBehaviorCycleDao(appContext, UserBehaviorCycle.class);
		userBehaviorSingleDao = new UserBehaviorSingleDao(appContext, UserBehaviorSingle.class);

		// 初始化周期
		currentCycleId = getOrCreateCycleId(todayDate);
	}

	/**
	 * Adds num to the entry with a matching id, or resets that entry to 0 when num is 0; with no
	 * match it appends ";id-num". Each kept entry is written back with a leading ";", so the empty
	 * piece from the leading separator drops out. Example: ";2-5;3-1" with id 3, num 4 gives
	 * ";2-5;3-5"; with id 7, num 1 it gives ";2-5;3-1;7-1"; empty input with id 3, num 2 gives
	 * ";3-2".
	 */
	private String updateProperty(String propertyValue, int id, int num) {
		Logger.log("PersisitenceHelper", "updatePropertyUtil propertyValue = " + propertyValue);
		String newValue = "";
		if (ParseUtils.isEmpty(propertyValue)) {
			propertyValue = ""; // 属性值为空时的初始值
		}
		String[] values = propertyValue.split(";"); // 根据属性值中的[;]分割分别得出数组[type-num]
		// Set when a matching id is found, not when an entry is new; if an id repeats, every copy
		// of it is updated.
		boolean isNew = false;
		if (values != null && values.length > 0) {
			for (int i = 0; i < values.length; i++) { // 循环遍历数组找到对应的类型
				if (ParseUtils.isEmpty(values[i])) { // 跳过空串
					continue;
				}
				String[] propertyNum = values[i].split("-"); // 根据[-]分割数组获取类型和对应的值[type,value]
				if (id == ParseUtils.toInt(propertyNum[0])) { // 找到类型与当前要添加的类型一致则进行值的相关处理逻辑
					if (num == 0) {
						propertyNum[1] = "0";
					} else {
						propertyNum[1] = "" + (ParseUtils.toInt(propertyNum[1]) + num);
					}
					values[i] = propertyNum[0] + "-" + propertyNum[1];
					isNew = true;
				}
				newValue += ";" + values[i];
			}
		}
		if (!isNew) { // 表示在数组中未找到对应类型，则在数组的最后添加该属性以存放下一次的使用
			newValue += ";" + id + "-" + num;
		}
		return newValue;
	}

	/**
	 * Returns the id that the DAO insert reports; getOrCreateCycleId treats a value of 0 or less
	 * as a failed write.
	 */
	public long insertUserBehaviorCycle(String login, String race, String victory, String useProp, String highestRanking,
			String victoryAll, Date time, Date startTime, Date endTime) {
		UserBehaviorCycle ubc = new UserBehaviorCycle(login, race, victory, useProp, highestRanking, victoryAll,
				time, startTime, endTime);
		return userBehaviorCycleDao.insert(ubc);
	}

	/*
	 * * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.save.PersisitenceHelper#queryValue(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public String queryValue(String propertyValueMode, String propertyValue) {
		// Merges every ";type-value" entry of propertyValue into propertyValueMode. A matching
		// type gets the value added, or is reset to 0 when the value is 0, and unmatched types are
		// appended after the existing entries. Example: mode ";1-2" and value ";1-3;4-0" turn
		// "1-2" into "1-5", append ";4-0" and return ";1-5;4-0". An empty propertyValue returns
		// the mode unchanged.
		if (ParseUtils.isEmpty(propertyValueMode)) { // 数据显示为空时初始化为空
			propertyValueMode = "";
		}
		if (ParseUtils.isEmpty(propertyValue)) { // 数据库中为空时直接反回显示的数据属性值
			return propertyValueMode;
		}
		String[] modetypes = propertyValueMode.split(";");
		String[] types = propertyValue.split(";"); // 根据属性值中的[;]分割分别得出数组[type-num]
		if (types == null || types.length <= 0) { // 没有要合并的数据，直接返回原值
			return propertyValueMode;
		}
		String newValue = "";
		boolean isNew;
		for (int i = 0; i < types.length; i++) {
			// Reset for each incoming entry, so that only an entry which matched nothing in
			// modetypes gets appended.
			isNew = false;
			if (ParseUtils.isEmpty(types[i])) { // 跳过空串
				continue;
			}
			String[] propertyNum = types[i].split("-"); // 根据[-]分割数组获取类型和对应的值[type,value]
			int type = ParseUtils.toInt(propertyNum[0]);
			int value = ParseUtils.toInt(propertyNum[1]);
			if (modetypes != null && modetypes.length > 0) { // 循环遍历modetypes数组找到对应的类型
				for (int j = 0; j < modetypes.length; j++) {
					if (ParseUtils.isEmpty(modetypes[j])) { // 跳过空串
						continue;
					}
					String[] pT = modetypes[j].split("-");
					if (type == ParseUtils.toInt(pT[0])) { // 找到类型则按逻辑更新数值
						if (value == 0) {
							pT[1] = "0";
						} else {
							pT[1] = "" + (ParseUtils.toInt(pT[1]) + value);
						}
						modetypes[j] = pT[0] + "-" + pT[1];
						isNew = true;
					}
				}
			}
			if (!isNew) { // 表示在数组中未找到对应类型，则在数组的最后添加该属性以存放下一次的使用
				newValue += ";" + type + "-" + value;
			}
		}
		// Rebuilds the mode string from modetypes and drops empty pieces, so the updated entries
		// keep their original order ahead of the appended ones.
		String merged = "";
		for (int j = 0; j < modetypes.length; j++) {
			if (!ParseUtils.isEmpty(modetypes[j])) {
				merged += ";" + modetypes[j];
			}
		}
		return merged + newValue;
	}

	@Override
	public void saveTask(Tasks task) {
		tasksDao.insert(task);
	}

	@Override
	public void saveCycle(UserBehaviorCycle cycle) {
		userBehaviorCycleDao.update(cycle);
	}

	@Override
	public void updateSingleProp(Integer userBehaviorCycleId, String usePropValue) {
		// queryValue treats usePropValue as a whole counter string, unlike the "use_prop" branch
		// of updateRecord, which changes a single id.
		UserBehaviorCycle ubc = getCycle(userBehaviorCycleId);
		ubc.setUseProp(queryValue(ubc.getUseProp(), usePropValue));
		ubc.setTime(todayDate);
		userBehaviorCycleDao.update(ubc);
	}

	@Override
	public void updateRecord(Integer cycleId, String column, Integer id, Object obj) {
		Logger.log("PersisitenceHelper", "updateUserBehaviorCycleByProperty propertyName = " + column);
		// On "login" the cycle for todayDate is looked up or created again, and the caller's
		// cycleId is replaced by it, so the login is counted on the row that getOrCreateCycleId
		// returns.
		if ("login".equals(column)) { // 登陆时对周期进行刷新
			currentCycleId = getOrCreateCycleId(todayDate);
			if (cycleId != (int) currentCycleId) {
				cycleId = (int) currentCycleId;
			}
		}
		UserBehaviorCycle ubc = getCycle(cycleId);
		// A ranking no higher than the stored one returns before anything is saved, so the row's
		// time is left as it was too. Here and in every branch below, obj must be an Integer for
		// the cast to succeed.
		if ("highest_ranking".equals(column)) { // 最高排名单独处理
			if (ParseUtils.toInt(ubc.getHighestRanking()) >= (Integer) obj) { // 库中的数据大或等于不更新
				return;
			}
		}
		if ("login".equals(column)) { // 登录次数直接累加
			// Login adds obj straight to the stored count, while race, victory, use_prop and
			// victory_all add obj to the entry for id through updateProperty.
			ubc.setLogin("" + (ParseUtils.toInt(ubc.getLogin()) + (Integer) obj));
		} else if ("race".equals(column)) {
			ubc.setRace(updateProperty(ubc.getRace(), id, (Integer) obj));
		} else if ("victory".equals(column)) {
			ubc.setVictory(updateProperty(ubc.getVictory(), id, (Integer) obj));
		} else if ("use_prop".equals(column)) {
			ubc.setUseProp(updateProperty(ubc.getUseProp(), id, (Integer) obj));
		} else if ("highest_ranking".equals(column)) {
			ubc.setHighestRanking("" + (Integer) obj);
		} else if ("victory_all".equals(column)) {
			ubc.setVictoryAll(updateProperty(ubc.getVictoryAll(), id, (Integer) obj));
		}
		// Any other column name changes nothing but the time, which is still stamped and saved.
		ubc.setTime(todayDate);
		userBehaviorCycleDao.update(ubc);
	}

	@Override
	public void insertBehavior(Integer userBehaviorCycleId, String column, String value2, String value, Date startTime,
			Date endTime) {
		UserBehaviorSingle train = new UserBehaviorSingle(userBehaviorCycleId, column, value2, value, startTime, endTime);
		userBehaviorSingleDao.insert(train);
	}

	@Override
	public void insertRecord(String column, Integer value, String currency, String identifier, Date time) {
		Recharge recharge = new Recharge(column, value, currency, identifier, time);
		rechargeDao.insert(recharge);
	}

	@Override
	public void deleteBehaviorBefore(Date nowDate) {
		// The first row returned by queryAll acts as the running total. If it has an end time, it
		// is reopened, with the end time cleared and the start set to todayDate. Each later row
		// for which DateUtils.daysBetween(nowDate, endTime) is negative is folded into it and
		// deleted.
		List list = userBehaviorCycleDao.queryAll();
		if (list != null && list.size() > 0) {
			if (((UserBehaviorCycle) list.get(0)).getEndTime() != null) {
				((UserBehaviorCycle) list.get(0)).setEndTime(null);
				((UserBehaviorCycle) list.get(0)).setStartTime(todayDate);
				userBehaviorCycleDao.update(((UserBehaviorCycle) list.get(0)));
			}
			for (int i = 1; i < list.size(); i++) {
				if (DateUtils.daysBetween(nowDate, ((UserBehaviorCycle) list.get(i)).getEndTime()) < 0) {
					((UserBehaviorCycle) list.get(0)).setRace(queryValue(((UserBehaviorCycle) list.get(0)).getRace(),
							((UserBehaviorCycle) list.get(i)).getRace()));
					((UserBehaviorCycle) list.get(0)).setUseProp(queryValue(((UserBehaviorCycle) list.get(0))
							.getUseProp(), ((UserBehaviorCycle) list.get(i)).getUseProp()));
					((UserBehaviorCycle) list.get(0)).setVictory(queryValue(((UserBehaviorCycle) list.get(0)).getVictory(),
							((UserBehaviorCycle) list.get(i)).getVictory()));
					((UserBehaviorCycle) list.get(0)).setVictoryAll(queryValue(((UserBehaviorCycle) list.get(0))
							.getVictoryAll(), ((UserBehaviorCycle) list.get(i)).getVictoryAll()));
					// Each merged row that had logins adds one login day.
					int loginCount = 0;
					// Example: a merged row with login "4" raises the total by 1, not 4; a row
					// whose login parses to 0 adds nothing.
					if (ParseUtils.toInt(((UserBehaviorCycle) list.get(i)).getLogin()) > 0) {
						loginCount++;
					}
					((UserBehaviorCycle) list.get(0)).setLogin(""
							+ (ParseUtils.toInt(((UserBehaviorCycle) list.get(0)).getLogin()) + loginCount));
					// The total keeps the larger of the two highest-ranking values.
					if (ParseUtils.toInt(((UserBehaviorCycle) list.get(0)).getHighestRanking()) < ParseUtils
							.toInt(((UserBehaviorCycle) list.get(i)).getHighestRanking())) {
						((UserBehaviorCycle) list.get(0)).setHighestRanking(((UserBehaviorCycle) list.get(i))
								.getHighestRanking());
					}
					((UserBehaviorCycle) list.get(0)).setTime(todayDate);

					// The row is deleted by id while the loop keeps indexing the list already
					// read, so the later rows are still visited.
					userBehaviorCycleDao.deleteById(((UserBehaviorCycle) list.get(i)).getId());
				}
			}
			// The first row is saved even when nothing was merged, which also stores the reopening
			// done above.
			userBehaviorCycleDao.update(((UserBehaviorCycle) list.get(0)));

		} else {
			// With no cycle rows at all, the aggregate seed row is created: start today, no end.
			insertUserBehaviorCycle(null, null, null, null, null, null, todayDate, todayDate, null);
		}

	}

	@Override
	public void deleteTask(int id) {
		tasksDao.deleteById(id);
	}

	@Override
	public void updateTask(Tasks task) {
		tasksDao.update(task);
	}

	@Override
	public void deleteCycleBefore(Date nowDate) {
		// Deletes each single-behaviour row for which DateUtils.daysBetween(nowDate, endTime) is
		// negative; unlike cycle rows, these are not merged anywhere first.
		List list = userBehaviorSingleDao.queryAll();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (DateUtils.daysBetween(nowDate, ((UserBehaviorSingle) list.get(i)).getEndTime()) < 0) {
					userBehaviorSingleDao.deleteById(((UserBehaviorSingle) list.get(i)).getId());
				}
			}
		}
	}

	/**
	 * Returns the id of the cycle row whose end time falls on the same formatted day as time. When
	 * no such row exists, it inserts one that starts today and ends at time.
	 */
	public long getOrCreateCycleId(Date time) {
		long userBehaviorCycleId = 0;
		List cycleList = getCycles();
		if (cycleList != null && cycleList.size() > 0) {
			for (int i = 0; i < cycleList.size(); i++) {
				// Compares only dateFormat's output, so two times on the same formatted day count
				// as the same cycle. The aggregate row has no end time and is skipped.
				if (((UserBehaviorCycle) cycleList.get(i)).getEndTime() != null && dateFormat.format(time).equals(dateFormat.format(((UserBehaviorCycle) cycleList.get(i)).getEndTime()))) {
					userBehaviorCycleId = ((UserBehaviorCycle) cycleList.get(i)).getId();
					break;
				}
			}
		} else {
			// An empty table gets the aggregate seed row (no end time) first; the lookup id is
			// still 0 after this, so the day's row ending at time is inserted below.
			insertUserBehaviorCycle(null, null, null, null, null, null, todayDate, todayDate, null);
		}
		// Reached when no dated row matched or the table was empty; the id of the newly inserted
		// row becomes the result.
		if (userBehaviorCycleId == 0) {
			userBehaviorCycleId = insertUserBehaviorCycle(null, null, null, null, null, null, todayDate, todayDate, time);
		}
		// A non-positive id from the insert counts as a failed write and is raised as a
		// RuntimeException.
		if (userBehaviorCycleId <= 0) {
			throw new RuntimeException("持久化失败！");
		}
		return userBehaviorCycleId;
	}

	@Override
	public UserBehaviorCycle getCycle(int id) {
		return (UserBehaviorCycle) userBehaviorCycleDao.queryById(id);
	}

	/*
	 * * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.save.PersisitenceHelper#getName()
	 */
	@Override
	public String getName() {
		// Returns the start time of the task with the highest id, or null when the table has no
		// rows.
		String lastTaskDate = null;
		String condition = "select*from tasks order by id desc";
		List list = tasksDao.rawQuery(condition, null);
		Logger.log("PersisitenceHelper", "getLastTaskDate list.size() = " + list.size());
		if (list != null && list.size() > 0) {
			lastTaskDate = ((Tasks) list.get(0)).getStartTime();
			Logger.log("PersisitenceHelper", "getLastTaskDate list.get(0).getId() = " + ((Tasks) list.get(0)).getId());
		}
		return lastTaskDate;
	}

	/*
	 * * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.save.PersisitenceHelper#getAllRecords()
	 */
	@Override
	public List getAllRecords() {
		// Walks the tasks newest first. It returns those with status 3 or a status in the 300s,
		// and deletes those with status 99 or with a status below 3 whose end date is before
		// todayDate by DateUtils.daysBetween. Deleting never removes anything from the returned
		// list, and no returned status meets a delete condition.
		String condition = "select*from tasks order by id desc";
		List list = tasksDao.rawQuery(condition, null);
		List taskList = new ArrayList();
		if (list != null && list.size() > 0) {

			for (int i = 0; i < list.size(); i++) {
				// If the end time does not parse, the stack trace is printed and the date stays
				// todayDate.
				Date timeToSecond = todayDate;
				try {
					timeToSecond = dateFormat.parse(((Tasks) list.get(i)).getEndTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (ParseUtils.toInt(((Tasks) list.get(i)).getStatus()) == 3) {
					taskList.add((Tasks) list.get(i));
				}
				// Integer division: 305 / 100 is 3, so statuses 300 to 399 are kept; 3 / 100 is 0,
				// so status 3 is not added twice.
				if (ParseUtils.toInt(((Tasks) list.get(i)).getStatus()) / 100 == 3) {
					taskList.add((Tasks) list.get(i));
				}
				if (ParseUtils.toInt(((Tasks) list.get(i)).getStatus()) == 99) {
					tasksDao.deleteById(((Tasks) list.get(i)).getId());
				}
				if (DateUtils.daysBetween(todayDate, timeToSecond) < 0
						&& ParseUtils.toInt(((Tasks) list.get(i)).getStatus()) < 3) {
					tasksDao.deleteById(((Tasks) list.get(i)).getId());
				}
			}
			return taskList;
		}
		return taskList;
	}

	/*
	 * * (non-Javadoc)
	 * 
	 * @see com.belletra.jsbc.save.PersisitenceHelper#getTasks()
	 */
	@Override
	public List getTasks() {
		String condition = "select*from tasks order by id desc";
		return tasksDao.rawQuery(condition, null);
	}

	@Override
	public void updateTaskStatus(int id, int status) {
		// Status is stored as text: the task with this id is read, changed and written back whole.
		Tasks temp = (Tasks) tasksDao.queryById(id);
		temp.setStatus("" + status);
		tasksDao.update(temp);
	}

	@Override
	public long getCycleId() {
		return currentCycleId;
	}

	@Override
	public List getCycles() {
		return userBehaviorCycleDao.queryAll();
	}

	@Override
	public List getSingles() {
		return userBehaviorSingleDao.queryAll();
	}

	@Override
	public List getRecharges() {
		return rechargeDao.queryAll();
	}

}
