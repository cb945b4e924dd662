/*
 * Narrows the race's resource loader to a RaceScene: getResourceLoader returns getRaceContext,
 * which casts the loader held by Race, so a loader of any other type fails with
 * ClassCastException.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceResourceLoader;
import com.belletra.jsbc.play.RaceSystemFactory;

/**
 * 普通赛车模式
 */
public class NormalRace extends Race {

	public NormalRace(RaceResourceLoader resourceLoader,
			RaceSystemFactory factory) {
		super(resourceLoader, factory);
	}

	@Override
	public RaceResourceLoader getResourceLoader() {
		return getRaceContext();
	}

	public RaceScene getRaceContext() {
		return (RaceScene) super.getResourceLoader();
	}

}
