/*
 * Builds the in-race pause dialog. create stores the race state, picks a layout from the race mode
 * and type, fills it with either daily task texts or the challenge prize list, and then wires
 * whichever continue, again and exit listeners were set beforehand. The setters return the builder
 * so they can be chained, and they must be called before create. The chosen layout's decor view is
 * kept in view, so getView returns null until create has run.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 比赛暂停层的创建类.
 */
public class PauseDialogBuilder {

    private Context context;

    private View view;

    private View.OnClickListener continueListener;

    private View.OnClickListener againListener;

    private View.OnClickListener exitListener;

    private RaceState raceData;

    public PauseDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Maps a prize type code to its icon. Codes 1 to 5, 30 to 34 and 404 are known and any other
     * code throws, so a new prize type needs a case here.
     */
    private int getPrizeIcon(int prizeIndex) {
        int prizeIconId;
        switch (prizeIndex) {
        // 导弹
            case 1:
                prizeIconId = R.drawable.game_normal_missile;
                break;
            // 地雷
            case 2:
                prizeIconId = R.drawable.game_normal_mine;
                break;
            // 护盾
            case 3:
                prizeIconId = R.drawable.game_normal_defense;
                break;
            // 加速
            case 4:
                prizeIconId = R.drawable.game_normal_speed;
                break;
            // 大炸弹
            case 5:
                prizeIconId = R.drawable.award_bigbomb;
                break;
            // fair
            case 30:
                prizeIconId = R.drawable.award_fair;
                break;
            // crazy
            case 31:
                prizeIconId = R.drawable.award_crazy;
                break;
            // angry
            case 32:
                prizeIconId = R.drawable.award_angry;
                break;
            // cool
            case 33:
                prizeIconId = R.drawable.award_cool;
                break;
            // greedy
            case 34:
                prizeIconId = R.drawable.award_greedy;
                break;
            // 油桶
            case 404:
                prizeIconId = R.drawable.award_oilbox;
                break;
            default:
                throw new RuntimeException("not find index==" + prizeIndex);
        }
        return prizeIconId;
    }

    private void setupPauseView(Dialog dialog) {

        // SINGLE races use the gold layout for GOLD races and the task layout otherwise, and MULIT
        // races use the challenge layout with prizes. view must be set before the fill-in methods
        // run, because they look up widgets through it.
        switch (raceData.getDescriptor().mode) {
        case SINGLE:
            if (raceData.getRaceType() == RaceType.GOLD) {
                dialog.setContentView(R.layout.dialog_game_pause_gold);
                view = dialog.getWindow().getDecorView();
            } else {
                dialog.setContentView(R.layout.dialog_game_pause);
                view = dialog.getWindow().getDecorView();
                setupTaskTexts();
            }
            break;
        case MULIT:
            dialog.setContentView(R.layout.dialog_game_pause_challenge);
            view = dialog.getWindow().getDecorView();
            setupChallengePrize();
            break;
        default:
            throw new RuntimeException("not find the kind of gameType");
        }
    }

    /**
     * 征服配置奖励.
     */
    private void setupChallengePrize() {
        // 配置征服奖励部分UI
        ChallengePrize[] prizes = GameSession.getInstance().getChallengeInfo().prize;
        // 0-金币类
        int length = prizes.length;
        // The money prize goes into its own number field, so at most one icon slot is subtracted
        // when any money prize exists.
        boolean hasMoney = false;
        int moneyNum = 0;
        for (int i = 0; i < length; i++) {
            // 金币类
            if (prizes[i].type == 0) {
                hasMoney = true;
                break;
            }
        }
        if (hasMoney) {
            length--;
        }
        LinearLayout prizeLayout = (LinearLayout) view.findViewById(R.id.two);
        // The layout has slots at indices 0 to 2, and unused slots are removed so the rest stay
        // packed. Example: three prizes including one money prize give length 2, so slot 2 is
        // removed.
        if (length == 0) {
            prizeLayout.setVisibility(View.GONE);
        } else if (length == 1) {
            // Index 2 is removed before index 1 so that the second removal still hits the intended
            // child.
            prizeLayout.removeViewAt(2);
            prizeLayout.removeViewAt(1);
        } else if (length == 2) {
            prizeLayout.removeViewAt(2);
        }

        int num = 0;
        int j = 0;

        // j counts only non-money prizes, so they fill slots 0, 1 and 2 in order wherever the
        // money prize sits in the array.
        for (int i = 0; i < prizes.length; i++) {
            // 金币类
            if (prizes[i].type == 0) {
                // If several money prizes exist, the amount of the last one is shown.
                moneyNum = prizes[i].num;
                continue;
            }
            int type = prizes[i].type;
            num = prizes[i].num;
            // Each slot is a LinearLayout whose child 0 is the icon and child 2 holds the number
            // images.
            LinearLayout childView = (LinearLayout) prizeLayout.getChildAt(j);
            childView.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) childView.getChildAt(0);
            imageView.setBackgroundResource(getPrizeIcon(type));
            int nums = num;
            LinearLayout loNum = (LinearLayout) childView.getChildAt(2);
            Util.showNumberImagesWithParams(loNum, context, nums, 1, null);
            j++;
        }

        LinearLayout numLayout = (LinearLayout) view.findViewById(R.id.challeng_prize_money);
        // moneyNum stays 0 when there is no money prize, so 0 is drawn.
        Util.showNumberImagesWithParams(numLayout, context, moneyNum, 1, null);
    }

    /**
     * Fills in three task names and their values for the current map id and map index, using part
     * numbers 1 to 3.
     */
    private void setupTaskTexts() {
        // 每日任务
        TextView tvTask1 = (TextView) view.findViewById(R.id.task1_pause_txt);
        TextView tvTask2 = (TextView) view.findViewById(R.id.task2_pause_txt);
        TextView tvTask3 = (TextView) view.findViewById(R.id.task3_pause_txt);
        tvTask1.setText(Util.getModelPartName(PlayerInfo.getInfo().MAP_ID,
                PlayerInfo.getInfo().MAP_ID_INDEX, 1));
        tvTask2.setText(Util.getModelPartName(PlayerInfo.getInfo().MAP_ID,
                PlayerInfo.getInfo().MAP_ID_INDEX, 2));
        tvTask3.setText(Util.getModelPartName(PlayerInfo.getInfo().MAP_ID,
                PlayerInfo.getInfo().MAP_ID_INDEX, 3));
        TextView txtTaskNum1 = (TextView) view.findViewById(R.id.pause_task_num_1);
        TextView txtTaskNum2 = (TextView) view.findViewById(R.id.pause_task_num_2);
        TextView txtTaskNum3 = (TextView) view.findViewById(R.id.pause_task_num_3);
        txtTaskNum1.setText(Util.getModelPartValue(PlayerInfo.getInfo().MAP_ID,
                PlayerInfo.getInfo().MAP_ID_INDEX, 1)
                + "");
        txtTaskNum2.setText(Util.getModelPartValue(PlayerInfo.getInfo().MAP_ID,
                PlayerInfo.getInfo().MAP_ID_INDEX, 2)
                + "");
        txtTaskNum3.setText(Util.getModelPartValue(PlayerInfo.getInfo().MAP_ID,
                PlayerInfo.getInfo().MAP_ID_INDEX, 3)
                + "");
    }

    public View getView() {
        return view;
    }

    /**
     * 对话框创建.
     * 
     * */
    public PlainDialog create(RaceState raceData) {
        // The race state decides the layout, so it must be non-null and carry a descriptor mode.
        this.raceData = raceData;
        PlainDialog dialog = new PlainDialog(context);

        // setupPauseView must run first because it assigns view, which the listener wiring below
        // reads.
        setupPauseView(dialog);

        // Each button gets a listener only if one was set; buttons with no listener set get none.
        if (continueListener != null) {
            view.findViewById(R.id.dialog_game_continue).setOnClickListener(continueListener);
            dialog.dismiss();
        }
        if (againListener != null) {
            view.findViewById(R.id.dialog_game_again).setOnClickListener(againListener);
            dialog.dismiss();

        }
        if (exitListener != null) {
            view.findViewById(R.id.dialog_game_exit).setOnClickListener(exitListener);
        }

        return dialog;
    }

    /** 监听重新开始. */
    public PauseDialogBuilder setAgainListener(View.OnClickListener listener) {
        // Each setter stores a listener that the next create call reads once.
        this.againListener = listener;
        return this;
    }

    /** 监听继续按钮. */
    public PauseDialogBuilder setContinueListener(View.OnClickListener listener) {
        this.continueListener = listener;
        return this;
    }

    /** 监听退出按钮. */
    public PauseDialogBuilder setExitListener(View.OnClickListener listener) {
        this.exitListener = listener;
        return this;
    }
}
