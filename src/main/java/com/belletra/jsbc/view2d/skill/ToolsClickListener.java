/*
 * Handles every click on the ToolsEnhance screen. Tool icons select a tool and show its details,
 * the back button leaves the screen, and the enhance button spends pendingCost coins to raise the
 * selected tool by one level. In instruction mode it also moves the guide highlight circles and
 * locks or unlocks the buttons. After any click, a change in selectedView moves the highlighted
 * block.
 */
package com.belletra.jsbc.view2d.skill;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.EventSender;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

class ToolsClickListener implements View.OnClickListener {
	final ToolsEnhance enhance;

	ToolsClickListener(ToolsEnhance enhance) {
		this.enhance = enhance;
	}

	@Override
	public void onClick(View v) {
		// Kept so the end of onClick can tell whether this click changed the selection.
		View prevSelected = enhance.selectedView;

		switch (v.getId()) {
			case R.id.imageMissle:
			case R.id.missleToolsAccImg:
			case R.id.missleToolsRangeImg:
			case R.id.missleToolsDoubleImg: {
				// With instructionMode on, these four missile ids run this block and then fall
				// through into the acc-long block below before reaching the shared selection code.
				if (enhance.instructionMode) {
					ImageView circel = (ImageView) enhance.findViewById(R.id.enhance_missle_double_circel);
					circel.setVisibility(View.INVISIBLE);
					circel.clearAnimation();

					enhance.setButtonsEnabled(false);

					Animation instruce = AnimationUtils.loadAnimation(enhance, R.anim.task_instruction_circle);
					ImageView enhanceCircle = (ImageView) enhance.findViewById(R.id.enhance_enhance_circel);
					enhanceCircle.setVisibility(View.VISIBLE);
					enhanceCircle.setAnimation(instruce);

					enhance.findViewById(R.id.detailEnhance).setEnabled(true);
				}
				// 继续向下执行
			}
			case R.id.missleToolsCoolImg:

			case R.id.imageMine:
			case R.id.mineToolsStopImg:
			case R.id.mineToolsEarnImg:
			case R.id.mineToolsCoolImg:

			case R.id.imageShield:
			case R.id.shieldToolsLongImg:
			case R.id.shieldToolsAbsorbImg:
			case R.id.shieldToolsCoolImg:

			case R.id.imageAcc:
			case R.id.accToolsLongImg: {
				// This block is reached by every id from missleToolsCoolImg to accToolsLongImg and
				// by the missile ids above. It hides the acc-long circle and moves the guide
				// highlight to the enhance button.
				if (enhance.instructionMode) {
					ImageView circel = (ImageView) enhance.findViewById(R.id.enhance_acc_long_circel);
					circel.setVisibility(View.INVISIBLE);
					circel.clearAnimation();

					enhance.setButtonsEnabled(false);

					Animation instruce = AnimationUtils.loadAnimation(enhance, R.anim.task_instruction_circle);
					ImageView enhanceCircle = (ImageView) enhance.findViewById(R.id.enhance_enhance_circel);
					enhanceCircle.setVisibility(View.VISIBLE);
					enhanceCircle.setAnimation(instruce);

					enhance.findViewById(R.id.detailEnhance).setEnabled(true);
				}
				// 继续向下执行
			}
			case R.id.accToolsCoolImg:
			case R.id.bigSkillImg:
				// Every tool id ends here: the clicked view becomes selectedView and the detail
				// panel is updated for it.
				enhance.selectedView = v;
				enhance.updateDetail(v);
				break;

			case R.id.back:
				enhance.onBackPressed();
				break;

			case R.id.detailEnhance: {
				// While pendingFlag is set, the enhance button does nothing.
				if (!enhance.pendingFlag) {
					if (enhance.instructionMode) {
						enhance.setButtonsEnabled(false);

						final ImageView circel = (ImageView) enhance.findViewById(R.id.enhance_enhance_circel);
						circel.setVisibility(View.INVISIBLE);
						circel.clearAnimation();
					}

					int currentLevel = enhance.getSkillLevel(enhance.selectedView);
					// Level 5 is the cap, so a tool already at 5 is neither charged nor changed.
					if (currentLevel >= 5) {
						break;
					}

					int money = PlayerInfo.getInfo().getMoney();
					// 金额不足时提示充值
					if (money < enhance.pendingCost) {
						// In instruction mode a shortfall ends the guide: the back button gets the
						// highlight, the buttons are re-enabled and instructionMode is cleared.
						// Outside the guide, a purchase is requested.
						if (enhance.instructionMode) {
							ImageView circely = (ImageView) enhance.findViewById(R.id.enhance_back_circel);
							Animation instruce = AnimationUtils.loadAnimation(enhance, R.anim.task_instruction_circle);

							circely.setVisibility(View.VISIBLE);
							circely.setAnimation(instruce);

							final ImageView circel = (ImageView) enhance
									.findViewById(R.id.enhance_enhance_circel);
							circel.setVisibility(View.INVISIBLE);
							circel.clearAnimation();

							enhance.setButtonsEnabled(true);
							enhance.instructionMode = false;
						} else {
							enhance.requestPurchase();
						}

						break;
					}

					int targetLevel = currentLevel + 1;
					// Analytics: the event is named after the tool and carries the new level. At
					// level 3, for example, the purchase id is "LV3" plus the tool name, with
					// quantity 1 and price pendingCost.
					Map<String, String> params = EventSender.mapOf("等级", targetLevel + "");
					String eventId = enhance.getToolName(enhance.selectedView);
					Report.eventSender.send(enhance.getApplicationContext(), eventId, params);
					Report.itemReporter.reportPurchase("LV" + targetLevel + eventId, 1, enhance.pendingCost);

					// The duration is read before and after the level change, and the difference
					// times 1000 goes to reduceToolCooldown; for example, 8 then 10 gives 2000.
					int beforeCooldown = enhance.getToolDuration(enhance.selectedView);

					enhance.setSkillLevel(enhance.selectedView, targetLevel);
					int afterCooldown = enhance.getToolDuration(enhance.selectedView);

					int millis = (afterCooldown - beforeCooldown) * 1000;
					enhance.reduceToolCooldown(enhance.selectedView, millis);

					// The balance is read again before pendingCost is subtracted, and the player
					// data is then saved.
					money = PlayerInfo.getInfo().getMoney() - enhance.pendingCost;
					PlayerInfo.getInfo().setMoney(money);
					GameDataLoader.savePlayerInfo(enhance);

					// The view refresh and guide step run about 10 ms later through a Handler on
					// the current thread's looper.
					new Handler().postDelayed(new ToolsEnhanceRunnable(this), 10);

					SoundPlayer.getInstance().playOnce(R.raw.sound_enhance);
				}
			}
		}

		// This runs after every branch, including the early breaks out of the switch, so the
		// highlighted block always follows selectedView.
		if (prevSelected != enhance.selectedView) {
			enhance.hideBlock(prevSelected);
			enhance.showSelectedBlock();
		}
	}
}
