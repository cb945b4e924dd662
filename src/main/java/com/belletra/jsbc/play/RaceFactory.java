/*
 * Builds a ready-to-run Race from XML resources. createRace dispatches on the descriptor mode to
 * the single or online builder. Each builder reads the race file (env, npc, interval, obstacle,
 * time), the start file for the scene's model (player and npc positions, roadHeight) and, except
 * for gold races, a waypoint file. It then assembles a scene, wraps it in a NormalRace or GoldRace
 * with a system factory, and calls enter before returning. Waypoints become a closed path with
 * per-point lengths, facings and control points, and the GameSession singleton supplies cars and
 * player data.
 */
package com.belletra.jsbc.play;

import android.content.Context;

import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.resource.ResourcePath;
import com.belletra.f3d.resource.XmlConfig;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.play.TimingRace.actions2.ObstacleData;
import com.belletra.jsbc.play.TimingRace.actions2.TimingRaceData;
import com.belletra.jsbc.play.TimingRace.actions2.TimingRaceFactory;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.goldrace.GoldRaceScene;
import com.belletra.jsbc.play.goldrace.GoldRaceSystems;
import com.belletra.jsbc.play.modes.EliminateSystemFactory;
import com.belletra.jsbc.play.modes.TimedRace;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.belletra.jsbc.play.pk.PkRaceFactory;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.MapData;
import com.belletra.jsbc.view2d.init2d.ModelData;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.record.RecordData;
import com.threed.jpct.SimpleVector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.List;

public class RaceFactory {

	/**
	 * The start file is named after the scene's model, so a model "m" reads
	 * "race/pos/start/m.xml".
	 */
	private static XmlConfig loadStartResource(Context context,RaceSceneHost scene) {
		ResourcePath resourcePath = Res.resolve("race/pos/start/"+scene.modelName+".xml");
		InputStream resourceStream = Res.openStream(context,resourcePath.path, resourcePath.loadType);
		return new XmlConfig(resourceStream);
	}

	/**
	 * Reads the race file chosen by the descriptor's cup and race indices; for example, cupIndex 2
	 * and raceIndex 3 give "race/2/3_race.xml".
	 */
	private static XmlConfig loadRaceResource(RaceDescriptor raceDescription,Context context) {
		String resourcePath = buildRacePath(raceDescription);
		ResourcePath racePathInfo = Res.resolve(resourcePath);
		InputStream resourceStream = Res.openStream(context,racePathInfo.path, racePathInfo.loadType);
		return new XmlConfig(resourceStream);
	}

	private static XmlConfig loadWaypointResource(RaceSceneHost raceDesc,Context context) {
		String waypointBase = "race/pos/waypoints/" + raceDesc.modelName;
		// multiplayer races pick the waypoint file by player count, never below 3
		int playerCount = 3;
		// The mode comes from the session's current race state, not from the raceDesc argument.
		if(GameSession.getInstance().getRaceState().getDescriptor().mode == RaceDescriptor.RaceMode.MULIT){
			// An online race holds the player and one opponent.
			int pc = 2;
			playerCount = pc < 3 ? 3 : pc;
		}
		// With the values above the count is 3 in both modes, so the name always ends in "_3.xml".
		String waypointFile = waypointBase + "_" + playerCount + 
				".xml";
		Logger.log("mulit", "waypoint file: " + waypointFile);
		ResourcePath waypointPathInfo = Res.resolve(waypointFile);
		InputStream is = Res.openStream(context,waypointPathInfo.path, waypointPathInfo.loadType); 
		return new XmlConfig(is);
	}

	/**
	 * Any type string other than the four listed throws a RuntimeException.
	 */
	private static RaceType parseRaceType(String type) {
		RaceType t;
		if (type.equals("normal"))
			t = RaceType.NORMAL;
		else if (type.equals("gold"))
			t = RaceType.GOLD;
		else if (type.equals("timing"))
			t = RaceType.TIMING;
		else if (type.equals("eliminate"))
			t = RaceType.ELIMINATE;
		else
			throw new RuntimeException("错误的赛事类型: " + type);
		return t;
	}

	/**
	 * SINGLE races are built from the descriptor's race file, and MULIT races as a two-car online
	 * challenge. Any other mode throws. The race returned has already had enter called with the
	 * given context.
	 */
	public static Race createRace(RenderContext context, RaceDescriptor raceDesc) {

		DebugLog.log("entry race: " + raceDesc);
		
		Race race = null;
		switch (raceDesc.mode) {
		case SINGLE:
			race = createSingleRace(context,raceDesc);
			break;
		case MULIT:
			race = createOnlineRace(context,raceDesc);
			break;
		default:
			throw new RuntimeException("错误的赛事模式：" + raceDesc.mode);
		}

		return race;
	}

	private static RaceSceneHost parseRaceConfig(RaceDescriptor raceDesc, XmlConfig raceCfg) {

		// Only the first env element is read. A file without one makes item(0) return null, and
		// getAttributes then throws.
		NodeList node = raceCfg.getElements("env");
		NamedNodeMap attr = node.item(0).getAttributes();
		String model = raceCfg.getAttribute(attr, "model", true);
		String texture = raceCfg.getAttribute(attr, "texture", true);
		String sky = raceCfg.getAttribute(attr, "sky", true);
		String circles = raceCfg.getAttribute(attr, "circles", true);
		String type = raceCfg.getAttribute(attr, "type", true);

		RaceType raceType = parseRaceType(type);

		DebugLog.log("-----------------------------------");
		DebugLog.log("load race " + raceDesc);
		DebugLog.log("race type: " + raceType);
		DebugLog.log("race model: " + model);
		DebugLog.log("race texture: " + texture);
		DebugLog.log("race sky: " + sky);
		DebugLog.log("race circles: " + circles);

		// circles must be an integer string, otherwise Integer.parseInt throws
		// NumberFormatException.
		return new RaceSceneHost(raceDesc,raceType, model, texture, sky, Integer
				.parseInt(circles));
	}

	private static String buildRacePath(RaceDescriptor raceDesc) {
		return "race/" + raceDesc.cupIndex + "/" + raceDesc.raceIndex
				+ "_race.xml";
	}

	/**
	 * Pairs the i-th npc of the race file with the i-th npc position of the start file, so the
	 * start file needs at least as many npc entries or the array lookup throws. car is 1-based in
	 * the XML: car="1" selects index 0 of the session's car set, whose name and model name become
	 * the opponent's model and texture. speed and acc must be integers. rand is optional and
	 * defaults to 100.
	 */
	private static CarAttributes[] loadNpcs(XmlConfig config,
			XmlConfig raceConfig) {
		NodeList nodes = config.getElements("npc");
		int len = nodes.getLength();
		CarAttributes[] opponents = new CarAttributes[len];

		SimpleVector[] opponentPositions = loadNpcPositions(raceConfig);

		for (int i = 0; i < len; ++i) {
			NamedNodeMap attr = nodes.item(i).getAttributes();
			String name = config.getAttribute(attr, "name", true);
			int carIndex = Integer
					.parseInt(config.getAttribute(attr, "car", true)) - 1;
			String maxSpeed = config.getAttribute(attr, "speed", true);
			String acc = config.getAttribute(attr, "acc", true);
			String rand = config.getAttribute(attr, "rand", false);

			float triggerRand = 100.0F;
			if (rand != null)
				triggerRand = Float.parseFloat(rand);

			String carModel = GameSession.getInstance().getCarSet().getName(carIndex);
			String carTexture = GameSession.getInstance().getCarSet().getModelName(carIndex);
			SimpleVector position = opponentPositions[i];

			DebugLog.log("-----------------------------------");
			DebugLog.log("npc name: " + name);
			DebugLog.log("npc car index: " + carIndex);
			DebugLog.log("npc car model: " + carModel);
			DebugLog.log("npc car texture: " + carTexture);
			DebugLog.log("npc maxSpeed: " + maxSpeed);
			DebugLog.log("npc acc: " + acc);
			DebugLog.log("npc position: " + position);
			DebugLog.log("npc triggerRate: " + rand);

			opponents[i] = new CarAttributes(carModel, carTexture, Integer
					.parseInt(maxSpeed), Integer.parseInt(acc), 0,
					position, false, 0, 0, 0, triggerRand);
		}
		return opponents;

	}

	/**
	 * Only x and z come from each npc element. Every position gets the roadHeight value, which is
	 * parsed again from the same file for each npc.
	 */
	private static SimpleVector[] loadNpcPositions(XmlConfig raceConfig) {
		NodeList nodes = raceConfig.getElements("npc");
		int len = nodes.getLength();
		SimpleVector[] result = new SimpleVector[len];
		for (int i = 0; i < len; ++i) {
			NamedNodeMap attr = nodes.item(i).getAttributes();
			float x = Float.parseFloat(raceConfig.getAttribute(attr, "x", true));
			// y is parsed but the road height is used instead
			float y = Float.parseFloat(raceConfig.getAttribute(attr, "y", true));
			float z = Float.parseFloat(raceConfig.getAttribute(attr, "z", true));
			result[i] = new SimpleVector(x, loadRoadHeight(raceConfig), z);
		}
		return result;
	}

	/**
	 * Requires a NORMAL or ELIMINATE race file and forces 2 laps, or 1 under the console override.
	 * The session's multiplayer car is the only opponent, at start slot 0, and the equipped car
	 * starts at slot 1, so the start file needs at least two npc entries. No map objects are
	 * passed, and PkRaceFactory supplies the systems.
	 */
	private static Race createOnlineRace(RenderContext context,RaceDescriptor raceDesc) {
		DebugLog.log("在线挑战赛");

		XmlConfig raceConfig = loadRaceResource(raceDesc,context.getGameContext().getContext());
		RaceSceneHost raceScene = parseRaceConfig(raceDesc, raceConfig);
		Preconditions.check(raceScene.raceType == RaceType.NORMAL
				|| raceScene.raceType == RaceType.ELIMINATE);
		raceScene.circleCount = 2;
		if(Console.getInstance().isAllRaceSetTo1Circle()){
			raceScene.circleCount = 1;
		}

		XmlConfig startResource = loadStartResource(context.getGameContext().getContext(),raceScene);
		SimpleVector[] initialPositions = loadNpcPositions(startResource);
		float roadHeight = loadRoadHeight(startResource);

		CarAttributes player = GameSession.getInstance().getMultiPlayerData().getCarAttribute();
		// offset refers to the array's own vector, so setting y on the next line also changes
		// initialPositions[0].
		player.offset = initialPositions[0];
		player.offset.y = roadHeight;
		CarAttributes[] npc = new CarAttributes[] { player };
		Logger.log("gold", "npc trigger rate: " + npc[0].grip);
		npc[0].grip = 100.0F;
		player = createDefaultCar();
		player.offset = initialPositions[1];
		player.offset.y = roadHeight;

		Race race = new NormalRace(new RaceScene(raceScene, player, npc,
				loadWaypoints(raceScene,context.getGameContext().getContext()), null),new PkRaceFactory());
		race.enter(context);
		return race;
	}

	private static CarAttributes createPlayerCar(XmlConfig startResource) {
		CarAttributes player = createDefaultCar();
		player.offset = loadPlayerPosition(startResource);
		return player;
	}

	private static SimpleVector loadPlayerPosition(XmlConfig startResource) {
		NamedNodeMap attr = startResource.getElements("player").item(0)
				.getAttributes();
		float x = Float.parseFloat(startResource.getAttribute(attr, "x", true));
		// y is parsed but the road height is used instead
		float y = Float.parseFloat(startResource.getAttribute(attr, "y", true));
		float z = Float.parseFloat(startResource.getAttribute(attr, "z", true));
		return new SimpleVector(x, loadRoadHeight(startResource), z);
	}

	private static SimpleVector parseVector(String vector) {
		// Expects "x,y,z": "1.5,0,-20" gives (1.5, 0, -20). Fewer than three parts throw
		// ArrayIndexOutOfBoundsException, and extra parts are ignored.
		String[] val = vector.split(",");
		return new SimpleVector(Float.parseFloat(val[0]), Float
				.parseFloat(val[1]), Float.parseFloat(val[2]));
	}

	/**
	 * Exactly one waypoints element is allowed. Each of its attributes is one point, looked up by
	 * name p1 to pN, where N is the attribute count, so the names must run from p1 without gaps.
	 * Each point's y is set to 20 whatever the file says. Lengths are filled in a separate pass
	 * because the facing pass reads the lengths of both neighbours.
	 */
	private static PathPoint[] loadWaypoints(RaceSceneHost raceDesc,Context context) {
		XmlConfig waypointCfg = loadWaypointResource(raceDesc,context);
		NodeList wps = waypointCfg.getElements("waypoints");
		Preconditions.check(wps.getLength() == 1);
		NamedNodeMap waypointAttr = wps.item(0).getAttributes();
		PathPoint[] waypoints = new PathPoint[waypointAttr.getLength()];

		for (int i = 0; i < waypointAttr.getLength(); ++i) {
			String name = "p" + (i + 1);
			String value = waypointCfg.getAttribute(waypointAttr, name, true);
			waypoints[i] = new PathPoint();
			waypoints[i].setPosition(parseVector(value));
			waypoints[i].getPosition().y = 20;
		}

		final int len = waypoints.length;
		for (int i = 0; i < waypoints.length; ++i) {
			int p2 = PathPoint.nextIndex(i, len);
			// Each point's length is the distance to the next point.
			waypoints[i].setLength(waypoints[p2].getPosition().g(waypoints[i].getPosition()));
		}
		// derive each point's tangent and the control points of its neighbours
		for (int i = 0; i < waypoints.length; ++i) {
			// Each visit writes controlPoint1 of the next point and controlPoint2 of the previous
			// one, not those of point i. Positions moved in the second branch are read by later
			// visits, while lengths stay as computed in the loop above.
			int p4 = PathPoint.prevIndex(i, len);
			int p2 = PathPoint.nextIndex(i, len);
			waypoints[i].setFacing(SimpleVector.a(waypoints[p2].getPosition()));
			waypoints[i].getFacing().l(waypoints[p4].getPosition());
			// The weight is the previous segment's share of both segments; for example, lengths 10
			// and 30 give 10 / 40 = 0.25.
			waypoints[i].getFacing().b(waypoints[p4].getLength() / (waypoints[p4].getLength() + waypoints[i].getLength()));
			waypoints[i].getFacing().k(waypoints[p4].getPosition());
			waypoints[i].getFacing().l(waypoints[i].getPosition());
			waypoints[i].getFacing().b(-1);
			
			// samePoint is tested first, so an all-zero facing never reaches the ±0.95 test. In
			// both of those branches the neighbours' control points are set from their own
			// positions.
			boolean samePoint = waypoints[i].getFacing().x == 0 && waypoints[i].getFacing().y == 0 && waypoints[i].getFacing().z == 0;
			boolean samePoint2 = waypoints[i].getFacing().x > 0.95F || waypoints[i].getFacing().x < -0.95F;
			
			if(samePoint){
				waypoints[p2].setControlPoint1(SimpleVector.a(waypoints[p2].getPosition()));
				waypoints[p4].setControlPoint2(SimpleVector.a(waypoints[p4].getPosition()));
			}else if(samePoint2){
				// Point i's position is rebuilt from its two neighbours with the same steps and
				// weight used for the facing, before the neighbours' control points are set.
				waypoints[i].getPosition().set(waypoints[p2].getPosition());
				waypoints[i].getPosition().l(waypoints[p4].getPosition());
				waypoints[i].getPosition().b(waypoints[p4].getLength() / (waypoints[p4].getLength() + waypoints[i].getLength()));
				waypoints[i].getPosition().k(waypoints[p4].getPosition());
				
				waypoints[p2].setControlPoint1(SimpleVector.a(waypoints[p2].getPosition()));
				waypoints[p4].setControlPoint2(SimpleVector.a(waypoints[p4].getPosition()));
			}else{
				// In the general case the factors invert segment shares. With a previous length of
				// 10 and a current length of 30, divisions by the previous length give (10 + 30) /
				// 10 = 4, and divisions by the current length give 40 / 30 ≈ 1.33.
				waypoints[i].getFacing().c(waypoints[i].getFacing());				
				waypoints[p2].setControlPoint1(SimpleVector.a(waypoints[i].getPosition()));
				waypoints[p2].getControlPoint1().l(waypoints[p4].getPosition());
				waypoints[p2].getControlPoint1().b((waypoints[p4].getLength() + waypoints[i].getLength())	/ waypoints[p4].getLength());
				waypoints[p2].getControlPoint1().k(waypoints[p4].getPosition());
			
				waypoints[p2].getControlPoint1().l(waypoints[p2].getPosition());
				waypoints[p2].getControlPoint1().b((waypoints[p4].getLength() + waypoints[i].getLength())	/ waypoints[i].getLength());
				waypoints[p2].getControlPoint1().k(waypoints[p2].getPosition());
			
				waypoints[p4].setControlPoint2(SimpleVector.a(waypoints[i].getPosition()));
				waypoints[p4].getControlPoint2().l(waypoints[p2].getPosition());
				waypoints[p4].getControlPoint2().b((waypoints[i].getLength() + waypoints[p4].getLength()) / waypoints[i].getLength());
				waypoints[p4].getControlPoint2().k(waypoints[p2].getPosition());
			
				waypoints[p4].getControlPoint2().l(waypoints[p4].getPosition());
				waypoints[p4].getControlPoint2().b((waypoints[i].getLength() + waypoints[p4].getLength()) / waypoints[p4].getLength());
				waypoints[p4].getControlPoint2().k(waypoints[p4].getPosition());
			}
		}

		return waypoints;
	}

	/**
	 * The console override can cut laps to 1, and the player starts at the start file's player
	 * position. NORMAL, ELIMINATE and TIMING load npcs and waypoints and wrap their scene in a
	 * NormalRace with their own system factory. ELIMINATE adds intervals, and TIMING adds
	 * obstacles and a time limit. GOLD uses only the scene and player, but loadMapObjects runs for
	 * every type, so a missing map also fails a GOLD race.
	 */
	private static Race createSingleRace(RenderContext context,RaceDescriptor raceDesc) {
		XmlConfig raceConfig = loadRaceResource(raceDesc,context.getGameContext().getContext());

		RaceSceneHost raceScene = parseRaceConfig(raceDesc, raceConfig);
		
		if(Console.getInstance().isAllRaceSetTo1Circle()){
			 raceScene.circleCount = 1;
		}

		RecordData[] map_data = loadMapObjects();
		XmlConfig startResource = loadStartResource(context.getGameContext().getContext(),raceScene);
		CarAttributes player = createPlayerCar(startResource);

		Race race = null;

		switch (raceScene.raceType) {
		case NORMAL: {
			DebugLog.log("普通赛");
			CarAttributes[] npcs = loadNpcs(raceConfig, startResource);
			RaceScene scene = new RaceScene(raceScene, player, npcs,
					loadWaypoints(raceScene,context.getGameContext().getContext()), map_data);
			race = new NormalRace(scene, new NormalRaceSystemFactory());
			break;
		}
		case GOLD: {
			DebugLog.log("黄金赛");
			GoldRaceScene scene = new GoldRaceScene(raceScene, player);
			race = new GoldRace(scene, new GoldRaceSystems());
			break;
		}
		case ELIMINATE: {
			DebugLog.log("淘汰赛");
			CarAttributes[] npcs = loadNpcs(raceConfig, startResource);
			long[] intervals = loadIntervals(raceConfig);
			PathPoint[] wps = loadWaypoints(raceScene,context.getGameContext().getContext());
			EliminateSystemFactory scenFactory = new EliminateSystemFactory();
			TimedRace scene = new TimedRace(raceScene, player, npcs,
					intervals, wps, map_data);
			race = new NormalRace(scene, scenFactory);
			break;
		}
		case TIMING: {
			DebugLog.log("计时赛");
			TimingRaceFactory scenFactory = new TimingRaceFactory();
			ObstacleData[] obstacles = loadObstacles(raceConfig);
			long time = loadTimeLimit(raceConfig);
			CarAttributes[] npcs = loadNpcs(raceConfig, startResource);
			TimingRaceData scene = new TimingRaceData(raceScene, time,
					loadWaypoints(raceScene,context.getGameContext().getContext()), player, npcs, obstacles, map_data);
			race = new NormalRace(scene, scenFactory);
			break;
		}
		default:
			throw new RuntimeException("错误的赛事类型：" + raceScene.raceType);
		}
		race.enter(context);
		return race;
	}

	/**
	 * Takes the car-set entry for the equipped car index through getCopy and sets enhanced from
	 * the equipped car info. offset is left for the caller.
	 */
	private static CarAttributes createDefaultCar() {
		GameSession session = GameSession.getInstance();
		int selected = session.getPlayerData().getEquipCarInfo().getIndex();
		CarAttributes car = session.getCarSet().getCopy(selected);
		car.enhanced = session.getPlayerData().getEquipCarInfo().isEnhanced();
		return car;
	}

	private static float loadRoadHeight(XmlConfig config) {
		// Reads y from the first roadHeight element; a file without one fails at item(0).
		NodeList node = config.getElements("roadHeight");
		NamedNodeMap attr = node.item(0).getAttributes();
		float roadHeight = Float
				.parseFloat(config.getAttribute(attr, "y", true));
		DebugLog.log("road height: " + roadHeight);
		return roadHeight;
	}

	/**
	 * After the loop, i is below the list size only when the break fired, which tells a match
	 * apart from no match. MAP_ID_INDEX is 1-based: 1 selects models.get(0). The chosen model's
	 * tasks become the race's map objects, and no matching map throws.
	 */
	private static RecordData[] loadMapObjects() {
		int i = 0;
		MapData mapData = null;
		for (i = 0; i < GameDataLoader.maps.size(); i++) {
			if (((MapData) GameDataLoader.maps.get(i)).getMapId() == PlayerInfo.getInfo().MAP_ID) {
				mapData = (MapData) GameDataLoader.maps.get(i);
				break;
			}
		}

		if (i < GameDataLoader.maps.size()) {
			List<ModelData> models = mapData.getModels();
			ModelData model = models.get(PlayerInfo.getInfo().MAP_ID_INDEX - 1);

			return model.getTasks();

		} else {
			throw new RuntimeException("this is error not find !");
		}
	}

	private static long[] loadIntervals(XmlConfig config) {
		NodeList nodes = config.getElements("interval");
		int length = nodes.getLength();
		long[] intervals = new long[length];
		for (int i = 0; i < length; ++i) {
			NamedNodeMap attr = nodes.item(i).getAttributes();
			int v = Integer.parseInt(config.getAttribute(attr, "value", true));
			// Converts seconds to milliseconds: "30" gives 30000. The product is computed in int
			// before widening to long, so values must stay at or below 2147483.
			intervals[i] = v * 1000;
		}
		return intervals;
	}

	/**
	 * Every obstacle needs type, x, y and z. A "cone" gets zero rotation without reading rx, ry or
	 * rz; any other type must supply all three.
	 */
	private static ObstacleData[] loadObstacles(XmlConfig config) {
		NodeList nodes = config.getElements("obstacle");
		int length = nodes.getLength();
		ObstacleData[] obstacles = new ObstacleData[length];
		for (int i = 0; i < length; ++i) {
			NamedNodeMap attr = nodes.item(i).getAttributes();
			obstacles[i] = new ObstacleData();
			obstacles[i].type = config.getAttribute(attr, "type", true);
			obstacles[i].posX = Float.parseFloat(config.getAttribute(attr, "x",
					true));
			obstacles[i].posY = Float.parseFloat(config.getAttribute(attr, "y",
					true));
			obstacles[i].posZ = Float.parseFloat(config.getAttribute(attr, "z",
					true));
			if (!obstacles[i].type.equals("cone")) {
				obstacles[i].angleX = Float.parseFloat(config.getAttribute(attr,
						"rx", true));
				obstacles[i].angleY = Float.parseFloat(config.getAttribute(attr,
						"ry", true));
				obstacles[i].angleZ = Float.parseFloat(config.getAttribute(attr,
						"rz", true));
			} else {
				obstacles[i].angleX = 0;
				obstacles[i].angleY = 0;
				obstacles[i].angleZ = 0;
			}
		}
		return obstacles;
	}

	/**
	 * Reads only the first time element, in seconds, and returns milliseconds: "90" gives 90000.
	 * With no time element the limit is 0.
	 */
	private static long loadTimeLimit(XmlConfig config) {
		long time;
		NodeList nodes = config.getElements("time");
		if (nodes.getLength() > 0) {
			NamedNodeMap attr = nodes.item(0).getAttributes();
			time = Integer.parseInt(config.getAttribute(attr, "value", true)) * 1000;
		} else {
			time = 0;
		}
		return time;
	}
}
