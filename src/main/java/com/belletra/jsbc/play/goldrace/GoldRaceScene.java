/*
 * Loads the gold race's resources: the player car and the repeating track scenery built from the
 * road, bar, sea, bridge and light models. loadResources runs the steps in a fixed order, because
 * initTileArrays needs the groups that loadModels builds, and it reports loading progress along
 * the way. Each group is kept as a pair of tiles, the second being a clone placed groupLength
 * further along z. isFinished returns the player's gold-guide flag, which GoldRaceController reads
 * when deciding whether to report its first-time key.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.CarFactory.CarType;
import com.belletra.jsbc.play.RaceResourceLoader;
import com.belletra.jsbc.play.RaceSceneHost;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.util.ModelUtils;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;

public class GoldRaceScene extends RaceResourceLoader {
	/**
	 * Total depth of one road group, the road depth times 36; it is also the spacing between the
	 * two tiles of every pair.
	 */
	float groupLength;
	float tileWidth;
	/**
	 * Each tile array holds exactly two entries, filled by addPair.
	 */
	Object3D[] roadTiles;
	Object3D[] bar1Tiles;
	Object3D[] bar2Tiles;
	Object3D[] lightTiles;
	Object3D[] seaTiles;
	Object3D[] bridgeTiles;
	private Object3D roadGroup;
	private Object3D bar1Group;
	private Object3D bar2Group;
	private Object3D seaGroup;
	private Object3D bridgeGroup;
	private Object3D lightGroup;
	// 是否显示出发引导
	private boolean goldGuide = false;

	public GoldRaceScene(RaceSceneHost host, CarAttributes attributes) {
		super(host, attributes);

		// The flag is copied once here, so later changes in PlayerInfo do not affect isFinished.
		goldGuide = PlayerInfo.getInfo().mGoldGuide;
	}

	/**
	 * Merges the model with (repeats - 1) clones of it, each clone translated
	 * by len along the z axis before being merged.
	 */
	private Object3D buildRepeatedTrack(Object3D model, float len,int repeats) {

		Object3D track;
		Object3D piece;
		int n;

		// The first piece is a copy of model, so a repeats value of 1 or less returns just that
		// copy; 36 gives the copy plus 35 merged clones.
		track = new Object3D(model, false);

		for (n = 1; n < repeats; n++) {

			piece = ModelUtils.cloneAligned(model, true, true);
			piece.a(0, 0, len);
			piece.q();
			track = Object3D.a(track, piece);
		}

		track.a(true);
		return track;
	}

	private void createPlayerCar(GameContext context) {
		// PlayerCar will be created only once in race
		Preconditions.checkState(mainEntity == null);
		// Built with the PLAYER_OF_GOLD_RACE type from this loader's race data and stored in
		// mainEntity, which GoldRaceController takes as its components entity.
		mainEntity = CarFactory.createCar(CarType.PLAYER_OF_GOLD_RACE, getRaceData(), context);
	}

	private void addPair(Object3D group, Object3D[] pair, float len) {

		// pair[0] is the group object itself, not a copy; only pair[1] is cloned. The array needs
		// at least two slots.
		pair[0] = group;
		pair[1] = ModelUtils.cloneAligned(pair[0], true, true);
		pair[1].a(0, 0, len);
		pair[0].a(true);
		pair[1].a(true);

	}

	private void loadModels(GameContext context) {

		Object3D model;
		float len;
		float seaLen;

		model = (Object3D) Res.object3Ds.get("road");
		len = ModelUtils.getDepth(model);
		tileWidth = ModelUtils.getWidth(model);

		DebugLog.log("road len: " + len);
		roadGroup = buildRepeatedTrack(model, len, 36);
		// With a road depth of 10, groupLength is 360, matching the 36 road pieces merged above.
		groupLength = len * 36;
		DebugLog.log("road group len: " + groupLength);

		model = (Object3D) Res.object3Ds.get("bar_1");
		bar1Group = buildRepeatedTrack(model, len, 36);

		model = (Object3D) Res.object3Ds.get("bar_2");
		bar2Group = buildRepeatedTrack(model, len, 36);

		model = (Object3D) Res.object3Ds.get("sea");
		seaLen = ModelUtils.getDepth(model);
		DebugLog.log("sea len: " + seaLen);
		// The sea repeats only twice and uses its own depth, while its tile pair is still spaced
		// by groupLength.
		seaGroup = buildRepeatedTrack(model, seaLen, 2);
		seaGroup.a(0f, 10f, 0f);

		model = (Object3D) Res.object3Ds.get("bridge");

		DebugLog.log("bridge len: " + ModelUtils.getDepth(model));
		// The bridge is used as loaded, with no repetition.
		bridgeGroup = model;

		model = (Object3D) Res.object3Ds.get("light");
		// Six light pieces with len * 6 as the step; for a road depth of 10, that step is 60.
		lightGroup = buildRepeatedTrack(model, len * 6, 6);
		lightGroup.b(255);

	}

	private void initTileArrays() {

		// two copies of every track group
		roadTiles = new Object3D[2];
		bar1Tiles = new Object3D[2];
		bar2Tiles = new Object3D[2];
		lightTiles=new Object3D[2];
		seaTiles = new Object3D[2];
		bridgeTiles=new Object3D[2];

		// These pairs reuse the groups built in loadModels, so this method must run after it.
		addPair(roadGroup, roadTiles, groupLength);
		addPair(bar1Group, bar1Tiles, groupLength);
		bar1Tiles[0].b(255);
		bar1Tiles[1].b(255);
		addPair(bar2Group, bar2Tiles, groupLength);
		addPair(lightGroup, lightTiles, groupLength);
		addPair(seaGroup, seaTiles, groupLength);
		seaTiles[0].e(2f);
		seaTiles[1].e(2f);
		addPair(bridgeGroup, bridgeTiles, groupLength);

		bar1Tiles[0].a(1);
		bar1Tiles[1].a(1);
	}

	@Override
	protected void loadResources(RenderContext context) {
		super.loadResources(context);

		// super.loadResources runs first; the progress marks 30, 60, 80 and 99 bracket the car,
		// model and tile steps.
		LoadingView.getInstance().setProgress(30);
		// Load player
		createPlayerCar(context.getGameContext());

		LoadingView.getInstance().setProgress(60);
		loadModels(context.getGameContext());
		LoadingView.getInstance().setProgress(80);
		initTileArrays();
		LoadingView.getInstance().setProgress(99);
	}

	@Override
	public Object3D[] getObjects() {
		// Only the two bar1 tiles are returned.
		return new Object3D[]{bar1Tiles[0],bar1Tiles[1]};	
		
	}

	@Override
	public boolean isFinished() {
		// Returns the guide flag captured at construction, not any loading state.
		return goldGuide;
	}

}
