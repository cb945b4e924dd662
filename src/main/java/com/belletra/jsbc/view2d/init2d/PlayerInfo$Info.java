package com.belletra.jsbc.view2d.init2d;

import com.belletra.jsbc.play.normalrace.SkillTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 该类只保存玩家自己的信息，例如车的个数，地图，等，不需要保存车的半径，速度等属性?
 * 
 */
public class PlayerInfo$Info implements Serializable {

	/**
	 * Changing this makes saves written with the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The masked fields below store value ^ mask; read and write them only through their getters
	 * and setters, since the raw field is not the value.
	 */
	private int money;
	private int item_speedUp;
	private int item_missile;
	private int item_mine;
	private int item_defense;
	private int item_big;
	private int cup;
	private int oil;
	private long oildate;
	private int mDouble;
	private int mAttrace;
	private int mNitrogen;
	private int mOverTime;
	public boolean isVoiceEnable;
	public boolean isVibEnable;
	public int OperationMode;
	/**
	 * final instance fields are still written into each save because they are not static.
	 */
	public final int OPERATION_MODE_SENSOR = 0;// 陀螺仪模式
	public final int OPERATION_MODE_TOUCH = 1;// 触屏模式
	public int CAR_ID;
	public int MAP_ID;
	public int MAP_ID_INDEX;
	public int MAP_ID_TYPE;
	public boolean Guide;
	public boolean mGoldGuide;
	public boolean mNewPlayerGift;
	public long mLastLoginDate;
	public boolean thirdInstruction;
	public int neededrevenge;
	public long revengedate;
	public int spacialattr;

	/**
	 * car, streng and map are shared with copies made by the copy constructor, so changing them
	 * changes both objects.
	 */
	public ArrayList car;
	public ArrayList streng;
	public List map;

	public int pkGiftLostCount;

	/**
	 * 已开启槽的个数如果是0代表还未激活升级功能
	 */
	private int availableSlot = 0;

	/**
	 * 道具最后使用时间记录
	 */
	public long[] toolslastUsedTime = new long[4];

	/**
	 * 碎片; index:type-309;
	 */
	private boolean[] fragments = new boolean[12];

	/**
	 * 每日抽奖次数
	 */
	public int luckDrawCount;

	/**
	 * 每日抽奖的最后日期
	 */
	public long luckDrawLastDate;

	/**
	 * Not masked, unlike luckDrawLucky.
	 */
	public int luckDrawTodayCount;

	/**
	 * 记录购买全新一期抽签(每天领取一次即为购买) (0:可领取 other:不可领取)
	 */
	private int buyNewPlayerGift;

	/**
	 * 随机获取新道具是否已经获得
	 */
	private int extraBig_SpecialCarAttribute = -1713320545;

	private int luckDrawLucky = -1713320545;

	private int car5TestDrive = -1713320545;

	private int car7TestDrive = -1713320545;

	public SkillTree skillTree;

	/**
	 * Package-private, so new instances are created only inside this package.
	 */
	PlayerInfo$Info() {
		skillTree = new SkillTree();
	}

	/**
	 * 复制一个存盘
	 * 
	 * @param info
	 *            被复制的存盘
	 */
	private PlayerInfo$Info(PlayerInfo$Info info) {
		this.money = info.money;
		this.car = info.car;
		this.streng = info.streng;
		this.map = info.map;
		this.item_speedUp = info.item_speedUp;
		this.item_missile = info.item_missile;
		this.item_mine = info.item_mine;
		this.item_defense = info.item_defense;
		this.item_big = info.item_big;
		this.cup = info.cup;
		this.oil = info.oil;
		this.oildate = info.oildate;
		this.mDouble = info.mDouble;
		this.mAttrace = info.mAttrace;
		this.mNitrogen = info.mNitrogen;
		this.mOverTime = info.mOverTime;
		this.isVoiceEnable = info.isVoiceEnable;
		this.isVibEnable = info.isVibEnable;
		this.OperationMode = info.OperationMode;
		this.CAR_ID = info.CAR_ID;
		this.MAP_ID = info.MAP_ID;
		this.MAP_ID_INDEX = info.MAP_ID_INDEX;
		this.MAP_ID_TYPE = info.MAP_ID_TYPE;
		this.Guide = info.Guide;
		this.mGoldGuide = info.mGoldGuide;
		this.mNewPlayerGift = info.mNewPlayerGift;
		this.mLastLoginDate = info.mLastLoginDate;
		this.skillTree = new SkillTree(info.skillTree);
		this.availableSlot = info.availableSlot;
		this.toolslastUsedTime = info.toolslastUsedTime;
		this.thirdInstruction = info.thirdInstruction;
		this.neededrevenge = info.neededrevenge;
		this.fragments = info.fragments.clone();
		this.revengedate = info.revengedate;
		this.spacialattr = info.spacialattr;
		this.buyNewPlayerGift = info.buyNewPlayerGift;
		this.extraBig_SpecialCarAttribute = info.extraBig_SpecialCarAttribute;
		this.luckDrawCount = info.luckDrawCount;
		this.luckDrawLastDate = info.luckDrawLastDate;
		this.luckDrawTodayCount = info.luckDrawTodayCount;
		this.luckDrawLucky = info.luckDrawLucky;
		this.car5TestDrive = info.car5TestDrive;
		this.car7TestDrive = info.car7TestDrive;
	}

	public int getMoney() {
		// The XOR is its own inverse: setMoney(x) followed by getMoney() returns x.
		return money ^ 0x99E0CD9F;
	}

	public void setMoney(int money) {
		this.money = money ^ 0x99E0CD9F;
	}

	/**
	 * 设置碎片是否获得
	 * 
	 * @param index
	 *            碎片下标 (type-309)
	 */
	public void setFragment(int index, boolean value) {
		// An index outside 0..11 is ignored without an error.
		if (index >= 0 && index < fragments.length) {
			fragments[index] = value;
		}
	}

	public void setOildate(long oildate) {
		// The long mask has its upper 32 bits all set, so both halves of the date are changed.
		this.oildate = oildate ^ 0xFFFFFFFF99E0CD9FL;
	}

	public int getItemSpeedUp() {
		return item_speedUp ^ 0x99E0CD9F;
	}

	public void setItemSpeedUp(int item_speedUp) {
		this.item_speedUp = item_speedUp ^ 0x99E0CD9F;
	}

	public int getItemMissile() {
		return item_missile ^ 0x99E0CD9F;
	}

	public void setItemMissile(int item_missile) {
		this.item_missile = item_missile ^ 0x99E0CD9F;
	}

	public int getItemMine() {
		return item_mine ^ 0x99E0CD9F;
	}

	public void setItemMine(int item_mine) {
		this.item_mine = item_mine ^ 0x99E0CD9F;
	}

	public int getItemDefense() {
		return item_defense ^ 0x99E0CD9F;
	}

	public void setItemDefense(int item_defense) {
		this.item_defense = item_defense ^ 0x99E0CD9F;
	}

	public int getItemBig() {
		return item_big ^ 0x99E0CD9F;
	}

	public void setItemBig(int item_big) {
		this.item_big = item_big ^ 0x99E0CD9F;
	}

	public int getCup() {
		return cup ^ 0x99E0CD9F;
	}

	public void setCup(int cup) {
		this.cup = cup ^ 0x99E0CD9F;
	}

	public int getOil() {
		return oil ^ 0x99E0CD9F;
	}

	public void setOil(int oil) {
		this.oil = oil ^ 0x99E0CD9F;
	}

	public long getOildate() {
		return oildate ^ 0xFFFFFFFF99E0CD9FL;
	}

	public void setMDouble(int value) {
		mDouble = value ^ 0x99E0CD9F;
	}

	public int getMDouble() {
		return mDouble ^ 0x99E0CD9F;
	}

	public void setMAttrace(int value) {
		mAttrace = value ^ 0x99E0CD9F;
	}

	public int getMAttrace() {
		return mAttrace ^ 0x99E0CD9F;
	}

	public void setMNitrogen(int value) {
		mNitrogen = value ^ 0x99E0CD9F;
	}

	public int getMNitrogen() {
		return mNitrogen ^ 0x99E0CD9F;
	}

	public void setMOverTime(int value) {
		mOverTime = value ^ 0x99E0CD9F;
	}

	public int getMOverTime() {
		return mOverTime ^ 0x99E0CD9F;
	}

	public void setAvailableSlot(int availableSlot) {
		this.availableSlot = availableSlot ^ 0x99E0CD9F;
	}

	public int getAvailableSlot() {
		return availableSlot ^ 0x99E0CD9F;
	}

	public void setLuckDrawLucky(int luckDrawLucky) {
		this.luckDrawLucky = luckDrawLucky ^ 0x99E0CD9F;
	}

	public int getLuckDrawLucky() {
		return luckDrawLucky ^ 0x99E0CD9F;
	}

	/**
	 * 获取道具碎片是否获得
	 * 
	 * @param type
	 */
	public boolean isFragment(int type) {
		// Any type outside 309..320 gives false rather than an error.
		int index = -1;
		switch (type) {
		case 309:
			index = 0;
			break;
		case 310:
			index = 1;
			break;
		case 311:
			index = 2;
			break;
		case 312:
			index = 3;
			break;
		case 313:
			index = 4;
			break;
		case 314:
			index = 5;
			break;
		case 315:
			index = 6;
			break;
		case 316:
			index = 7;
			break;
		case 317:
			index = 8;
			break;
		case 318:
			index = 9;
			break;
		case 319:
			index = 10;
			break;
		case 320:
			index = 11;
			break;
		default:
			break;
		}
		if (index >= 0) {
			return fragments[index];
		} else {
			return false;
		}
	}

	public void setCar5TestDrive(int value) {
		this.car5TestDrive = value ^ 0x99E0CD9F;
	}

	public int getCar5TestDrive() {
		return this.car5TestDrive ^ 0x99E0CD9F;
	}

	public void setCar7TestDrive(int value) {
		this.car7TestDrive = value ^ 0x99E0CD9F;
	}

	public int getCar7TestDrive() {
		return this.car7TestDrive ^ 0x99E0CD9F;
	}

	/**
	 * 记录购买全新一期抽签(每天领取一次即为购买) (0:可领取 other:不可领取)
	 * 
	 * @param value
	 */
	public void setBuyNewPlayerGift(int value) {
		this.buyNewPlayerGift = value ^ 0x99E0CD9F;
	}

	/**
	 * 记录购买全新一期抽签(每天领取一次即为购买) (0:可领取 other:不可领取)
	 * 
	 */
	public int getBuyNewPlayerGift() {
		return this.buyNewPlayerGift ^ 0x99E0CD9F;
	}

	public boolean[] getFragments() {
		// Returns a copy, so changing the array does not change the save.
		return fragments.clone();
	}

	/**
	 * After unmask() the copy's fields hold plain values, so the copy's getters no longer return
	 * those values unchanged; the original keeps its masking.
	 */
	public PlayerInfo$Info copy() {
		PlayerInfo$Info copy = new PlayerInfo$Info(this);
		copy.unmask();
		return copy;
	}

	/**
	 * 额外大招特殊车辆新属性随机获取
	 * 
	 * @param value
	 */
	public void setExtraBigSpecialCarAttribute(int value) {
		this.extraBig_SpecialCarAttribute = value ^ 0x99E0CD9F;
	}

	/**
	 * 额外大招特殊车辆新属性随机获取
	 * 
	 */
	public int getExtraBigSpecialCarAttribute() {
		return this.extraBig_SpecialCarAttribute ^ 0x99E0CD9F;
	}

	/**
	 * Running this twice restores the original masked state, because XOR with the same mask undoes
	 * itself.
	 */
	public void unmask() {
		money = money ^ 0x99E0CD9F;
		item_speedUp = item_speedUp ^ 0x99E0CD9F;
		item_missile = item_missile ^ 0x99E0CD9F;
		item_mine = item_mine ^ 0x99E0CD9F;
		item_defense = item_defense ^ 0x99E0CD9F;
		item_big = item_big ^ 0x99E0CD9F;
		cup = cup ^ 0x99E0CD9F;
		oil = oil ^ 0x99E0CD9F;
		oildate = oildate ^ 0xFFFFFFFF99E0CD9FL;
		mDouble = mDouble ^ 0x99E0CD9F;
		mAttrace = mAttrace ^ 0x99E0CD9F;
		mNitrogen = mNitrogen ^ 0x99E0CD9F;
		mOverTime = mOverTime ^ 0x99E0CD9F;
		availableSlot = availableSlot ^ 0x99E0CD9F;
		buyNewPlayerGift = buyNewPlayerGift ^ 0x99E0CD9F;
		extraBig_SpecialCarAttribute = extraBig_SpecialCarAttribute ^ 0x99E0CD9F;
		luckDrawLucky = luckDrawLucky ^ 0x99E0CD9F;
		car5TestDrive = car5TestDrive ^ 0x99E0CD9F;
		car7TestDrive = car7TestDrive ^ 0x99E0CD9F;
		// The skill tree is handled by its own rekey(), not by the mask used here.
		skillTree.rekey();
	}
}
