/*
 * Reads an XML scene file and turns its texture, object3d, animated3d and object3dGroup elements
 * into loaded resources, taking models from the Res caches by name or loading them from the given
 * file. loadGroup processes the four element kinds in that fixed order. For each element the
 * parsed attributes are collected in attributeMap, handed to the listener with the resource, and
 * then cleared. finishGroup then drops the document and the listener, so every load needs
 * setListener again beforehand.
 */
package com.belletra.f3d.resource;

import android.content.Context;

import com.belletra.f3d.resource.Res.LoadType;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import raft.jpct.bones.Animated3D;

public class SceneLoader extends ResourceCache {

	private XmlConfig xmlDocument;
	private ResourceListener listener;
	/**
	 * Holds the attributes of the element being processed. It is reused for every element and
	 * cleared right after the listener call, so a listener must copy any value it wants to keep.
	 */
	private Map attributeMap;
	/**
	 * Applied as a text replacement on every attribute value only when both this field and
	 * replaceValue are non-null at loadGroup.
	 */
	private String replaceKey;
	private String replaceValue;

	public SceneLoader(Context context) {
		super(context);
		attributeMap = new HashMap<Object,Object>(32);
	}

	/**
	 * Package-private; SceneListener sets itself here before load and clears it afterwards.
	 */
	void setListener(ResourceListener listener) {
		this.listener = listener;
	}

	/**
	 * Parses the common model attributes with defaults, loads or fetches the model by type, and
	 * applies the properties. Only name is mandatory. The defaults are alpha false, autoReset
	 * true, visible true, static false, autoRemove false, backCulling true, sortOffset 0,
	 * transparency -1 and collision none. Returns an Object3D, or an Object3D array for groups.
	 */
	private Object buildModel(NamedNodeMap attrs, String modelType) {
		String name, fName, texture;
		boolean visible, alpha, autoReset, autoRemove, isStatic, backCulling;
		String collision;
		int sortOffset, transparency;

		name = xmlDocument.getAttribute(attrs, "name", true);
		attributeMap.put("name", name);

		fName = xmlDocument.getAttribute(attrs, "file", false);
		attributeMap.put("file", fName);

		texture = xmlDocument.getAttribute(attrs, "texture", false);
		attributeMap.put("texture", texture);

		String alphaVal = xmlDocument.getAttribute(attrs, "alpha", false);
		alpha = parseBoolean(alphaVal, false);
		attributeMap.put("alpha", alpha);

		String resetVal = xmlDocument.getAttribute(attrs, "autoReset", false);
		autoReset = parseBoolean(resetVal, true);
		attributeMap.put("autoReset", autoReset);

		String visibleVal = xmlDocument.getAttribute(attrs, "visible", false);
		visible = parseBoolean(visibleVal, true);
		attributeMap.put("visible", visible);

		String isStaticVal = xmlDocument.getAttribute(attrs, "static", false);
		isStatic = parseBoolean(isStaticVal, false);
		attributeMap.put("static", isStatic);

		String autoRm = xmlDocument.getAttribute(attrs, "autoRemove", false);
		autoRemove = parseBoolean(autoRm, false);
		attributeMap.put("autoRemove", autoRemove);

		String cullingVal = xmlDocument
				.getAttribute(attrs, "backCulling", false);
		backCulling = parseBoolean(cullingVal, true);
		attributeMap.put("backCulling", backCulling);

		String sortOffset0 = xmlDocument.getAttribute(attrs, "sortOffset",
				false);
		// A non-numeric value makes Integer.parseInt throw NumberFormatException. sortOffset and
		// transparency are not put into attributeMap, so listeners never see them.
		sortOffset = sortOffset0 == null ? 0 : Integer.parseInt(sortOffset0);

		// The key is read as spelled, transprancy. The value -1 means no transparency is applied
		// later.
		String transparency0 = xmlDocument.getAttribute(attrs, "transprancy",
				false);
		transparency = transparency0 == null ? -1 : Integer
				.parseInt(transparency0);

		collision = xmlDocument.getAttribute(attrs, "collision", false);
		if (collision == null) {
			collision = "none";
		}
		attributeMap.put("collision", collision);

		Object3D o3d = null;
		boolean isMultiNode = false;
		Object3D[] o3ds = null;
		if (modelType.equals("object3d")) {
			o3d = loadObject3D(name, fName);
		} else if (modelType.equals("animated3d")) {
			o3d = loadAnimatedModel(name, fName);
		} else if (modelType.equals("object3dGroup")) {
			isMultiNode = true;
			o3ds = loadObject3DGroup(name, fName);
		} else {
			throw new RuntimeException("wrong model type: " + modelType);
		}

		// Every member of a group gets the same properties, and the array itself is returned as
		// the resource.
		if (isMultiNode) {
			if (o3ds == null) {
				throw new RuntimeException("couldn't find " + modelType + ": "
						+ name);
			}
			int length = o3ds.length;
			for (int i = 0; i < length; i++) {
				applyObjectProps(o3ds[i], visible, collision, texture, alpha,
						isStatic, backCulling, sortOffset, transparency);
			}
			return o3ds;
		}

		if (o3d == null) {
			throw new RuntimeException("couldn't find " + modelType + ": "
					+ name);
		}
		applyObjectProps(o3d, visible, collision, texture, alpha, isStatic,
				backCulling, sortOffset, transparency);
		return o3d;
	}

	/**
	 * A name already cached is reused even when a file is given, so two elements with the same
	 * name share one object. The file is required only for a new name.
	 */
	private Object3D loadObject3D(String name, String fName) {
		Object3D o3d;
		if (Res.object3Ds.contains(name)) {
			o3d = (Object3D) Res.object3Ds.get(name);
		} else {
			if (fName == null) {
				throw new RuntimeException("未找到预加载的Object3D： " + name);
			}
			o3d = Res.object3Ds.loadObject3D(name, fName);
		}
		return o3d;
	}

	private Object3D[] loadObject3DGroup(String name, String fName) {
		Object3D[] o3ds;
		if (Res.object3DGroups.contains(name)) {
			o3ds = (Object3D[]) Res.object3DGroups.get(name);
		} else {
			if (fName == null) {
				throw new RuntimeException("未找到预加载的Object3D group： " + name);
			}
			o3ds = Res.object3DGroups.getObject3DGroup(name, fName);
		}
		return o3ds;
	}

	/**
	 * Uses the same lookup rule as loadObject3D. buildModel stores the result as an Object3D, so
	 * the same properties are applied to it.
	 */
	private Animated3D loadAnimatedModel(String name, String fName) {
		Animated3D a3d;
		if (Res.animated3Ds.contains(name)) {
			a3d = (Animated3D) Res.animated3Ds.get(name);
		} else {
			if (fName == null) {
				throw new RuntimeException("未找到预加载的Animated3D： " + name);
			}
			a3d = Res.animated3Ds.getAnimated3D(name, fName);
		}
		return a3d;
	}

	/**
	 * Entry point: resolves the file name through Res and loads it with the current listener.
	 */
	public void load(String fName) {
		final ResourcePath rp = Res.resolve(fName);
		loadGroup(rp.path, rp.loadType);
	}

	public void reset(String replaceKey) {
		this.replaceKey = null;
		replaceValue = null;
	}

	private void finishGroup() {
		xmlDocument.clearReplacement(replaceKey);
		reset(replaceKey);
		xmlDocument = null;
		attributeMap.clear();
		listener = null;
	}

	/**
	 * Only the exact lowercase text "true" yields true. "true" gives true, "True" or "yes" give
	 * false, and a missing attribute (null) gives the default.
	 */
	private boolean parseBoolean(String value, boolean _default) {
		return value != null ? value.equals("true") : _default;
	}

	/**
	 * Both the path and the Context must be non-null. The passes run in a fixed order, so the
	 * listener receives all textures first, then the object3d, animated3d and object3dGroup
	 * elements.
	 */
	private void loadGroup(String fName, LoadType lt) {
		DebugLog.log("load group:  file: " + fName);
		Preconditions.checkNotNull((Object) fName);
		Preconditions.checkNotNull(context);
		xmlDocument = new XmlConfig(Res.openStream(context, fName, lt));
		if (replaceKey != null && replaceValue != null) {
			xmlDocument.setReplacement(replaceKey, replaceValue);
		}
		loadTextures();
		DebugLog.log("********************finish loading texture*********************");
		loadObject3Ds();
		DebugLog.log("********************finish loading object3d*********************");
		loadAnimatedModels();
		DebugLog.log("********************finish loading animated3d*********************");
		loadObject3DGroups();
		DebugLog.log("********************finish loading object3dGroup*********************");
		finishGroup();
	}


	/**
	 * With a file, the texture is loaded and registered under its name, replacing any texture
	 * already registered under that name. Without a file the name must already be registered or
	 * the method throws, and the listener then receives null as the resource. Textures default
	 * autoRemove to true, unlike models.
	 */
	private void loadTextures() {
		NodeList texs = xmlDocument.getElements("texture");
		for (int i = 0; i < texs.getLength(); i++) {
			NamedNodeMap attrs = texs.item(i).getAttributes();
			String name = xmlDocument.getAttribute(attrs, "name", true);
			attributeMap.put("name", name);
			String fName = xmlDocument.getAttribute(attrs, "file", false);
			attributeMap.put("file", fName);
			String alphaVal = xmlDocument.getAttribute(attrs, "alpha", false);
			boolean alpha = parseBoolean(alphaVal, false);
			attributeMap.put("alpha", alpha);
			String removeVal = xmlDocument.getAttribute(attrs, "autoRemove",
					false);
			boolean autoRemove = parseBoolean(removeVal, true);
			attributeMap.put("autoRemove", autoRemove);
			String lowQuality = xmlDocument.getAttribute(attrs, "lowQuality",
					false);
			// lowQuality and mipmapping both default to true when absent, and neither is put into
			// attributeMap.
			boolean quality = parseBoolean(lowQuality, true);
			String mipmapping = xmlDocument.getAttribute(attrs, "mipmapping",
					false);
			boolean mipmap = parseBoolean(mipmapping, true);
			Texture texture = null;
			if (fName != null) {
				texture = Res.textures.loadTextureNamed(name, fName, alpha);
				if (quality) {
					texture.a(true);
				} else {
					texture.e(false);
					texture.a(false);
				}
				if (texture.a() != texture.b()) {
					texture.f(false);
				} else {
					texture.f(mipmap);
				}
			} else {
				if (!Res.textures.contains(name)) {
					throw new RuntimeException("未找到预加载的纹理： " + name);
				}
			}
			if (listener != null) {
				listener.onResourceLoaded(ResourceListener.TEXTURE, texture,
						attributeMap);
			}
			attributeMap.clear();
		}
	}

	private void loadObject3Ds() {
		NodeList objects = xmlDocument.getElements("object3d");
		for (int i = 0; i < objects.getLength(); i++) {
			NamedNodeMap attrs = objects.item(i).getAttributes();
			Object3D o3d = (Object3D) buildModel(attrs, "object3d");
			if (listener != null) {
				listener.onResourceLoaded(ResourceListener.OBJECT3D, o3d,
						attributeMap);
			}
			attributeMap.clear();
		}
	}

	private void loadAnimatedModels() {
		NodeList objects = xmlDocument.getElements("animated3d");
		for (int i = 0; i < objects.getLength(); i++) {
			NamedNodeMap attrs = objects.item(i).getAttributes();
			Object3D a3d = (Object3D) buildModel(attrs, "animated3d");
			if (listener != null) {
				listener.onResourceLoaded(ResourceListener.ANIMATED3D, a3d,
						attributeMap);
			}
			attributeMap.clear();
		}
	}

	private void loadObject3DGroups() {
		NodeList objects = xmlDocument.getElements("object3dGroup");
		for (int i = 0; i < objects.getLength(); i++) {
			NamedNodeMap attrs = objects.item(i).getAttributes();
			Object3D[] o3ds = (Object3D[]) buildModel(attrs, "object3dGroup");
			if (listener != null) {
				listener.onResourceLoaded(ResourceListener.OBJECT3D_GROUP,
						o3ds, attributeMap);
			}
			attributeMap.clear();
		}
	}

	/**
	 * A missing texture attribute gives the name "--dummy--". The alpha flag and an explicit
	 * transparency go through the same call, and the transparency comes last, so any value other
	 * than -1 overrides the one chosen from alpha.
	 */
	private void applyObjectProps(Object3D o3d, boolean visible,
			String collision, String texture, boolean alpha, boolean isStatic,
			boolean backCulling, int sortOffset, int transp) {
		o3d.a(visible);
		applyCollision(o3d, collision);
		if (texture != null) {
			o3d.b(texture);
		} else {
			o3d.b("--dummy--");
		}
		if (alpha) {
			// 透明
			o3d.b(255);
		} else {
			// 不透明
			o3d.b(-1);
		}
		if (isStatic) {
			o3d.r();
		} else {
			o3d.s();
		}
		o3d.c(backCulling);
		o3d.a((float) sortOffset);
		if (transp != -1) {
			o3d.b(transp);
		}
	}

	// collision modes: 0 none, 1 others, 2 self, 3 both
	private void applyCollision(Object3D o3d, String collision) {
		// Only none, checkSelf, checkOther and checkBoth are accepted. Any other value, including
		// a different letter case, throws.
		if (collision.equals("none")) {
			o3d.a(0);
		} else if (collision.equals("checkSelf")) {
			o3d.a(2);
		} else if (collision.equals("checkOther")) {
			o3d.a(1);
		} else if (collision.equals("checkBoth")) {
			o3d.a(3);
		} else {
			throw new RuntimeException("bad collision param: " + collision);
		}
	}




}
