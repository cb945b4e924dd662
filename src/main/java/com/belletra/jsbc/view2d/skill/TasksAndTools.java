/*
 * Runs the pre-race screen for the current map: it shows the map's three tasks with their cups,
 * the chosen car, the player's money, cups, power and tool stock, and sells single tools at the
 * prices written into the gold labels. Tapping a tool tile in onClick parses the price back from
 * its label, adds one of that tool to PlayerInfo, deducts the price and saves. The start button
 * equips every tool type and launches a single race, while back returns to map selection. onResume
 * grants at most one pending cup reward and then redraws the counters. A static guideStep counter,
 * shared by the task and enhance tutorials, advances once per showTaskGuide or showEnhanceGuide
 * call.
 */
package com.belletra.jsbc.view2d.skill;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.play.CarSpecialAttrSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.util.GameLauncher;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;
import com.belletra.jsbc.view2d.dialog.NewerInstructionDialog;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.MapData;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.report.Report;

/**
 * Activity that acts as its own click listener for the tool tiles and the back and start buttons.
 */
public class TasksAndTools extends BaseGameActivity implements View.OnClickListener {

    /**
     * Six per-tool flags; resetEnabledFlags copies the five defaults into the first five entries,
     * so on a fresh instance only index 4 is true and the sixth entry stays false.
     */
    private boolean[] enabledFlags = new boolean[6];
    /**
     * Money held aside for this visit: startTaskRace adds it back to the balance, back() subtracts
     * toolCost minus it, and both paths then reset it to zero.
     */
    int pendingCost = 0;
    private int spareCounter = 0;
    private Runnable delayedAction = null;
    private static final boolean[] defaultEnabled;
    public static final boolean[] unlockedTemplate;
    private static final int[] goldTextIds;
    private static boolean[] unlockedTools = new boolean[4];
    static {
    	// Only index 4 of the five defaults starts true.
    	defaultEnabled = new boolean[5];
    	defaultEnabled[4] = true;
    	
    	unlockedTemplate = new boolean[5];
    	unlockedTemplate[4] = true;
        
        // Label ids in the order missile, mine, shield, acceleration, big skill; the index must
        // match the placement onClick derives from the tapped tile and the loop index in
        // showToolPrices.
        goldTextIds = new int[] {
                R.id.task_missle_gold_text,
                R.id.task_mine_gold_text,
                R.id.task_shield_gold_text,
                R.id.task_acc_gold_text,
                R.id.task_big_gold_text};
    }
    

    /**
     * Indices outside 0 to 3 are ignored rather than throwing. The flags are static, so they
     * outlive this activity instance.
     */
    public static void unlockTool(int index) {
    	if (index >= 0 && index < unlockedTools.length) {
    		unlockedTools[index] = true;
    	}
    }
    


    private int missileLevel;
    private int mineLevel;
    private int shieldLevel;
    private int accLevel;
    private final int toolLimit = 80;

    // 新手引导
    private static int stepNone = -1, stepWait = 0, stepFirst = 1, stepMissile = 2, stepMissileDone = 3, stepAcc = 4, stepAccDone = 5, stepStart = 6;
    /**
     * Static, so it survives across instances of this screen; when the guide runs, onCreate posts
     * the task guide if this is true and the enhance guide otherwise.
     */
    private static boolean firstVisit = true;
    /**
     * Current tutorial step, shared by showTaskGuide and showEnhanceGuide; each reads it, acts,
     * then increments it by one.
     */
    private static int guideStep = stepFirst;
    boolean ready = true;
    /**
     * Reported as a negative amount when a race starts and netted against pendingCost in back();
     * with both at 0, back() leaves the balance unchanged.
     */
    private int toolCost = 0;
    /**
     * Set by back() and startTaskRace as the screen exits.
     */
    boolean leaving = false;
    /**
     * While true, back presses are ignored and startTaskRace clears the start-button ring before
     * launching.
     */
    private boolean guideActive = false;
    MessageDialog cupDialog;
    Animation.AnimationListener animListener = new GoldFlashAnimListener(this);

    /**
     * System dialog whose confirm button is wired to OpenStoreClickListener and cancel button to
     * DialogDismissListener; shown when a tool costs more than the balance.
     */
    private void showConfirmDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new OpenStoreClickListener(this));
        builder.setNegativeButton("取消", new DialogDismissListener(this));
        builder.create().show();
    }

    /**
     * Stamps the current time into toolslastUsedTime for each enabled item of type 1 to 4, mapping
     * type n to slot n-1. For example, an enabled type-3 item writes slot 2, a disabled one writes
     * nothing, and type 5 is skipped.
     */
    public static void recordToolUse(EquipItem[] equipItems) {

        for (int i = 0; i < equipItems.length; i++) {
            int itemIndex = -1;
            EquipItem item = equipItems[i];
            switch (item.type) {
            case 1:
                itemIndex = 0;
                break;
            case 2:
                itemIndex = 1;
                break;
            case 3:
                itemIndex = 2;
                break;
            case 4:
                itemIndex = 3;
                break;
            default:
                // not tracked
                break;
            }

            // itemIndex stays -1 for untracked types, which would be out of bounds for the array,
            // so it is checked along with enable.
            if (equipItems[i].enable && itemIndex >= 0) {
                PlayerInfo.getInfo().toolslastUsedTime[itemIndex] = System.currentTimeMillis();
            }
        }

    }

    /**
     * Starts from a per-car base value, taken from getBonus when Util.hasItem reports the car and
     * from getTimeLeft otherwise. It then adds, for every skill id in the skill tree, the
     * requirement field of that skill's entry at its current level.
     */
    private int computePower() {
        // base power of car
        int carId = PlayerInfo.getInfo().CAR_ID;
        int firepower = 0;
        if (Util.hasItem(carId)) {
            firepower = GameDataLoader.cars.get(carId).getBonus();
        } else {
            firepower = GameDataLoader.cars.get(carId).getTimeLeft();
        }
        // + skill tree power
        SkillTree tree = PlayerInfo.getInfo().skillTree;
        int[] skillTypes = tree.getSkillIds();
        for (int i = 0; i < skillTypes.length; i++) {
            int skillId = skillTypes[i];
            int level = tree.getSkillLevel(skillId);
            firepower += SkillRegistry.getEntryLevel(skillId, level).requirement;
        }
        return firepower;
    }

    /**
     * Adds a signed amount to the balance, negative for purchases, then redraws money and tool
     * counts. Zero is skipped, so no redraw happens. It does not save; onClick saves afterwards.
     */
    private void addMoney(int money) {

        if (money != 0) {
            PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + money);

            showMoney();
            showToolCounts();

        }
    }

    /**
     * Sets GameDataLoader.isLoaded, settles the balance, opens map selection and closes this
     * screen.
     */
    private void back() {
        GameDataLoader.isLoaded = true;
        PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() - (toolCost - pendingCost));
        pendingCost = 0;
        goToSelectMap();
        finish();
        leaving = true;
    }

    /**
     * Schedules TaskIdleRunnable one second later on this activity's handler; onCreate calls it
     * once.
     */
    final void postIdleTask() {
    	handler.postDelayed(new TaskIdleRunnable(this), 1000);
    }
    
    /**
     * Restores both enabled and clickable so a tile locked by disableControls takes taps again;
     * the guides use it to unlock just the ringed tile.
     */
    private void enableView(int id) {
        View view = findViewById(id);
        view.setEnabled(true);
        view.setClickable(true);

    }

    private void goToSelectMap() {
        Intent intent;
        intent = new Intent(this, SelectMap.class); // 跳转
        startActivity(intent);
    }

    private void disableView(int id) {
        View v = findViewById(id);
        v.setEnabled(false);
        v.setClickable(false);

    }

    /**
     * Binds the centre button to the listener for the given guide: 1 for the task guide, 2 for the
     * enhance guide. Any other value throws, so callers must pass one of these two.
     */
    private NewerInstructionDialog createGuideDialog(final int step) {
        NewerInstructionDialog dialog = new NewerInstructionDialog(this);
        switch (step) {
        case 1:
            dialog.setButtonListener(Button.CENTER,
                    new GuideStepClickListener(this, dialog));
            break;
        case 2:
            dialog.setButtonListener(Button.CENTER,
                    new EnhanceGuideStepClickListener(this, dialog));
            break;
        default:
            throw new RuntimeException("错误的新手引导阶段：" + step);
        }
        return dialog;
    }

    /**
     * Reads the four tool durations from ToolsEnhance, using this activity as context, into the
     * level fields.
     */
    private void loadToolLevels() {
        missileLevel = ToolsEnhance.getMissleDuration(this);
        mineLevel = ToolsEnhance.getMineDuration(this);
        shieldLevel = ToolsEnhance.getShieldDuration(this);
        accLevel = ToolsEnhance.getAccDuration(this);
    }

    
    /**
     * Plays the button sound, sets GameDataLoader.isLoaded and opens ToolsEnhance without
     * finishing, so onResume redraws the counters on return.
     */
    final void enhance() {
        SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
        GameDataLoader.isLoaded = true;
        Intent intent1 = new Intent(this, ToolsEnhance.class);
        this.startActivity(intent1);
    }

    /**
     * Locks the four tool tiles plus back and start; the big-skill tile is not in this list and
     * stays enabled.
     */
    private void disableControls() {
        disableView(R.id.task_missle_incl);
        disableView(R.id.task_mine_incl);
        disableView(R.id.task_shield_incl);
        disableView(R.id.task_acc_incl);
        disableView(R.id.task_back);
        disableView(R.id.task_start);
    }

    /**
     * Builds single-race data with an empty int array and equips one item for each of the five
     * types in the order 2, 1, 5, 4, 3. Each item is enabled and carries the player's stock from
     * Util.getItemCount. The screen finishes before the race is launched.
     */
    private void startRace() {
        GameData gameData = GameData.create(RaceMode.SINGLE, new int[0]);
        int[] toolTypes = new int[] { 2, 1, 5, 4, 3 };
        EquipItem[] items = new EquipItem[toolTypes.length];
        for (int i = 0; i < items.length; i++) {
            int type = toolTypes[i];
            EquipItem item = new EquipItem(type, Util.getItemCount(type), true);
            items[i] = item;
        }

        EquipItemInfo item = new EquipItemInfo(items);
        gameData.getPlayerData().setEquipItemInfo(item);
        
        finish();
        Logger.log("gold", "entry game from tasksAndTools");
        GameLauncher.startRace(this, gameData);
    }

    /**
     * Sets GameDataLoader.isLoaded and opens the gold store through the application context.
     */
    final void openStore() {
    	GameDataLoader.isLoaded = true;
        Intent intent = new Intent(getApplicationContext(),
                StoreBuyGold.class);
        startActivity(intent);
    }

    /**
     * For map ids 3 and up, sums the prices shown on the missile (index 0) and acceleration (index
     * 3) labels and checks that the balance covers both; lower ids return false. With the 240000
     * prices from showToolPrices the sum is 480000, so a balance of 500000 gives true and 400000
     * gives false. The labels must already hold integers.
     */
    private boolean canAffordGuideTools() {
        if (3 <= PlayerInfo.getInfo().MAP_ID) {
            TextView cText, lText;
            int count;
            cText = (TextView) findViewById(goldTextIds[0]);
            lText = (TextView) findViewById(goldTextIds[3]);
            count = Integer.parseInt(cText.getText().toString())
                    + Integer.parseInt(lText.getText().toString());
            if (PlayerInfo.getInfo().getMoney() >= count) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped on bonus maps. Otherwise it fills three task rows for the current map and index with
     * the name and value of parts 1 to 3. A completed task shows the finish sign and a lit cup;
     * otherwise it shows the plain sign and a grey cup.
     */
    private void showTasks() {
        if (!Util.isBonusMap(PlayerInfo.getInfo().MAP_ID)) {
            TextView task1_txt = (TextView) findViewById(R.id.task1_txt);
            TextView task2_txt = (TextView) findViewById(R.id.task2_txt);
            TextView task3_txt = (TextView) findViewById(R.id.task3_txt);

            task1_txt.setText(Util.getModelPartName(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,1));
            task2_txt.setText(Util.getModelPartName(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,2));
            task3_txt.setText(Util.getModelPartName(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,3));

            TextView task_num_1 = (TextView) findViewById(R.id.task_num_1);
            TextView task_num_2 = (TextView) findViewById(R.id.task_num_2);
            TextView task_num_3 = (TextView) findViewById(R.id.task_num_3);
            task_num_1.setText(Util.getModelPartValue(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,1)+"");
            task_num_2.setText(Util.getModelPartValue(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,2)+"");
            task_num_3.setText(Util.getModelPartValue(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,3)+"");

            View finishIcon1 = findViewById(R.id.task_2d_successed_1);
            View finishIcon2 = findViewById(R.id.task_2d_successed_2);
            View finishIcon3 = findViewById(R.id.task_2d_successed_3);

            if(Util.isTaskCompleted(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,1)){
                finishIcon1.setBackgroundResource(R.drawable.task_finish_sign);
                findViewById(R.id.task_tool_seletion_task1_cup).setBackgroundResource(R.drawable.cup_small);
            }else{
                finishIcon1.setBackgroundResource(R.drawable.task_finish_sign0);
                findViewById(R.id.task_tool_seletion_task1_cup).setBackgroundResource(R.drawable.cup_small_gral);
            }
            
            if(Util.isTaskCompleted(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,2)){
                finishIcon2.setBackgroundResource(R.drawable.task_finish_sign);
                findViewById(R.id.task_tool_seletion_task2_cup).setBackgroundResource(R.drawable.cup_small);
            }else{
                finishIcon2.setBackgroundResource(R.drawable.task_finish_sign0);
                findViewById(R.id.task_tool_seletion_task2_cup).setBackgroundResource(R.drawable.cup_small_gral);
            }
            
            if(Util.isTaskCompleted(PlayerInfo.getInfo().MAP_ID,PlayerInfo.getInfo().MAP_ID_INDEX,3)){
                finishIcon3.setBackgroundResource(R.drawable.task_finish_sign);
                findViewById(R.id.task_tool_seletion_task3_cup).setBackgroundResource(R.drawable.cup_small);
            }else{
                finishIcon3.setBackgroundResource(R.drawable.task_finish_sign0);
                findViewById(R.id.task_tool_seletion_task3_cup).setBackgroundResource(R.drawable.cup_small_gral);
            }
        }
    }

    private void resetEnabledFlags() {
        System.arraycopy(defaultEnabled, 0, enabledFlags, 0, defaultEnabled.length);
    }

    private void initLayout() {
        setContentView(R.layout.task_tool_selection);
    }

    /**
     * Uses CAR_ID as a direct index into eight drawables, so CAR_ID must be 0 to 7 or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private void showCar() {
        ImageView carIV = (ImageView) findViewById(R.id.task_car);
        int carId = PlayerInfo.getInfo().CAR_ID;
        int[] carListPictures = new int[] {
                R.drawable.select_car_car1, R.drawable.select_car_car2,
                R.drawable.select_car_car3, R.drawable.select_car_car4,
                R.drawable.select_car_car5, R.drawable.select_car_car6,
                R.drawable.select_car_car7, R.drawable.select_car_car8, };
        carIV.setBackgroundResource(carListPictures[carId]);
    }

    /**
     * Routes all eight views to onClick. The money-and-cup background has no case there, so
     * tapping it leaves placement at -1 and buys nothing.
     */
    private void setListeners() {
        findViewById(R.id.task_missle_incl).setOnClickListener(this);
        findViewById(R.id.task_mine_incl).setOnClickListener(this);
        findViewById(R.id.task_shield_incl).setOnClickListener(this);
        findViewById(R.id.task_acc_incl).setOnClickListener(this);
        findViewById(R.id.task_big_skill_incl).setOnClickListener(this);

        findViewById(R.id.task_back).setOnClickListener(this);

        findViewById(R.id.task_start).setOnClickListener(this);

        findViewById(R.id.task_money_n_cup_bg).setOnClickListener(this);
    }

    /**
     * Writes the prices that onClick and canAffordGuideTools later parse back as costs: 240000 for
     * each of the first four tools and 2400000 for the big skill.
     */
    final void showToolPrices() {

        TextView gText;
    
        for (int i = 0; i < 5; i++) {
            gText = (TextView) findViewById(goldTextIds[i]);
            if (i < 4) {
                gText.setText("" + 10000 * 24); // 240000
            } else {
                gText.setText("" + 100000 * 24); // 2400000
            }

        }
    }
    

    /**
     * Handles one tutorial step per call, chosen by guideStep, then increments it. Successive
     * calls go from the opening message, to ringing the missile tile, to a second message, to
     * ringing the acceleration tile, to a third message, and finally to ringing the start button.
     * The ring steps enable only the ringed tile, and the message steps after each ring lock the
     * controls again.
     */
    final void showTaskGuide() {

        ImageView startCircle_IV = (ImageView) findViewById(R.id.task_missle_circel);
        ImageView startCircle_IV2 = (ImageView) findViewById(R.id.task_acc_circel);

        // Always built as a task-guide dialog, whether or not this step shows it.
        NewerInstructionDialog instDialog = createGuideDialog(1);
        if (guideStep == stepNone) {
            instDialog.setMessageResource(R.string.task_guid0);
            instDialog.show();
        } else if (guideStep == stepWait) {
            Handler h = new Handler();
            h.postDelayed(new PlayGuideStepRunnable(this), 500);
        } else if (guideStep == stepFirst) {
            instDialog = createGuideDialog(1);
            instDialog.setMessageResource(R.string.task_guid1);
            instDialog.show();

        } else if (guideStep == stepMissile) {
            Animation a = AnimationUtils.loadAnimation(this,
                    R.anim.task_instruction_circle);
            startCircle_IV.setVisibility(View.VISIBLE);
            startCircle_IV.setAnimation(a);
            enableView(R.id.task_missle_incl);
        } else if (guideStep == stepMissileDone) {
            startCircle_IV.setVisibility(View.INVISIBLE);
            startCircle_IV.clearAnimation();
            instDialog.setMessageResource(R.string.task_guid2);
            instDialog.show();
            // 禁用非新手引导区域的控件
            disableControls();
        } else if (guideStep == stepAcc) {
            Animation a = AnimationUtils.loadAnimation(this,
                    R.anim.task_instruction_circle);
            startCircle_IV2.setVisibility(View.VISIBLE);
            startCircle_IV2.setAnimation(a);
            enableView(R.id.task_acc_incl);
        } else if (guideStep == stepAccDone) {
            startCircle_IV2.setVisibility(View.INVISIBLE);
            startCircle_IV2.clearAnimation();
            instDialog.setMessageResource(R.string.task_guid3);
            instDialog.show();
            // 禁用非新手引导区域的控件
            disableControls();
        } else if (guideStep == stepStart) {
            ImageView startCircle_IV3 = (ImageView) findViewById(R.id.task_start_circle);
            Animation a3 = AnimationUtils.loadAnimation(this,
                    R.anim.task_instruction_circle);
            startCircle_IV3.setVisibility(View.VISIBLE);
            startCircle_IV3.setAnimation(a3);
            enableView(R.id.task_start);
        }

        // Runs after every branch, including the wait and ring steps, so the step moves on even
        // when no dialog is shown.
        guideStep++;
    }
    

    /**
     * Enhance-tutorial counterpart sharing guideStep. stepFirst shows the first enhance message,
     * stepMissile rings and enables both the missile and acceleration tiles, and stepMissileDone
     * shows the second message. stepAcc does nothing, and any other value rings and enables the
     * start button. Each call then increments guideStep.
     */
    final void showEnhanceGuide() {

        // 引导步骤：enhance_guid0
        ImageView startCircle_IV = (ImageView) findViewById(R.id.task_missle_circel);
        ImageView startCircle_IV2 = (ImageView) findViewById(R.id.task_acc_circel);

        NewerInstructionDialog instDialog = createGuideDialog(2);
        if (guideStep == stepFirst) {

            instDialog.setMessageResource(R.string.enhance_guid0);
            instDialog.show();

        } else if (guideStep == stepMissile) {
            Animation a = AnimationUtils.loadAnimation(this,
                    R.anim.task_instruction_circle);
            startCircle_IV.setVisibility(View.VISIBLE);
            startCircle_IV.setAnimation(a);
            startCircle_IV2.setVisibility(View.VISIBLE);
            // Both rings are given the same Animation object.
            startCircle_IV2.setAnimation(a);
            enableView(R.id.task_acc_incl);
            enableView(R.id.task_missle_incl);
        } else if (guideStep == stepMissileDone) {

            instDialog.setMessageResource(R.string.enhance_guid1);
            instDialog.show();
        } else if (guideStep == stepAcc) {
        } else {
            ImageView startCircle_IV3 = (ImageView) findViewById(R.id.task_start_circle);
            Animation a3 = AnimationUtils.loadAnimation(this,
                    R.anim.task_instruction_circle);
            startCircle_IV3.setVisibility(View.VISIBLE);
            startCircle_IV3.setAnimation(a3);
            enableView(R.id.task_start);
        }

        guideStep++;

    }

    /**
     * Draws the cup total as number images inside task_cup; showMoney does the same for the
     * balance.
     */
    private void showCups() {

        LinearLayout cup = (LinearLayout) findViewById(R.id.task_cup);
        Util.showNumberImagesWithParams(cup, this.getApplicationContext(),
                PlayerInfo.getInfo().getCup(), 1, null);

    }

    final void showMoney() {
        LinearLayout moneyL = (LinearLayout) findViewById(R.id.task_moneyLayout);
        Util.showNumberImagesWithParams(moneyL, this.getApplicationContext(),
                PlayerInfo.getInfo().getMoney(), 1, null);

    }

    /**
     * Shows each tool's stock with an x prefix, for example x3 for three missiles.
     */
    private void showToolCounts() {

        TextView missile_count = (TextView) findViewById(R.id.task_missle_count);
        TextView mine_count = (TextView) findViewById(R.id.task_mine_count);
        TextView accTool_count = (TextView) findViewById(R.id.task_acc_count);
        TextView shield_count = (TextView) findViewById(R.id.task_shield_count);
        TextView special_count = (TextView) findViewById(R.id.task_big_skill_count);

        missile_count.setText("x" + PlayerInfo.getInfo().getItemMissile());
        mine_count.setText("x" + PlayerInfo.getInfo().getItemMine());
        shield_count.setText("x" + PlayerInfo.getInfo().getItemDefense());
        accTool_count.setText("x" + PlayerInfo.getInfo().getItemSpeedUp());
        special_count.setText("x" + PlayerInfo.getInfo().getItemBig());

    }

    /**
     * Writes the computePower total into the ready-power label; onResume calls it so car or skill
     * changes made elsewhere appear on return.
     */
    private void showPower() {

        int power = computePower();
        String text = "" + power;
        TextView tv = ((TextView) findViewById(R.id.playerreadlypower));
        tv.setText(text);

    }

    /**
     * Finds the first saved map whose every model ranks 1 to 3 and whose reward is not yet taken,
     * and grants the reward from GameDataLoader.maps at the same index. A map with no models
     * counts as qualified.
     */
    final void checkCupRewards() {

        for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {

            MapSave mapS = PlayerInfo.getInfo().map.get(i);

            boolean allLocked = true;
            for (int j = 0; j < mapS.getModelList().size(); j++) {
                ModelSave modelS = mapS.getModelList().get(j);
                // A ranking of 0 is treated like one outside the top three, so an unranked model
                // keeps the map from qualifying.
                if (modelS.getRanking() > 3 || modelS.getRanking() == 0) {
                    allLocked = false;
                    break;
                }
            }
            if ((allLocked) && (!mapS.isMapRewordGained())) {

                MapData info = GameDataLoader.maps.get(i);
                // A missing map entry grants nothing, and the search goes on to the next map.
                if (info != null) {
                    int money = info.getGold();
                    int fragments = info.getFrag();
                    int missiles = info.getMissile();
                    int mines = info.getMine();
                    int shields = info.getDefense();
                    int accs = info.getSpeedup();
                    int bigSkills = info.getBigBomb();
                    int fuelTanks = info.getOil();
                    // Builds a suffix listing only the non-zero extras, each after a comma.
                    String x = "";
                    if (fragments > 0)
                        x += "，碎片" + fragments;
                    if (missiles > 0)
                        x += "，飞弹*" + missiles;
                    if (mines > 0)
                        x += "，暴雷*" + mines;
                    if (shields > 0)
                        x += "，护盾*" + shields;
                    if (accs > 0)
                        x += "，加速*" + accs;
                    if (bigSkills > 0)
                        x += "，必杀*" + bigSkills;
                    if (fuelTanks > 0)
                        x += "，油箱*" + fuelTanks;

                    cupDialog = new MessageDialog(this);
                    // Gold is shown in units of ten thousand with integer division: 55000 gold
                    // reads as 5.
                    cupDialog.setMessage("恭喜你完成杯赛" + (i + 1) + "，奖励"
                            + (money / 10000) + "万金币" + x + "。");

                    ImageView right, left, center;
                    right = (ImageView) cupDialog
                            .findViewById(R.id.dialog_right_button);
                    left = (ImageView) cupDialog
                            .findViewById(R.id.dialog_left_button);
                    center = (ImageView) cupDialog
                            .findViewById(R.id.dialog_center_button);
                    // Only the centre button stays visible, and it is wired to
                    // DismissClickListener.
                    right.setVisibility(View.INVISIBLE);
                    left.setVisibility(View.INVISIBLE);
                    center.setVisibility(View.VISIBLE);

                    cupDialog.setButtonListener(Button.CENTER,
                            new DismissClickListener(this));
                    cupDialog.show();

                    PlayerInfo.Info playerInfo = PlayerInfo.getInfo();
                    playerInfo.setMoney(playerInfo.getMoney() + money);
                    // setFragment receives the count minus one, so a value of 2 passes 1.
                    if (fragments > 0)
                        playerInfo.setFragment(fragments - 1, true);// 碎片
                    playerInfo.setItemMissile(playerInfo.getItemMissile() + missiles);// 飞弹
                    playerInfo.setItemMine(playerInfo.getItemMine() + mines);// 暴雷
                    playerInfo.setItemDefense(playerInfo.getItemDefense() + shields);// 护盾
                    playerInfo.setItemSpeedUp(playerInfo.getItemSpeedUp() + accs);// 加速
                    playerInfo.setItemBig(playerInfo.getItemBig() + bigSkills);// 必杀
                    playerInfo.setOil(playerInfo.getOil() + fuelTanks);// 油箱

                    // Marking the reward gained and saving at once keeps a later onResume from
                    // granting it again.
                    mapS.setMapRewordGained(true);
                    GameDataLoader.savePlayerInfo(this);

                    // Leaves the outer map loop, so at most one reward is granted per call.
                    break;
                }
            }
        }

    }
    
    /**
     * Clears the start-button ring if the guide runs, adds pendingCost back to the balance,
     * reports toolCost as a negative amount and clears pendingCost. It then saves and sets leaving
     * before startRace finishes this screen.
     */
    protected void startTaskRace() {

        if (guideActive) {
            guideActive = false;

            ImageView startCircle_IV = (ImageView) findViewById(R.id.task_start_circle);
            startCircle_IV.setVisibility(View.INVISIBLE);
            startCircle_IV.clearAnimation();
        }

        PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() + pendingCost);
        Report.itemReporter.report("解除装备冷却", 1, -toolCost);
        pendingCost = 0;

        // Saves before startRace, which finishes this activity.
        GameDataLoader.savePlayerInfo(this);

        leaving = true;
        startRace();
    }

    /**
     * Ignored while the guide runs, so the back key cannot leave the tutorial; otherwise it
     * behaves like the back button.
     */
    @Override
    public void onBackPressed() {
        if (!guideActive) {
            back();
        }
    }
    
    /**
     * Back and start act at once. The five tool tiles map to placements 0 to 4 in goldTextIds
     * order and are handled by the purchase below.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int placement = -1;
        switch (id) {
        case R.id.task_back:
            back();
            break;

        case R.id.task_start:
            startTaskRace();
            break;

        case R.id.task_missle_incl:
            placement = 0;
            break;
        case R.id.task_mine_incl:
            placement = 1;
            break;
        case R.id.task_shield_incl:
            placement = 2;
            break;
        case R.id.task_acc_incl:
            placement = 3;
            break;
        case R.id.task_big_skill_incl:
            placement = 4;

            break;

        default:
            break;
        }

        // Buys one unit: if the balance covers the label's price, the matching stock grows by one,
        // addMoney deducts the price and the data is saved. Example: a balance of 300000 and a
        // missile price of 240000 leave 60000 and one more missile.
        if (placement >= 0) {
            TextView cText;
            int count = 0;
            if (placement < goldTextIds.length) {
                cText = (TextView) findViewById(goldTextIds[placement]);
                // The label must hold a plain integer; anything else makes parseInt throw
                // NumberFormatException.
                count = Integer.parseInt(cText.getText().toString());
            }
            if (PlayerInfo.getInfo().getMoney() >= count) {

                // A price of 0 passes the balance check but buys nothing.
                if (count > 0) {

                    if (placement == 0) {
                        PlayerInfo.getInfo().setItemMissile(PlayerInfo.getInfo().getItemMissile() + 1);
                    }
                    if (placement == 1) {
                        PlayerInfo.getInfo().setItemMine(PlayerInfo.getInfo().getItemMine() + 1);
                    }
                    if (placement == 2) {
                        PlayerInfo.getInfo().setItemDefense(PlayerInfo.getInfo().getItemDefense() + 1);
                    }
                    if (placement == 3) {
                        PlayerInfo.getInfo().setItemSpeedUp(PlayerInfo.getInfo().getItemSpeedUp() + 1);
                    }
                    if (placement == 4) {
                        PlayerInfo.getInfo().setItemBig(PlayerInfo.getInfo().getItemBig() + 1);
                    }

                    addMoney(-count);
                    GameDataLoader.savePlayerInfo(this.getApplicationContext());
                }

            } else {
                // Any shortfall, even one coin, offers the store instead of buying.
                showConfirmDialog("金币不足, 是否到商城购买?");
            }
        }
    }
    
    /**
     * The layout must be set before listeners are attached and views filled, and showToolPrices
     * must run before canAffordGuideTools parses those labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideActive = false;
        leaving = false;

        initLayout();
        setListeners();
        loadToolLevels();
        resetEnabledFlags();
        showToolPrices();
        showMoney();
        showToolCounts();
        postIdleTask();
        showCar();
        showTasks();

        CarSpecialAttrSystem.resetCarAttr();

        if (guideActive) {
            firstVisit = true;
        }

        // On map 3, if the balance covers the missile and acceleration prices, the enhance
        // tutorial is switched on in ToolsEnhance.
        if (!guideActive) {
            if(PlayerInfo.getInfo().MAP_ID == 3){
                if (canAffordGuideTools()) {
                    ToolsEnhance.enableEnhanceGuide();
                }
                boolean thirdInstruction = PlayerInfo.getInfo().thirdInstruction;
            }
        }

        if (guideActive) {
            if (firstVisit) {
                guideStep = stepFirst;
            } else {
                guideStep = stepFirst;
            }
        }

        // When the guide runs, all controls start locked and the first guide step is posted 100 ms
        // later.
        if (guideActive) {
            disableControls();

            if (firstVisit) {
                handler.postDelayed(new GuideStepRunnable(this), 100);

            } else {
                handler.postDelayed(new EnhanceGuideStepRunnable(this), 100);
            }
        }

        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the image turns about its own centre.
        // With REVERSE and infinite repeats, it swings 360 degrees one way over 3 seconds, then
        // back.
        RotateAnimation ra = new RotateAnimation(0, 360, 1, (float) 0.5, 1,
                (float) 0.5);
        ra.setDuration(3000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setRepeatMode(Animation.REVERSE);
        ra.startNow();
        findViewById(R.id.img_enhance_romate).startAnimation(ra);
    }

    /**
     * Grants any pending cup reward first, so the money, tool counts, cups and power drawn next
     * include it. The same calls pick up values changed on the store or enhance screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkCupRewards();
        showMoney();
        showToolCounts();
        showCups();
        showPower();
        CarSpecialAttrSystem.resetCarAttr();
    }
    
    /**
     * Created with the activity on the main thread, so its runnables run there; used by
     * postIdleTask and the first guide step.
     */
    final Handler handler = new Handler();
    
    /**
     * Plays the shared button animation on the enhance image and attaches EnhanceAnimListener to
     * it.
     */
    public void startEnhanceAni(View v) {
        Animation a = Util.loadButtonAnimation(this);
        findViewById(R.id.layout_enhance_png).startAnimation(a);
        a.setAnimationListener(new EnhanceAnimListener(this));

    }

    /**
     * A tag on the tapped view must be a String holding an integer, which is passed to
     * StoreBuyGold.setSelectedIndex before the store opens. An untagged view opens the store
     * without setting an index.
     */
    public void store(View v) {
        if (v.getTag() != null) {
            StoreBuyGold.setSelectedIndex(Integer.parseInt((String) v.getTag()));
        }

        Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
        startActivity(intent);
    }
}
