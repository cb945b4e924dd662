/*
 * Shows a bottom-right overlay, refreshed every 500 ms, with counts gathered from a jPCT World and
 * an FPS value from a GameController. Other code must set the static world and gameController
 * before the window ticks, and onDestroy clears both. Each tick on the worker thread walks the
 * world's objects and stores the counts in instance fields. It then copies the static fps into
 * drawCalls and posts a WindowRefreshTask to the main-thread handler. refreshPerformanceViews
 * writes the fields into six TextViews.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Enumeration;

public class PerformanceProfilingWindow extends DebugWindow {

	/** 场景对象 */
	public static World world;
	public static GameController gameController;
	/**  帧速率*/
	public static int fps;
	/** 对象总数 */
	private int objectCount;
	/** 可见对象总数 */
	private int visibleObjectCount;
	/** 顶点总数 */
	private int vertexCount;
	/** 三角形总数 */
	private int triangleCount;
	/** 画点次数 */
	private int drawCalls;
	
	private String objectCountLabel;
	private String visibleObjectCountLabel;
	private String vertexCountLabel;
	private String triangleCountLabel;
	private String drawCallsLabel;
	private int meshCount;
	/**
	 * Holds the meshes already counted in the current pass in indexes 0 to meshCount - 1; it takes
	 * up to 300 entries and is replaced after every pass.
	 */
	private Mesh[] meshes = new Mesh[300];
	
	/**
	 * mesh不重复计数，已登记过的mesh返回true
	 */
	private boolean registerMesh(Mesh mesh) {
		boolean result = false;
		
		// Compares by identity with ==, so two distinct Mesh objects are counted separately
		// whatever their contents.
		for (int i = 0; i < meshCount; i++) {
			if (meshes[i] == mesh) {
				result = true;
				break;
			}
		}
		if (!result) {
			meshes[meshCount++] = mesh;
		}
		return result;
	}


	private void countObjects() {
		Preconditions.checkNotNull(world);
		// 获得对象的总数字
		this.objectCount = world.b();
		countVisibleObjects();
	}

	private void countVisibleObjects() {
		// 获得对象的可见总数字
		triangleCount = 0;
		vertexCount = 0;
		visibleObjectCount = 0;
		// For each object whose g() is true, the visible count rises by one, but e() and d() of
		// its mesh E() are added only the first time that mesh appears in this pass; two visible
		// objects sharing one mesh give visibleObjectCount 2 and add the mesh's values once.
		for (Enumeration<Object3D> it = world.e(); it.hasMoreElements();) {
			Object3D obj3D = it.nextElement();
			if (obj3D.g() ) {
			
				if (!registerMesh(obj3D.E())) {
					triangleCount += obj3D.E().e();
					vertexCount += obj3D.E().d();
				}
				visibleObjectCount++;
			}
		}
		// Resetting the registry here limits deduplication to one pass, so the next tick counts
		// each mesh again.
		meshes = new Mesh[300];
		meshCount = 0;
	}

	final void refreshPerformanceViews() {
		TextView textView = (TextView) view.findViewById(R.id.performance_1);
		Preconditions.checkNotNull(textView);
		// 统计
		//对象的总数字
		textView.setText(objectCountLabel + "" + objectCount);
		
		textView = (TextView) view.findViewById(R.id.performance_2);
		Preconditions.checkNotNull(textView);
		// 统计
		//对象的可见总数字
		textView.setText(visibleObjectCountLabel + "" + visibleObjectCount);

		textView = (TextView) view.findViewById(R.id.performance_3);
		// 统计
		//顶点总数
		textView.setText(vertexCountLabel + "" + vertexCount);
		
		textView = (TextView) view.findViewById(R.id.performance_4);
		// 统计
		//三角形总数
		textView.setText(triangleCountLabel + "" + triangleCount);
		
		textView = (TextView) view.findViewById(R.id.performance_5);
		//画点次数
		textView.setText(drawCallsLabel + "" + drawCalls);
	

		
		textView = (TextView) view.findViewById(R.id.performance_6);
		//当前关卡 fps
		textView.setText("FPS: " + gameController.getFps());

	}

	/*************************** override start **************************/

	@Override
	int getGravity() {
		return Gravity.RIGHT | Gravity.BOTTOM;
	}

	@Override
	long getUpdateInterval() {
		return 500L;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.debug_window_performance;
	}

	@Override
	protected int getHeight() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getX() {
		return 0;
	}

	@Override
	protected int getY() {
		return 0;
	}

	@Override
	protected void loadStrings() {
		objectCountLabel = getResources().getString(R.string.total_object3ds);
		visibleObjectCountLabel = getResources().getString(R.string.total_visible_object3ds);
		vertexCountLabel =getResources().getString(R.string.total_vertexs);
		triangleCountLabel =getResources().getString(R.string.total_trigles);
		drawCallsLabel =getResources().getString(R.string.draw_calls);
		
	}

	@Override
	protected void tick() {
		countObjects();
		drawCalls = fps;
		handler.post(new WindowRefreshTask(this));
	}

	/*************************** override end **************************/
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A later start needs both statics set again before its first tick, since countObjects
		// checks world.
		world = null;
		gameController = null;
	}
}
