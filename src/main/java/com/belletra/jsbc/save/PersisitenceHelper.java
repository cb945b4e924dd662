/*
 * Persists game progress (logins, race visits, victories, rankings, prop use, recharges) behind an
 * abstract store and decides from it which tasks are complete. A static singleton must be built by
 * createSingleton before getInstance is called: the DATABASE type creates a GamePersistenceHelper,
 * while NONE leaves no instance. The update methods log and forward to updateRecord or
 * updateSingleProp. checkTasksCompleted reads tasks, cycles, single-game records and recharges
 * through the abstract queries, then writes results back through updateTaskStatus and deleteTask.
 * todayDate is set once at initialization and serves as "now" for every date comparison.
 */
package com.belletra.jsbc.save;

import android.content.Context;

import com.belletra.base.util.DateUtils;
import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.util.InstanceHooks;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.save.database.GamePersistenceHelper;
import com.belletra.jsbc.save.model.Recharge;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.save.model.UserBehaviorCycle;
import com.belletra.jsbc.save.model.UserBehaviorSingle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 持久化存储工具基类 */
public abstract class PersisitenceHelper {

	/** 本地持久化存储数据工具类型 */
	public enum PersisitenceType {
		
		/** 不使用本地存储 */
		NONE,
		
		/** 数据库 */
		DATABASE
		
	}
	
	/** 持久化存储工具唯一实例 */
	private static PersisitenceHelper instance = null;
	
	/** 上下文对象 */
	protected Context context;

	/** 应用上下文，数据库使用 */
	protected Context appContext;
	
	/** 当前日期 */
	public static java.util.Date todayDate;
	
	/** 标记时间点 */
	public static java.util.Date markDate;
	
	/**
	 * Task start and end times are parsed with this pattern in checkTasksCompleted. parse reads
	 * only the leading year-month-day part, so a longer timestamp string still parses, to midnight
	 * of that day.
	 */
	protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public PersisitenceHelper(Context context) {
		this.context = context;
		// The application context is kept alongside the caller's context so database work is tied
		// to the application's lifetime rather than to the passed-in component.
		this.appContext = context.getApplicationContext();
	}
	
	/**
	 * 获取唯一实例
	 * 
	 * @return
	 */
	public static PersisitenceHelper getInstance() {
		// Fails fast instead of returning null. This also happens after createSingleton with NONE,
		// because that type leaves the instance null.
		if (instance == null)
			throw new RuntimeException("should call PersisitenceHelper.createSingleton() first!");
		
		return instance;
	}
	
	/**
	 * 创建持久化存储工具实例
	 * 
	 * @param context
	 * @param persistenceType
	 */
	public static void createSingleton(Context context, PersisitenceType persistenceType) {
			Logger.info("PersisitenceHelper", "createSingleton");
		// Once an instance exists, later calls are ignored, so the first context and type win.
		// With NONE nothing is stored, and a later call initializes again.
		if (instance == null)	
			initialize(context, persistenceType);
	}
	
	
	
	/**
	 * Checks a record string of semicolon-separated "id-count" pairs for an entry whose id equals
	 * value and whose count is at least the parsed num. For "3-2;5-1" with value 3 and num "2",
	 * the first pair gives 3 == 3 and 2 >= 2, so the result is true. With value 5 it is false,
	 * because 1 < 2. Empty pairs are skipped, and once any pair matches the result stays true.
	 */
	private boolean matchesRecord(String list, int value, String num) {
		String[] arrayList = list.split(";");
		
		boolean complete = false;
		
		if (arrayList != null && arrayList.length > 0) {
			for(int i = 0; i < arrayList.length; i++) {
				if (!ParseUtils.isEmpty(arrayList[i])) {
					String[] arraySinge = arrayList[i].split("-");
					if (value == ParseUtils.parseInt(arraySinge[0])) { // 当前ID匹配上
						if (ParseUtils.parseInt(arraySinge[1]) >= ParseUtils.parseInt(num)) // 当前ID的次数满足任务需求的次数
							complete = true;
					}
				}
			}
		}
		return complete;
	}

	/**
	 * 数据初始化
	 * 
	 * @param context
	 * @param persistenceType
	 */
	private static void initialize(Context context, PersisitenceType persistenceType) {
		// The date is captured before the instance is built and is not refreshed afterwards, so
		// all later task checks treat this moment as today.
		todayDate = new java.util.Date();
		createInstance(context, persistenceType);
		// Runs after createInstance so the hook receives the new instance, which is null for NONE.
		InstanceHooks.onCreated(instance);
	}

	/**
	 * 创建持久化存储工具实例
	 * 
	 * @param context
	 * @param persistenceType
	 */
	private static void createInstance(Context context, PersisitenceType persistenceType) {
		// Only DATABASE yields an instance; NONE explicitly clears it.
		switch (persistenceType) {
		case NONE :
			instance = null;
			break;
		case DATABASE :
			instance = new GamePersistenceHelper(context);
			break;
		default :
			throw new RuntimeException("错误的持久化类型: " + persistenceType);
		}
	}
		
	/**
	 * 更新用户登录
	 * 
	 * @param id
	 */
	public void updateLogin(int id){
		Logger.info("PersisitenceHelper", "updateLogin id = " + id);
		// The login counter has no sub-item, so 0 is passed as the sub-item ID and 1 as the value.
		updateRecord(id, "login", 0, 1);
	}
	
	/**
	 * 更新用户参观点
	 * 
	 * @param id
	 * @param raceId
	 */
	public void updateRace(int id, int raceId){
		Logger.info("PersisitenceHelper", "updateRace id = " + id + "; raceId = " + raceId);
		updateRecord(id, "race", raceId, 1);
	}

	/**
	 * 更新用户获胜点
	 * 
	 * @param id
	 * @param raceId
	 */
	public void updateVictory(int id, int raceId){
		Logger.info("PersisitenceHelper", "updateVictory id = " + id + "; raceId = " + raceId);
		updateRecord(id, "victory", raceId, 1);
	}
	
	
	/**
	 * 重置用户获胜点
	 * 
	 * @param id
	 * @param raceId
	 */
	public void resetVictory(int id, int raceId){
		Logger.info("PersisitenceHelper", "resetVictory id = " + id + "; raceId = " + raceId);
		// Uses the same field and sub-item as updateVictory but with value 0, so the race's
		// victory entry is written as zero.
		updateRecord(id, "victory", raceId, 0);
	}
	
	/**
	 * 更新用户最高排名
	 * 
	 * @param id
	 * @param ranking
	 */
	public void updateHighestRanking(int id, int ranking){
		Logger.info("PersisitenceHelper", "updateRace id = " + id + "; ranking = " + ranking);
		// Unlike the counting updates, the ranking itself is passed as the value.
		updateRecord(id, "highest_ranking", 0, ranking);
	}

	/**
	 * 更新用户拥有的单个道具
	 * 
	 * @param id
	 */
	public void updateUseProp(int id, String result){
		Logger.info("PersisitenceHelper", "updateUseProp id = " + id + "; useProp = " + result);
		updateSingleProp(id, result);
	}
	
	/**
	 * 更新用户总获胜点
	 * 
	 * @param id
	 * @param raceId
	 */
	public void updateVictoryAll(int id, int raceId){
		Logger.info("PersisitenceHelper", "updateVictoryAll id = " + id + "; raceId = " + raceId);
		updateRecord(id, "victory_all", raceId, 1);
	}
	/**
	 * 更新用户单点参观数据
	 * 
	 * @param raceId
	 * @param useProp
	 * @param score
	 */
	public void saveUserBehaviorSingle(Integer raceId, String useProp, String score, Long runtime){
		// Both times come from one clock read, so the stored span is exactly runtime milliseconds.
		// runtime is unboxed, so a null value throws a NullPointerException before insertBehavior
		// runs. The record is stored with a null cycle ID.
		long time = System.currentTimeMillis(); 
		Date endTime =  new Date(time);
		// The start time is set runtime milliseconds before the end time.
		Date startTime = new Date(time - runtime);
		insertBehavior(raceId, null, useProp, score, startTime, endTime);
		Logger.info("PersisitenceHelper", "saveUserBehaviorSingle raceId = " + raceId + "; useProp = " + useProp + "; score = " + score);
	}
	
	/**
	 * 由两个记录字符串得出结果字符串
	 */
	public abstract String queryValue(String tablename, String fieldname);
	
	
	/**
	 * 获取数据库中所有的记录
	 * 
	 * @return 返回数据列表
	 */
	public abstract List getAllRecords();
	/**
	 * 更新记录的指定字段
	 * 
	 * @param id 行ID
	 * @param fieldname 字段名
	 * @param login 字段中的子项ID，如比赛ID
	 * @param value 更新的值
	 */
	public abstract void updateRecord(Integer id, String fieldname, Integer login, Object value);
	/**
	 * 更新单个道具信息
	 * 
	 * @param id
	 * @param result
	 */
	public abstract void updateSingleProp(Integer id, String result);
	/**
	 * 插入记录
	 * 
	 * @param fieldname
	 * @param login
	 * @param race
	 * @param victory
	 * @param date
	 */
	public abstract void insertRecord(String fieldname, Integer login, String race, String victory, Date date);
	
	/**
	 * 保存用户一个周期内的行为数据
	 * 
	 * @param cycle
	 */
	public abstract void saveCycle(UserBehaviorCycle cycle);
	/**
	 * 返回当前周期id
	 */
	public abstract long getCycleId();
	/**
	 * 读取所有的周期数据
	 */
	public abstract List getCycles();
	/**
	 * 读取单个周期数据
	 * 
	 * @param cycleId
	 */
	public abstract UserBehaviorCycle getCycle(int cycleId);
	/**
	 * 插入记录
	 * 
	 * @param raceId
	 * @param cycleId
	 * @param useProp
	 * @param score
	 * @param startTime
	 * @param endTime
	 */
	public abstract void insertBehavior(Integer raceId, String cycleId, String useProp, String score, Date startTime, Date endTime);
	/**
	 * 删除指定时间之前的数据
	 * 
	 * @param date
	 */
	public abstract void deleteCycleBefore(Date date);
	/**
	 * 删除指定时间之前的数据
	 * 
	 * @param date
	 */
	public abstract void deleteBehaviorBefore(Date date);
	
	/**
	 * 获取名称
	 * 
	 * @return
	 */
	public abstract String getName();
	
	/**
	 * 存储任务数据
	 * 
	 * @param tasks
	 */
	public abstract void saveTask(Tasks tasks);
	/**
	 * 获取任务列表
	 * 
	 * @return
	 */
	public abstract List getTasks();
	/**
	 * 获取是否存在有效的按周期的任务
	 * 
	 * @return
	 */
	public int findActiveTaskId() {
		// Returns 0 when no task qualifies. A qualifying task has firstType 3, a secondType
		// starting with 5, different start and end strings and a status below 3. Later matches
		// overwrite earlier ones, so the last qualifying task in getTasks order wins.
		int result = 0;
		List taskList = getTasks();
		if (taskList != null && taskList.size() > 0) {
			for (int i = 0; i < taskList.size(); i++) {
				//设置标识符的值
				int flagTask = ParseUtils.parseInt(((Tasks)taskList.get(i)).getSecondType().substring(0, 1));
				if (3 == ParseUtils.parseInt(((Tasks)taskList.get(i)).getFirstType()) && flagTask == 5) { // 按周期的任务
					if (!((Tasks)taskList.get(i)).getStartTime().equals(((Tasks)taskList.get((i))).getEndTime()) && ParseUtils.parseInt(((Tasks)taskList.get(i)).getStatus()) < 3) { // 多天任务且尚未完成
						result = ((Tasks)taskList.get(i)).getId();  // 记录最后一个符合条件的任务ID
					}
				}
			}
		}
		return result;
	}
	/**
	 * 删除任务
	 * 
	 * @param id
	 */
	public abstract void deleteTask(int id);
	/**
	 * 更新任务
	 * 
	 * @param tasks
	 */
	public abstract void updateTask(Tasks tasks);
	
	/**
	 * 获取用户瞬时数据列表
	 * 
	 * @return
	 */
	public abstract List getSingles();
	
	/**
	 * 获取用户充值信息列表
	 * 
	 * @return
	 */
	public abstract List getRecharges();
	
	/**
	 * 更新任务完成数
	 * 
	 * @param id
	 * @param flag
	 */
	public abstract void updateTaskStatus(int id, int flag);
	
	/**
	 * 检查任务是否完成
	 * 
	 */
	public void checkTasksCompleted() {
		// 跨天时更新当前周期的日期
		if (markDate != null) {
			// 如果不是同一天登录，则更新周期时间
			if (DateUtils.daysBetween(getCycle((int) getCycleId()).getEndTime(), todayDate) != 0) {
				// The current cycle is re-read, both its start and end are moved to todayDate, and
				// it is saved. This only runs when markDate has been set and the stored end time
				// is on a different day from todayDate.
				UserBehaviorCycle cycle = getCycle((int) getCycleId());
				cycle.setEndTime(todayDate);
				cycle.setStartTime(todayDate);
				saveCycle(cycle);
			}
		}
		
		// Each task is handled on its own. Expired ones are deleted and finished ones skipped. The
		// rest are checked against the data chosen by firstType: 3 or 4 use cycles, 2 uses single
		// games, 1 uses recharges.
		List taskList = getTasks();
		
		if (taskList != null && taskList.size() > 0) {
			for (int i = 0; i < taskList.size(); i++) {
				// 当前日期
				java.util.Date now = todayDate;
				
				// 任务开始日期
				java.util.Date startDate = todayDate;

				// 任务结束日期
				java.util.Date endDate = todayDate;
				Logger.info("PersisitenceHelper", "checkTasksCompleted mMarkTodayDate = " + todayDate.toString());

				// If either parse fails, the stack trace is printed and the unparsed date keeps
				// todayDate, so the task is checked as if it started or ended today.
				try {
					startDate = dateFormat.parse(((Tasks)taskList.get(i)).getStartTime());
					endDate = dateFormat.parse(((Tasks)taskList.get(i)).getEndTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				// 过期任务删除
				if (DateUtils.daysBetween(endDate, now) > 7) {
					// Tasks for which DateUtils.daysBetween(endDate, now) exceeds 7 are deleted
					// and not checked further.
					deleteTask(((Tasks)taskList.get(i)).getId());  // 删除任务
					continue;
				} else if (ParseUtils.parseInt(((Tasks)taskList.get(i)).getStatus()) >= 3 && ParseUtils.parseInt(((Tasks)taskList.get(i)).getStatus()) <= 5) {
					// Statuses 3 to 5 count as finished. A login progress value such as 304 lies
					// outside this range, so such tasks are checked again.
					continue;  // 已经完成了此任务则跳过
				}
				
				//设置标识符的值
				int taskFlag = ParseUtils.parseInt(((Tasks)taskList.get(i)).getSecondType().substring(0, 1));
				
				//判断条件的值
				int nFlag = ParseUtils.parseInt(((Tasks)taskList.get(i)).getSecondType().substring(1));
				
				/* 任务条件判断  3代表周期任务    等式ParseUtils.parseInt(((Tasks)taskList.get(i)).getFirstType()) == 3代表此任务是周期任务    */
				if (3 == ParseUtils.parseInt(((Tasks)taskList.get(i)).getFirstType()) || 4 == ParseUtils.parseInt(((Tasks)taskList.get(i)).getFirstType())) {
					// secondType's first character is the condition kind (taskFlag) and the rest
					// is the target ID (nFlag). For "17", the task looks for ID 7 in the
					// race-visit record. The cycle list is fetched again for each task.
					List cycles = getCycles();
					// Counts in-range cycles for a multi-day login task and restarts at zero for
					// each task.
					int loginDays = 0;
					if (cycles != null && cycles.size() > 0) {
						// Accumulates the merged record of all in-range cycles for a multi-day
						// task. It starts empty for each task and is used by whichever flag
						// applies.
						String list = "";
						for (int j = 0; j < cycles.size(); j++) {
							
							Logger.info("PersisitenceHelper", "checkTasksCompleted getEndTime() = " + ((UserBehaviorCycle)cycles.get(j)).getEndTime());
							// 周期任务跳过没有结束时间的数据
							if (null == ((UserBehaviorCycle)cycles.get(j)).getEndTime()) {
								// Cycles without an end time are skipped, since every date test
								// below uses that end time.
								continue;
							}

							Logger.info("PersisitenceHelper", "checkTasksCompleted getStartTime = " + ((Tasks)taskList.get(i)).getStartTime().substring(0, 10));
							Logger.info("PersisitenceHelper", "checkTasksCompleted getEndTime = " + ((Tasks)taskList.get(i)).getEndTime().substring(0, 10));
							
							// Compares only the first ten characters, the yyyy-MM-dd part, so a
							// task whose start and end fall on the same day is a one-day task.
							// Both strings must have at least ten characters.
							if (((Tasks)taskList.get(i)).getStartTime().substring(0, 10).equals(((Tasks)taskList.get(i)).getEndTime().substring(0, 10))) {  // 当前任务只是一天周期任务
								
								// A one-day task is checked only against a cycle ending on the
								// task's end day, using that cycle's own record rather than an
								// accumulated one.
								if (DateUtils.daysBetween(((UserBehaviorCycle)cycles.get(j)).getEndTime(), endDate) == 0) {  // 数据日期与任务结束日期为同一天
									if (taskFlag == 1 && ((UserBehaviorCycle)cycles.get(j)).getRace() != null) {  // 参观点ID
										if (matchesRecord(((UserBehaviorCycle)cycles.get(j)).getRace(), nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
										}
									} else if (taskFlag == 2 && ((UserBehaviorCycle)cycles.get(j)).getUseProp() != null) {  // 道具ID
										if (matchesRecord(((UserBehaviorCycle)cycles.get(j)).getUseProp(), nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);
										}
									} else if (taskFlag == 3 && ((UserBehaviorCycle)cycles.get(j)).getVictory() != null) {  // 按参观点获胜
										if (matchesRecord(((UserBehaviorCycle)cycles.get(j)).getVictory(), nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);
										}
									} else if (taskFlag == 4 && ((UserBehaviorCycle)cycles.get(j)).getVictoryAll() != null) { // 总的获胜次数
										if (matchesRecord(((UserBehaviorCycle)cycles.get(j)).getVictoryAll(), nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);
										}
									} else if (taskFlag == 5) { // 查询最好排名结果
										// Ranking and login tasks compare a single number against
										// num instead of an id-count record. An empty value never
										// completes the task.
										String rank = ((UserBehaviorCycle)cycles.get(j)).getHighestRanking();
										if (!ParseUtils.isEmpty(rank) && ParseUtils.parseInt(rank) >= ParseUtils.parseInt(((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
										}
									} else if (taskFlag == 6) {  // 登录任务
										String log = ((UserBehaviorCycle)cycles.get(j)).getLogin();
										if (!ParseUtils.isEmpty(log) && ParseUtils.parseInt(log) >= ParseUtils.parseInt(((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
										}
									}
								}
							} else {  // 任务周期大于一天
								// A multi-day task uses every cycle whose end time lies from
								// startDate through endDate, per the two daysBetween tests.
								if (DateUtils.daysBetween(((UserBehaviorCycle)cycles.get(j)).getEndTime(), startDate) <= 0   // 数据日期不早于任务开始日期
									&& DateUtils.daysBetween(endDate, ((UserBehaviorCycle)cycles.get(j)).getEndTime()) <= 0) {     // 数据日期不晚于任务结束日期
									if (taskFlag == 1 && ((UserBehaviorCycle)cycles.get(j)).getRace() != null) {  // 参观点ID
										// queryValue merges this cycle's record into the running
										// one, so counts from several days can reach num together.
										// For race visits only, the loop stops at the first
										// completion.
										list = queryValue(list, ((UserBehaviorCycle)cycles.get(j)).getRace());
										if (matchesRecord(list, nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);
											break;  // 任务完成
										}
									} else if (taskFlag == 2 && ((UserBehaviorCycle)cycles.get(j)).getUseProp() != null) {  // 道具ID
										list = queryValue(list, ((UserBehaviorCycle)cycles.get(j)).getUseProp());
										if (matchesRecord(list, nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
										}
									} else if (taskFlag == 3 && ((UserBehaviorCycle)cycles.get(j)).getVictory() != null) {  // 按参观点获胜
										list = queryValue(list, ((UserBehaviorCycle)cycles.get(j)).getVictory());
										if (matchesRecord(list, nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
										}
									} else if (taskFlag == 4 && ((UserBehaviorCycle)cycles.get(j)).getVictoryAll() != null) { // 总的获胜次数
										list = queryValue(list, ((UserBehaviorCycle)cycles.get(j)).getVictoryAll());
										if (matchesRecord(list, nFlag, ((Tasks)taskList.get(i)).getNum())) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
										}
									} else if (taskFlag == 5) { // 查询最好排名结果
										
									} else if (taskFlag == 6) {  // 查询登陆天数
										// Flag 5 does nothing for multi-day tasks. For login
										// tasks, progress is stored as 300 plus the count of
										// in-range cycles seen so far.
										loginDays += 1;
										Logger.info("PersisitenceHelper", "checkTasksCompleted loginTimes = " + loginDays);
										Logger.info("PersisitenceHelper", "checkTasksCompleted getStatus = " + ((Tasks)taskList.get(i)).getStatus());
										int status = ParseUtils.parseInt((((Tasks)taskList.get(i)).getStatus()));
										if (status < 3) {
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 300 + loginDays);  // 记录下当前登陆次数
										}  else if (status / 100 == 2 && loginDays > (status % 100)) {
											// Written when the status is below 3, or when it is in
											// the 200s and the count exceeds its last two digits.
											// For status 203 and a count of 4, the status becomes
											// 304.
											updateTaskStatus(((Tasks)taskList.get(i)).getId(), 300 + loginDays);  // 记录下当前登陆次数
										}
									}
								}
							} 
						}
					}
				} else if (ParseUtils.parseInt(((Tasks)taskList.get(i)).getFirstType()) == 2) {  // 单次游戏任务，查找匹配的比赛ID
					// Single-game tasks look at every recorded game whose race ID equals the
					// parsed thirdType.
					List list = getSingles();
					if (list != null && list.size() > 0 ) {
						for (int j = 0; j < list.size(); j++) {
							if ( ParseUtils.parseInt(((Tasks)taskList.get(i)).getThirdType()) == ((UserBehaviorSingle)list.get(j)).getRaceId()) {
								
								// Prop tasks use that game's id-count prop record. Score tasks
								// (flag 5) complete when the parsed score is at least num.
								if (taskFlag == 2 && ((UserBehaviorSingle)list.get(j)).getUseProp() != null) {  // 道具
									
									if (matchesRecord(((UserBehaviorSingle)list.get(j)).getUseProp(), nFlag, ((Tasks)taskList.get(i)).getNum())) {
										updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);
									}
									
								} else if (taskFlag == 5 && ((UserBehaviorSingle)list.get(j)).getScore() != null) {  // 分数
									String score = ((UserBehaviorSingle)list.get(j)).getScore();
									if (!ParseUtils.isEmpty(score) && ParseUtils.parseInt(score) >= ParseUtils.parseInt(((Tasks)taskList.get(i)).getNum())) {
										updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
									}
								}
							}
						}
					}
				} else if (ParseUtils.parseInt(((Tasks)taskList.get(i)).getFirstType()) == 1) {  // 充值任务
					// For recharge tasks, flag 7 completes if any single recharge amount reaches
					// num, regardless of the task window.
					List list = getRecharges();
					if (list != null && list.size() > 0) {
						int money = 0;
						for (int j = 0; j < list.size(); j++) {
							if (taskFlag == 7) {  // 单次充值
								String getMoney = ((Recharge)list.get(j)).getMoneyAmount();
								if (!ParseUtils.isEmpty(getMoney) && ParseUtils.parseInt(getMoney) >= ParseUtils.parseInt(((Tasks)taskList.get(i)).getNum())) {
									updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
								}
							} else if (taskFlag == 8) {  // 任务期间累计充值
								// Flag 8 sums only recharges whose time falls from startDate to
								// endDate and checks the total after each one. With num 100 and
								// in-window amounts 30 then 80, the total reaches 110 at the
								// second recharge and the loop stops.
								if (DateUtils.daysBetween(startDate, ((Recharge)list.get(j)).getTime()) >= 0 && DateUtils.daysBetween(((Recharge)list.get(j)).getTime(), endDate) >= 0) {
									String getMoney = ((Recharge)list.get(j)).getMoneyAmount();
									money += ParseUtils.parseInt(getMoney);
								}
								if (money >= ParseUtils.parseInt(((Tasks)taskList.get(i)).getNum())) {
									updateTaskStatus(((Tasks)taskList.get(i)).getId(), 3);  // 任务完成
									break;
								}
							}
						}
					}
				}
			}
		} 
	}
}
