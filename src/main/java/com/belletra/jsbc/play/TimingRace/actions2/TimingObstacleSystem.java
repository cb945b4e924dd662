/*
 * Owns every obstacle and NPC handler of a timing race. The constructor builds handlers for the
 * map obstacles and places each NPC on a distinct random route point, registering each handler's
 * models with the scene. It then answers race query 100 with the live handler set, which
 * TimingAiSystem reads for targets. Each update runs the handlers and drops finished ones together
 * with their models; onExit tears everything down and spawns a fresh set.
 */
package com.belletra.jsbc.play.TimingRace.actions2;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.ResultQueryHandler;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 计时赛障碍物模块
 * 
 */
public class TimingObstacleSystem extends BaseSystem implements
		ResultQueryHandler {
	/** 关卡数据 */
	private TimingRaceData raceData;
	private NormalRace race;
	/**
	 * Seeded from the clock, so NPC placement differs between runs.
	 */
	private Random random = new Random(System.currentTimeMillis());

	/** 所有障碍物 */
	private Set obstacles = new HashSet();

	public TimingObstacleSystem(final NormalRace race) {
		super(race.getGameContext());
		raceData = (TimingRaceData) race.getRaceContext();
		this.race = race;
		spawnObstacles();
		spawnNpcs();
		// Query 100 is registered after both spawn steps, so the set is already full when it is
		// first answered.
		race.registerQuery(100, this);
	}

	/**
	 * Places NPC i at a random route index from 2 to routes.length - 3, distinct from those used
	 * so far; e.g. with 10 route points nextInt(6) + 2 gives 2 to 7. routes.length must exceed 4
	 * for nextInt, and the draw only ends if at least raceIndex such indices exist.
	 */
	private void spawnNpcs() {
		int[] prevPoints = new int[raceData.raceIndex];
		for(int i=0;i<prevPoints.length;i++)
			prevPoints[i] = -1;
		
		for (int i = 0; i < raceData.raceIndex; i++) {
			int randPoint = -1;
			while(true)
			{
				randPoint = random.nextInt(raceData.routes.length - 4) + 2;
				boolean repeat = false;
				// prevPoints is the used list: the first empty slot (-1) takes the new index,
				// while an equal earlier slot forces a redraw; slots fill in order, so no used
				// slot follows an empty one.
				for(int j=0;j<prevPoints.length;j++)
				{
					if(prevPoints[j] < 0)
					{
						prevPoints[j] = randPoint;
						break;
					}
					
					if(randPoint == prevPoints[j])
					{
						repeat = true;
						break;
					}
				}
				
				if(repeat)
					randPoint = -1;
				else
					break;
			}

			Model3DComponent modelComonent = (Model3DComponent) raceData.entities[i]
					.getComponent(ComponentType.MODEL3D);
			Object3D model3d = modelComonent.getModel();
			SimpleVector translation = model3d.v();
			// The NPC keeps the y of model3d.v() and takes x and z from the chosen route point.
			model3d.g(new SimpleVector(raceData.routes[randPoint]
					.getPosition().x, translation.y,
					raceData.routes[randPoint].getPosition().z));
			model3d.C();
			model3d.D();
			// The chosen route index is passed to the NPC handler along with the entity, this
			// system and the race.
			TimingNpcHandler npc = new TimingNpcHandler(raceData.entities[i], this, race, randPoint);
			addObstacle(npc);
		}
	}

	/** 初始化所有障碍物. */
	private void spawnObstacles() {
		// Relies on TimingRaceData having given each entry a model during resource loading; the
		// stored degree angles are converted to radians before being applied.
		ObstacleData[] obstacleData = raceData.getObstacleData();

		for (int i = 0; i < obstacleData.length; i++) {
			obstacleData[i].model.C();
			obstacleData[i].model.D();
			obstacleData[i].model.b((float) (obstacleData[i].angleX * Math.PI / 180));
			obstacleData[i].model.c((float) (obstacleData[i].angleY * Math.PI / 180));
			obstacleData[i].model.d((float) (obstacleData[i].angleZ * Math.PI / 180));

			TimingHandler handler = null;
			// The type string selects the handler: cone, barricade or car, each built from the
			// entry's model, this system and the race.
			if (obstacleData[i].type.equals("cone")) {
				handler = new TimingConeHandler(obstacleData[i].model, this, race);
			} else if (obstacleData[i].type.equals("barricade")) {
				handler = new TimingBarricadeHandler(obstacleData[i].model,
						this, race);
			} else if (obstacleData[i].type.equals("car")) {
				handler = new TimingCarHandler(obstacleData[i].model, this,
						race);
			}

			addObstacle(handler);
		}
	}

	public void update(final long elapsed) {
		Iterator it = obstacles.iterator();
		// Finished handlers are removed through the iterator, which allows dropping entries
		// mid-iteration without a ConcurrentModificationException.
		while (it.hasNext()) {
			TimingHandler obstacle = (TimingHandler) it.next();

			// A true return marks the handler finished; its models leave the scene before it
			// leaves the set.
			boolean finish = obstacle.update(elapsed);
			if (finish) {
				// remove models
				List models = obstacle.getModels();
				for (Iterator iter2 = models.iterator(); iter2
						.hasNext();) {
					Object3D model = (Object3D) iter2
							.next();
					getGameContext().getScene().unregisterModel(model);
				}
				it.remove();
			}
		}
	}

	/**
	 * @param obstacle
	 *            将创建的障碍物加入到此handler管理
	 */
	public void addObstacle(TimingHandler obstacle) {
		// register models to scene rendering
		List models = obstacle.getModels();
		// The handler's models are registered for rendering before the handler joins the set.
		for (Iterator iter = models.iterator(); iter.hasNext();) {
			Object3D model = (Object3D) iter.next();
			getGameContext().getScene().registerModel(model);
		}

		obstacles.add(obstacle);
	}

	@Override
	public Object queryResult(final int queryEvent, final Object[] userInfo) {
		// Only query 100 is accepted; the live field is returned, so callers see later additions
		// and removals.
		Preconditions.checkArgument(queryEvent == 100);
		return obstacles;
	}

	/**
	 * @param obstacle
	 *            创建障碍物预加入到此handler管理
	 */
	public void registerObstacle(TimingHandler obstacle) {
		// Adds the handler to the set without registering any models with the scene.
		obstacles.add(obstacle);
	}

	/**
	 * @param obstacle
	 *            将结束的障碍物移除
	 * 
	 * */
	public void removeObstacle(TimingHandler obstacle) {
		// The handler is told to die and leaves the set; its models are not unregistered by this
		// method.
		obstacle.die();
		obstacles.remove(obstacle);
	}

	@Override
	public void onExit() {
		super.onExit();
		// Destroying previous obstacle entities
		clearObstacles();
		// Respawning rebuilds the handlers from the same ObstacleData models and draws new NPC
		// route points.
		spawnObstacles();
		spawnNpcs();
	}

	public void clearObstacles() {
		Iterator it = obstacles.iterator();
		while (it.hasNext()) {
			TimingHandler obs = (TimingHandler) it.next();
			obs.die();
			// remove models
			List models = obs.getModels();
			for (Iterator iter2 = models.iterator(); iter2.hasNext();) {
				Object3D model = (Object3D) iter2.next();
				getGameContext().getScene().unregisterModel(model);
			}
		}

		// The set is cleared once after the loop, since clearing it inside the loop would break
		// the iteration.
		obstacles.clear();
	}
}
