/*
 * Holds debug and feature switches in one lazily created shared object read through getInstance();
 * EngineConfig reads the graphic quality and SD-load flags, and MemoryConfigurator writes the
 * new-process flag. Only the one-circle and new-process flags have setters, so the rest keep their
 * field values unless setInstance installs another object.
 */
package com.belletra.jsbc.config;

import java.io.Serializable;

public class Console implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared object, built on the first getInstance() call that finds it null.
	 */
	private static Console instance;

	private boolean canShowWayPoints = false;// 是否显示路点

	private boolean pkGiftHighRate = false;

	private boolean canShowRaceInfo = false;

	private boolean canTouchPause = false;// 触屏暂停

	private boolean canLoadFromSD = false;

	private boolean canShowCollisionWall = false;

	private boolean enableFee = true; // 是否允许计费

	private boolean runGameInNewProcess = false;

	private boolean allRaceSetTo_1_Circle = false; // 是否让所有比赛圈数都变成1

	/**
	 * EngineConfig maps -1, -2 and -3 to 75%, 50% and 25% of the screen size; 0 or any other value
	 * leaves the render size untouched.
	 */
	private int mGraphicQuality = 0; // 画面质量,当为负数的时候,是缩放幅度

	private boolean mEnablePerformanceDebugWindow = false; // 是否允许显示调试窗口

	public static Console getInstance() {
		if (instance == null) {
			instance = new Console();
		}
		return instance;
	}

	/**
	 * Replaces the shared object; passing null makes the next getInstance() build a fresh one with
	 * default values.
	 */
	public static void setInstance(Console instance) {
		Console.instance = instance;
	}

	private Console() {
	}

	public void setAllRaceSetTo1Circle(boolean allRaceSetTo_1_Circle) {
		this.allRaceSetTo_1_Circle = allRaceSetTo_1_Circle;
	}

	public void setRunGameInNewProcess(boolean runGameInNewProcess) {
		this.runGameInNewProcess = runGameInNewProcess;
	}

	public boolean isCanLoadFromSD() {
		return canLoadFromSD;
	}

	public boolean isRunGameInNewProcess() {
		return runGameInNewProcess;
	}

	public boolean isCanShowCollisionWall() {
		return canShowCollisionWall;
	}

	public boolean isPkGiftHighRate() {
		return pkGiftHighRate;
	}

	public boolean isCanTouchPause() {
		return canTouchPause;
	}

	public int getGraphicQuality() {
		return mGraphicQuality;
	}

	public boolean isAllRaceSetTo1Circle() {
		return allRaceSetTo_1_Circle;
	}

	private boolean mIsDebugPK;
	
	public boolean isDebugPK(){
	    return mIsDebugPK;
	}
	
	private boolean mUseNpcCameraView;
	
	public boolean isUseNpcCameraView() {
        return mUseNpcCameraView;
    }
	
	public boolean isEnablePerformanceDebugWindow() {
        return mEnablePerformanceDebugWindow;
    }
}
