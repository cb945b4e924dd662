/*
 * Adapts a list of ChallengerInfo rows into the challenge ListView2 and drives the rank-swap
 * animation shown after a won challenge. showChallengeList either loads the new list directly or,
 * when earlier data is held and the beaten opponent sits above the player, loads the old list and
 * records playerAniPosition and npcAniPosition. Each getView call caches its row view by position.
 * Once the player row and the row above it are cached, a what 0 message goes to the handler, and
 * each finished step swaps the two entries, moves the player up one row and asks for the next
 * step. finishAnimation re-enables the list and sends a what 1 message carrying the new list,
 * while dialogs, the cannot-challenge tip and the progress, error and no-network states are
 * toggled on the owning Challenge activity.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.random.RandomUtil;
import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.ListView2;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ChallengeListShower extends BaseAdapter {
	/**
	 * Row view below which showCannotPkTip places its tip; while it is null no tip is shown.
	 */
	View anchorView;
	Challenge challengeActivity;
	ListView2 listView;
	/**
	 * Rows currently displayed. getView and getCount read it, and swapChallengers reorders it in
	 * place.
	 */
	List challengers;
	/**
	 * Entry at the player's index when the list was last loaded with rows; showBeatenDialog reads
	 * it.
	 */
	ChallengerInfo currentChallenger;
	private Handler handler;
	private View noNetView;
	private ProgressBar progressBar;
	private View playerView;
	private View npcView;	
	private View.OnClickListener clickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private LayoutInflater inflater;
	/**
	 * New list from the latest showChallengeList call; finishAnimation sends it as the message
	 * object.
	 */
	private List listData;
	/**
	 * Set by finishAnimation or cancelAnimation. Once true, onAnimationEnd requests no further
	 * steps.
	 */
	private boolean animationDone = false;
	private TranslateAnimation playerAnimation;
	private TranslateAnimation npcAnimation;
	/**
	 * Set when registerItemView requests the first step, so later getView calls cannot start a
	 * second chain.
	 */
	private boolean animationStarted = false;
	/**
	 * Volatile so that writes from other threads are seen. Both running and active must be true
	 * for onAnimationEnd to request another step.
	 */
	volatile boolean running = true;
	volatile boolean active = true;
	/**
	 * Current player row index during the swap sequence; it drops by one after each step, and -1
	 * means no sequence.
	 */
	int playerAniPosition = -1;
	/**
	 * Row index of the beaten opponent; steps are only requested while the player index is greater
	 * than this.
	 */
	int npcAniPosition = -1;
	/**
	 * Row drawn with the highlighted background; -1 highlights none.
	 */
	int selectedPosition = -1;
	private Animation.AnimationListener playerAnimListener = new ListShowerAnimationListener(
			this);
	private Animation.AnimationListener npcAnimListener = new ShowerAnimationListener(
			this);
	/**
	 * Maps String.valueOf(position) to the latest view getView returned for that position.
	 */
	private Map viewCache;
	private Handler hideHandler = new Handler();
	/**
	 * Posted 1600 ms after each showCannotPkTip call.
	 */
	private Runnable hideRunnable = new ShowerRefreshTask(this);

	/**
	 * 初始化列表界面
	 * 
	 * @param activity
	 * @param clickListener
	 * @param itemClickListener
	 */
	public ChallengeListShower(Challenge activity,
			View.OnClickListener clickListener,
			AdapterView.OnItemClickListener itemClickListener) {
		// The handler is created first so it exists before any row or animation step can post to
		// it.
		initHandler();
		this.clickListener = clickListener;
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(activity);
		challengeActivity = activity;
		viewCache = (new HashMap());
		// Must come after clickListener is stored, because bindViews attaches that listener to the
		// no-network view.
		bindViews(activity);
	}

	/**
	 * 查找玩家的位置
	 * 
	 * @param list
	 * @return
	 */
	private int findPlayerPosition(List list) {
		// Scans front to back and returns the first row with mType 1, or -1 if there is none.
		int playerPosition = -1;
		for (int i = 0; i < list.size(); i++) {
			ChallengerInfo info = (ChallengerInfo) list.get(i);

			if (info.mType == 1) {
				playerPosition = i;
				break;
			}
		}

		Logger.log("MyAdapter", "获取位置.... playerPosition:" + playerPosition);
		return playerPosition;
	}

	private static int indexOfId(List list, int id) {
		// Returns the index of the first row whose mId equals id, or -1 if no row matches.
		int playerPosition = -1;
		for (int i = 0; i < list.size(); i++) {
			ChallengerInfo info = (ChallengerInfo) list.get(i);

			if (info.mId == id) {
				playerPosition = i;
				break;
			}
		}
		return playerPosition;
	}

	/**
	 * 改变位置
	 * 
	 * @param playerPosition
	 * @param npcPosition
	 */
	void startSwapAnimation(int playerPosition, int npcPosition) {
		try {

			Logger.log("MyAdapter", "change playPosition:" + playerPosition);
			// The two rows moved are the player row and the row directly above it; npcPosition
			// only serves as the stopping bound.
			playerView = (View) viewCache.get(String.valueOf(playerPosition));
			npcView = (View) viewCache.get(String.valueOf(playerPosition - 1));
			// Every early exit goes through finishAnimation, so the list is re-enabled and the
			// what 1 message is sent even when no step is drawn.
			if ((playerPosition <= npcPosition) || playerPosition < 0) {
				Logger.log("MyAdapter", "finishAnimation.....");
				finishAnimation();
				return;
			}
			if (npcView == null) {
				Logger.log("MyAdapter", "preView is null");
				finishAnimation();
				return;
			}
			if (playerView == null) {
				Logger.log("MyAdapter", "playerView is null");
				finishAnimation();
				return;
			}
			int top1 = playerView.getTop();
			int top2 = npcView.getTop();
			// The player row must lie lower on screen than the row above it; otherwise the run
			// ends.
			if (top1 <= top2) {
				Logger.log("MyAdapter",
						"top1<=top2 top1:" + playerView + "  preView:" + npcView);
				finishAnimation();
				return;
			}
			Logger.log("MyAdapter", "top1:" + top1 + "  top2:" + top2);
			// Both views travel the gap between their tops in opposite directions. With top1 300
			// and top2 200, the player row moves up 100 px and the other row down 100 px over 500
			// ms.
			playerAnimation = new TranslateAnimation(0, 0, 0, top2 - top1);
			Logger.log("MyAdapter", "new translateAnimation1...");
			playerAnimation.setDuration(500);
			npcAnimation = new TranslateAnimation(0, 0, 0, top1 - top2);
			Logger.log("MyAdapter", "new translateAnimation2...");
			npcAnimation.setDuration(500);
			playerAnimation.setAnimationListener(playerAnimListener);
			npcAnimation.setAnimationListener(npcAnimListener);
			playerView.startAnimation(playerAnimation);
			npcView.startAnimation(npcAnimation);
			Logger.log("MyAdapter", "start...");
		} catch (Exception e) {
			// Any failure becomes an unchecked exception that carries the original exception's
			// text.
			throw new RuntimeException("改变位置失败:" + e);
		}
	}

	private void registerItemView(int position, View view) {

		Logger.log("MyAdapter", "beginAnimation: "
				+ animationStarted + " mPlayerPositionForAni:"
				+ playerAniPosition + " mNpcPositionForAni:" + npcAniPosition
				+ " position:" + position + "  view:" + view);

		// Cached before the checks so that the test below already sees the view just built.
		viewCache.put(String.valueOf(position), view);
		// The first step is requested only once, only when the player index is above the opponent
		// index, and only when both rows the step needs have been built. With player 5 and
		// opponent 2, the request waits until rows 5 and 4 are both in viewCache.
		if (animationStarted || playerAniPosition <= npcAniPosition
				|| (npcAniPosition < 0)
				|| (viewCache.get(String.valueOf(playerAniPosition)) == null)
				|| (viewCache.get(String.valueOf(playerAniPosition - 1)) == null)) {
			return;
		}
		Logger.log("MyAdapter", "entry");
		animationStarted = true;
		requestAnimation();
	}

	/**
	 * 绑定并获取ID
	 * 
	 * @param activity
	 */
	private void bindViews(Activity activity) {
		progressBar = (ProgressBar) activity
				.findViewById(R.id.challenge_progress);
		noNetView = activity.findViewById(R.id.click_challenge_no_net);
		noNetView.setOnClickListener(clickListener);
		bindListView(activity);
	}

	/**
	 * 弹出复仇对话框
	 * 
	 * @param info
	 */
	void showRevengeDialog(ChallengerInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(challengeActivity);
		builder.setMessage("你和对方排名差距太大，获胜后将不再交换排名，但可获得奖品,是否复仇?");
		builder.setPositiveButton("确定", new ChallengeRematchListener(this, info));
		builder.setNegativeButton("取消", new DismissShowerDialogListener(this));
		builder.create().show();
	}

	void reloadList(Object msg) {
		// Takes an untyped object and casts it to List, so callers must pass a List of
		// ChallengerInfo that contains the player row.
		List list = (List) msg;
		int playerPosition = findPlayerPosition(list);
		loadList(list, playerPosition);
	}

	/**
	 * 奖品图标
	 * 
	 * @param type
	 * @return
	 */
	private int getPrizeIcon(int type) {
		int icon;
		// Prize types 0 to 4 map to icons. Any other type throws, which aborts getView for that
		// row.
		switch (type) {
		case 0:
			icon = R.drawable.challenge_gold_img;
			break;
		case 1:
			icon = R.drawable.challenge_missile;
			break;
		case 2:
			icon = R.drawable.challenge_mine;
			break;
		case 3:
			icon = R.drawable.challenge_defense;
			break;
		case 4:
			icon = R.drawable.challenge_speed;
			break;
		default:
			throw new RuntimeException("not find type =" + type);
		}
		return icon;
	}

	/**
	 * 
	 * 查找NPC在列表中的位置
	 * 
	 * @param list
	 * @param Id
	 * @return
	 */
	private int findNpcPosition(List list, int Id) {
		int npcPosition = indexOfId(list, Id);
		Logger.log("MyAdapter", "获取位置.... npcPosition: " + npcPosition);
		return npcPosition;
	}

	/**
	 * 交换位置
	 * 
	 * @param i
	 * @param j
	 */
	private void swapChallengers(int i, int j) {
		ChallengerInfo temp = (ChallengerInfo) challengers.get(i);
		challengers.set(i, (ChallengerInfo) challengers.get(j));
		challengers.set(j, temp);
		notifyDataSetChanged();
	}

	/**
	 * 绑定获得排名的View,并显示出来
	 * 
	 * @param rank
	 * @param itemView
	 */
	private void bindRanking(int rank, View itemView) {
		View rankingLayout = itemView.findViewById(R.id.ranking_text_layout);
		View rankingImg = itemView.findViewById(R.id.ranking_img);
		TextView rankingText = (TextView) itemView
				.findViewById(R.id.ranking_textView);
		TextView rankingDanwei = (TextView) itemView
				.findViewById(R.id.num_danwei);
		// Ranks 1 to 3 use a medal image; higher ranks show a number.
		if (rank > 3) {
			rankingImg.setVisibility(View.INVISIBLE);
			rankingLayout.setVisibility(View.VISIBLE);
			// From 100000 upward the rank is divided by 10000 with integer division and num_danwei
			// is shown, so rank 123456 displays 12. Lower ranks show in full with num_danwei
			// removed.
			if (rank >= 100000) {
				rankingText.setText("" + rank / 10000);
				rankingDanwei.setVisibility(View.VISIBLE);
			} else {
				rankingText.setText(rank + "");
				rankingDanwei.setVisibility(View.GONE);
			}
			// Ranks 4 to 10 also remove challenge_circle.
			if (rank <= 10) {
				itemView.findViewById(R.id.challenge_circle).setVisibility(
						View.GONE);
			}
		} else {
			rankingLayout.setVisibility(View.GONE);
			rankingImg.setVisibility(View.VISIBLE);
			// A rank of 0 or below also takes this branch, but no image is set for it.
			if (rank == 1) {
				rankingImg.setBackgroundResource(R.drawable.challenge_ranking_1);
			}
			if (rank == 2) {
				rankingImg.setBackgroundResource(R.drawable.challenge_ranking_2);
			}
			if (rank == 3) {
				rankingImg.setBackgroundResource(R.drawable.challenge_ranking_3);
			}
		}
	}

	/**
	 * 绑定列表
	 * 
	 * @param activity
	 */
	private void bindListView(Activity activity) {
		listView = (ListView2) activity.findViewById(R.id.challenge_list);
		listView.setDividerHeight(5);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 加载列表
	 * 
	 * @param list
	 * @param playerLoaction
	 */
	private void loadList(List list, int playerLoaction) {
		Logger.log("MyAdapter", "load view....");
		// A null or empty list is stored as it is and the adapter is attached without selecting
		// any row.
		if (list == null || list.size() <= 0) {
			challengers = list;
			listView.setAdapter(this);
			notifyDataSetInvalidated();
			notifyDataSetChanged();
			return;
		}
		// playerLoaction must be a valid index here; the -1 from findPlayerPosition makes get
		// throw.
		currentChallenger = (ChallengerInfo) list.get(playerLoaction);

		// 复仇
		if (Challenge.pkType == 1) {
			// In revenge mode the player's own row is dropped from the displayed list, though
			// currentChallenger still holds it.
			list.remove(playerLoaction);
		}

		challengers = list;
		listView.setAdapter(this);
		Logger.log("MyAdapter", "playerLoaction:" + playerLoaction
				+ ", list size: " + list.size());
		listView.setSelection(playerLoaction);

		// 玩家位置靠前时，将列表定位到玩家上方三项处
		if (playerLoaction < 9) {
			// For a player index under 9, the list is positioned three rows above the player,
			// clamped at 0: index 7 selects 4 and index 2 selects 0. Larger indexes keep the
			// selection on playerLoaction.
			int smoothPosition = playerLoaction - 3 > 0 ? playerLoaction - 3
					: 0;
			Logger.log("MyAdapter", "smooth:" + smoothPosition);
			listView.setSelection(smoothPosition);
		}
		notifyDataSetInvalidated();
		notifyDataSetChanged();
	}

	/**
	 * 改变位置
	 */
	final void onAnimationEnd() {
		Logger.log("MyAdapter", "onAnimationEnd..");
		try {
			// Scrolls to three rows above the player, clamped at 0, before the data moves.
			int selectPosition = playerAniPosition - 3 < 0 ? 0
					: playerAniPosition - 3;
			listView.smoothScrollToPosition(selectPosition);
			// Swaps the entries to match the drawn move. notifyDataSetChanged makes the list
			// rebuild its rows, which refills viewCache for the next step.
			swapChallengers(playerAniPosition, playerAniPosition - 1);

			// With player 5 and opponent 2, the swaps go 5 with 4, 4 with 3 and 3 with 2. The
			// player index then equals the opponent index, so a startSwapAnimation call given
			// those values ends the run.
			playerAniPosition--;
			Logger.log("MyAdapter", "playerPosition:" + playerAniPosition);
			// A next step is requested only while no finish or cancel has happened and both
			// running and active are true.
			if (animationStarted && !animationDone && running && active) {
				requestAnimation();
			}
		} catch (Exception e) {
			Logger.log("MyAdapter", "onAnimationEnd failed:" + e);
			throw new RuntimeException(e);
		}
	}

	private void finishAnimation() {
		// Restores list input and sends a what 1 message whose obj is the latest list from
		// showChallengeList.
		animationDone = true;
		listView.setEnabled(true);
		listView.setTouchable(true);
		Message msg = Message.obtain();
		msg.obj = listData;
		msg.what = 1;
		handler.sendMessage(msg);
	}

	final void hideCannotPkTip() {
		challengeActivity.findViewById(R.id.challenge_cannot_pk).setVisibility(
				View.INVISIBLE);
	}

	private void initHandler() {
		handler = new ListShowerHandler(this);
	}

	private void requestAnimation() {
		Message msg = Message.obtain();
		// A what 0 message with no payload. Sending it through the handler queues the step instead
		// of running it inside getView or an animation callback.
		msg.what = 0;
		handler.sendMessage(msg);
	}

	private void showBeatenDialog() {
		// Nothing is shown when no list with rows was loaded, or when isBeChallenge is anything
		// but 1. The message shows the player's current mRanking.
		if (currentChallenger == null) {
			return;
		}

		if (currentChallenger.isBeChallenge == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(challengeActivity);
			builder.setMessage("很遗憾，你被别人挑战成功, 排名下降到"
					+ currentChallenger.mRanking);
			builder.setPositiveButton("确定", new DismissDialogListener2(this));
			builder.create().show();
		}
	}

	/**
	 * 购买提示
	 */
	final void showBuyOilDialog() {
		final MessageDialog messageDialog = new MessageDialog(challengeActivity);
		messageDialog.setMessageResource(R.string.buy_oil);
		messageDialog.setButtonListener(MyDialog3Button.Button.RIGHT,
				new ShowerConfirmListener(this, messageDialog));
		messageDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * 显示当前NPC不能被挑战的信息
	 * 
	 * @param refusePK
	 */
	public void showCannotPkTip(RefusePK refusePK) {
		// Without an anchor row no tip is shown.
		if (anchorView == null) {
			return;
		}
		// x starts at the anchor's right edge and y at its bottom, both relative to the anchor's
		// parent.
		int x = anchorView.getRight();
		int y = anchorView.getTop() + anchorView.getHeight();
		// Adding each ancestor's left and top walks the point upward until the parent is no longer
		// a View, giving coordinates relative to the top of the view tree.
		for (View view = anchorView; view.getParent() != null && view.getParent() instanceof View;) {
			View parent = (View) view.getParent();
			y += parent.getTop();
			x += parent.getLeft();
			view = parent;
		}
		View tipView = challengeActivity.findViewById(R.id.challenge_cannot_pk);
		tipView.setBackgroundResource(R.drawable.challenge_can_not_pk);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipView
				.getLayoutParams();
		// The tip sits 10 px left of the anchor's right edge, with its bottom at the anchor's
		// bottom. Its layout params must be RelativeLayout params or the cast fails.
		params.leftMargin = x - 10;
		params.topMargin = y - tipView.getHeight();
		tipView.setLayoutParams(params);
		tipView.setVisibility(View.VISIBLE);
		// Removing any pending hide first restarts the 1600 ms delay on each call.
		hideHandler.removeCallbacks(hideRunnable);
		hideHandler.postDelayed(hideRunnable, 1600L);
	}

	public void showChallengeList(ArrayList listData, ChallengerListHolder data) {
		Logger.log("MyAdapter", "showChallengeList.......");
		this.listData = listData;
		// Items held from before; when present they drive the swap animation.
		ArrayList oLdListData = data.getItems();
		if (oLdListData != null) {
			Logger.log("MyAdapter",
					"加载旧的数据，并执行动画 mOLdListData.size(): " + oLdListData.size()
							+ " mListData.size():" + this.listData.size());
			int playerLoaction = findPlayerPosition(oLdListData);
			// The opponent is found by the id from data.getIndex(). If that id is not in the old
			// list, the new list is shown without animation.
			int npcLoaction = findNpcPosition(oLdListData, data.getIndex());

			if (npcLoaction == -1) {
				reloadList(this.listData);
				return;
			}

			// Stored before loading, so registerItemView can start the run during the getView
			// passes the load triggers.
			playerAniPosition = playerLoaction;
			npcAniPosition = npcLoaction;
			// Rows from the opponent down to just above the player get ispk 0, which hides their
			// challenge buttons in normal mode.
			for (int i = npcLoaction; i < playerLoaction; i++) {
				((ChallengerInfo) oLdListData.get(i)).ispk = 0;
			}

			// If the player is not below the opponent, no move is needed, so the new list is shown
			// and the beaten dialog is checked.
			if (playerLoaction <= npcLoaction || (npcLoaction < 0)) {
				playerLoaction = findPlayerPosition(this.listData);
				loadList(this.listData, playerLoaction);
				showBeatenDialog();
			} else {
				// Otherwise the old order is shown so the rows can be moved one step at a time.
				loadList(oLdListData, playerLoaction);
			}
		} else {
			int playerLoaction = findPlayerPosition(this.listData);
			loadList(this.listData, playerLoaction);
			showBeatenDialog();
		}
	}

	public void showChallengeListFresh(ArrayList listData,
			ChallengerListHolder data) {
		Logger.log("MyAdapter", "showChallengeList.......");
		this.listData = listData;
		// Loads the new list with no swap animation and checks for the beaten dialog.
		int playerLoaction = findPlayerPosition(this.listData);
		loadList(this.listData, playerLoaction);
		showBeatenDialog();
	}

	/**
	 * 显示列表
	 */
	public void showList() {
		challengeActivity.findViewById(R.id.challenge_text_error).setVisibility(
				View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		noNetView.setVisibility(View.GONE);
		// The progress bar stays visible until hideProgress or showError removes it.
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示无连接状态
	 */
	public void showNoNet() {
		listView.setVisibility(View.INVISIBLE);
		challengeActivity.findViewById(R.id.activity_rl).setVisibility(View.INVISIBLE);
		noNetView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示错误信息
	 */
	public void showError() {
		hideProgress();
		challengeActivity.findViewById(R.id.challenge_text_error).setVisibility(
				View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
	}

	public void cancelAnimation() {
		// Unlike finishAnimation, this sends no message, so the list keeps whatever order the
		// swaps have reached.
		animationDone = true;
		if (playerView != null) {
			playerView.clearAnimation();
		}
		if (npcView != null) {
			npcView.clearAnimation();
		}
		listView.setEnabled(true);
		listView.setTouchable(true);
	}

	/**
	 * 获得列表数量
	 */
	@Override
	public int getCount() {
		// loadList must have set challengers before the list asks for a count.
		return challengers.size();
	}

	/**
	 * 获得列表项
	 */
	@Override
	public Object getItem(int position) {
		return challengers.get(position) != null ? (ChallengerInfo) challengers
				.get(position) : null;
	}

	/**
	 * 获取列表项ID
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so an entry's id changes when rows are swapped.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.log("MyAdapter", "-----------------------");
		Logger.log("MyAdapter", "get view: " + position);
		// A new view is inflated on every call and convertView is not reused, so viewCache always
		// holds the latest view for each position.
		View itemView = inflater.inflate(R.layout.challenge_list_item, null);
		if (Challenge.pkType == 1) {
			((ImageView2) itemView.findViewById(R.id.item_bg))
					.setBackgroundResource(R.drawable.revenge_item_bg);
		}
		TextView nameText = (TextView) itemView.findViewById(R.id.item_name);
		TextView fightText = (TextView) itemView.findViewById(R.id.item_power);
		View carLevelImage = itemView.findViewById(R.id.car_level);
		View carImage = itemView.findViewById(R.id.car_img);
		LinearLayout prizesLayout = (LinearLayout) itemView
				.findViewById(R.id.challenge_prize_show_layout);
		View prize_container = itemView.findViewById(R.id.challenge_prize_layout);
		nameText.setText(((ChallengerInfo) challengers.get(position)).mName);
		Logger.log("MyAdapter", "name: " + nameText.getText());
		fightText.setText(((ChallengerInfo) challengers.get(position)).mFighting
				+ "");
		bindRanking(((ChallengerInfo) challengers.get(position)).mRanking,
				itemView);
		View trendImage = itemView.findViewById(R.id.qushi);
		// Rows with mType 0 are opponents and get a challenge button and prizes. Other rows,
		// including the player row with mType 1, get a trend arrow and the special attribute.
		if (((ChallengerInfo) challengers.get(position)).mType == 0) {
			carImage.setBackgroundResource(Util.getChallengeCarRes(((ChallengerInfo) challengers.get(position)).mUseCarIndex));
			carLevelImage.setBackgroundResource(Util.getChallengeRes(
			        ((ChallengerInfo) challengers.get(position)).mUseCarIndex,
					((ChallengerInfo) challengers.get(position)).mCarLevel));
			trendImage.setVisibility(View.GONE);
			ImageView btn_item = (ImageView) itemView.findViewById(R.id.challenge_item_btn);
			// mState 1 shows a disabled button image; any other state gets an animated background.
			if (((ChallengerInfo) challengers.get(position)).mState == 1) {
				if (Challenge.pkType == 0) {
					btn_item.setImageResource(R.drawable.challenge_btn_disenable);
				} else {
					btn_item.setImageResource(R.drawable.revenge_btn_disable);
				}
			} else {
				if (Challenge.pkType == 0) {
					btn_item.setBackgroundResource(R.drawable.pk_button_bg);
				} else {
					btn_item.setBackgroundResource(R.drawable.revenge_btn_bg);
					itemView.findViewById(R.id.challenge_prize_layout).setVisibility(View.INVISIBLE);
				}
				// The background must be an AnimationDrawable or the cast fails. Starting it after
				// 500 ms times RandomUtil.randomInt(0, 4) staggers the rows' animations.
				AnimationDrawable animDrawable = (AnimationDrawable) btn_item.getBackground();
				handler.postDelayed(new AnimationStartTask(this, animDrawable), 500 * RandomUtil.randomInt(0, 4));
			}
			// In normal mode the button is hidden unless ispk is 1; in revenge mode it stays
			// visible.
			if (((ChallengerInfo) challengers.get(position)).ispk != 1
					&& Challenge.pkType == 0) {
				btn_item.setVisibility(View.INVISIBLE);
			}
			btn_item.setOnClickListener(new ChallengeItemClickListener(this,
					position));
			// Each prize fills the next child slot of prizesLayout, and a type outside 0 to 4
			// throws in getPrizeIcon.
			int prizesCount = ((ChallengerInfo) challengers.get(position)).mPrize.length;
			for (int i = 0; i < prizesCount; i++) {
				int type = ((ChallengerInfo) challengers.get(position)).mPrize[i].type;
				View prizeImg = prizesLayout.getChildAt(i);
				prizeImg.setBackgroundResource(getPrizeIcon(type));
			}

			// With no prizes the whole container is hidden; with one or two, the unused slots of
			// the three are removed from the layout.
			if (prizesCount == 0) {
				prize_container.setVisibility(View.INVISIBLE);
			}

			if (prizesCount == 1) {
				prizesLayout.getChildAt(1).setVisibility(View.GONE);
				prizesLayout.getChildAt(2).setVisibility(View.GONE);
			}

			if (prizesCount == 2) {
				prizesLayout.getChildAt(2).setVisibility(View.GONE);
			}
			if (selectedPosition == position) {
				int imageId = Challenge.pkType == 0 ? R.drawable.challenge_item_bg2
						: R.drawable.revenge_item_bg2;
				itemView.findViewById(R.id.item_bg).setBackgroundResource(imageId);
			}
		} else {
			carImage.setBackgroundResource(Util.getChallengeCarRes(((ChallengerInfo) challengers.get(position)).mUseCarIndex));
			carLevelImage.setBackgroundResource(Util.getChallengeRes(
			        ((ChallengerInfo) challengers.get(position)).mUseCarIndex,
					((ChallengerInfo) challengers.get(position)).mCarLevel));
			trendImage.setVisibility(View.VISIBLE);
			// mTendency 0 shows the down arrow, 1 the up arrow, and any other value hides the
			// arrow.
			if (((ChallengerInfo) challengers.get(position)).mTendency == 0) {
				trendImage.setBackgroundResource(
						R.drawable.challenge_down);
			} else if (((ChallengerInfo) challengers.get(position)).mTendency == 1) {
				trendImage.setBackgroundResource(
						R.drawable.challenge_up);
			} else {
				trendImage.setVisibility(View.GONE);
			}

			if (Challenge.pkType == 0) {
				itemView.findViewById(R.id.item_bg).setBackgroundResource(
						R.drawable.challenge_item_bg3);
			}

			// A spacialattr of 0 hides the prize area. Otherwise the first slot shows that
			// attribute's icon and the other two slots are removed.
			if (PlayerInfo.getInfo().spacialattr == 0) {
				prize_container.setVisibility(View.INVISIBLE);
			} else {
				((TextView) itemView.findViewById(R.id.tv_get_prizes)).setText(R.string.curr_special_attr);
				View prizeImg = prizesLayout.getChildAt(0);
				prizeImg.setBackgroundResource(Util.getAwardSmallRes(PlayerInfo.getInfo().spacialattr));
				prizesLayout.getChildAt(1).setVisibility(View.GONE);
				prizesLayout.getChildAt(2).setVisibility(View.GONE);
			}
			itemView.findViewById(R.id.challenge_item_btn).setVisibility(View.INVISIBLE);
			fightText.setText(((ChallengerInfo) challengers.get(position)).mFighting
					+ "");
		}
		// Only opponent rows respond to a tap on the row itself.
		if (((ChallengerInfo) challengers.get(position)).mType == 0) {
			itemView.setOnClickListener(new ChallengeItemHighlightListener(this, position));
		}
		// Registered last, after the row is fully bound, because registering may request the first
		// swap step.
		registerItemView(position, itemView);
		return itemView;
	}

	public enum RefusePK {
		CANT_PK, CANT_REVENGE
	}

}
