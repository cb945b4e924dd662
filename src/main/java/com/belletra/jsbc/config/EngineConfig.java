/*
 * Writes engine-wide rendering and loading settings into static fields of the 3D engine and
 * ConfigFlags when apply(context) runs, reading Console for graphic quality and SD loading. It
 * also answers fixed texture questions: no compressed textures, no per-material mipmap settings,
 * mapping mode 1 and mipmap mode -1.
 */
package com.belletra.jsbc.config;

import android.content.Context;

import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.constant.AppConstants;
import com.threed.jpct.Texture;
import com.threed.jpct.i;

public class EngineConfig implements AppConfig {

	@Override
	public void apply(Context context) {

		i.T = false;
		i.w = 0.003921569F;
		i.v = 0.0F;
		i.n = 7000f;
		i.O = true;
		i.x = true;

		Texture.c(false);
		Texture.b(true);
		Texture.d(true);

		ConfigFlags.debugMode = false;
		ConfigFlags.useVertexBuffer = true;

		ConfigFlags.showFps = false;
		ConfigFlags.drawBoundingBox = false;
		ConfigFlags.logFrameTime = false;

		ConfigFlags.textureSelectMode = 1;
		ConfigFlags.checkGlError = false;

		// The int cast truncates, e.g. a 1366x768 screen at -1 gives 1024x576 (1024.5 becomes
		// 1024), and at -2 gives 683x384.
		switch (Console.getInstance().getGraphicQuality()) {
		case 0:
			break;
		case -1:
			ConfigFlags.renderWidth = (int) (AppConstants.screenWidth * 0.75f);
			ConfigFlags.renderHeight = (int) (AppConstants.screenHeight * 0.75f);
			break;
		case -2:
			ConfigFlags.renderWidth = (int) (AppConstants.screenWidth * 0.5f);
			ConfigFlags.renderHeight = (int) (AppConstants.screenHeight * 0.5f);
			break;
		case -3:
			ConfigFlags.renderWidth = (int) (AppConstants.screenWidth * 0.25f);
			ConfigFlags.renderHeight = (int) (AppConstants.screenHeight * 0.25f);
			break;
		}

		ConfigFlags.logLevel = 3;

		// Only with this flag set do resources default to loading from the SD card path below.
		if (Console.getInstance().isCanLoadFromSD()) {
			ConfigFlags.defaultLoadType = Res.LoadType.SD;
			ConfigFlags.sdPrefix = "/sdcard/shjc/jsbc/assets/";
		}
	}

	@Override
	public boolean useCompressedTexture() {
		return false;
	}

	@Override
	public boolean useMaterialMipmapSettings() {
		return false;
	}

	@Override
	public int getGlobalTextureMappingMode() {
		return 1;
	}

	@Override
	public int getGlobalTextureMipmapMode() {
		return -1;
	}

}
