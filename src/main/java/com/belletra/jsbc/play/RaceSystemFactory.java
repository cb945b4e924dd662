package com.belletra.jsbc.play;

import com.belletra.jsbc.play.systems.RaceCameraFollower;
import com.belletra.jsbc.play.normalrace.BuffSystem;
import com.belletra.jsbc.play.normalrace.NormalRaceLogic;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.ArrayList;

/**
 * 创建系统
 * @package com.belletra.jsbc.play
 * @class RaceSystemFactory
 */
public abstract class RaceSystemFactory {

    private ArrayList systems;
    
    public RaceSystemFactory(){
        systems = new ArrayList(24);
    }
    
    /**
     * Null systems are dropped, so subclasses can return null from a factory method to leave a
     * system out.
     */
    protected final void addSystem(RaceComponent system){
        if(system!=null){  
            systems.add(system);
        }
    }
    
    /**
     * The systems list is never cleared, so a second call on the same factory appends another full
     * set of systems to the first.
     */
    public final RaceComponent[] createSystems(Race race){
        addSystems(race);
        RaceComponent[] system;
        system = new RaceComponent[systems.size()];
        systems.toArray(system);
        return system;
    }
    
    /**
     * 添加系统
     * @param race Race
     */
    protected abstract void addSystems(Race race);
    
    //========================factory methods==========================================
    protected RaceComponent createCoreSystem(Race race){
        return new BarCollisionSystem(race);
    }
    protected RaceComponent createNormalRaceSystem(Race race){
        return new BuffSystem(race);
    }
    protected RaceComponent createRaceRuleSystem(Race race){
        return new RaceCameraFollower(race);
    }
    protected RaceComponent createOperationSystem(Race race){
        return new SensorSteeringSystem(race,PlayerInfo.getInfo().OperationMode);
    }
    protected RaceComponent createDebugSystem(Race race){
        return new RaceSystems(race);
    }
    protected RaceComponent createRaceViewSystem(Race race){
        return new NormalRaceLogic(race);
    }
    protected RaceComponent createMovementSystem(Race race){
    	return new PlayerMovementSystem(race);
    }
    protected RaceComponent createFpsSystem(Race race){
    	return new FpsReportSystem(race);
    }
}
