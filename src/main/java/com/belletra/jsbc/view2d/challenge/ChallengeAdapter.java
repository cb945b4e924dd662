/*
 * Backs the notice and mailbox list: the constructor binds the activity's views, showChallengeList
 * pulls records from PersisitenceHelper, and getView renders each Tasks entry. noticeMode picks
 * which stored list is displayed and how rows look. The mailbox badge shows unreadCount, the size
 * of getAllRecords at the last notice-mode refresh. Before loading, showChallengeList settles
 * completed tasks and, when an active task id exists and the network is up, reports it with
 * command 11. showTasks detaches the adapter for empty input, so taskList is only ever assigned
 * non-empty lists.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.net.NetworkHelper;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ChallengeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private RelativeLayout activityLayout;

	/** 公告列表 */
	private List taskList;

	/**
	 * Last list fetched by showChallengeList; showEmptyState checks this field, not taskList, to
	 * decide whether the error text appears.
	 */
	List challengeList;

	private View noNetView;

	private ProgressBar progressBar;

	private View noticeButton;

	private View mailboxButton;

	View noticeTopView;

	View mailboxTopView;

	private AdapterView.OnItemClickListener itemClickListener;

	private View.OnClickListener clickListener;

	ListView listView;

	private View mailboxTipsView;
	
	private View mailboxTxtView;

	/**
	 * Number of getAllRecords entries found in notice mode; showChallengeList resets it to 0 on
	 * every refresh and updateBadge(true) displays it.
	 */
	private int unreadCount = 0;

	/**
	 * Row that showTasks scrolls to through setSelection; it is not assigned anywhere in this
	 * class.
	 */
	int scrollPosition;
	/**
	 * true shows getTasks rows with their start date; false shows getAllRecords rows with reward
	 * text and the item icon.
	 */
	boolean noticeMode = true;

	/**
	 * -1 matches no row, so no row gets the activity_item_bg2 background; getView compares it with
	 * each row's position.
	 */
	int highlightedPosition = -1;

	private Challenge challenge;

	/**
	 * bindViews runs last because it reads clickListener and itemClickListener, which must already
	 * be assigned; challenge serves as both Activity and Context.
	 */
	public ChallengeAdapter(Challenge challenge, View.OnClickListener clickListener, AdapterView.OnItemClickListener itemClickListener) {
		this.clickListener = clickListener;
		this.itemClickListener = new TaskItemClickListener(this, challenge);;
		this.inflater = LayoutInflater.from(challenge);
		this.challenge = challenge;
		bindViews(challenge);
	}

	/**
	 * Builds {cmd: 11, username, tskRst: taskId}, sends it and registers a callback for reply 11;
	 * when offline nothing is sent and nothing is registered.
	 */
	private void submitTaskResult(int taskId) throws JSONException {

		Logger.log("MyAdapter", "resultOfRanking..");

		if (Util.isNetworkConnected(challenge)) {
			JSONObject jsonObj = new JSONObject();

			jsonObj.put("cmd", 11);
			jsonObj.put("username", AppConstants.getUserName());
			jsonObj.put("tskRst", taskId);
			Logger.log("MyAdapter", "getTasksInfo..." + jsonObj);
			NetworkHelper.getInstance().sendList(jsonObj, 11);

			NetworkHelper.getInstance().registerReceiver2(11,new EmptyNetCallback(this));
		}
	}

	/**
	 * Looks up every view by id in the activity's current layout, so it must run after that layout
	 * is set; findViewById returns null for a missing id, and the setOnClickListener calls then
	 * throw.
	 */
	private void bindViews(Activity activity) {
		progressBar = (ProgressBar) activity.findViewById(R.id.challenge_progress);
		noNetView = activity.findViewById(R.id.click_challenge_no_net);
		noNetView.setOnClickListener(clickListener);
		noticeTopView = activity.findViewById(R.id.notice_top);
		mailboxTopView = activity.findViewById(R.id.mailbox_top);
		mailboxTipsView = activity.findViewById(R.id.mailbox_tips);
		mailboxTxtView = activity.findViewById(R.id.mailbox_txt);
		noticeButton = activity.findViewById(R.id.notice_btn);
		noticeButton.setOnClickListener(new ListModeClickListener(this));
		mailboxButton = activity.findViewById(R.id.mailbox_btn);		
		mailboxButton.setOnClickListener(new RevengeModeClickListener(this));

		initListView(activity);
	}

	/**
	 * Parses the reward type and count strings into ints and grants that item and quantity through
	 * PlayerInfo.applyItem.
	 */
	void rewardPlayer(Tasks tasks) {

		int itemId = ParseUtils.parseInt(tasks.getRewardType());
		int itemNum = ParseUtils.parseInt(tasks.getRewardNum());
		PlayerInfo.applyItem(challenge, itemId, itemNum);
	}

	/**
	 * Redraws the money LinearLayout as number images of the player's current money.
	 */
	void refreshMoney(Challenge challenge) {
		LinearLayout view = (LinearLayout) challenge.findViewById(R.id.money);
		Util.showNumberImagesWithParams(view, challenge.getApplicationContext(), PlayerInfo.getInfo().getMoney(), 1, null);
	}

	/**
	 * Null or empty input detaches the adapter so the ListView shows nothing, and taskList keeps
	 * its previous contents; otherwise the new list is stored, the adapter re-attached and the
	 * view scrolled to position.
	 */
	private void showTasks(List taskList, int position) {
		Logger.log("MyAdapter", "load view....");
		if (taskList == null || taskList.size() == 0) {
			listView.setAdapter(null);	
			this.notifyDataSetChanged();
		} else {
			this.taskList = taskList;
			listView.setAdapter(this);
			listView.setSelection(position);
			this.notifyDataSetInvalidated();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * With selected true, the badge and its count show only when unreadCount is non-zero; with
	 * false, both views are hidden whatever the count.
	 */
	void updateBadge(boolean selected) {
		if (selected) {
			if (unreadCount == 0) {
				mailboxTipsView.setVisibility(View.INVISIBLE);
				mailboxTxtView.setVisibility(View.INVISIBLE);
			} else {
				mailboxTipsView.setVisibility(View.VISIBLE);
				mailboxTxtView.setVisibility(View.VISIBLE);
				((TextView)mailboxTxtView).setText("" +unreadCount);
			}
		} else {
			mailboxTipsView.setVisibility(View.INVISIBLE);
			mailboxTxtView.setVisibility(View.INVISIBLE);
		}
	}


	private void initListView(Activity activity) {
		listView = (ListView) activity.findViewById(R.id.notice_list);
		activityLayout = (RelativeLayout) activity.findViewById(R.id.activity_rl);
		listView.setDividerHeight(5);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Only unregisters the receiver for reply 11; no request is sent here.
	 */
	public void requestChallengeList() {
		NetworkHelper.getInstance().removeReceiver(11);
	}

	void clearTasks() {
		showTasks(null, 0);
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Returns the stored task count, giving 0 for both a null and an empty list.
	 */
	public int getStoredCount() {
		List list = PersisitenceHelper.getInstance().getTasks();
		if (list != null && list.size() > 0) {
			return list.size();
		}
		return 0;
	}

	/**
	 * Refresh sequence: settle completed tasks, report any active task id above 0, load the list
	 * for the current mode, update the badge, display, then prune old data on Wednesdays.
	 */
	public void showChallengeList() {
		Logger.log("MyAdapter", "showChallengeList.......");
		unreadCount = 0;
		PersisitenceHelper.getInstance().checkTasksCompleted();


		int activeTaskId = PersisitenceHelper.getInstance().findActiveTaskId();
		// An id of 0 or below means no active task and skips the network call.
		if(activeTaskId > 0) {
			try {
				submitTaskResult(activeTaskId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 

		// In notice mode getAllRecords is read only to count entries for the badge, then replaced
		// by getTasks, which is what the list displays.
		if (this.noticeMode) {
			this.challengeList = PersisitenceHelper.getInstance().getAllRecords();

			if (challengeList!=null && challengeList.size()>0) {
				unreadCount = challengeList.size();
			} 
			this.challengeList = PersisitenceHelper.getInstance().getTasks();
		}else {
			this.challengeList = PersisitenceHelper.getInstance().getAllRecords();
		}

		// Always passes true, so the badge follows unreadCount, which stays 0 outside notice mode.
		updateBadge(true);
		showTasks(challengeList, scrollPosition);


		// 每周三删除今天之前的记录。
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(PersisitenceHelper.todayDate);
		int nowWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar.DAY_OF_WEEK is 4 on Wednesday (SUNDAY is 1), so the cleanup runs on every
		// refresh made that day.
		if (nowWeekDay == 4) {
			PersisitenceHelper.getInstance().deleteBehaviorBefore(PersisitenceHelper.todayDate);
			PersisitenceHelper.getInstance().deleteCycleBefore(PersisitenceHelper.todayDate);
		}
	}

	/**
	 * Shows the list and spinner and hides the no-network view; hideProgress removes the spinner
	 * later.
	 */
	public void showList() {
		listView.setVisibility(View.VISIBLE);
		noNetView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing when challengeList has entries; otherwise hides the spinner, list and activity
	 * layout and shows the error text.
	 */
	public void showEmptyState() {
		if (challengeList == null || challengeList.size() <= 0) {
			hideProgress();
			challenge.findViewById(R.id.challenge_text_error).setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
			activityLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getCount() {
		// taskList is null until showTasks first receives a non-empty list, and the adapter is
		// attached to the ListView only after that assignment.
		return taskList.size();
	}

	@Override
	public Object getItem(int position) {
		// The null check and cast return the element unchanged; a non-Tasks element throws
		// ClassCastException.
		return taskList.get(position) != null ? (Tasks) taskList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int paramInt, View convertView, ViewGroup parent) {
		Tasks bean = (Tasks) taskList.get(paramInt);
		TextView name;
		TextView desc;
		TextView startTime;
		TextView sysTips;
		ImageView itemGet;
		View view;
		Logger.log("MyAdapter", "-----------------------");
		Logger.log("MyAdapter", "get view: " + paramInt);
		// A new row is inflated on every call and convertView is never reused, so the per-row
		// visibility changes below cannot carry over between rows.
		view = inflater.inflate(R.layout.activities_list_item, null);
		name = (TextView) view.findViewById(R.id.title);
		desc = (TextView) view.findViewById(R.id.desc);
		startTime = (TextView) view.findViewById(R.id.startTime);
		sysTips = (TextView) view.findViewById(R.id.sys_tips);
		itemGet = (ImageView) view.findViewById(R.id.item_get);
	
		name.setText(bean.getTitle());
		Logger.log("MyAdapter", "name: " + name.getText());
		desc.setText(bean.getRewardDesc());
		// The new marker stays visible only when status equals "1"; a null status throws
		// NullPointerException.
		if (!bean.getStatus().equals("1")) {
			view.findViewById(R.id.item_new).setVisibility(View.INVISIBLE);
		}
		// Shows only the first 10 characters of the start time; a shorter string throws
		// StringIndexOutOfBoundsException.
		startTime.setText(bean.getStartTime().substring(0, 10));
		
		// The parsed num picks the label: 0 gives the system-notice text and any other value the
		// task-notice text.
		int type = ParseUtils.parseInt(bean.getNum());
		if (type==0) {
			sysTips.setText("系统公告");
		}else {
			sysTips.setText("任务公告");
		}

		Logger.log("PersisitenceHelper", "position: " + paramInt + "; Status: " + bean.getStatus());

		if (noticeMode) {
			itemGet.setVisibility(View.GONE);
			startTime.setVisibility(View.VISIBLE);
			desc.setVisibility(View.GONE);
		} else {
			itemGet.setVisibility(View.VISIBLE);
			startTime.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
			desc.setVisibility(View.VISIBLE);
		}

		// Only the matching row gets the highlight background; every other row keeps the layout
		// default because each view is freshly inflated.
		if (highlightedPosition == paramInt) {
			view.setBackgroundResource(R.drawable.activity_item_bg2);
		}
		return view;
	}
}
