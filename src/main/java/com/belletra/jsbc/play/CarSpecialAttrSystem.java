/*
 * Applies per-car bonuses during a race. getCarSpecialType maps the player's owned car to a bonus
 * type from 0 to 4, and the static entry points for attack, injury, money and timing act only when
 * that type matches. The constructor stores the race and the main entity's item component in
 * static fields that the bonus methods read, so it must run before any of them. Bonuses raise
 * counters in PlayerInfo, save them and post a hint task to the race handler, and those tasks read
 * the static flags when they run.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.util.GameCallbacks;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 管理各个车特有属性，金车增加一倍金币
 */
public class CarSpecialAttrSystem extends BaseSystem {

    /**
     * Shared by every static method; each constructor call overwrites them.
     */
    private static ItemComponent itemComponent;
    private static Race currentRace;
    /**
     * Record which items the last bonus granted; ComboRaceHintTask reads them when the handler
     * runs it, not when it was posted.
     */
    static boolean boostedFlag = false, repairedFlag = false,
            nitroFlag = false, shieldFlag = false;

    public CarSpecialAttrSystem(Race race) {

        super(race.getGameContext());

        currentRace = race;
        itemComponent = (ItemComponent) race.getResourceLoader().mainEntity
                .getComponent(ComponentType.ITEM);
        
        // Each race starts with the special attribute at 0, so the type-4 timing reward must be
        // applied again.
        resetCarAttr();
    }

    // 供外部触发调用，主动攻击时
    public static void onAttack(int speciaType) {
        Logger.log("CarSpecialAttrbuteSystem", " triggerAttack,type:" + speciaType);

        // Only type 2 reacts, and only to speciaType 5; every other pairing is ignored.
        switch (getCarSpecialType()) {
        case 2:
            if (speciaType == 5)
                applyAttackBonus();
            break;
        }
    }
    
    // 当被动受伤到达特定时
    public static void onInjured(int speciaType) {
        
        Logger.log("CarSpecialAttrbuteSystem", " triggerInjured....."+"type:"+speciaType);

        switch (getCarSpecialType()) {
        case 3:
            if (speciaType == 1)
            applyInjuredBonus();
            break;
        }
    }

    /**
     * 调整本场的金币收入
     */
    public static int applyMoneyBonus(int money) {

        RaceMode mode = GameSession.getInstance().getRaceState().getDescriptor().mode;
        Race.RaceType type = GameSession.getInstance().getRaceState().getRaceType();

        Logger.log("CarSpecialAttrbuteSystem", "mode:"+mode+" raceType:"+type+" money:"+money);
        
        // 金车
        if (getCarSpecialType() == 1) {
            
            // Doubling applies only to single-player NORMAL, ELIMINATE and TIMING races. For
            // example, 150 becomes 300 and a hint is posted, while 0 stays 0 and posts no hint.
            if (mode == RaceMode.SINGLE && (type == Race.RaceType.NORMAL || type == Race.RaceType.ELIMINATE || type == Race.RaceType.TIMING)){
                
                money *=2 ;
                
                if(money > 0){
                    currentRace.getGameContext().getHandler()
                    .post(new NormalRaceHintTask());
                }
            }
        }
        
        Logger.log("CarSpecialAttrbuteSystem", "money:"+money);
        
        return money;
    }

    // 激活时触发的车特性
    public static void applyTimingEffect() {

        switch (getCarSpecialType()) {
        case 4:
            applyTimingReward();
        }
    }

    /**
     * Returns 0 when Util.hasItem says the car is not owned, whatever its id. Owned cars map 2 to
     * 1, 5 to 2, 6 to 3 and 7 to 4; ids 0, 1, 3 and 4 give 0, and any other owned id throws.
     */
    public static int getCarSpecialType() {
        int carId = PlayerInfo.getInfo().CAR_ID;
        boolean isActive = Util.hasItem(carId);
        
        Logger.log("CarSpecialAttrbuteSystem", " CAR_ID:"+(carId)+" strength:"+(isActive));

        if (isActive) {
            switch (carId) {
            case 0:
            case 1:
            case 3:
            case 4:
                break;
            case 2:
                return 1;
            case 5:
                return 2;
            case 6:
                return 3;
            case 7:
                return 4;

            default:
                throw new RuntimeException("车索引不存在！");
            }
        }
        return 0;
    }

    // 重置车属性信息
    public static void resetCarAttr() {
        PlayerInfo.getInfo().setExtraBigSpecialCarAttribute(0);
    }

    /**
     * Grants one extra of each item the component holds. Item 3 adds defense and sets boostedFlag,
     * 4 adds speed-up and sets repairedFlag, 1 adds a missile and sets nitroFlag, and 2 adds a
     * mine and sets shieldFlag. All four flags are cleared first, so the combo hint shows only
     * this call's grants.
     */
    static private void applyAttackBonus() {

        boostedFlag = false;
        repairedFlag = false;
        nitroFlag = false;
        shieldFlag = false;

        PlayerInfo.Info info = PlayerInfo.getInfo();

        if (itemComponent.containsItem(3)) {
            info.setItemDefense(info.getItemDefense() + 1);
            GameCallbacks.postRaceIndex(3);
            boostedFlag = true;
        }

        if (itemComponent.containsItem(4)) {
            info.setItemSpeedUp(info.getItemSpeedUp() + 1);
            GameCallbacks.postRaceIndex(4);
            repairedFlag = true;
        }

        if (itemComponent.containsItem(1)) {
            info.setItemMissile(info.getItemMissile() + 1);
            GameCallbacks.postRaceIndex(1);
            nitroFlag = true;
        }

        if (itemComponent.containsItem(2)) {
            info.setItemMine(info.getItemMine() + 1);
            GameCallbacks.postRaceIndex(2);
            shieldFlag = true;
        }

        // Saves even when nothing was granted; the combo hint is posted only if at least one flag
        // is set.
        GameDataLoader.savePlayerInfo(currentRace.getGameContext().getContext());

        if (nitroFlag || boostedFlag || repairedFlag || shieldFlag) {
            currentRace.getGameContext().getHandler()
                    .post(new ComboRaceHintTask());
        }
    }

    /**
     * Gives one extra speed-up when item 4 is held, then posts SpecialHintTask, whose icon marks
     * only the repairedFlag slot.
     */
    static private void applyInjuredBonus() {

        repairedFlag = false;

        PlayerInfo.Info info = PlayerInfo.getInfo();

        if (itemComponent.containsItem(4)) {
            info.setItemSpeedUp(info.getItemSpeedUp() + 1);
            GameCallbacks.postRaceIndex(4);
            repairedFlag = true;
        }

        GameDataLoader.savePlayerInfo(currentRace.getGameContext().getContext());
        if (repairedFlag) {
            currentRace.getGameContext().getHandler()
                    .post(new SpecialHintTask());
        }
    }

    static private void applyTimingReward() {
        // Stays 1 until resetCarAttr runs on deactivation or in the next constructor.
        PlayerInfo.getInfo().setExtraBigSpecialCarAttribute(1);
        GameCallbacks.postRaceIndex(5);
        currentRace.getGameContext().getHandler()
                .post(new TimingHintTask());
    }

    @Override
    public void update(long elapsed) {

    }

    @Override
    protected void onActivate() {
        // Type 4 cars get the timing reward each time the system becomes active.
        applyTimingEffect();
    }

    @Override
    protected void onDeactivate() {// 还原车初始状态
        resetCarAttr();
    }
}
