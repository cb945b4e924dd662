/*
 * Builds the car entities for a race. createCar picks a builder by CarType, and each builder
 * creates a "player" or "npc" entity and runs initCarComponents, then adds the parts only that
 * kind of car needs. initCarComponents loads and places the model and adds its shadow and, for
 * enhanced cars, the weiyi model. It also adds movement, waypoint, buff, effect, skill and item
 * components. Players also get ellipsoid collision, a controller, and a score or prize component.
 * NPCs get AI and random components, or no extras at all in timing races. Skill trees and equipped
 * items come from GameSession, chosen by whether the entity is active and by the race mode.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.AIComponent;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComCollision.CollisionCheckType;
import com.belletra.jsbc.play.components.ControllerComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.components.ItemComponent;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.play.components.RandomComponent;
import com.belletra.jsbc.play.components.ScoreComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.play.components.WayPoint;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 汽车: 包含玩家操纵的汽车, 自动寻路的汽车.
 */
public class CarFactory {

	/*
	 * 安装威义
	 */
	private static void attachWeiyiModel(String id,
			String modelName, Model3DComponent mc, World world) {
		Object3D weiyi = null;

		// The weiyi model is cached under its resource id, so each car id is read from disk only
		// once and later calls reuse the cached object.
		String resId = "weiyi_model_" + id;
		String resName = "car/models/" + id + "_weiyi.ser";
		if (!Res.object3Ds.contains(resId)) {
			weiyi = Res.object3Ds.loadObject3D(resId, resName);
		} else {
			weiyi = (Object3D) Res.object3Ds.get(resId);
		}

		weiyi.b(modelName);
		// Each car gets its own clone, so changes made below never touch the cached object.
		weiyi = ModelUtils.cloneAligned(weiyi, true, true);

		weiyi.g(mc.getModel().v());
		weiyi.a(true); // weiyi物体不需要执行矩阵运算和更新其父子关系
		weiyi.c(false);
		// 甩掉原来的父亲
		Object3D[] children = weiyi.k();
		if (weiyi.k().length != 0) {
			weiyi.d(children[0]);
		}

		weiyi.e(mc.getModel());
		// 威仪添加到世界
		world.b(weiyi);

		// Registering the weiyi model under "weiyi" lets the model component keep track of it next
		// to the car body and the "shadow" object.
		mc.registerObject(weiyi, "weiyi");
	}

	/*
	 * 创建汽车的组件
	 */
	private static void initCarComponents(Entity car,
			CarAttributes attr, World world) {
		// attr.enhanced decides whether the weiyi model is attached; createMoveComponent reads the
		// same flag to boost movement.
		Model3DComponent mc = spawnCarModel(world, attr.enhanced, attr.name,
				attr.modelName, attr.offset);
		car.addComponent(mc);
		world.b(mc.getModel());

		car.addComponent(createMoveComponent(attr));
		car.addComponent(new WayPoint());
		car.addComponent(new BuffComponent());

		addShadow(mc, world);
		car.addComponent(new EffectComponent());

		SkillComponent skillCom = new SkillComponent();
		// The player builders call setActive(true) before this method, so they take the player's
		// skill tree from the session; otherwise getSkillTree() picks one by race mode.
		if (car.isActive()) {
			skillCom.setSkillTree(GameSession.getInstance().getPlayerData().getSkillTree());
		} else {
			skillCom.setSkillTree(getSkillTree());
		}

		car.addComponent(skillCom);

		ItemComponent itemComponent = new ItemComponent();
		// The item component is given skillCom, so the skill component has to be built first.
		// Active entities use the player's equipment; others use getRaceEquipInfo().
		itemComponent.init(car.isActive() ? GameSession.getInstance().getPlayerData()
				.getEquipItemInfo() : getRaceEquipInfo(), skillCom);
		car.addComponent(itemComponent);
	}

	/*
	 * 设置车体阴影
	 */
	private static void addShadow(Model3DComponent mc, World world) {
		Object3D car = mc.getModel();

		// The "car_shadow" object must already be in the cache; it is cloned so each car gets its
		// own shadow.
		Object3D shadow = (Object3D) Res.object3Ds.get("car_shadow");
		shadow = ModelUtils.cloneAligned(shadow, true, true);
		Preconditions.checkNotNull(shadow);
		DebugLog.log("shadow center1: " + shadow.J());
		shadow.a(car.J());
		shadow.e(car); // 该父亲的orient和translation被用

		shadow.c(false);
		shadow.a(0.0f, 0.8f, 3f);
		shadow.e(1.3f);

		world.b(shadow);

		mc.registerObject(shadow, "shadow");
		DebugLog.log("shadow center2: " + shadow.J());
		DebugLog.log("car center: " + car.J());
	}

	/*
	 * 添加碰撞检测
	 */
	private static void attachCollision(Entity car, CarAttributes attr) {
		// 添加碰撞组件
		ComCollision collision = new ComCollision();
		Model3DComponent mc = (Model3DComponent) car
				.getComponent(ComponentType.MODEL3D);
		// Collision is checked with an ellipsoid around the car model, and only player builders
		// call this.
		collision.check(mc.getModel(), CollisionCheckType.ELLIPSOID);
		car.addComponent(collision);
		car.addComponent(new ControllerComponent());
	}

	/*
	 * 创建移动组件
	 */
	private static MoveComponent createMoveComponent(CarAttributes attr) {
		float acc = attr.acceleration;
		float v = attr.topSpeed;
		float angleV = attr.handling;
		// Enhanced cars add weight to acceleration, braking to top speed and power to handling.
		// For example, acceleration 2 with weight 1 gives 3.
		if (attr.enhanced) {
			acc += attr.weight;
			v += attr.braking;
			angleV += attr.power;
			DebugLog.log("enchanced car!");
		}

		MoveComponent mc = new MoveComponent();
		mc.init(acc, v, angleV);
		return mc;
	}

	/*
	 * 创建汽车
	 */
	private static Model3DComponent spawnCarModel(World world, boolean hasWeiyi,
			String carType, String modelName, SimpleVector pos) {
		Model3DComponent mc = loadCarModel(carType, modelName);
		
		Object3D car = mc.getModel();
		Logger.log("road", "car src pos: " + car.J());
		if (pos != null) {
			car.g(new SimpleVector());
			SimpleVector p = new SimpleVector(pos);
			// The model is raised by half its height plus 0.5 above the given position. For
			// example, with height 4 and pos.y 10, y becomes 10 + 2 + 0.5 = 12.5.
			p.y += mc.height * 0.5f + 0.5f;
			car.g(p);
			
			Logger.log("road", "car dst pos: " + car.J());
		}

		if (hasWeiyi) {
			attachWeiyiModel(carType, modelName, mc, world);
		}
		
		return mc;
	}

	private static Model3DComponent loadCarModel(String carType,
			String modelName) {
		Object3D car = (Object3D) Res.object3Ds.get(carType);
		// The cached model is looked up by carType. When modelName differs, it is cloned with a
		// different third flag and then given modelName.
		if (carType.equals(modelName)) {
			car = ModelUtils.cloneAligned(car, true, true);
		} else {
			car = ModelUtils.cloneAligned(car, true, false);
			car.b(modelName);
		}
		car.a(2);
		
		Model3DComponent mc = new Model3DComponent();
		mc.setModel(car);
		
		return mc;
	}

	private static Entity createGoldRacePlayer(CarAttributes attr,
			GameContext context) {
		Entity car = Entity.create("player", context);
		car.setActive(true);

		// setActive(true) must come before this call so the skill and item components read the
		// player's data.
		initCarComponents(car, attr, context.getWorld());

		// attachCollision reads the MODEL3D component, so it only works after initCarComponents
		// has added it.
		attachCollision(car, attr);
		car.addComponent(new PrizeComponent());

		return car;
	}

	private static EquipItemInfo getRaceEquipInfo() {
		EquipItemInfo raceEquipInfo = null;
		RaceMode mode = GameSession.getInstance().getRaceState().getDescriptor().mode;
		// Single races give AI cars empty equipment, multiplayer races use the equipment stored
		// for the multiplayer opponent, and any other mode throws.
		switch (mode) {
		case SINGLE:
			raceEquipInfo = new EquipItemInfo();
			break;
		case MULIT:
			raceEquipInfo = GameSession.getInstance().getMultiPlayerData().getEquipItemInfo();
			break;
		default:
			throw new RuntimeException("错误的赛事模式: " + mode);
		}
		return raceEquipInfo;
	}

	private static Entity createNormalRacePlayer(CarAttributes attr,
			GameContext context) {
		Entity car = Entity.create("player", context);
		car.setActive(true);

		initCarComponents(car, attr, context.getWorld());

		attachCollision(car, attr);
		car.addComponent(new ScoreComponent());

		return car;
	}

	private static Entity createTimingRaceNpc(CarAttributes attr,
			GameContext context) {
		Entity car = Entity.create("npc", context);

		initCarComponents(car, attr, context.getWorld());

		Model3DComponent mc = (Model3DComponent) car
				.getComponent(ComponentType.MODEL3D);
		Object3D model3D = mc.getModel();
		model3D.a(1); // 仅用于显示对象, 不参与任何类型碰撞
		return car;
	}

	private static Entity createNormalRaceNpc(CarAttributes attr,
			GameContext context) {
		Entity car = Entity.create("npc", context);

		initCarComponents(car, attr, context.getWorld());

		Model3DComponent mc = (Model3DComponent) car
				.getComponent(ComponentType.MODEL3D);
		Object3D model3D = mc.getModel();
		// As with timing-race NPCs, the model is only shown and takes part in no collision.
		model3D.a(1);

		car.addComponent(new ScoreComponent());
		AIComponent aicom = new AIComponent();
		// AI attributes are set only in multiplayer races; otherwise the AIComponent keeps
		// whatever values it starts with.
		if (GameSession.getInstance().getRaceState().getDescriptor().mode == RaceMode.MULIT) {
			aicom.setAttribute(GameSession.getInstance().getMultiPlayerData().getAiAttribute());
		}
		car.addComponent(aicom);

		RandomComponent randCom = new RandomComponent();
		// The car's grip attribute is stored as the value of its random component.
		randCom.value = attr.grip;
		car.addComponent(randCom);

		return car;
	}

	private static SkillTree getSkillTree() {
		SkillTree tree;
		// Multiplayer races use the opponent's skill tree from the session; every other mode gets
		// a fresh SkillTree.
		if (GameSession.getInstance().getRaceState().getDescriptor().mode == RaceMode.MULIT) {
			tree = GameSession.getInstance().getMultiPlayerData().getSkillTree();
		} else {
			tree = new SkillTree();
		}
		return tree;
	}

	public static Entity createCar(CarType type,
			CarAttributes attr, GameContext context) {
		Entity car;
		switch (type) {
		case PLAYER_OF_NORMAL_RACE:
			car = createNormalRacePlayer(attr, context);
			break;
		case NPC_OF_NORMAL_RACE:
			car = createNormalRaceNpc(attr, context);
			break;
		case PLAYER_OF_GOLD_RACE:
			car = createGoldRacePlayer(attr, context);
			break;
		case NPC_OF_TIMING_RACE:
			car = createTimingRaceNpc(attr, context);
			break;

		default:
			// A CarType with no case here throws instead of returning a half-built entity.
			throw new RuntimeException("错误的车辆类型：" + type);
		}
		Preconditions.checkNotNull(car);
		return car;
	}

	/**
	 * 汽车类型
	 */
	public enum CarType {
		PLAYER_OF_NORMAL_RACE, /* 正常模式的玩家 */
		NPC_OF_NORMAL_RACE, /* 正常模式的NPC */
		PLAYER_OF_GOLD_RACE, /* 淘金赛模式的玩家 */

		NPC_OF_TIMING_RACE /* 计时赛的NPC */
	}
}
