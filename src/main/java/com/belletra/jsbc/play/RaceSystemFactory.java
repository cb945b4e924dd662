/*
 * Gathers the systems a race runs. createSystems calls the subclass's addSystems, which passes
 * systems to addSystem, and then returns them as an array in the order they were added. Each
 * protected create method returns one default system and can be overridden to swap it, or to
 * return null and drop it.
 */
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

    /**
     * The list is never cleared, so a second createSystems call on the same factory returns the
     * systems from both calls.
     */
    private ArrayList systems;
    
    public RaceSystemFactory(){
        systems = new ArrayList(24);
    }
    
    protected final void addSystem(BaseSystem system){
        // Nulls are skipped, which is what lets a create method that returns null leave its system
        // out.
        if(system!=null){  
            systems.add(system);
        }
    }
    
    public final BaseSystem[] createSystems(Race race){
        addSystems(race);
        BaseSystem[] system;
        system = new BaseSystem[systems.size()];
        systems.toArray(system);
        return system;
    }
    
    /**
     * 添加系统
     * @param race Race
     */
    protected abstract void addSystems(Race race);
    
    //========================factory methods==========================================
    protected BaseSystem createCoreSystem(Race race){
        return new BarCollisionSystem(race);
    }
    protected BaseSystem createNormalRaceSystem(Race race){
        return new BuffSystem(race);
    }
    protected BaseSystem createRaceRuleSystem(Race race){
        return new RaceCameraFollower(race);
    }
    protected BaseSystem createOperationSystem(Race race){
        // The operation mode is read from PlayerInfo each time this system is created.
        return new SensorSteeringSystem(race,PlayerInfo.getInfo().OperationMode);
    }
    protected BaseSystem createDebugSystem(Race race){
        return new RaceSystems(race);
    }
    protected BaseSystem createRaceViewSystem(Race race){
        return new NormalRaceLogic(race);
    }
    protected BaseSystem createMovementSystem(Race race){
    	return new PlayerMovementSystem(race);
    }
    protected BaseSystem createFpsSystem(Race race){
    	return new FpsReportSystem(race);
    }
}
