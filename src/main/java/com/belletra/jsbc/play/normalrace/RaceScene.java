/*
 * Loads the normal-race scene and creates its cars. After the base loader's work, loadResources
 * reads the start position, loads the acceleration trigger objects, creates the player car, then
 * one NPC car per CarAttributes entry, and finally the octree for the track object, moving the
 * loading view from 45 to 99 percent. The constructor only stores the lap count as finishScore,
 * the NPC data, the route points and the record data. entities and raceIndex are filled by
 * loadModels and read by the other race systems afterwards.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.CarFactory.CarType;
import com.belletra.jsbc.play.PathPoint;
import com.belletra.jsbc.play.RaceResourceLoader;
import com.belletra.jsbc.play.RaceSceneHost;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.view2d.record.RecordData;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.OcTree;
import com.threed.jpct.SimpleVector;

public class RaceScene extends RaceResourceLoader {

	public SimpleVector startPosition;

	protected CarAttributes[] npcData;
	public PathPoint[] routes;
	public Object3D[] accTriggers;
	/**
	 * Taken from the host's circleCount; the rank, finish and reporter systems compare checkpoints
	 * against it.
	 */
	public final int finishScore;

	public RaceScene(RaceSceneHost r, CarAttributes pdata, CarAttributes[] ndata, PathPoint[] routes, RecordData[] others) {
		super(r, pdata);
		finishScore = r.circleCount;
		npcData = ndata;
		this.routes = routes;
		effects = others;
	}

	private void createPlayer(GameContext world) {
		// Because of this precondition, a second call on the same scene fails once the player
		// exists.
		Preconditions.checkArgument(mainEntity == null);
		mainEntity = CarFactory.createCar(CarType.PLAYER_OF_NORMAL_RACE, getRaceData(), world);
	}

	private void initAccTriggers() {
		accTriggers = loadAccTriggers();
	}

	private Object3D[] loadAccTriggers() {
		Object3D[] objects = (Object3D[]) Res.object3DGroups.get("accTrigger_1");
		Preconditions.checkNotNull(objects);
		Preconditions.checkArgument(objects.length > 1);
		return objects;
	}

	@Override
	protected void loadResources(RenderContext context) {
		super.loadResources(context);
		// Read from the object named start; RankSystem passes it to every checkpoint check.
		startPosition = ((Object3D) Res.object3Ds.get("start")).J();
		LoadingView.getInstance().setProgress(45);

		Preconditions.beginTrace("create accPoints");
		initAccTriggers();
		Preconditions.beginTrace("create accPoints");
		LoadingView.getInstance().setProgress(50);
		Preconditions.beginTrace("create player");
		createPlayer(context.getGameContext());
		Preconditions.endTrace("create player");
		LoadingView.getInstance().setProgress(55);

		Preconditions.beginTrace("create npc");
		loadModels(context);
		Preconditions.endTrace("create npc");
		LoadingView.getInstance().setProgress(60);

		Preconditions.beginTrace("create octree");
		createOctree();
		Preconditions.endTrace("create octree");

		Preconditions.beginTrace("strip objects");
		Preconditions.endTrace("strip objects");
		LoadingView.getInstance().setProgress(99);
	}

	@Override
	public Object3D[] getObjects() {
		// Builds a new one-element array on each call, holding the track object named bar;
		// createOctree uses its first entry.
		return new Object3D[] { (Object3D) Res.object3Ds.get("bar") };
	}

	protected void loadModels(RenderContext context) {
		entities = new Entity[npcData.length];
		// raceIndex becomes the NPC count, so later systems loop over exactly the NPCs created
		// here, with entity i built from npcData[i].
		raceIndex = entities.length;
		for (int i = 0; i < raceIndex; i++) {
			DebugLog.log("----------------------------------------");
			DebugLog.log("create npc, car: " + npcData[i].name);
			DebugLog.log("create npc, maxSpeed: " + npcData[i].topSpeed);
			DebugLog.log("create npc, acc: " + npcData[i].acceleration);
			DebugLog.log("create npc, position: " + npcData[i].offset);
			entities[i] = CarFactory.createCar(CarType.NPC_OF_NORMAL_RACE, npcData[i], context.getGameContext());
			// Names follow the index: npc0, npc1 and so on.
			entities[i].setName("npc" + i);
			Preconditions.checkNotNull(entities[i]);
		}
	}

	@Override
	public boolean isFinished() {
		// Returns the player info's Guide flag; FinishState reads it to decide whether to send its
		// extra prefixed report.
		return PlayerInfo.getInfo().Guide;
	}

	public PathPoint[] getRoutes() {
		return routes;
	}

	// builds the octree of the track model once
	private void createOctree() {
		Object3D bar = getObjects()[0];
		bar.a(1);
		// The tree, built with 500, -1 and 1, is attached only when this check returns null;
		// otherwise the object is left unchanged.
		if (bar.L() == null) {
			OcTree tree = new OcTree(bar, 500, -1, 1);
			tree.b(false);
			tree.a(true);
			bar.a(tree);
			DebugLog.log("bar tris: " + bar.E().e());
		}
	}
}
