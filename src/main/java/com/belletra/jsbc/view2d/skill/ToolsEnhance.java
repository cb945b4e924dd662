/*
 * Runs the tool-enhancement screen. It shows a grid of tool and skill tiles, a detail panel that
 * describes the selected tile and prices its next upgrade, and an optional guided tour that
 * unlocks one control at a time. A static SparseIntArray maps each of the twelve upgradable tile
 * view ids to a numeric skill id, and every level read or write goes through that map into
 * PlayerInfo's skill tree. onCreate draws the tiles, selects the first missile skill and fills the
 * detail panel before wiring listeners or starting the guide. Fields such as selectedView,
 * pendingCost, instructionMode and guideStep carry state between calls. The static duration
 * helpers turn current skill levels into per-tool totals through resource arrays.
 */
package com.belletra.jsbc.view2d.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;
import com.belletra.jsbc.view2d.dialog.NewerInstructionDialog;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.levels.BountyEntry;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;

/**
 * 道具强化页面
 */

public class ToolsEnhance extends BaseGameActivity {
    /**
     * Maps tile view ids to skill ids, and is the single source for which tiles count as
     * upgradable skills. getSkillLevel, setSkillLevel and isAnySkillUpgraded all look ids up here,
     * so a tile missing from this map cannot be priced or upgraded; getSkillLevel throws for it
     * and setSkillLevel fails its precondition.
     */
    private static SparseIntArray skillIdMap;
    static{
        // Runs once when the class loads, so the map already exists when static helpers such as
        // isAnySkillUpgraded are called before any instance of this activity is created.
        initSkillMap();
    }
    /**
     * Guide steps run in order from 1 to 8. advanceGuide compares guideStep against these values,
     * and onBackPressed treats step 8 as the point where leaving is allowed during the guide.
     */
    private static int GUIDE_STEP_1 = 1;
    private static int GUIDE_STEP_2 = 2;
    private static int GUIDE_STEP_3 = 3;
    private static int GUIDE_STEP_4 = 4;
    private static int GUIDE_STEP_5 = 5;
    private static int GUIDE_STEP_6 = 6;
    private static int GUIDE_STEP_7 = 7;
    private static int GUIDE_STEP_8 = 8;
    /**
     * The tile whose detail is currently shown. showSelectedBlock reads it without a null check,
     * so it must be set before that call; onCreate sets it to the missile acc tile first.
     */
    View selectedView = null;
    boolean pendingFlag = false;
    /**
     * Price in whole coins of the next upgrade of the selected skill. updateDetail writes it as
     * the shown price times 10000, and only in the branches that show a price. The base tools, the
     * big skill and level-5 skills leave it unchanged.
     */
    int pendingCost = 0;
    /**
     * True while the guided tour runs. onCreate sets it from the launching intent, onBackPressed
     * checks it to block leaving, and guide step 8 sets it back to false.
     */
    boolean instructionMode = false;
    /**
     * Read from the intent's "flag" extra in onCreate. When true, onBackPressed starts the
     * Challenge activity before finishing, so the user returns there instead of to whatever screen
     * is underneath.
     */
    private boolean fromChallenge = false;
    /** Set by TasksAndTools: the next opening of this screen runs the guide. */
    private static boolean enhanceGuidePending = false;
    // 指引步骤
    private int guideStep = GUIDE_STEP_1;
    /**
     * Fills the static map once; the null check makes repeated calls do nothing. The skill numbers
     * grouped by tens (1x missile, 2x mine, 3x shield, 4x acc) are the same numbers the duration
     * helpers pass to getSkillLevel, so renumbering here means changing those helpers too.
     */
    private static void initSkillMap() {
        if (skillIdMap == null) {
            // Capacity 12 matches the twelve entries put below, so the array does not need to grow
            // while it is filled.
            skillIdMap = new SparseIntArray(12);
            skillIdMap.put(R.id.missleToolsAccImg, 11);
            skillIdMap.put(R.id.missleToolsRangeImg, 13);
            // The double tile maps to 12 and the range tile to 13. getMissleDuration uses 12 with
            // time_missle_double and 13 with time_missle_range, so these two must stay paired that
            // way.
            skillIdMap.put(R.id.missleToolsDoubleImg, 12);
            skillIdMap.put(R.id.missleToolsCoolImg, 14);

            skillIdMap.put(R.id.mineToolsStopImg, 21);
            skillIdMap.put(R.id.mineToolsEarnImg, 22);
            skillIdMap.put(R.id.mineToolsCoolImg, 23);

            skillIdMap.put(R.id.shieldToolsLongImg, 31);
            skillIdMap.put(R.id.shieldToolsAbsorbImg, 32);
            skillIdMap.put(R.id.shieldToolsCoolImg, 33);

            skillIdMap.put(R.id.accToolsLongImg, 41);
            skillIdMap.put(R.id.accToolsCoolImg, 42);
        }
    }

    /**
     * onCreate uses this flag as the default for the "instruction" extra and clears it right
     * after, so one call makes exactly the next opening of the screen start the guide.
     */
    static void enableEnhanceGuide() {
        enhanceGuidePending = true;
    }

    /**
     * 是否有任意技能已经强化.
     */
    public static boolean isAnySkillUpgraded(){
    	// Returns true as soon as one mapped skill has a level above zero. With every level at
    	// zero it walks all twelve entries and returns false.
    	boolean any = false;
        // The static initializer has already filled the map, so this check only guards against the
        // map being cleared or replaced.
        Preconditions.checkNotNull(skillIdMap);
        final int count = skillIdMap.size();
        for(int i = 0; i < count; i++) {
        	// valueAt reads the skill id stored at index i; the keys, which are view ids, are not
        	// needed here.
        	int skillId = skillIdMap.valueAt(i);
            int level = PlayerInfo.getInfo().skillTree.getSkillLevel(skillId);
            if(level > 0) {
            	any = true;
            	break;
            }
        }
        return any;
    }

    /**
     * 冲锋时间
     */
    public static int getAccDuration(Context context) {
        // Total charge time: a base value parsed from a string resource, plus one entry from each
        // of two resource arrays picked by the current levels of skills 41 and 42, then multiplied
        // by 60. With a base of 10, a long-array entry of 3 and a cool-array entry of 1, the
        // result is (10 + 3 + 1) * 60 = 840.
        int time = 0;
        // The resource holds a decimal integer as text; Integer.parseInt throws
        // NumberFormatException if it contains anything else.
        String value = context.getResources().getString(R.string.time_acc);
        time += Integer.parseInt(value);
        // Each array is indexed directly by skill level, so it needs one entry per level from 0 up
        // to the highest reachable level. At level 5 that means at least six entries, or the index
        // is out of bounds.
        int longEffectTime = context.getResources().getIntArray(R.array.time_acc_long)[PlayerInfo.getInfo().skillTree
                .getSkillLevel(41)];
        time += longEffectTime;
        int shorterCoolingTime = context.getResources().getIntArray(R.array.time_acc_cool)[PlayerInfo
                .getInfo().skillTree
                .getSkillLevel(42)];
        time += shorterCoolingTime;

        // The multiplier is applied once to the whole sum, so every component shares the same unit
        // before scaling.
        time *= 60;
        return time;
    }

    /**
     * Returns the display name for one of the twelve upgradable tiles, chosen by view id. For any
     * other view, including the four base tool tiles and the big skill, none of the cases match
     * and the result is null.
     */
    String getToolName(View view) {
        String name = null;
        switch (view.getId()) {
            case R.id.missleToolsAccImg:
                name = "神风";
                break;

            case R.id.missleToolsRangeImg:
                name = "鹰眼";
                break;
            case R.id.missleToolsDoubleImg:
                name = "多重火力";
                break;
            case R.id.missleToolsCoolImg:
                name = "快速装填";
                break;

            case R.id.mineToolsStopImg:
                name = "炸药专家";
                break;
            case R.id.mineToolsEarnImg:
                name = "抢钱专家";
                break;
            case R.id.mineToolsCoolImg:
                name = "布雷专家";
                break;

            case R.id.shieldToolsLongImg:
                name = "高硬合金";
                break;
            case R.id.shieldToolsAbsorbImg:
                name = "生物合金";
                break;
            case R.id.shieldToolsCoolImg:
                name = "再组织";
                break;

            case R.id.accToolsLongImg:
                name = "燃料浓缩";
                break;
            case R.id.accToolsCoolImg:
                name = "快速点燃";
                break;
        }
        return name;
    }

    /**
     * Builds a fresh dialog on each call through createConfirmDialog, so its centre button always
     * carries a new EnhanceDialogClickListener bound to that dialog. It then loads the given
     * string resource as the message and shows it.
     */
    private void showGuideDialog(int resource) {
        NewerInstructionDialog dialog = createConfirmDialog();
        dialog.setMessageResource(resource);
        dialog.show();
    }

    /**
     * Shortens the remaining wait of the tool group that owns the tile by cooldownSecs. Slot 0 is
     * missile, 1 is mine, 2 is shield and 3 is acc in PlayerInfo's toolslastUsedTime. Views
     * outside these groups change nothing.
     */
    final void reduceToolCooldown(View view, int cooldownSecs){
        switch (view.getId()) {
            case R.id.missleToolsAccImg:
            case R.id.missleToolsRangeImg:
            case R.id.missleToolsDoubleImg:
            case R.id.missleToolsCoolImg:
                // The subtraction only happens when the stored value is strictly greater, so the
                // value never drops to zero or below. With 50 stored and 20 given it becomes 30;
                // with 20 stored and 20 given it stays 20.
                if(PlayerInfo.getInfo().toolslastUsedTime[0] > cooldownSecs) {
                    PlayerInfo.getInfo().toolslastUsedTime[0] -= cooldownSecs;;
                }
                break;

            case R.id.mineToolsStopImg:
            case R.id.mineToolsEarnImg:
            case R.id.mineToolsCoolImg:
                // Same strictly-greater rule for the mine slot.
                if(PlayerInfo.getInfo().toolslastUsedTime[1] > cooldownSecs) {
                    PlayerInfo.getInfo().toolslastUsedTime[1] -= cooldownSecs;;
                }
                break;

            case R.id.shieldToolsLongImg:
            case R.id.shieldToolsAbsorbImg:
            case R.id.shieldToolsCoolImg:
                // Same rule for the shield slot.
                if(PlayerInfo.getInfo().toolslastUsedTime[2] > cooldownSecs) {
                    PlayerInfo.getInfo().toolslastUsedTime[2] -= cooldownSecs;;
                }
                break;

            case R.id.accToolsLongImg:
            case R.id.accToolsCoolImg:
                // Same rule for the acc slot.
                if(PlayerInfo.getInfo().toolslastUsedTime[3] > cooldownSecs) {
                    PlayerInfo.getInfo().toolslastUsedTime[3] -= cooldownSecs;;
                }
                break;
        }
    }

    /**
     * Turns on or off exactly the views that bindClickListeners wires: the four base tool tiles,
     * the twelve skill tiles, the big skill, back and the enhance button. The guide disables them
     * all at the start and re-enables them one at a time.
     */
    void setButtonsEnabled(boolean enable){

        ((View) findViewById(R.id.imageMissle)).setEnabled(enable);
        findViewById(R.id.missleToolsAccImg).setEnabled(enable);
        findViewById(R.id.missleToolsRangeImg).setEnabled(enable);
        findViewById(R.id.missleToolsDoubleImg).setEnabled(enable);
        findViewById(R.id.missleToolsCoolImg).setEnabled(enable);

        findViewById(R.id.imageMine).setEnabled(enable);
        findViewById(R.id.mineToolsStopImg).setEnabled(enable);
        findViewById(R.id.mineToolsEarnImg).setEnabled(enable);
        findViewById(R.id.mineToolsCoolImg).setEnabled(enable);

        findViewById(R.id.imageShield).setEnabled(enable);
        findViewById(R.id.shieldToolsLongImg).setEnabled(enable);
        findViewById(R.id.shieldToolsAbsorbImg).setEnabled(enable);
        findViewById(R.id.shieldToolsCoolImg).setEnabled(enable);

        findViewById(R.id.imageAcc).setEnabled(enable);
        findViewById(R.id.accToolsLongImg).setEnabled(enable);
        findViewById(R.id.accToolsCoolImg).setEnabled(enable);

        findViewById(R.id.bigSkillImg).setEnabled(enable);

        findViewById(R.id.back).setEnabled(enable);
        findViewById(R.id.detailEnhance).setEnabled(enable);
    }

    /**
     * Writes a new level for the skill behind a tile, going through the static map. Tiles with no
     * mapping get -1 from the lookup and fail the precondition before anything is written.
     */
    final void setSkillLevel(View view, int level){
        int skillId = skillIdMap.get(view.getId(), -1);
        Preconditions.checkArgument(skillId >= 0);
        PlayerInfo.getInfo().skillTree.setSkillLevel(skillId, level);

        // The log line uses SkillRegistry's name for the numeric id, not the tile name from
        // getToolName.
        Logger.log("gold", "设置技能等级：" + SkillRegistry.getEntryName(skillId) + ": " + level);
    }

    /**
     * 导弹道具的总时间
     */
    public static int getMissleDuration(Context context) {
        // Missile total: the parsed base string plus four array entries indexed by the levels of
        // skills 11 to 14, times 60. With a base of 8 and entries 2, 0, 1 and 1, the result is (8
        // + 2 + 0 + 1 + 1) * 60 = 720. Each array needs an entry for every reachable level.
        int time = 0;
        String value = context.getResources().getString(R.string.time_missle);
        time += Integer.parseInt(value);

        // Skill 11 belongs to the missile acc tile in the static map; this array picks its
        // contribution by that level.
        int boostTime = context.getResources().getIntArray(R.array.time_missle_acc)[PlayerInfo.getInfo().skillTree
                .getSkillLevel(11)];
        time += boostTime;

        int doubleTime = context.getResources().getIntArray(R.array.time_missle_double)[PlayerInfo.getInfo().skillTree
        		.getSkillLevel(12)];
        time += doubleTime;

        int rangeTime = context.getResources().getIntArray(R.array.time_missle_range)[PlayerInfo.getInfo().skillTree
        		.getSkillLevel(13)];
        time += rangeTime;
        
        int shorterCoolingTime = context.getResources().getIntArray(R.array.time_missle_cool)[PlayerInfo
                .getInfo().skillTree
                .getSkillLevel(14)];
        time += shorterCoolingTime;

        time *= 60;
        return time;
    }


    /**
     * 炸药的多个时间和
     */
    public static int getMineDuration(Context context) {
        // Mine total: the parsed base string plus three array entries picked by the levels of
        // skills 21, 22 and 23, all multiplied by 60. At level 0 for every skill, each array's
        // first entry is used.
        int time = 0;
        String value = context.getResources().getString(R.string.time_mine);
        time += Integer.parseInt(value);

        int stopTime = context.getResources().getIntArray(R.array.time_mine_stop)[PlayerInfo.getInfo().skillTree
                .getSkillLevel(21)];
        time += stopTime;

        int moneyTime = context.getResources().getIntArray(R.array.time_mine_earn)[PlayerInfo
                .getInfo().skillTree.getSkillLevel(22)];
        time += moneyTime;

        int shorterCoolingTime = context.getResources().getIntArray(R.array.time_mine_cool)[PlayerInfo
                .getInfo().skillTree
                .getSkillLevel(23)];
        time += shorterCoolingTime;

        time *= 60;
        return time;

    }

    /**
     * 按道具类别取对应的总时间
     */
    int getToolDuration(View view) {
        // Picks the group total for the tile's tool family by view id. The four base tool tiles
        // and the big skill hit the default and get 0.
        int duration;
        switch (view.getId()) {
            case R.id.missleToolsAccImg:
            case R.id.missleToolsDoubleImg:
            case R.id.missleToolsRangeImg:
            case R.id.missleToolsCoolImg:
                // Passes this activity as the Context the static helpers need to read resources.
                duration = getMissleDuration(this);
                break;

            case R.id.mineToolsStopImg:
            case R.id.mineToolsEarnImg:
            case R.id.mineToolsCoolImg:
                duration = getMineDuration(this);
                break;

            case R.id.shieldToolsLongImg:
            case R.id.shieldToolsAbsorbImg:
            case R.id.shieldToolsCoolImg:
                duration = getShieldDuration(this);
                break;

            case R.id.accToolsLongImg:
            case R.id.accToolsCoolImg:
                duration = getAccDuration(this);
                break;

            default:
                duration = 0;
                break;
        }
        return duration;
    }

    /**
     * 护盾总和时间
     */
    public static int getShieldDuration(Context context) {
        // Shield total: the parsed base string plus three array entries picked by the levels of
        // skills 31, 32 and 33, all multiplied by 60. The base is read from the time_shild string
        // resource under that exact name.
        int time = 0;
        String value = context.getResources().getString(R.string.time_shild);
        time += Integer.parseInt(value);

        int stopTime = context.getResources().getIntArray(R.array.time_shield_stop)[PlayerInfo.getInfo().skillTree
                .getSkillLevel(31)];
        time += stopTime;

        int absorbTime = context.getResources().getIntArray(R.array.time_shield_absorb)[PlayerInfo
                .getInfo().skillTree.getSkillLevel(32)];
        time += absorbTime;

        int shorterCoolingTime = context.getResources().getIntArray(R.array.time_shield_cool)[PlayerInfo
                .getInfo().skillTree
                .getSkillLevel(33)];
        time += shorterCoolingTime;

        time *= 60;
        return time;

    }
    
    /***
     * Get skill level for this view.
     * @param view View whose id is mapped to a skill.
     * @throws RuntimeException if the view id is not mapped.
     */
    int getSkillLevel(View view) {
    	// Looks up the skill id with -1 as the missing marker and throws for any view that is not
    	// one of the twelve mapped tiles, so callers must never pass a base tool tile or the big
    	// skill.
    	if(skillIdMap.get(view.getId(), -1) == -1){
    		throw new RuntimeException("错误的View id: " + view.getId());
    	}
        // The second lookup cannot miss, because the check above has already confirmed the id is
        // in the map.
        return PlayerInfo.getInfo().skillTree.getSkillLevel(skillIdMap.get(view.getId()));
    }

    /**
     * Binds the main activity element behaviors
     */
    private void bindClickListeners() {
        // A single listener instance serves every control, so it has to tell them apart by view
        // id.
        final View.OnClickListener clickListener = new ToolsClickListener(this);
        findViewById(R.id.imageMissle).setOnClickListener(clickListener);
        findViewById(R.id.missleToolsAccImg).setOnClickListener(clickListener);
        findViewById(R.id.missleToolsRangeImg).setOnClickListener(clickListener);
        findViewById(R.id.missleToolsDoubleImg).setOnClickListener(clickListener);
        findViewById(R.id.missleToolsCoolImg).setOnClickListener(clickListener);

        findViewById(R.id.imageMine).setOnClickListener(clickListener);
        findViewById(R.id.mineToolsStopImg).setOnClickListener(clickListener);
        findViewById(R.id.mineToolsEarnImg).setOnClickListener(clickListener);
        findViewById(R.id.mineToolsCoolImg).setOnClickListener(clickListener);

        findViewById(R.id.imageShield).setOnClickListener(clickListener);
        findViewById(R.id.shieldToolsLongImg).setOnClickListener(clickListener);
        findViewById(R.id.shieldToolsAbsorbImg).setOnClickListener(clickListener);
        findViewById(R.id.shieldToolsCoolImg).setOnClickListener(clickListener);

        findViewById(R.id.imageAcc).setOnClickListener(clickListener);
        findViewById(R.id.accToolsLongImg).setOnClickListener(clickListener);
        findViewById(R.id.accToolsCoolImg).setOnClickListener(clickListener);

        findViewById(R.id.bigSkillImg).setOnClickListener(clickListener);

        findViewById(R.id.back).setOnClickListener(clickListener);
        findViewById(R.id.detailEnhance).setOnClickListener(clickListener);
    }

    final void requestPurchase(){
    	// Starts a payment through PayManager with product code 303. BuyCoinCallback receives this
    	// activity so the result can act on the screen.
    	PayManager.getInstance().pay(303, new BuyCoinCallback(this));
    }

    /**
     * Hides the highlight block paired with a view. Views with no pair get -1 from
     * getBlockIdForView and are skipped, so any view can safely be passed.
     */
    final void hideBlock(View view){
        int blockId = getBlockIdForView(view);
        if(blockId >= 0) {
            findViewById(blockId).setVisibility(View.INVISIBLE);
        }
    }

    final void showSelectedBlock() {
        // Shows the highlight block paired with the current selectedView. Pair it with hideBlock
        // on the old selection when the selection changes, or two highlights stay visible.
        int blockId = getBlockIdForView(this.selectedView);
        if(blockId >= 0) {
            findViewById(blockId).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Base tool tiles map to their *Block highlight, while the skill tiles and the big skill map
     * to their *BlockSelected overlay. The plain *Block views of the skill tiles are recoloured by
     * refreshToolViews instead. Anything else returns -1.
     */
    private int getBlockIdForView(View view){
        switch(view.getId()) {
        case R.id.imageMissle:
        	return R.id.imageMissleBlock;            
        case R.id.missleToolsAccImg:
        	return R.id.missleToolsAccBlockSelected;
        case R.id.missleToolsDoubleImg:
        	return R.id.missleToolsDoubleBlockSelected;
        case R.id.missleToolsRangeImg:
        	return R.id.missleToolsRangeBlockSelected;
        case R.id.missleToolsCoolImg:
        	return R.id.missleToolsCoolBlockSelected;
        case R.id.imageMine:
        	return R.id.imageMineBlock;            
        case R.id.mineToolsStopImg:
        	return R.id.mineToolsStopBlockSelected;
        case R.id.mineToolsEarnImg:
        	return R.id.mineToolsEarnBlockSelected;
        case R.id.mineToolsCoolImg:
        	return R.id.mineToolsCoolBlockSelected;
        case R.id.imageShield:
        	return R.id.imageShieldBlock;            
        case R.id.shieldToolsLongImg:
        	return R.id.shieldToolsLongBlockSelected;
        case R.id.shieldToolsAbsorbImg:
        	return R.id.shieldToolsAbsorbBlockSelected;
        case R.id.shieldToolsCoolImg:
        	return R.id.shieldToolsCoolBlockSelected;
        case R.id.imageAcc:
        	return R.id.imageAccBlock;            
        case R.id.accToolsLongImg:
        	return R.id.accToolsLongBlockSelected;
        case R.id.accToolsCoolImg:
        	return R.id.accToolsCoolBlockSelected;
        case R.id.bigSkillImg:
        	return R.id.bigSkillBlockSelected;
        default:
        	return -1;
        }
    }

    /**
     * 设置layout
     */
    private void setLayout() {
        // Must run before any findViewById call, because every lookup in this class searches the
        // tools_enhance layout.
        setContentView(R.layout.tools_enhance);
    }

    /**
     * Copies two backgrounds into the detail panel. The panel frame gets the background of the
     * first sibling in the selected view's parent that is not the selected view, and the icon gets
     * the selected view's own background. The parent has to be a ViewGroup.
     */
    private void updateDetailBackground(View selectedView2){
    	//Get the view which holds the border drawable:
    	View mainView = findViewById(R.id.detailImageBG);

    	//Get the ImageView which holds the skill icon:
    	ImageView skillIcon = (ImageView) findViewById(R.id.detailIcon);

    	//Find the first sibling of the selected view in its parent
    	ViewGroup parent = (ViewGroup)selectedView2.getParent();
    	int count = parent.getChildCount();
    	View neighbour = null;
    	// Stops at the first child that differs, so child order in the layout decides which border
    	// is copied.
    	for(int i = 0; i < count; i++){
    		View view = parent.getChildAt(i);
    		if(view != selectedView2){
    			neighbour = view;
    			break;
    		}
    	}


    	// When the selected view is the only child, no sibling exists and the frame background is
    	// cleared.
    	if (neighbour != null) {
    		mainView.setBackgroundDrawable(neighbour.getBackground());
    	} else {
    		mainView.setBackgroundDrawable(null);
    	}
    	skillIcon.setBackgroundDrawable(selectedView2.getBackground());

    }

    /**
     * 创建对话框
     */
    private NewerInstructionDialog createConfirmDialog() {
        // The centre button is the only one given a listener here, and the listener gets the
        // dialog itself so it can act on it.
        NewerInstructionDialog dialog = new NewerInstructionDialog(this);
        dialog.setButtonListener(Button.CENTER,
                new EnhanceDialogClickListener(this, dialog));
        return dialog;
    }

    /**
     * 显示选中道具的详细说明和强化价格
     */
    final void updateDetail(View view) {
        // Fills the detail panel for one tile. Base tools and the big skill get a fixed title and
        // text, with the enhance button and level badge hidden. Each skill tile reads its level,
        // takes the current value from a SkillRegistry entry, and below level 5 also shows the
        // next value and price and stores pendingCost. The text goes through Html.fromHtml, which
        // turns the br tags into line breaks and the font tags into coloured spans.
        TextView description = (TextView) findViewById(R.id.detailDescrip);
        View enhanceButton = findViewById(R.id.detailEnhance);
        TextView title = (TextView) findViewById(R.id.detailTitleText);
        View levelImage = findViewById(R.id.detailIconLevel);
        // Badge drawables for levels 1 to 5, indexed by level minus one. Level 0 hides the badge
        // instead, and a level above 5 would index past the end.
        int[] levelBG = { R.drawable.item_notice_lv1, R.drawable.item_notice_lv2, R.drawable.item_notice_lv3, R.drawable.item_notice_lv4, R.drawable.item_notice_lv5 };
        int currLevel =1;
        // Resets the enhance button to visible, clickable and normally styled on every call, so a
        // previous base-tool selection that hid it, or a maxed skill that restyled it, does not
        // carry over.
        enhanceButton.setBackgroundResource(R.drawable.selecter_detail_enhance);
        enhanceButton.setVisibility(View.VISIBLE);
        enhanceButton.setClickable(true);
        int currRate;
        int nextRate;
        int currCount;
        int nextCount;
        float currRoundTime;
        float nextRoundTime;
        int cost;
        int nextExtra;
        int currExtra;
        int currRange;
        int newRange;
        float currCoolSeconds;
        float nextCoolSeconds;
        // Each skill case follows one pattern: read the level, format the current value, and below
        // level 5 format the next value and cost and set pendingCost. Then it restyles the button
        // at level 5 or above and shows or hides the level badge.
        switch (view.getId()) {
            // 导弹
            case R.id.imageMissle:
                // For base tools the enhance button is hidden and made unclickable below, after
                // the reset above made it visible.
                updateDetailBackground(view);
                title.setText("流星飞弹");
                description.setText(Html.fromHtml("发射后追踪攻击前方敌人,命中时令其在原地停滞一段时间.<br><br><font color=#ebb80a>使用技巧:</font>在飞弹射程之内再发射,注意敌人的护盾."));

            	((View)findViewById(R.id.detailEnhance)).setVisibility(View.INVISIBLE);
            	((View)findViewById(R.id.detailEnhance)).setClickable(false);
            	((View)findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                break;

            // 地雷
            case R.id.imageMine:
                updateDetailBackground(view);
                final String neidimeiNeirong = "向后发射地雷,阻击后方敌人.<br><br><font color=#ebb80a>使用技巧:</font>超过敌人车辆之后,立刻发射地雷,可保证高命中率.";
                description.setText(Html.fromHtml(neidimeiNeirong));
                ((View)findViewById(R.id.detailEnhance)).setVisibility(View.INVISIBLE);
                ((View)findViewById(R.id.detailEnhance)).setClickable(false);

                title.setText("霹雳暴雷");
                ((View) findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                break;

            // 护盾
            case R.id.imageShield:
                updateDetailBackground(view);
                description.setText(Html.fromHtml("持续期间内无视敌人一切攻击.<br><br><font color=#ebb80a>使用技巧:</font>在“被敌人瞄准”的准星出现之后及时释放;在接近终点时释放."));
            	((View)findViewById(R.id.detailEnhance)).setVisibility(View.INVISIBLE);
            	((View)findViewById(R.id.detailEnhance)).setClickable(false);

                title.setText("钢铁壁垒");
                ((View) findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                break;

            // 冲锋
            case R.id.imageAcc:
            	updateDetailBackground(view);
                description.setText(Html.fromHtml("开启液氮加速系统，瞬间爆发出强大的速度。<br><br><font color=#ebb80a>使用技巧:</font>冷却时间一到立刻使用；被敌人击中后使用，可抵消停滞效果。"));
            	((View)findViewById(R.id.detailEnhance)).setVisibility(View.INVISIBLE);
            	((View)findViewById(R.id.detailEnhance)).setClickable(false);

                title.setText("风驰电掣");
                ((View) findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                break;

            // 特殊道具
            case R.id.bigSkillImg:
            	updateDetailBackground(view);
                title.setText("雷霆万钧");
                description.setText(Html.fromHtml("使用道具后，所有敌方车辆被困在天空中，无法进行任何动作，持续时间5秒."));
            	((View)findViewById(R.id.detailEnhance)).setVisibility(View.INVISIBLE);
            	((View)findViewById(R.id.detailEnhance)).setClickable(false);
                (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                break;

            case R.id.missleToolsAccImg:
            	updateDetailBackground(view);
                // Throws if the tile is not in the static map; every skill case relies on the
                // twelve tiles being mapped.
                currLevel = getSkillLevel(view);
                // 强化说明：
                currRate = (int)(SkillRegistry.mineEntry.findEntry(currLevel).value3 * 100);
                Log.i("skill", "currRate" + currRate);
                final String neirongXinfeng;
                // Exactly level 5 takes the maxed text with no next level or price; any other
                // level looks up level + 1.
                if (currLevel == 5) {
                	neirongXinfeng = String.format(
                            "击中对手时,有机率触发风驰电掣效果.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率触发.<br><br>当前已经是最高等级.", 
                            currRate);
                } else {
                	nextRate = (int)(SkillRegistry.mineEntry.findEntry(currLevel + 1).value3  * 100);
                	// The registry value at the current level is the price of going to the next
                	// level, shown in units of ten thousand coins.
                	cost = SkillRegistry.mineEntry.getValue(currLevel);
                    neirongXinfeng = String.format(
                                "击中对手时,有机率触发风驰电掣效果.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率触发.<br><br><font color=#ebb80a>下一等级:</font>%2$d%%机率触发.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
                                currRate, nextRate, cost);
                    // The price is in units of ten thousand, so a shown price of 3 gives a
                    // pendingCost of 30000 coins.
                    pendingCost = 10000 * cost;
                }
                description.setText(Html.fromHtml(neirongXinfeng));
                // Only the background changes here; the button stays visible and clickable from
                // the reset at the top of this method.
                if(currLevel >= 5) {
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText("神风");

                // A level of 2 shows levelBG[1], the second badge drawable.
                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }

                break;


            case R.id.missleToolsDoubleImg:
                updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                // findCount gives the number of missiles at this level, and findDuration gives
                // milliseconds.
                currCount = SkillRegistry.missileEntry.findCount(currLevel);
                // Dividing by 1000f gives seconds as a float, which %.1f prints with one decimal,
                // so 2500 is shown as 2.5.
                currRoundTime = SkillRegistry.missileEntry.findDuration(currLevel) / 1000f;

            	final String neirongDouble;
                if (currLevel == 5) {
                    neirongDouble =
                            String.format(
                                    "发射多重流星飞弹攻击对手.<br><br><font color=#ebb80a>当前等级:</font>%1$d发飞弹,令对手停滞%2$.1f秒.<br><br>当前已经是最高等级.", 
                                    currCount, currRoundTime);
                } else {
                    nextCount = SkillRegistry.missileEntry.findCount(currLevel + 1);
                    nextRoundTime = SkillRegistry.missileEntry.findDuration(currLevel + 1) / 1000f;
                    cost = SkillRegistry.missileEntry.getValue(currLevel);
                    neirongDouble =
                                String.format(
                                		"发射多重流星飞弹攻击对手.<br><br>" +
                                		"<font color=#ebb80a>当前等级:</font>" +
                                		"%1$d发飞弹,令对手停滞%2$.1f秒." +
                                		"<br><br><font color=#ebb80a>下一等级:</font>" +
                                		"%3$d发飞弹,令对手停滞%4$.1f秒." +
                                		"<br><br><font color=#ebb80a>" +
                                		"强化价格:</font>%5$d万金币.", 
                                currCount, currRoundTime, nextCount, nextRoundTime, cost);

                    pendingCost = 10000 * cost;
                }
                description.setText(Html.fromHtml(neirongDouble));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText("多重火力");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }

                break;


            case R.id.mineToolsStopImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);

                // The current value comes from shieldLongEntry, and the next value and price below
                // come from the same entry, so all three stay in step.
                currCoolSeconds = SkillRegistry.shieldLongEntry.findDuration(currLevel) / 1000f;

                final String neirongZhaoyao;
                if (currLevel == 5) {
                	neirongZhaoyao = String.format("霹雳暴雷威力加强,增加对手触雷时的停滞时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级.",currCoolSeconds);;
                } else {
                
                nextRoundTime = SkillRegistry.shieldLongEntry.findDuration(currLevel + 1) / 1000f;
                cost = SkillRegistry.shieldLongEntry.getValue(currLevel);
                
                neirongZhaoyao =
                        String.format("霹雳暴雷威力加强,增加对手触雷时的停滞时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.",
                                currCoolSeconds, nextRoundTime, cost);
                pendingCost =10000 * cost ;
                }
                description.setText(Html.fromHtml(neirongZhaoyao));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText("炸药专家");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.mineToolsEarnImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                
                // One BountyEntry supplies both numbers: value2 as a fraction turned into a
                // percentage, and extra as the coin amount.
                final BountyEntry bounty = SkillRegistry.shieldAbsorbEntry.findEntry(currLevel);
                currRate = (int)(bounty.value2  * 100);
                currExtra = bounty.extra;

                final String neirongEarn;
                if(currLevel == 5) {
                	neirongEarn =
                        String.format("霹雳暴雷击中对手时,有机率掠夺金钱.<br><br><font color=#ebb80a>当前等级:</font>%1$d%%机率获得%2$d金币.<br><br>当前已经是最高等级.",currRate,currExtra);
                        
                } else {
                    // The next level's entry supplies the next rate and amount in the same way,
                    // and the price comes from shieldAbsorbEntry at the current level.
                    BountyEntry nextBounty = SkillRegistry.shieldAbsorbEntry.findEntry(currLevel + 1);
                    nextRate = (int)(nextBounty.value2  * 100);
                    nextExtra = nextBounty.extra;
                	cost = SkillRegistry.shieldAbsorbEntry.getValue(currLevel);
                    neirongEarn =
                                String.format("霹雳暴雷击中对手时,有机率掠夺金钱." +
                                		"<br><br><font color=#ebb80a>当前等级:</font>" +
                                		"%1$d%%机率获得%2$d金币." +
                                		"<br><br><font color=#ebb80a>下一等级:</font>" +
                                		"%3$d%%机率获得%4$d金币." +
                                		"<br><br><font color=#ebb80a>强化价格:</font>%5$d万金币.", 
                                currRate, currExtra, nextRate, nextExtra, cost);
                    
                    pendingCost = cost * 10000;
                }

                description.setText(Html.fromHtml(neirongEarn));
                if (getSkillLevel(view) >= 5) {
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText("抢钱专家");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.mineToolsCoolImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                currCoolSeconds = SkillRegistry.shieldCoolEntry.findDuration(currLevel) / 1000f;

                final String shortenNeirong;
                if (currLevel == 5) {
                	shortenNeirong = String.format("减少霹雳暴雷的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级.", currCoolSeconds);
                } else {

	                nextCoolSeconds = SkillRegistry.shieldCoolEntry.findDuration(currLevel + 1) / 1000f;
                    cost = SkillRegistry.shieldCoolEntry.getValue(currLevel);
	                shortenNeirong =
	                        String.format("减少霹雳暴雷的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
	                        		currCoolSeconds, nextCoolSeconds, cost);
	                pendingCost = cost * 10000;
                }

	            description.setText(Html.fromHtml(shortenNeirong));
	            if (getSkillLevel(view) >= 5){
	                enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
	            }

	            title.setText("布雷专家");


	            if (currLevel > 0) {
	                (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
	                (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
	            } else {
	                (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
	            }
                break;

            case R.id.missleToolsRangeImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                // findValue returns an integer range, printed with %d. Below level 5 the text
                // shows the current and next ranges side by side.
                currRange = SkillRegistry.shieldEntry.findValue(currLevel);

                Log.i("skill", "currRange=" + currRange);

                final String rangeNeirong;
                if (currLevel == 5) {
                	rangeNeirong =
                           String.format("增加流星飞弹的射程.<br><br><font color=#ebb80a>当前等级:</font>射程%1$d米.<br><br>当前已经是最高等级.", 
                                   currRange);
                    
                } else {
                	
                	newRange = SkillRegistry.shieldEntry.findValue(currLevel + 1);
                	cost = SkillRegistry.shieldEntry.getValue(currLevel);
                	rangeNeirong =
                                    String.format("增加流星飞弹的射程." +
                                    		"<br><br><font color=#ebb80a>当前等级:</font>" +
                                    		"射程%1$d." +
                                    		"<br><br><font color=#ebb80a>下一等级:</font>" +
                                    		"射程%2$d." +
                                    		"<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
                                   currRange, newRange, cost);

                    pendingCost = cost * 10000;
                }

	            description.setText(Html.fromHtml(rangeNeirong));
	            if (getSkillLevel(view) >= 5){
	                enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
	            }

	            title.setText("鹰眼");

	            if (currLevel > 0) {
	                (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
	                (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
	            } else {
	                (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
	            }
                break;

            case R.id.missleToolsCoolImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                currCoolSeconds = SkillRegistry.accEntry.findDuration(currLevel) / 1000f;
                final String fastToolNeirong;
                if (currLevel == 5) {
                	fastToolNeirong = String.format("减少流星飞弹的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级.", currCoolSeconds);
                } else {
                	nextCoolSeconds = SkillRegistry.accEntry.findDuration(currLevel + 1) / 1000f;
                	cost = SkillRegistry.accEntry.getValue(currLevel);
                	fastToolNeirong =
                            String.format("减少流星飞弹的冷却时间.<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
                            		currCoolSeconds, nextCoolSeconds, cost);
	                pendingCost = cost * 10000;
                }

                description.setText(Html.fromHtml(fastToolNeirong));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }

                title.setText("快速装填");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.shieldToolsLongImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                currRoundTime = SkillRegistry.mineStopEntry.findDuration(currLevel) / 1000f;
                final String longerNeirong;
                if (currLevel == 5) {
                	longerNeirong = String.format(
                            "增加钢铁壁垒的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级.", 
                            currRoundTime);
                } else {
                    float nextNewDetonateTime =
                            SkillRegistry.mineStopEntry.findDuration(currLevel + 1) / 1000f;
                    cost = SkillRegistry.mineStopEntry.getValue(currLevel);
                    longerNeirong =
                            String.format("增加钢铁壁垒的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
                                    currRoundTime, nextNewDetonateTime, cost);

                    pendingCost = cost * 10000;
                }

	            description.setText(Html.fromHtml(longerNeirong));
	            if (getSkillLevel(view) >= 5){
	                enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
	            }

	            title.setText("高硬合金");

	            if (currLevel > 0) {
	                (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
	                (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
	            } else {
	                (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
	            }
                break;

            case R.id.shieldToolsAbsorbImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                // newRange here holds the current absorb count from mineEarnEntry, and
                // nextNewRange below holds the count for the next level.
                newRange = SkillRegistry.mineEarnEntry.findValue(currLevel);

                final String absoluteNeirong;
                if (currLevel == 5) {
                	absoluteNeirong = 
                            String.format("吸收所有攻击，并增加己身同类道具的攻击次数。<br><br><font color=#ebb80a>当前等级:</font>吸收%1$d次攻击.<br><br>当前已经是最高等级.", 
                                    newRange);
                } else {
                    final int nextNewRange =
                            SkillRegistry.mineEarnEntry.findValue(currLevel + 1);
                    cost = SkillRegistry.mineEarnEntry.getValue(currLevel);
                    absoluteNeirong =
                                String.format("吸收所有攻击，并增加己身同类道具的攻击次数。" +
                                		"<br><br><font color=#ebb80a>当前等级:</font>" +
                                		"吸收%1$d次攻击." +
                                		"<br><br><font color=#ebb80a>下一等级:</font>" +
                                		"吸收%2$d次攻击." +
                                		"<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
                                newRange, nextNewRange, cost);
                    pendingCost = cost * 10000;
                }

                description.setText(Html.fromHtml(absoluteNeirong));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }

                title.setText("生物合金");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }

                break;

            case R.id.shieldToolsCoolImg:
            	updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                // Milliseconds from mineCoolEntry are shown in seconds with one decimal place,
                // like the other timed skills.
                currCoolSeconds = SkillRegistry.mineCoolEntry.findDuration(currLevel) / 1000f;

                final String recreatNeirong;
                if (currLevel == 5) {
                	recreatNeirong =
                        String.format("减少钢铁壁垒的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级.", 
                                (float)currCoolSeconds);
                } else {
                	final float dwCoolSeconds = SkillRegistry.mineCoolEntry.findDuration(currLevel + 1) / 1000f;
                	cost = SkillRegistry.mineCoolEntry.getValue(currLevel);
                	recreatNeirong =
                            String.format("减少钢铁壁垒的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", 
                                    currCoolSeconds, (float) dwCoolSeconds, cost);
	                pendingCost = cost * 10000;
                }
                description.setText(Html.fromHtml(recreatNeirong));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }

                title.setText("再组织");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }
                break;


            case R.id.accToolsLongImg:
                updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                // This case reads through getDuration on bigSkillEntry rather than findDuration;
                // both calls below use it, so the current and next values are consistent.
                currCoolSeconds = SkillRegistry.bigSkillEntry.getDuration(currLevel) / 1000f;
                final String burnLongerNeirong;
                if (currLevel == 5) {
                	burnLongerNeirong = String.format("增加风驰电掣的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级", currCoolSeconds);;
                } else {
	                final float dwNewBurnTime = SkillRegistry.bigSkillEntry.getDuration(currLevel + 1) / 1000f;
	                cost = SkillRegistry.bigSkillEntry.getValue(currLevel);
                	burnLongerNeirong = String.format("增加风驰电掣的持续时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", currCoolSeconds, dwNewBurnTime, cost);
                	pendingCost = cost * 10000;
                }

                description.setText(Html.fromHtml(burnLongerNeirong));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }

                title.setText("燃料浓缩");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.accToolsCoolImg:
                updateDetailBackground(view);
                currLevel = getSkillLevel(view);
                // bigSkillLongEntry supplies the current and next durations and the price for this
                // tile.
                currCoolSeconds = SkillRegistry.bigSkillLongEntry.findDuration(currLevel) / 1000f;
                final String burnShorterNeirong;
                if (currLevel == 5) {
                	burnShorterNeirong = String.format("减少风驰电掣的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br>当前已经是最高等级.", currCoolSeconds);;
                } else {
                	final float dwNewIntervalBurnTime = SkillRegistry.bigSkillLongEntry.findDuration(currLevel + 1) / 1000f;
                	cost = SkillRegistry.bigSkillLongEntry.getValue(currLevel);
                	burnShorterNeirong = String.format("减少风驰电掣的冷却时间。<br><br><font color=#ebb80a>当前等级:</font>%1$.1f秒.<br><br><font color=#ebb80a>下一等级:</font>%2$.1f秒.<br><br><font color=#ebb80a>强化价格:</font>%3$d万金币.", currCoolSeconds, dwNewIntervalBurnTime, cost);
                	pendingCost = cost * 10000;
                }

                description.setText(Html.fromHtml(burnShorterNeirong));
                if (getSkillLevel(view) >= 5){
                    enhanceButton.setBackgroundResource(R.drawable.enhance_disable);
                }

                title.setText("快速点燃");

                if (currLevel > 0) {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.detailIconLevel)).setBackgroundResource(levelBG[currLevel - 1]);
                } else {
                    (findViewById(R.id.detailIconLevel)).setVisibility(View.INVISIBLE);
                }
                break;

        }

    }

    /**
     * Runs the current guide step and then advances guideStep by one, so each call moves the tour
     * forward exactly once. onCreate runs step 1. Steps 1, 3 and 7 show a message dialog; steps 2,
     * 4, 5 and 6 highlight one control with a looping circle and enable only that control; step 8
     * highlights back and re-enables everything. Once past step 8, calls only increment the
     * counter.
     */
    final void advanceGuide(){
        ImageView double_circel = (ImageView)findViewById(R.id.enhance_missle_double_circel);
        ImageView acc_long_circel = (ImageView)findViewById(R.id.enhance_acc_long_circel);

        if(guideStep == GUIDE_STEP_1){
            // The first call, from onCreate, shows the opening message while every button is still
            // disabled.
            showGuideDialog(R.string.enhance_guid2);
        }else if(guideStep == GUIDE_STEP_2){
            // Step 2 points at the multi-missile tile and enables only that tile, so it is the one
            // control that can be tapped.
            Animation am = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            double_circel.setVisibility(View.VISIBLE);
            double_circel.setAnimation(am);
            findViewById(R.id.missleToolsDoubleImg).setEnabled(true);
        }else if(guideStep == GUIDE_STEP_3){
            // Step 3 removes the enhance-button circle; clearAnimation stops its looping before it
            // is hidden.
            ImageView enhance_circel = (ImageView)findViewById(R.id.enhance_enhance_circel);
            enhance_circel.setVisibility(View.INVISIBLE);
            enhance_circel.clearAnimation();
            showGuideDialog(R.string.enhance_guid3);
        }else if(guideStep == GUIDE_STEP_4){
            // Step 4 points at the enhance button and enables it, so the selected skill can be
            // upgraded.
            Animation am = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            ImageView enhance_circel = (ImageView)findViewById(R.id.enhance_enhance_circel);
            enhance_circel.setVisibility(View.VISIBLE);
            enhance_circel.setAnimation(am);
            findViewById(R.id.detailEnhance).setEnabled(true);
        }else if(guideStep == GUIDE_STEP_5){
            // Step 5 moves the highlight from the enhance button to the acc long tile and enables
            // that tile.
            ImageView enhance_circel = (ImageView)findViewById(R.id.enhance_enhance_circel);
            enhance_circel.setVisibility(View.INVISIBLE);
            enhance_circel.clearAnimation();
            Animation am = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            acc_long_circel.setVisibility(View.VISIBLE);
            acc_long_circel.setAnimation(am);
            findViewById(R.id.accToolsLongImg).setEnabled(true);
        }else if(guideStep == GUIDE_STEP_6){
            // Step 6 is the same as step 4, now for the skill chosen in step 5.
            Animation am = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            ImageView enhance_circel = (ImageView)findViewById(R.id.enhance_enhance_circel);
            enhance_circel.setVisibility(View.VISIBLE);
            enhance_circel.setAnimation(am);
            findViewById(R.id.detailEnhance).setEnabled(true);
        }else if(guideStep == GUIDE_STEP_7){
            ImageView enhance_circel = (ImageView)findViewById(R.id.enhance_enhance_circel);
            enhance_circel.setVisibility(View.INVISIBLE);
            enhance_circel.clearAnimation();
            // Step 7 shows the closing message; guideStep becomes 8, which onBackPressed already
            // accepts as a point where leaving is allowed.
            showGuideDialog(R.string.enhance_guid4);
        }else if(guideStep == GUIDE_STEP_8){
            ImageView back_circel = (ImageView)findViewById(R.id.enhance_back_circel);
            Animation am = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            back_circel.setVisibility(View.VISIBLE);
            back_circel.setAnimation(am);
            // Re-enabling every button and clearing instructionMode ends the guide, so back works
            // normally from here.
            setButtonsEnabled(true);
            instructionMode = false;
        }
        // The increment happens after the step runs, so guideStep always names the next step to
        // run.
        guideStep ++;
    }


    /**
     * 刷新道具图标的等级状态
     */
    final void refreshToolViews(View refreshView) {

        // Redraws skill tiles from their current levels: null redraws all twelve, while a view
        // redraws only the tile with that id. Passing a base tool tile or the big skill matches no
        // block, so only the money display is refreshed.
        if(refreshView==null||refreshView.getId()==(R.id.missleToolsAccImg)){
            View accImg = (ImageView) findViewById(R.id.missleToolsAccImg);
            View accBlock = (ImageView) findViewById(R.id.missleToolsAccBlock);
            TextView accValueTv = (TextView) findViewById(R.id.missleToolsAccValue);
            View accValueBG = (ImageView) findViewById(R.id.missleToolsAccValueBG);
            int level = getSkillLevel(accImg);
            // Level 0 shows a black block and the disabled icon; any higher level shows a coloured
            // block and the enabled icon. The counter shows in both cases.
            if (level == 0) {
                accBlock.setBackgroundResource(R.drawable.black_block);

                accImg.setBackgroundResource(R.drawable.missle_acc_disable);
                accValueTv.setVisibility(View.VISIBLE);
                accValueBG.setVisibility(View.VISIBLE);
                // The counter reads as level over five, so level 3 shows "3/5".
                accValueTv.setText(level + "/" + 5);
            } else {
                // The colour of the block differs by tile: green for this one and the other long
                // or stop tiles, yellow for range, double, earn and absorb, and blue for the cool
                // tiles.
                accBlock.setBackgroundResource(R.drawable.green_block);

                accImg.setBackgroundResource(R.drawable.missle_acc_enable);
                accValueTv.setVisibility(View.VISIBLE);
                accValueBG.setVisibility(View.VISIBLE);
                accValueTv.setText(level + "/" + 5);
            }

        }
        if(refreshView==null||refreshView.getId()==(R.id.missleToolsRangeImg)){
            View rangeImg = (ImageView) findViewById(R.id.missleToolsRangeImg);
            View rangeBlock = (ImageView) findViewById(R.id.missleToolsRangeBlock);
            TextView rangeValueTv = (TextView) findViewById(R.id.missleToolsRangeValue);
            View rangeValueBG = (ImageView) findViewById(R.id.missleToolsRangeValueBG);
            int level = getSkillLevel(rangeImg);
            if (level == 0) {
                rangeBlock.setBackgroundResource(R.drawable.black_block);

                rangeImg.setBackgroundResource(R.drawable.missle_range_disable);
                rangeValueTv.setVisibility(View.VISIBLE);
                rangeValueBG.setVisibility(View.VISIBLE);
                rangeValueTv.setText(level + "/" + 5);
            } else {
                rangeBlock.setBackgroundResource(R.drawable.yellow_block);

                rangeImg.setBackgroundResource(R.drawable.missle_range_enable);
                rangeValueTv.setVisibility(View.VISIBLE);
                rangeValueBG.setVisibility(View.VISIBLE);
                rangeValueTv.setText(level + "/" + 5);
            }

        }
        if(refreshView==null||refreshView.getId()==(R.id.missleToolsDoubleImg)) {
            View doubleImg = (ImageView) findViewById(R.id.missleToolsDoubleImg);
            View doubleBlock = (ImageView) findViewById(R.id.missleToolsDoubleBlock);
            TextView doubleValueTv = (TextView) findViewById(R.id.missleToolsDoubleValue);
            View doubleValueBG = (ImageView) findViewById(R.id.missleToolsDoubleValueBG);
            int level = getSkillLevel(doubleImg);
            if (level == 0) {
                doubleBlock.setBackgroundResource(R.drawable.black_block);

                doubleImg.setBackgroundResource(R.drawable.missle_double_disable);
                doubleValueTv.setVisibility(View.VISIBLE);
                doubleValueBG.setVisibility(View.VISIBLE);
                doubleValueTv.setText(level + "/" + 5);
            } else {
                doubleBlock.setBackgroundResource(R.drawable.yellow_block);

                doubleImg.setBackgroundResource(R.drawable.missle_double_enable);
                doubleValueTv.setVisibility(View.VISIBLE);
                doubleValueBG.setVisibility(View.VISIBLE);
                doubleValueTv.setText(level + "/" + 5);

            }
        }
        if(refreshView==null||refreshView.getId()==(R.id.missleToolsCoolImg)){
            View coolImg = (ImageView) findViewById(R.id.missleToolsCoolImg);
            View coolBlock = (ImageView) findViewById(R.id.missleToolsCoolBlock);
            TextView coolValueTv = (TextView) findViewById(R.id.missleToolsCoolValue);
            View coolValueBG = (ImageView) findViewById(R.id.missleToolsCoolValueBG);
            int level = getSkillLevel(coolImg);
            if (level == 0) {
                coolBlock.setBackgroundResource(R.drawable.black_block);

                // All four cool tiles share the gray_shorter_cooling and blue_shorter_cooling
                // drawables, so changing those images changes all four.
                coolImg.setBackgroundResource(R.drawable.gray_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            } else {
                coolBlock.setBackgroundResource(R.drawable.blue_block);

                coolImg.setBackgroundResource(R.drawable.blue_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            }
        }

        if(refreshView==null||refreshView.getId()==(R.id.mineToolsStopImg)){
            View stopImg = (ImageView) findViewById(R.id.mineToolsStopImg);
            View stopBlock = (ImageView) findViewById(R.id.mineToolsStopBlock);
            TextView stopValueTv = (TextView) findViewById(R.id.mineToolsStopValue);
            View stopValueBG = (ImageView) findViewById(R.id.mineToolsStopValueBG);
            int level = getSkillLevel(stopImg);
            if (level == 0) {
                stopBlock.setBackgroundResource(R.drawable.black_block);

                stopImg.setBackgroundResource(R.drawable.mine_stop_disable);
                stopValueTv.setVisibility(View.VISIBLE);
                stopValueBG.setVisibility(View.VISIBLE);
                stopValueTv.setText(level + "/" + 5);
            } else {
                stopBlock.setBackgroundResource(R.drawable.green_block);

                stopImg.setBackgroundResource(R.drawable.mine_stop_enable);
                stopValueTv.setVisibility(View.VISIBLE);
                stopValueBG.setVisibility(View.VISIBLE);
                stopValueTv.setText(level + "/" + 5);

            }
        }

        if(refreshView==null||refreshView.getId()==(R.id.mineToolsEarnImg)){

            View earnImg = (ImageView) findViewById(R.id.mineToolsEarnImg);
            View earnBlock = (ImageView) findViewById(R.id.mineToolsEarnBlock);
            TextView earnValueTv = (TextView) findViewById(R.id.mineToolsEarnValue);
            View earnValueBG = (ImageView) findViewById(R.id.mineToolsEarnValueBG);
            int level = getSkillLevel(earnImg);
            if (level == 0) {
                earnBlock.setBackgroundResource(R.drawable.black_block);

                earnImg.setBackgroundResource(R.drawable.mine_earn_disable);
                earnValueTv.setVisibility(View.VISIBLE);
                earnValueBG.setVisibility(View.VISIBLE);
                earnValueTv.setText(level + "/" + 5);
            } else {
                earnBlock.setBackgroundResource(R.drawable.yellow_block);

                earnImg.setBackgroundResource(R.drawable.mine_earn_enable);
                earnValueTv.setVisibility(View.VISIBLE);
                earnValueBG.setVisibility(View.VISIBLE);
                earnValueTv.setText(level + "/" + 5);

            }
        }

        if(refreshView==null||refreshView.getId()==(R.id.mineToolsCoolImg)){
            View coolImg = (ImageView) findViewById(R.id.mineToolsCoolImg);
            View coolBlock = (ImageView) findViewById(R.id.mineToolsCoolBlock);
            TextView coolValueTv = (TextView) findViewById(R.id.mineToolsCoolValue);
            View coolValueBG = (ImageView) findViewById(R.id.mineToolsCoolValueBG);
            int level = getSkillLevel(coolImg);
            if (level == 0) {
                coolBlock.setBackgroundResource(R.drawable.black_block);

                coolImg.setBackgroundResource(R.drawable.gray_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            } else {
                coolBlock.setBackgroundResource(R.drawable.blue_block);

                coolImg.setBackgroundResource(R.drawable.blue_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            }
        }


        if(refreshView==null||refreshView.getId()==(R.id.shieldToolsLongImg)){

            View longImg = (ImageView) findViewById(R.id.shieldToolsLongImg);
            View longBlock = (ImageView) findViewById(R.id.shieldToolsLongBlock);
            TextView longTimeValueTextView = (TextView) findViewById(R.id.shieldToolsLongValue);
            View longTimeValueBG = (ImageView) findViewById(R.id.shieldToolsLongValueBG);
            int level = getSkillLevel(longImg);
            if (level == 0) {
                longBlock.setBackgroundResource(R.drawable.black_block);

                longImg.setBackgroundResource(R.drawable.shield_long_disable);
                longTimeValueTextView.setVisibility(View.VISIBLE);
                longTimeValueBG.setVisibility(View.VISIBLE);
                longTimeValueTextView.setText(level + "/" + 5);
            } else {
                longBlock.setBackgroundResource(R.drawable.green_block);

                longImg.setBackgroundResource(R.drawable.shield_long_enable);
                longTimeValueTextView.setVisibility(View.VISIBLE);
                longTimeValueBG.setVisibility(View.VISIBLE);
                longTimeValueTextView.setText(level + "/" + 5);
            }
        }
        if(refreshView==null||refreshView.getId()==(R.id.shieldToolsAbsorbImg)){
            View absorbImg = (ImageView) findViewById(R.id.shieldToolsAbsorbImg);
            View absorbBlock = (ImageView) findViewById(R.id.shieldToolsAbsorbBlock);
            TextView absorbValueTv = (TextView) findViewById(R.id.shieldToolsAbsorbValue);
            View absorbValueBG = (ImageView) findViewById(R.id.shieldToolsAbsorbValueBG);
            int level = getSkillLevel(absorbImg);
            if (level == 0) {
                absorbBlock.setBackgroundResource(R.drawable.black_block);

                absorbImg.setBackgroundResource(R.drawable.shield_absorb_disable);
                absorbValueTv.setVisibility(View.VISIBLE);
                absorbValueBG.setVisibility(View.VISIBLE);
                absorbValueTv.setText(level + "/" + 5);
            } else {
                absorbBlock.setBackgroundResource(R.drawable.yellow_block);

                absorbImg.setBackgroundResource(R.drawable.shield_absorb_enable);
                absorbValueTv.setVisibility(View.VISIBLE);
                absorbValueBG.setVisibility(View.VISIBLE);
                absorbValueTv.setText(level + "/" + 5);

            }

        }


        if(refreshView==null||refreshView.getId()==(R.id.shieldToolsCoolImg)){
            View coolImg = (ImageView) findViewById(R.id.shieldToolsCoolImg);
            View coolBlock = (ImageView) findViewById(R.id.shieldToolsCoolBlock);
            TextView coolValueTv = (TextView) findViewById(R.id.shieldToolsCoolValue);
            View coolValueBG = (ImageView) findViewById(R.id.shieldToolsCoolValueBG);
            int level = getSkillLevel(coolImg);
            if (level == 0) {
                coolBlock.setBackgroundResource(R.drawable.black_block);

                coolImg.setBackgroundResource(R.drawable.gray_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            } else {
                coolBlock.setBackgroundResource(R.drawable.blue_block);

                coolImg.setBackgroundResource(R.drawable.blue_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            }

        }

        if(refreshView==null||refreshView.getId()==(R.id.accToolsLongImg)){
            View longImg = (ImageView) findViewById(R.id.accToolsLongImg);
            View longBlock = (ImageView) findViewById(R.id.accToolsLongBlock);
            TextView longTimeValueTv = (TextView) findViewById(R.id.accToolsLongValue);
            View longValueBG = (ImageView) findViewById(R.id.accToolsLongValueBG);
            int level = getSkillLevel(longImg);
            if (level == 0) {
                longBlock.setBackgroundResource(R.drawable.black_block);

                longImg.setBackgroundResource(R.drawable.acc_long_disable);
                longTimeValueTv.setVisibility(View.VISIBLE);
                longValueBG.setVisibility(View.VISIBLE);
                longTimeValueTv.setText(level + "/" + 5);
            } else {
                longBlock.setBackgroundResource(R.drawable.green_block);

                longImg.setBackgroundResource(R.drawable.acc_long_enable);
                longTimeValueTv.setVisibility(View.VISIBLE);
                longValueBG.setVisibility(View.VISIBLE);
                longTimeValueTv.setText(level + "/" + 5);
            }

        }

        if(refreshView==null||refreshView.getId()==(R.id.accToolsCoolImg)){

            View coolImg = (ImageView) findViewById(R.id.accToolsCoolImg);
            View coolBlock = (ImageView) findViewById(R.id.accToolsCoolBlock);
            TextView coolValueTv = (TextView) findViewById(R.id.accToolsCoolValue);
            View coolValueBG = (ImageView) findViewById(R.id.accToolsCoolValueBG);
            int level = getSkillLevel(coolImg);
            if (level == 0) {
                coolBlock.setBackgroundResource(R.drawable.black_block);

                coolImg.setBackgroundResource(R.drawable.gray_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            } else {
                coolBlock.setBackgroundResource(R.drawable.blue_block);

                coolImg.setBackgroundResource(R.drawable.blue_shorter_cooling);
                coolValueTv.setVisibility(View.VISIBLE);
                coolValueBG.setVisibility(View.VISIBLE);
                coolValueTv.setText(level + "/" + 5);
            }

        }

        // Runs on every call, so refreshing after an upgrade also redraws the coin count.
        updateMoney();
    }

    private void initObtainGold(){
        findViewById(R.id.obtain_gold);
    }

    /**
     * 更新金钱数量
     */
    final void updateMoney() {
        // Reads the current coin total from PlayerInfo and draws it as number images inside the
        // money layout using the application context.
        int money = PlayerInfo.getInfo().getMoney();
        LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.money);
        Util.showNumberImagesWithParams(moneyLayout, getApplicationContext(), money,
                1, null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the guide runs, except when guideStep is 8, which is right after
        // step 7's closing message. Outside the guide it always leaves. super is not called, so
        // finish is the only way this screen closes here.
        if (!instructionMode || guideStep == GUIDE_STEP_8) {
            // The flag is set on the static GameDataLoader before leaving, both here and in store.
            GameDataLoader.isLoaded = true;
            if(fromChallenge){
                startActivity(new Intent(this, Challenge.class));
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must exist before any lookup, and selectedView must be
        // set before showSelectedBlock reads it.
        super.onCreate(savedInstanceState);
        setLayout();
        // Draws all tiles and the money display before the listeners are attached.
        refreshToolViews(null);
        bindClickListeners();
        // Starts with the missile acc tile selected, so the detail panel is never empty on entry.
        selectedView = findViewById(R.id.missleToolsAccImg);
        updateDetail(selectedView);
        showSelectedBlock();

        findViewById(R.id.cup_bg).setVisibility(View.GONE);
        findViewById(R.id.next).setVisibility(View.GONE);

        Intent intent = getIntent();
        // An explicit "instruction" extra wins; without one, the static pending flag decides
        // whether the guide runs.
        instructionMode = intent.getBooleanExtra("instruction", enhanceGuidePending);
        // Cleared right away so the guide request applies to one opening only.
        enhanceGuidePending = false;

        fromChallenge = intent.getBooleanExtra("flag", false);
        // During the guide every control is disabled first; advanceGuide then shows step 1 and, in
        // later steps, enables one control at a time.
        if(instructionMode){
            setButtonsEnabled(false);
            advanceGuide();
        }
       
        initObtainGold();
    }

    @Override
    protected void onResume() {
    	super.onResume();
        // Redraws the coin count on each return to the screen, for example after buying coins in
        // the store screen.
        updateMoney();
        initObtainGold();
    }
    
    /**
     * Public, void and taking a single View, which is the shape Android needs for a method named
     * in a layout's onClick attribute. It opens the gold store over this screen without finishing
     * it.
     */
    public void store(View v){
    	GameDataLoader.isLoaded = true;
    	Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
        startActivity(intent);
    }

}
