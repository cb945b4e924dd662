/*
 * Manages two start-screen rewards: a one-off new-player gift shown from a ViewStub, and a
 * seven-day login reward offered in a dialog once that gift is gone. The reward day and last claim
 * time are kept in the private preferences file "reward7day". loadRewardState reads them,
 * giveSevenDayGift pays out for the current day and saveRewardDay writes the next one. Claiming
 * the new-player gift clears its flag and then calls checkNewPlayerGift, so the daily dialog can
 * follow on the same click.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;
import com.belletra.base.util.DateUtils;
import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.view2d.dialog.RewardDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.net.NetworkHelper;
import com.belletra.thirdparty.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NewPlayerGiftManager {
    /**
     * Package-visible so RewardDialogListener can use it for its toast.
     */
    Activity activity;
    private Dialog rewardDialog;

    private HashMap rewardCache = new HashMap();
    /**
     * Number of days already rewarded, as read from preferences; RewardDialogListener reads it to
     * save the next day.
     */
    int rewardDay = 0;
    private boolean rewardClaimedToday = false;
    /**
     * Static, so every instance shares it; while it is true, checkNewPlayerGift does nothing.
     */
    private static boolean giftChecked = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public NewPlayerGiftManager(Activity book) {
        activity = book;
    }

    /**
     * Stores i + 1 as the day and the current time as the login time, so i = 2 saves "3"; commit
     * writes synchronously.
     */
    final void saveRewardDay(int i) {
        SharedPreferences share =
                activity.getSharedPreferences("reward7day", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("day", "" + (i+1));
        editor.putString("login", dateFormat.format(new Date()));
        editor.commit();
    }
    private void loadRewardState() {

        SharedPreferences share =
                activity.getSharedPreferences("reward7day", Context.MODE_PRIVATE);
        String day = share.getString("day", null);
        String lastdate = share.getString("login", null);
        // Starts as claimed and is cleared when no login time is stored or when daysFromNow
        // reports at least one day since it.
        rewardClaimedToday = true;
        if (lastdate == null) {
            rewardClaimedToday = false;
        } else {
            int daysFromNow = DateUtils.daysFromNow(lastdate);
            if (daysFromNow > 0) {
                rewardClaimedToday = false;
            }
        }
        rewardDay = ParseUtils.toInt(day);
    }

    /**
     * Pays for day rewardDay + 1 with 100000 per day of item type 0, so rewardDay 2 gives 300000;
     * day 7 gives 1000000 instead of 700000.
     */
    final void giveSevenDayGift() {
        Logger.debug("Jerry", "give7DayGift rewardDay = " + rewardDay);
        int num = (rewardDay+1) * 10 * 10000;
        if (rewardDay + 1 == 7) {
            num = 1000000;
        } else if (rewardDay + 1 == 2) {
            // the second day gives five each of item types 1 to 5
            PlayerInfo.applyItem(activity, 2,  5);
            PlayerInfo.applyItem(activity, 5,  5);
            PlayerInfo.applyItem(activity, 3,  5);
            PlayerInfo.applyItem(activity, 1,  5);
            PlayerInfo.applyItem(activity, 4,  5);
            return;
        }

        int itemType = 0;
        Logger.debug("Jerry", "give7DayGift itemType = " + itemType);
        Logger.debug("Jerry", "give7DayGift itemNum = " + num);
        PlayerInfo.applyItem(activity, 0,  num);
    }

    private void showRewardDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // dialogs do not stack.
        if (rewardDialog == null || !rewardDialog.isShowing()) {
            RewardDialogBuilder giftDialog = new RewardDialogBuilder(activity, rewardDay);
            giftDialog.setNegativeListener(new RewardDialogListener(this));
            rewardDialog = giftDialog.createDialog();
            rewardDialog.show();
        }
    }

    final void onGiftClaimed() {
        Toast.makeText(activity,"领取成功！", Toast.LENGTH_SHORT).show();
        // Cleared and saved so the gift is not bound again and checkNewPlayerGift can proceed.
        PlayerInfo.getInfo().mNewPlayerGift = false;
        GameDataLoader.savePlayerInfo(activity);
        Report.eventReporter.onEvent("领取新手礼包");
        Report.eventReporter.onEventCount("领取新手礼包");
    }

    public void requestGift() {
        NetworkHelper.getInstance().removeReceiver(1301);

    }

    /**
     * While the gift is unclaimed, inflates the stub and hides the begin page, keeping its layout
     * space; GiftClickListener shows the page again.
     */
    public void bindNewPlayerGift() {
        if (PlayerInfo.getInfo().mNewPlayerGift) {
            View beginPage = activity.findViewById(R.id.begin_page);
            ViewStub newPlayerGiftStub = (ViewStub) activity.findViewById(R.id.newPlayer);
            Preconditions.checkNotNull(newPlayerGiftStub);
            View newPlayerGift;
            newPlayerGift = newPlayerGiftStub.inflate();
            newPlayerGift = newPlayerGift.findViewById(R.id.gift);

            beginPage.setVisibility(View.INVISIBLE);
            newPlayerGift.setOnClickListener(new GiftClickListener(this, newPlayerGift, beginPage, newPlayerGiftStub));
        }
    }

    public void checkNewPlayerGift() {
        if (!PlayerInfo.getInfo().mNewPlayerGift) {
            if (!giftChecked) {
                loadRewardState();
                // A rewardDay below 7 is required, so no dialog appears once the seventh day has
                // been saved.
                if (rewardDay < 7 && !rewardClaimedToday) {
                    showRewardDialog();
                }
            }
        }
    }

}
