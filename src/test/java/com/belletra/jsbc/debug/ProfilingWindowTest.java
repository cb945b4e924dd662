/*
 * Runs the two debug overlay services under Robolectric. Each one is created and started, then the
 * test sleeps 300 ms and runs the main looper's queue, so the text updates posted during the wait
 * reach the views. A start command whose intent action is "close" shuts a window.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.lxlx.car.jskb8ol.R;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ProfilingWindowTest {

	@Test
	public void memoryWindowShowsItsFiguresUntilClosed() throws Exception {
		ServiceController<MemProfilingWindow> controller = Robolectric.buildService(MemProfilingWindow.class);
		// startCommand(0, 1) passes flags 0 and start id 1; the close command below uses start id
		// 2.
		MemProfilingWindow window = controller.create().startCommand(0, 1).get();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		String used = ((TextView) window.view.findViewById(R.id.mem_5)).getText().toString();
		// The VM-used line must begin with its string resource and end with "M"; the number in
		// between is not checked.
		assertTrue(used, used.startsWith(window.getString(R.string.mem_vm_used)) && used.endsWith("M"));
		assertTrue(((TextView) window.view.findViewById(R.id.mem_3)).getText().length() > 0);

		controller.withIntent(new Intent("close")).startCommand(0, 2);
		// After the close intent, the window's running flag is cleared.
		assertFalse(window.running);
	}

	@Test
	public void performanceWindowCountsASharedMeshOnce() throws Exception {
		World world = new World();
		Object3D box = Primitives.a(1f);
		// Built from box by jPCT's copy constructor with mesh reuse set, so the copy and box share
		// one mesh.
		Object3D copy = new Object3D(box, true);
		Object3D hidden = Primitives.a(2f);
		hidden.a(false);
		world.addObject(box);
		world.addObject(copy);
		world.addObject(hidden);
		// The window reads the world and the controller from these static fields, so they are set
		// before the service is created.
		PerformanceProfilingWindow.world = world;
		PerformanceProfilingWindow.gameController = new GameController(null);
		ServiceController<PerformanceProfilingWindow> controller = Robolectric.buildService(PerformanceProfilingWindow.class);
		PerformanceProfilingWindow window = controller.create().startCommand(0, 1).get();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// Each line is its label followed by the number: 3 objects in total and 2 visible, and 12
		// triangles for the shared mesh counted once.
		assertEquals(window.getString(R.string.total_object3ds) + 3, text(window, R.id.performance_1));
		assertEquals(window.getString(R.string.total_visible_object3ds) + 2, text(window, R.id.performance_2));
		assertEquals(window.getString(R.string.total_trigles) + 12, text(window, R.id.performance_4));
		controller.withIntent(new Intent("close")).startCommand(0, 2);
	}

	/**
	 * Reads the current text of one TextView in the window's view.
	 */
	private static String text(DebugWindow window, int id) {
		return ((TextView) window.view.findViewById(id)).getText().toString();
	}
}
