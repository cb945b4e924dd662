/*
 * Holds a race's track, car attributes and entities, and loads track scenes through
 * Res.sceneListener. loadResources loads the three texture sets and then the track model, moving
 * the loading view to 10, 25 and 38 percent around those steps. Subclasses supply the scene
 * objects and the finished check.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.view2d.record.RecordData;
import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.Object3D;

/**
 * 赛道所需数据
 * 
 */
public abstract class RaceResourceLoader {

	public RaceSceneHost map;

	private CarAttributes raceData;

	/**
	 * The race systems read components from mainEntity, and several effects receive the entities
	 * array whole.
	 */
	public Entity[] entities;
	public Entity mainEntity;

	public int raceIndex;
	
	public RecordData[] effects ;

	public RaceResourceLoader(RaceSceneHost track,CarAttributes raceData){
		this.map = track;
		this.raceData = raceData;
	}
	
	private void loadModels(RenderContext context) {
		// 轨道模型
		Res.sceneListener.loadScene(context, getModelPath());
	}

	private void loadTextures(RenderContext context) {
		// Loads the track texture set first, then the model's own shared set, then the common
		// share.xml.
		Res.sceneListener.loadScene(context, getTrackTexturePath());
		Res.sceneListener.loadScene(context, getTexturePath());
		Res.sceneListener.loadScene(context, getSharedTexturePath());
	}

	private String getSharedTexturePath() {
		return "road/textures/xml/share.xml";
	}

	/**
	 * For modelName a this gives road/models/xml/a.xml; the texture path adds _share, as in
	 * road/textures/xml/a_share.xml.
	 */
	private String getModelPath() {
		return "road/models/xml/" + map.modelName + ".xml";
	}

	private String getTexturePath() {
		return "road/textures/xml/" + map.modelName + "_share.xml";
	}

	private String getTrackTexturePath() {
		return "road/textures/xml/" + map.textureName + ".xml";
	}

	public abstract Object3D[] getObjects();

	protected void loadResources(RenderContext context) {

		LoadingView.getInstance().setProgress(10);
		// 贴图
		Preconditions.beginTrace("create texture");
		loadTextures(context);
		Preconditions.endTrace("create texture");

		LoadingView.getInstance().setProgress(25);
		// 赛道模型
		Preconditions.beginTrace("create model");
		loadModels(context);
		Preconditions.endTrace("create model");

		LoadingView.getInstance().setProgress(38);
	}

	public final CarAttributes getRaceData() {
		return raceData;
	}

	public abstract boolean isFinished();
}
