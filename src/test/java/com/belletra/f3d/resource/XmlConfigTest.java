/*
 * Checks XmlConfig attribute lookup on a small scene parsed from bytes. In the expected results,
 * $dir takes the value of the var element's dir attribute, ? takes the element's name, and a
 * replacement set with setReplacement rewrites the value until it is cleared. A missing mandatory
 * attribute throws; a missing optional one gives null.
 */
package com.belletra.f3d.resource;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.NamedNodeMap;

@RunWith(RobolectricTestRunner.class)
public class XmlConfigTest {

	/**
	 * Gives the attribute map of the first element with the tag; it fails if no such element
	 * exists.
	 */
	private static NamedNodeMap first(XmlConfig cfg, String tag) {
		return cfg.getElements(tag).item(0).getAttributes();
	}

	@Test
	public void attributesTakeNameVariablesAndReplacement() {
		XmlConfig cfg = new XmlConfig(new ByteArrayInputStream(("<scene><var dir=\"road\"/>"
				+ "<model name=\"car\" file=\"$dir/?.obj\" texture=\"?_low.png\"/></scene>").getBytes()));
		NamedNodeMap model = first(cfg, "model");
		// Worked example: file is "$dir/?.obj", where $dir becomes road and ? becomes car, giving
		// road/car.obj.
		assertEquals("road/car.obj", cfg.getAttribute(model, "file", true));
		cfg.setReplacement("_low", "_high");
		assertEquals("car_high.png", cfg.getAttribute(model, "texture", true));
		// Clearing with a key other than "_low" still brings back the unreplaced value.
		cfg.clearReplacement("any");
		assertEquals("car_low.png", cfg.getAttribute(model, "texture", true));
		// false marks the attribute as optional, so an absent one returns null instead of
		// throwing.
		assertEquals(null, cfg.getAttribute(model, "scale", false));
	}

	@Test(expected = RuntimeException.class)
	public void missingMandatoryAttributeFails() {
		XmlConfig cfg = new XmlConfig(new ByteArrayInputStream("<scene><model name=\"a\"/></scene>".getBytes()));
		cfg.getAttribute(first(cfg, "model"), "file", true);
	}
}
