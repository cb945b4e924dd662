/*
 * Holds one private map, channels, created empty with each registry instance.
 */
package com.belletra.f3d.animation;

import java.util.HashMap;
import java.util.Map;

public final class AnimationRegistry {
	
	private Map channels = new HashMap();
	
}
