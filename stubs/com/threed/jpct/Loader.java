// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: model
// loaders. Both read the plain text of a Wavefront OBJ file: "v x y z" lines give vertices,
// "f i j k ..." lines give faces (1-based vertex numbers, negative ones count back, "i/t/n"
// forms use i; faces of more than three vertices are split into a fan of triangles), and
// "o name" or "g name" lines start a new part. Every other line (vt, vn, mtllib, usemtl, s, #)
// is skipped. jPCT's own serialized format is not read: a .ser asset holds this same text.
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Loader {
	private Loader() {
	}

	/** One object per part that has faces (named after the part); the material stream is not read. */
	public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) {
		List<Float> vertices = new ArrayList<Float>();
		Map<String, List<Integer>> parts = read(obj, scale, vertices);
		List<Object3D> result = new ArrayList<Object3D>();
		for (Map.Entry<String, List<Integer>> part : parts.entrySet()) {
			if (part.getValue().isEmpty()) {
				continue;
			}
			Map<Integer, Integer> used = new LinkedHashMap<Integer, Integer>();
			int[] t = new int[part.getValue().size()];
			for (int k = 0; k < t.length; k++) {
				Integer index = part.getValue().get(k);
				if (!used.containsKey(index)) {
					used.put(index, used.size());
				}
				t[k] = used.get(index);
			}
			float[] v = new float[used.size() * 3];
			int k = 0;
			for (Integer index : used.keySet()) {
				for (int a = 0; a < 3; a++) {
					v[k++] = vertices.get(index * 3 + a);
				}
			}
			Object3D o = new Object3D(new Mesh(v, t));
			o.a(part.getKey());
			result.add(o);
		}
		if (result.isEmpty()) {
			result.add(new Object3D(new Mesh(floats(vertices), new int[0])));
		}
		return result.toArray(new Object3D[0]);
	}

	/** All parts of the file as one object. */
	public static Object3D loadSerializedObject(InputStream in) {
		List<Float> vertices = new ArrayList<Float>();
		List<Integer> triangles = new ArrayList<Integer>();
		for (List<Integer> part : read(in, 1f, vertices).values()) {
			triangles.addAll(part);
		}
		int[] t = new int[triangles.size()];
		for (int k = 0; k < t.length; k++) {
			t[k] = triangles.get(k);
		}
		return new Object3D(new Mesh(floats(vertices), t));
	}

	private static float[] floats(List<Float> list) {
		float[] f = new float[list.size()];
		for (int k = 0; k < f.length; k++) {
			f[k] = list.get(k);
		}
		return f;
	}

	/** Fills vertices (x,y,z each) and returns the triangles (0-based vertex indices) per part. */
	private static Map<String, List<Integer>> read(InputStream in, float scale, List<Float> vertices) {
		Map<String, List<Integer>> parts = new LinkedHashMap<String, List<Integer>>();
		List<Integer> current = new ArrayList<Integer>();
		parts.put("object", current);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] w = line.trim().split("\\s+");
				if (w[0].equals("v")) {
					for (int a = 1; a <= 3; a++) {
						vertices.add(Float.parseFloat(w[a]) * scale);
					}
				} else if (w[0].equals("o") || w[0].equals("g")) {
					String name = w.length > 1 ? line.trim().substring(2).trim() : "object";
					current = parts.get(name);
					if (current == null) {
						current = new ArrayList<Integer>();
						parts.put(name, current);
					}
				} else if (w[0].equals("f")) {
					int[] face = new int[w.length - 1];
					for (int k = 0; k < face.length; k++) {
						int n = Integer.parseInt(w[k + 1].split("/")[0]);
						face[k] = n < 0 ? vertices.size() / 3 + n : n - 1;
					}
					for (int k = 2; k < face.length; k++) {
						current.add(face[0]);
						current.add(face[k - 1]);
						current.add(face[k]);
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return parts;
	}
}
