/*
 * Edits the AI opponent's car mode, enabled flag, item counts, item enable flags and skill levels
 * on the data object returned by AIRaceSettings.getData(). The static tables map each item or
 * skill id to its add, subtract and display buttons, so one click handler serves every row by
 * looking up the clicked view id. Each change is written straight into playerData, and the
 * matching button is then redrawn. refreshAll redraws everything from playerData after onCreate
 * and after onClearAll, and next opens PkSettingActivity2 for the remaining fields.
 */
package com.belletra.jsbc.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lxlx.car.jskb8ol.R;
import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.EquipItemInfo.EquipItem;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.normalrace.SkillTree;

public class PkSettingActivity extends Activity {
	MulitPlayerData playerData;
	RadioGroup modeGroup;
	CheckBox enableCheckBox;
	/**按钮和道具对应关系和数据填入的位置表*/
	private static final int[][] itemButtonTable = {
		{1, R.id.addMissile, R.id.subMissile, R.id.missileNum},
		{2, R.id.addMine, R.id.subMine, R.id.mineNum},
		{3, R.id.addDefense, R.id.subDefense, R.id.defenseNum},
		{4, R.id.addSpeed, R.id.subSpeed, R.id.speedNum},
		{5, R.id.addBomb, R.id.subBomb, R.id.BombNum},
	};
	/** 按钮和道具启用关系表*/
	private static final int[][] selectButtonTable = {
		{1, R.id.selectMissile},
		{2, R.id.selectMine},
		{3, R.id.selectDefense},
		{4, R.id.selectSpeed},
	};
	/** 按钮和技术点对应关系和数据填入的位置表*/
	private static final int[][] skillButtonTable = {
		{11, R.id.addM1, R.id.subM1, R.id.M1},
		{12, R.id.addM2, R.id.subM2, R.id.M2},
		{13, R.id.addM3, R.id.subM3, R.id.M3},
		{14, R.id.addM4, R.id.subM4, R.id.M4},
		{21, R.id.addMN1, R.id.subMN1, R.id.MN1},
		{22, R.id.addMN2, R.id.subMN2, R.id.MN2},
		{23, R.id.addMN3, R.id.subMN3, R.id.MN3},
		{31, R.id.addD1, R.id.subD1, R.id.D1},
		{32, R.id.addD2, R.id.subD2, R.id.D2},
		{33, R.id.addD3, R.id.subD3, R.id.D3},
		{41, R.id.addS1, R.id.subS1, R.id.S1},
		{42, R.id.addS2, R.id.subS2, R.id.S2},
	};
	
	/** 模式值和单选按钮对应表*/
	static final int[][] radioIds = {
		{0, R.id.radio0},
		{1, R.id.radio1},
		{2, R.id.radio2},
		{3, R.id.radio3},
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.pk_setting);

		playerData = AIRaceSettings.getData();
		// bindViews must run before refreshAll, which uses modeGroup and enableCheckBox. The
		// listeners are attached first, so the check and setChecked calls made in refreshAll reach
		// them whenever the state changes.
		bindViews();
		refreshAll();
	}

	private void bindViews() {
		modeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		enableCheckBox = (CheckBox) findViewById(R.id.checkBox1);
		modeGroup.setOnCheckedChangeListener(new PkModeCheckListener(this));
		enableCheckBox.setOnCheckedChangeListener(new PkSwitchListener(this));
	}

	private void refreshItemCount(int index) {
		
		int id = itemButtonTable[index][0];
		int count = playerData.getEquipItemInfo().getNum(id);
		Button button = (Button) findViewById(itemButtonTable[index][3]);
		CharSequence oldText = button.getText();
		// The first three characters of the current button text are kept as the label and the
		// number replaces the rest, so "abc7" with count 8 becomes "abc8". Button text shorter
		// than three characters makes substring throw.
		String sCount = oldText.toString().substring(0, 3);
		
		button.setText(sCount + count);
	}

	private void refreshSkillCount(int i) {
		
		int id = skillButtonTable[i][0];
		int level = playerData.getSkillTree().getSkillLevel(id);
		Button button = (Button) findViewById(skillButtonTable[i][3]);
		CharSequence oldText = button.getText();
		String sCount = oldText.toString().substring(0,3);
		
		button.setText(sCount + level);
	}
	
	private void refreshAll(){
		/** 刷新模式*/
		refreshMode();
		/**刷新选择道具*/
		refreshItemSelections();
		/**刷新技术树*/
		refreshAllSkills();
	}

	private void refreshMode(){
		if(playerData.getEquipCarInfo().isEnabled()){
			enableCheckBox.setChecked(true);
		} else {
			enableCheckBox.setChecked(false);
		}
		
		int kind = playerData.getEquipCarInfo().getMode();
		modeGroup.check(radioIds[kind][1]);
	}
	
	private void refreshItemSelections(){
		EquipItem[] items = playerData.getEquipItemInfo().getItems();
		for(int i=0; i<items.length; i++){
			// Only the four selectButtonTable rows are searched, so an item whose type matches
			// none of them, such as type 5, leaves every checkbox unchanged.
			for(int j=0; j<4; j++){
				if(items[i].type == selectButtonTable[j][0]){
					CheckBox box = (CheckBox)findViewById(selectButtonTable[j][1]);
					if(items[i].enable){
						box.setChecked(true);
					}else {
						box.setChecked(false);
					}
					break;
				}
			}
		}
		
		// Item i is drawn into itemButtonTable row i, so items are matched to rows by their
		// position in the array, not by type.
		for(int i=0; i<items.length; i++){
			refreshItemCount(i);
		}
	}
	
	private void refreshAllSkills(){
		// 12 is the number of rows in skillButtonTable.
		for(int i=0; i<12; i++){
			refreshSkillCount(i);
		}
	}
	@Override
	public void finish() {
		super.finish();
	}

	public void next(View v) {
		startActivity(new Intent(getApplicationContext(), PkSettingActivity2.class));
	}
	
	public void onClearAll(View v){
		playerData.getEquipCarInfo().setMode(0);
		playerData.getEquipCarInfo().setEnabled(false);
		
		// Fresh SkillTree and EquipItemInfo objects replace the old ones, and refreshAll then
		// redraws from them.
		playerData.setSkillTree(new SkillTree());
		playerData.setEquipItemInfo(new EquipItemInfo());
		refreshAll();
	}

	public void onClickItem(View v) {
		final int id = v.getId();
		
		for (int i = 0; i < 5; i++)
			for (int j = 1; j < 3; j++) {
				if (itemButtonTable[i][j] == id) {
					int itemType = itemButtonTable[i][0];
					if(j == 1){//加
						playerData.getEquipItemInfo().addNum(itemType, 1);
					} else {
						// Subtracting is skipped at zero, so a count never drops below zero
						// through this button.
						if(playerData.getEquipItemInfo().getNum(itemType) > 0){
							playerData.getEquipItemInfo().addNum(itemType, -1);
						}
					}
					refreshItemCount(i);
					return;
				}
			}
		// Reached only when the clicked id is none of the ten add and subtract buttons.
		throw new RuntimeException("未找到对技能");
	}

	public void onClickSkill(View v) {
		int id = v.getId();
		
		for (int i = 0; i < 12; i++) {
			for (int j = 1; j < 3; j++) {
				if (skillButtonTable[i][j] == id) {
					int skillType = skillButtonTable[i][0];
					if (j == 1) {// 加
						playerData.getSkillTree().addSkillLevel(skillType, 1);
					} else {// 减
						// This method applies no lower bound of its own to skill levels.
						playerData.getSkillTree().addSkillLevel(skillType, -1);
					}
					refreshSkillCount(i);
				}
			}
		}
	}

	public void onSelectItems(View v){
		int id = v.getId();
		
		for(int index = 0; index < 4; index++){
			if(selectButtonTable[index][1] != id)
				continue;
			
			int itemType = selectButtonTable[index][0];
			CheckBox button = (CheckBox)findViewById(id);
			// The enable flag copies the checkbox state after the click.
			if(button.isChecked()){
				playerData.getEquipItemInfo().findItem(itemType).enable = true;
			} else {
				playerData.getEquipItemInfo().findItem(itemType).enable = false;
			}
			break;
		}
	}
	
}
