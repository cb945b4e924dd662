/*
 * Gold-race system that ends the timed race and runs the paid revive and doubling flow. When
 * update sees the time tracker's start time at or below zero, it pauses the game and shows the
 * finish dialog, going through the GL view and then CameraHolder.MessageHandler. The dialog
 * listeners and payment callbacks in this package call back into the package-private methods here.
 * Every path ends in queueFinish, which runs finishRace on the GL view, except a successful
 * revive: that grants a prize and clears finishing so the timeout can fire again.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.play.Race.State;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.item.SkillContext;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.util.GameCallbacks;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;
import com.belletra.jsbc.view2d.dialog.MessageDialog;

public class GoldRaceController extends BaseSystem 
{

	private String reportKey = null;
	private Race race;
	private String reportTag;
	/**
	 * Player car entity from the resource loader. grantPrize uses it as both caster and target,
	 * and DoubleGoldDialogTask reads its prize component.
	 */
	Entity components;
	/**
	 * Set once the timeout has been handled, so update does not reopen the finish dialog every
	 * frame; RevivePayCallback clears it after a successful revive.
	 */
	boolean finishing;

	public GoldRaceController(Race race) 
	{
		super(race.getGameContext());
		this.race = race;
		reportTag = GameTimer.getCurrentRaceDescription();
		// reportKey is set only when the loader's isFinished is true at construction (for
		// GoldRaceScene, that is the guide flag); finishRace reports it once.
		if(race.getResourceLoader().isFinished())
		{
			reportKey = "第一次"+reportTag;
		}
		components = race.getResourceLoader().mainEntity;
	}

	/**
	 * Current double-gold dialog. DoubleGoldDialogTask replaces it each time it is shown, and the
	 * dialog's button listeners dismiss it through this field.
	 */
	MessageDialog reviveDialog;

	/**
	 * Current finish dialog, created by FinishDialogTask and dismissed by its button listeners.
	 */
	MessageDialog finishDialog;

	final void payRevive() 
	{
		PayManager.getInstance().pay(7, new RevivePayCallback(this));
	}

	final void payDouble() {
		PayManager.getInstance().pay(10, new DoubleGoldPayCallback(this));
	}

	final void grantPrize() {

		SkillContext ctx = new SkillContext();
		ctx.caster = components;
		ctx.target = components;
		ctx.index = 7;

		GameLauncher.sendRaceData(ctx);
		GameLauncher.sendPauseMessage();
	}

	final void finishRace() 
	{
		// 触发结算的事件
		if(reportKey != null)
		{
			Report.eventReporter.onEvent(reportKey);
		}
		Report.eventReporter.onEvent(reportTag);
		// Cleared after reporting, so a later finish on the same controller, after a revive,
		// reports only reportTag.
		reportKey = null;
		race.setState(State.FINISH);
		GameCallbacks.postUpdate();
	}

	final void queueFinish() {
		getGameContext().getGLView().queueEvent(new FinishRaceTask(this));
	}

	/**
	 * Dialog tasks go to CameraHolder.MessageHandler, while finishing and record saving go through
	 * the GL view's queue.
	 */
	final void showDoubleGoldDialog(){
		CameraHolder.MessageHandler.post(new DoubleGoldDialogTask(this));
	}

	final void showFinishDialog(){
		CameraHolder.MessageHandler.post(new FinishDialogTask(this));
	}

	/**
	 * Writes the result only for GOLD races. prop_ids collects each non-null equipped item as
	 * ';type-num': types 3 and 5 with counts 2 and 1 give ';3-2;5-1'. The prop-use update is
	 * skipped when no item was added.
	 */
	final void saveGoldRecord() {
		String prop_ids = "";
		RaceType raceType = GameSession.getInstance().getRaceState().getRaceType();
		if (raceType == RaceType.GOLD) {

			EquipItem[] items = (EquipItem[]) race.queryValue(140,
					(Object[]) null);
			if (items != null && items.length > 0) {

				for (int i = 0; i < items.length; i++) {
					if (items[i] != null) {
						prop_ids = prop_ids + ";" + items[i].type + "-"
								+ items[i].num;
					}
				}
			}

			// 先存比赛循环表
			PersisitenceHelper.getInstance().updateRace(
					(int) PersisitenceHelper.getInstance().getCycleId(),
					raceType.ordinal());

			// 保存比赛结果
			PersisitenceHelper.getInstance().saveUserBehaviorSingle(
					raceType.ordinal(), prop_ids, null, (long) 0);
			if (ParseUtils.isNotEmpty(prop_ids)) {
				// 更改道具使用次数
				PersisitenceHelper.getInstance().updateUseProp(
						(int) PersisitenceHelper.getInstance().getCycleId(),
						prop_ids);
			}

		}
	}

	@Override
	public void update(long delta) {

		// Fires once per timeout, because finishing stays true until a successful revive resets
		// it.
		if (!finishing && race.getTimeTracker().getStartTime() <= 0) {
			finishing = true;
			getGameContext().getGameController().pause();
			// The dialog is not built here; ShowFinishDialogTask runs from the GL view's queue and
			// posts the dialog task.
			getGameContext().getGLView().queueEvent(new ShowFinishDialogTask(this));

		}
	}

	@Override
	public void release() {
		super.release();
		// Drops the race reference after the base release.
		race = null;

	}

	@Override
	public void onExit() {
		super.onExit();
		this.enable();
	}

}
