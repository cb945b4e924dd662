package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceState;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 赛事界面信息的初始化及更新
 */
public final class RaceHud {
    /**
     * Shows the player's rank; initialised to the field size (7 or 6) or to 2 in multiplayer, then
     * overwritten by setRankText with carNo -1.
     */
    private TextView playerRankText;
    /**
     * Always six slots, indexed by NPC car number; stays all null in TIMING races, so setRankText
     * must not be called with an NPC number there.
     */
    private TextView[] npcRankViews;
    private Race.RaceType mRaceType;
    private Activity activity;

    private View rootView;
    private View operationButton;
    private StatusPanel statusPanel;
    private PauseButtonController pauseController;
    private RaceProgressBar progressBar;
    private RaceState raceData;

    public RaceHud(Activity activity, RaceState raceData) {
        this.activity = activity;
        this.mRaceType = raceData.getRaceType();
        this.raceData = raceData;
        // Builds every panel at once, so all the fields below are non-null once the constructor
        // returns.
        createView();
    }

    /**
     * 切换操作模式（0：重力感应，1：触屏）
     */
    final void toggleOperationMode() {
        if (PlayerInfo.getInfo().OperationMode == 0) {
            operationButton.setBackgroundResource(R.drawable.game_touch);
            Toast.makeText(activity, "点按屏幕两侧，控制赛车。", Toast.LENGTH_SHORT).show();
            PlayerInfo.getInfo().OperationMode = 1;
            GameLauncher.sendIntegerMessage(PlayerInfo.getInfo().OperationMode);
            setControlsVisible(true);
        } else {
            operationButton.setBackgroundResource(R.drawable.game_gravity);
            Toast.makeText(activity, "左右倾斜手机，控制赛车。", Toast.LENGTH_SHORT).show();
            PlayerInfo.getInfo().OperationMode = 0;
            GameLauncher.sendIntegerMessage(PlayerInfo.getInfo().OperationMode);
            setControlsVisible(false);
        }
        GameDataLoader.savePlayerInfo(activity);
    }

    /**
     * 初始化操作模式按钮
     */
    private void initOperationButton() {
        // The button keeps the gravity view id in both modes; only its background changes.
        operationButton = rootView.findViewById(R.id.game_gravity);
        if (PlayerInfo.getInfo().OperationMode == 0) {
            operationButton.setBackgroundResource(R.drawable.game_gravity);
            setControlsVisible(false);
        } else {
            operationButton.setBackgroundResource(R.drawable.game_touch);
            setControlsVisible(true);
        }

        // Switching happens on the press itself rather than on click, through
        // OperationModeTouchListener.
        operationButton.setOnTouchListener(new OperationModeTouchListener(this));
	}

    /**
     * 初始化状态面板
     */
    private void initStatusPanel() {
        statusPanel = new StatusPanel(activity, rootView);
    }

    private void initPauseButton() {
        pauseController = new PauseButtonController(rootView);
    }

    private void updateSpecialCarIcon() {
        View specicalCarAttributeImg = rootView.findViewById(R.id.specialCarAttribute_img);
        // A result above zero is a drawable id; zero or less means the car has no special
        // attribute and the icon is removed from layout.
        int specicalCarAttributeValue = Util.getAwardRes(GameSession.getInstance().getPlayerData().getSpecialAttribute());
        if (specicalCarAttributeValue > 0) {//存在奇特属性
            specicalCarAttributeImg.setBackgroundResource(specicalCarAttributeValue);
            specicalCarAttributeImg.setVisibility(View.VISIBLE);
        } else {
            specicalCarAttributeImg.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化排名面板
     */
    private void initRankDisplay() {
        playerRankText = (TextView) rootView.findViewById(R.id.game_player_rank);
        // Each NPC row is a RelativeLayout whose first child is the rank TextView, so rows 0..5
        // map to car numbers 0..5.
        npcRankViews = new TextView[6];

        RelativeLayout npcLayout = (RelativeLayout) rootView.findViewById(R.id.npc);
        switch (mRaceType) {
            case NORMAL: {
                for (int j = 0; j < 6; j++) {
                    RelativeLayout r = (RelativeLayout) npcLayout.getChildAt(j);
                    npcRankViews[j] = (TextView) r.getChildAt(0);
                }

                // In multiplayer there is one opponent, so the player starts at rank 2; otherwise
                // the player starts last behind six NPCs (rank 7).
                if (raceData.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
                    playerRankText.setText("2");
                } else {
                    playerRankText.setText("7");
                }
            }
            break;
            case ELIMINATE: {
                for (int j = 0; j < 6; j++) {
                    RelativeLayout r = (RelativeLayout) npcLayout.getChildAt(j);
                    npcRankViews[j] = (TextView) r.getChildAt(0);
                    // Elimination shows NPC ranks 1..6 up front; the player starts at 6 in single
                    // mode.
                    npcRankViews[j].setText("" + (j + 1));
                }

                if (raceData.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
                    playerRankText.setText("2");
                } else {
                    playerRankText.setText("6");
                }
            }
            break;
            case TIMING: {
                // Timing races have no ranking, so the rank text is hidden but still takes up its
                // space.
                playerRankText.setVisibility(View.INVISIBLE);
                break;
            }
            default:
                // Any race type added later must be handled here and in RaceProgressBar, or
                // building the HUD throws.
                throw new RuntimeException(
                        "not find mRaceType=" + mRaceType);
        }
    }

    private void initProgressBar() {
        progressBar = new RaceProgressBar(activity,
                rootView, raceData);
    }

    public void resetPanels() {
        statusPanel.resetIcons();
    }

    public void updateProgress(float progress, int carNo) {
        progressBar.updatePosition(progress, carNo);
    }


    /**
     * 显示倒计时大数字提示
     */
    public void showCountdownDigit(int countdown) {
        int[] countdownDigits = new int[]{R.drawable.gold_num_0, R.drawable.gold_num_1,
                R.drawable.gold_num_2, R.drawable.gold_num_3, R.drawable.gold_num_4,
                R.drawable.gold_num_5, R.drawable.gold_num_6, R.drawable.gold_num_7,
                R.drawable.gold_num_8,};

        ImageView img = (ImageView) (rootView.findViewById(R.id.countdown_img));
        if(countdown >= 0) {
            img.setVisibility(View.VISIBLE);
            if (img != null) {
                img.setBackgroundResource(countdownDigits[countdown]);
            }
        } else {
            img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * carNo -1 is the player; 0..5 address the NPC rank views.
     */
    public void setRankText(int carNo, int rank) {
        if (carNo == -1) {// 当前玩家排名
            this.playerRankText.setText(rank + "");
        } else {// npc排名
            this.npcRankViews[carNo].setText(rank + "");
        }
    }

    public void setPanelValue(int itemType, long value) {
        statusPanel.validateItemType(itemType, value);
    }

    public void setProgressItemHidden(int carNo, boolean hide) {
        progressBar.setItemHidden(carNo, hide);
    }

    /**
     * 显示剩余时间
     */
    public void showTime(long leftTime, int colon) {
        View minute10Digit = rootView.findViewById(R.id.game_time_minTen);
        View minute1Digit = rootView.findViewById(R.id.game_time_minOne);
        View second10Digit = rootView.findViewById(R.id.game_time_secTen);
        View second1Digit = rootView.findViewById(R.id.game_time_secOne);
        View millisecond10Digit = rootView.findViewById(R.id.game_time_msecTen);
        View millisecond1Digit = rootView.findViewById(R.id.game_time_msecOne);
        View colon1 = rootView.findViewById(R.id.game_time_colon1);
        View colon2 = rootView.findViewById(R.id.game_time_colon2);

        // colon 0 means the normal colon sprite with digit style 2; any other value switches to
        // the red colon and style 7, which Util uses for digit colour.
        if (colon == 0) {
            colon = 2;
            colon1.setBackgroundResource(R.drawable.game_maohao);
            colon2.setBackgroundResource(R.drawable.game_maohao);
        } else {
            colon = 7;
            colon1.setBackgroundResource(R.drawable.game_maohao_hong);
            colon2.setBackgroundResource(R.drawable.game_maohao_hong);
        }

        Util.setTimeDigitsWithMillis(minute10Digit, minute1Digit, second10Digit,
                second1Digit, millisecond10Digit, millisecond1Digit, leftTime, colon);
    }

    /**
     * 控制屏幕左右触摸区域的显示与隐藏
     */
    public void setControlsVisible(boolean isVisible) {
        View controlLeft = rootView.findViewById(R.id.control_left);
        View controlRight = rootView.findViewById(R.id.control_right);

        if (isVisible) {
            controlLeft.setVisibility(View.VISIBLE);
            controlRight.setVisibility(View.VISIBLE);
        } else {
            controlLeft.setVisibility(View.GONE);
            controlRight.setVisibility(View.GONE);
        }
    }

    /**
     * 剩余时间展示框闪烁
     *
     * @param isShow  是否开始闪烁
     * @param isImgRed 图片是红色还是黄色
     */
    public void setTimeFlash(boolean isShow, boolean isImgRed) {
        View flashView = rootView.findViewById(R.id.game_time_flash_block);

        if (isShow) {
            flashView.setVisibility(View.VISIBLE);
            if (isImgRed) {
                flashView.setBackgroundResource(R.drawable.eliminate_flash_red);
            } else {
                flashView.setBackgroundResource(R.drawable.eliminate_flash_yellow);
            }
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_eliminate_countdown_title);
            flashView.setAnimation(anim);
        } else {
            flashView.clearAnimation();
            flashView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Locks the status panel, the pause button and the mode button together; resume re-enables the
     * same set, so keep the two lists matching.
     */
    public void pause() {
        statusPanel.disableButtons();
        pauseController.disable();
        operationButton.setEnabled(false);
        operationButton.setClickable(false);
    }

    /**
     * 显示淘汰提示图片
     */
    public void showEliminatedImage(int num) {
        int[] eliminatedImage = new int[]{R.drawable.eliminate_eliminated_2,
                R.drawable.eliminate_eliminated_3,
                R.drawable.eliminate_eliminated_4,
                R.drawable.eliminate_eliminated_5,
                R.drawable.eliminate_eliminated_6};

        ImageView img = (ImageView) rootView.findViewById(R.id.eliminated_img);
        if (num >= 2) {
            img.setVisibility(View.VISIBLE);
            if (img != null) {
                img.setBackgroundResource(eliminatedImage[num - 2]);
            }
            // Hides the image again after 1.4 s on the shared main handler; a call that arrives
            // sooner schedules another hide without cancelling the first.
            CameraHolder.MessageHandler.postDelayed(new HideImageTask(this, img), 1400);
        }
    }

    public void resume() {
        statusPanel.enableButtons();
        pauseController.enable();
        operationButton.setEnabled(true);
        operationButton.setClickable(true);
    }

    public void showSpeed(int speed) {
        // Shown speed is a quarter of the raw value, truncated, in two digit images: raw 200 shows
        // 50.
        Util.showNumberImages((ViewGroup) rootView.findViewById(R.id.game_speed), activity, (int) (speed * 0.25), 2, null);
    }

    public View getRootView() {
        return rootView;
    }

    public void updateStatus(int totalPlayerCarNum){
        statusPanel.refreshCount(totalPlayerCarNum);
    }

    /**
     * Order matters: the layout must be inflated first. The rank display and the operation button
     * use views the progress bar may already have hidden or positioned.
     */
    public void createView() {
        LayoutInflater inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        rootView = inflater.inflate(R.layout.game_view_2d_normal, null);
        initProgressBar();
        initRankDisplay();
        initStatusPanel();
        initOperationButton();
        initPauseButton();
        updateSpecialCarIcon();
    }

    /**
     * Returns the HUD to its start state for a restart without inflating the layout again.
     */
    public void reset() {
        hideHitEffects();
        resetPanels();
        progressBar.resetPositions();
    }

    /**
     * Clears the running animations before hiding, otherwise a running animation could keep
     * drawing the view.
     */
    void hideHitEffects() {
        View hitImage = rootView.findViewById(R.id.game_hit_img);
        hitImage.clearAnimation();
        hitImage.setVisibility(View.GONE);

        View beAimImage = rootView.findViewById(R.id.game_be_aim_img);
        beAimImage.clearAnimation();
        beAimImage.setVisibility(View.GONE);

        rootView.findViewById(R.id.game_got_hit_view_missle_mine1).setVisibility(View.GONE);
        rootView.findViewById(R.id.game_got_hit_view_big1).setVisibility(View.GONE);
        rootView.findViewById(R.id.game_got_hit_view_big2).setVisibility(View.GONE);

        rootView.findViewById(R.id.item_notice).setVisibility(View.GONE);
    }
}
