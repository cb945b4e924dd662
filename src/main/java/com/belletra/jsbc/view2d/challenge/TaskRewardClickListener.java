/*
 * Click handler for the task dialog button, bound to the task it was built with. It shows a toast
 * only when that task object's status string is exactly "1"; for any other status it does nothing.
 */
package com.belletra.jsbc.view2d.challenge;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belletra.jsbc.save.model.Tasks;

/**
 * 任务对话框奖励领取监听器
 */
class TaskRewardClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface di, int arg1) {
		if (tasks.getStatus().equals("1")) {
			Toast.makeText(challenge, "领取任务！", 0).show();
		}
	}

	final TaskItemClickListener owner;
	private final Tasks tasks;
	private final Challenge challenge;

	TaskRewardClickListener(TaskItemClickListener owner, Tasks tasks, Challenge challenge) {
		this.owner = owner;
		this.tasks = tasks;
		this.challenge = challenge;
	}
}
