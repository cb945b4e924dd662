/*
 * Scene data for the timing race. It keeps the time limit and obstacle list, and during resource
 * loading gives each obstacle a model cloned from a shared cone, nail or random car model and
 * placed at its position. loadModels builds the NPC racers from the NPC attributes, and their
 * count becomes raceIndex, which TimingObstacleSystem uses as the number of NPCs to place. The
 * obstacle, score and timer systems read this object back through the race context.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.CarFactory.CarType;
import com.belletra.jsbc.play.PathPoint;
import com.belletra.jsbc.play.RaceSceneHost;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.util.RandomSource;
import com.belletra.jsbc.view2d.record.RecordData;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * A data structure linked together with different racing events in a racing
 * game. The factory provider might provide a customized data structure for
 * specific game mode.
 */
public class TimingRaceData extends RaceScene {

	private ObstacleData[] obstacleData;
	/**
	 * TimingTimerSystem compares elapsed time against this value, and TimingRaceFactory reads it
	 * when building the timer.
	 */
	public long timeLimit;
	private int coneCount;
	private int barricadeCount;

	private int carCount;

	/**
	 * Routes, player and NPC attributes and cmds go to RaceScene; the obstacle array is stored as
	 * given, and its models are filled in later.
	 */
	public TimingRaceData(final RaceSceneHost host, final long timeLimit,
			final PathPoint[] routes, final CarAttributes pattr,
			final CarAttributes[] nattr, final ObstacleData[] obstacleData,
			final RecordData[] cmds) {
		super(host, pattr, nattr, routes, cmds);
		this.timeLimit = timeLimit;
		this.obstacleData = obstacleData;
	}

	/**
	 * Loads the cone and nail base models with their textures registered under "cone" and "nail",
	 * then gives each obstacle entry a cloned model chosen by its type and passes its position to
	 * the model's g().
	 */
	private void loadTextures(final RenderContext res) {
		Object3D cone = Res.object3Ds.getObject3D("obstacle/cone/cone.ser");
		Texture coneTexture = Res.textures.loadTextureFile("obstacle/cone/cone.jpg",
				false);
		TextureManager.getInstance().addTexture("cone", coneTexture);
		cone.b("cone");
		cone.c(false);

		Object3D nail = Res.object3Ds.getObject3D("obstacle/nail/nail.ser");
		Texture nailTexture = Res.textures.loadTextureFile("obstacle/nail/nail.jpg",
				false);
		TextureManager.getInstance().addTexture("nail", nailTexture);
		nail.b("nail");
		nail.c(false);

		// The counters are zeroed first, so a repeated load does not add to earlier totals.
		coneCount = 0;
		barricadeCount = 0;
		carCount = 0;
		for (int i = 0; i < obstacleData.length; i++) {
			if (obstacleData[i].type.equals("cone")) {
				obstacleData[i].model = ModelUtils.cloneAligned(cone,
						true, true);
				coneCount++;
			} else if (obstacleData[i].type.equals("barricade")) {
				obstacleData[i].model = ModelUtils.cloneAligned(nail,
						true, true);
				barricadeCount++;
			} else if(obstacleData[i].type.equals("car")) {
				// Each car obstacle gets one of five car models: nextInt(5) yields 0 to 4, which
				// indexes carFile.
				int index = RandomSource.getInstance().random.nextInt(5);
				String carFile[] = {"car_1", "car_3", "car_4", "car_5", "car_6"};
				String npcStr = carFile[index];
				Object3D car = (Object3D) Res.object3Ds.get(npcStr);
				car = ModelUtils.cloneAligned(car, false, true);
				obstacleData[i].model = car;
				carCount++;
			}
			
			obstacleData[i].model.g(new SimpleVector(obstacleData[i].posX, obstacleData[i].posY, obstacleData[i].posZ));
		}
	}

	/**
	 * Base resources load first, then the obstacle models and textures.
	 */
	@Override
	protected void loadResources(final RenderContext res) {
		super.loadResources(res);
		loadTextures(res);
	}

	/**
	 * Builds one timing-race NPC car per npcData entry, named npc0, npc1 and so on, and sets
	 * raceIndex to that count. Every NPC model must contain a "shadow" object, while "weiyi" is
	 * optional and switched off only when present.
	 */
	@Override
	protected void loadModels(RenderContext res) {
		entities = new Entity[npcData.length];
		raceIndex = entities.length;

		for (int i = 0; i < raceIndex; i++) {
			entities[i] = CarFactory.createCar(CarType.NPC_OF_TIMING_RACE,
					npcData[i], res.getGameContext());
			entities[i].setName("npc" + i);
			// 不显示影子
			Model3DComponent model3dComponent = (Model3DComponent) entities[i]
					.getComponent(ComponentType.MODEL3D);
			model3dComponent.getObject("shadow").a(false);
			// 禁用肉身
			Object3D weiyi = model3dComponent.getObject("weiyi");
			if (weiyi != null) {
				weiyi.a(false);
			}
			
		}

	}

	public int getBarricadeCount() {
		return barricadeCount;
	}

	public int getConeCount() {
		return coneCount;
	}

	/**
	 * Equals the NPC count set in loadModels.
	 */
	public int getRaceIndex() {
		return raceIndex;
	}

	/**
	 * Returns the stored array itself, so TimingObstacleSystem sees the models assigned here.
	 */
	public ObstacleData[] getObstacleData() {
		return obstacleData;
	}
}
