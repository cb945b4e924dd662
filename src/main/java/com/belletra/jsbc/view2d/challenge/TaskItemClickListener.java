/*
 * Handles taps on the task list in one of two modes, chosen by taskList.noticeMode. In notice
 * mode, it opens a dialog showing the task title and the description followed by the reward text,
 * with a TaskRewardClickListener on the negative button. Otherwise it tries to pay out the task
 * reward, chosen by the status string. Both paths then reset the background of every laid-out row,
 * highlight the tapped row, store its position and redraw the list.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.base.util.ParseUtils;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.view2d.dialog.ActivityDialogBuilder;

/**
 * 任务项点击事件监听器，用于将选项置为选中状态，并弹出对话框或领取奖励
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long arg3) {
		Tasks task = (Tasks) taskList.challengeList.get(position);
		if (taskList.noticeMode) {
			ActivityDialogBuilder builder = new ActivityDialogBuilder(challenge);
			builder.setNegativeListener(new TaskRewardClickListener(this, task, challenge));
			// A task with status "1" is stored with status 2 in persistence when its dialog opens.
			if (task.getStatus().equals("1")) {
				PersisitenceHelper.getInstance().updateTaskStatus(task.getId(), 2);
			}
			Dialog dialog = builder.createDialog(task.getTitle(), task.getTaskDesc() + task.getRewardDesc());
			dialog.show();
			// Keeps one row above the tapped one in view, floored at 0. Tapping row 3 stores 2,
			// and tapping row 0 stores 0.
			taskList.scrollPosition = position > 0 ? position - 1 : 0;
		} else {
			// Status "3" is paid out and moved to 5. Money and the youtong bar are refreshed
			// through the challenge.
			if (task.getStatus().equals("3")) {
				taskList.rewardPlayer(task);
				challenge.refreshMoney();
				challenge.refreshYoutong();
				PersisitenceHelper.getInstance().updateTaskStatus(task.getId(), 5);
				Toast.makeText(challenge, "领取成功！", 0).show();
			} else if (ParseUtils.parseInt(task.getStatus()) / 100 == 3) {
				taskList.rewardPlayer(task);
				taskList.refreshMoney(challenge);
				int count = ParseUtils.parseInt(task.getStatus()) - 300;
				PersisitenceHelper.getInstance().updateTaskStatus(task.getId(), 200 + count);
				Toast.makeText(challenge, "领取成功！", 0).show();
			} else {
				// Any other status pays nothing and only shows a toast.
				Toast.makeText(challenge, "不能重复领取！", 0).show();
			}
			// After a payout attempt the stored scroll position goes back to the top.
			taskList.scrollPosition = 0;
		}
		// 重置ListView子控件的背景
		int count = taskList.listView.getChildCount();
		// getChildCount counts only the rows currently laid out, so only those backgrounds are
		// reset here.
		for (int i = 0; i < count; i++) {
			View temp = taskList.listView.getChildAt(i);
			temp.setBackgroundResource(R.drawable.activity_item_bg);
		}
		// 设置选中项的背景
		view.setBackgroundResource(R.drawable.activity_item_bg2);
		// The highlighted position is saved so that the redraw below can keep the tapped row
		// marked.
		taskList.highlightedPosition = position;

		// 显示挑战者列表
		taskList.showChallengeList();
	}

	final ChallengeAdapter taskList;
	private final Challenge challenge;

	TaskItemClickListener(ChallengeAdapter taskList, Challenge challenge) {
		this.taskList = taskList;
		this.challenge = challenge;
	}
}
