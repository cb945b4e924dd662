/*
 * Shows a top-left overlay, refreshed once a second, that lists system, Java heap and native heap
 * memory in megabytes. Each tick on the DebugWindow worker thread refreshes the MemoryStats
 * singleton and posts refreshMemoryViews to the main-thread handler. That method reads
 * MemoryStats, Runtime and Debug and writes one labelled line per TextView. The labels come from
 * resources in loadStrings, which DebugWindow calls before the worker starts, so they are set
 * before the first refresh.
 */
package com.belletra.jsbc.debug;

import android.os.Debug;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.util.MemoryStats;
import com.belletra.f3d.debug.Preconditions;

public class MemProfilingWindow extends DebugWindow {
	private String vmUsedLabel;
	private String vmAllocLabel;
	// 虚拟内存空闲
	private String vmFreeLabel;
	private String systemFreeLabel;
	private String appLimitLabel;
	private String nativeMaxLabel;
	private String nativeAllocLabel;
	private String nativeFreeLabel;
	private String appTotalLabel;

	/**
	 * 刷新画面
	 */
	final void refreshMemoryViews() {
		TextView textView = (TextView) view.findViewById(R.id.mem_1);
		Preconditions.checkNotNull(textView);

		// 统计
		// System free
		textView.setText(systemFreeLabel + format.format(MemoryStats.getInstance().systemFreeMemory)
				+ "M");

		textView = (TextView) view.findViewById(R.id.mem_2);
		// heapLimit is appended as it is, without the decimal format.
		textView.setText(appLimitLabel + MemoryStats.getInstance().heapLimit + "M");

		textView = (TextView) view.findViewById(R.id.mem_4);
		// Byte counts are divided by 1048576 to give megabytes, so a 50331648-byte heap shows as
		// "48.00M".
		float allocated = ((float) Runtime.getRuntime().totalMemory()) / 1048576f;
		textView.setText(vmAllocLabel + format.format(allocated) + "M");

		textView = (TextView) view.findViewById(R.id.mem_5);

		float free = ((float) Runtime.getRuntime().freeMemory()) / 1048576f;
		// Used Java heap is allocated minus free, for example 48.00 - 12.50 = 35.50.
		float used = allocated - free;
		textView.setText(vmUsedLabel + format.format(used) + "M");

		textView = (TextView) view.findViewById(R.id.mem_6);
		textView.setText(vmFreeLabel + format.format(free) + "M");

		textView = (TextView) view.findViewById(R.id.mem_7);
		float nativeMax = ((float) Debug.getNativeHeapSize()) / 1048576f;
		textView.setText(nativeMaxLabel + format.format(nativeMax) + "M");

		textView = (TextView) view.findViewById(R.id.mem_8);
		float nativeAlloc = ((float) Debug.getNativeHeapAllocatedSize())
				/ 1048576f;
		textView.setText(nativeAllocLabel + format.format(nativeAlloc) + "M");

		textView = (TextView) view.findViewById(R.id.mem_9);
		float nativeFree = ((float) Debug.getNativeHeapFreeSize()) / 1048576f;
		textView.setText(nativeFreeLabel + format.format(nativeFree) + "M");

		textView = (TextView) view.findViewById(R.id.mem_3);

		// The app total adds used Java heap and allocated native heap, so 35.50 + 10.25 shows as
		// "45.75M".
		textView.setText(appTotalLabel
				+ format.format(used + nativeAlloc) + "M");
	}

	private void postRefresh() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				refreshMemoryViews();
			}
		});
	}

	/*************************** override start **************************/

	@Override
	int getGravity() {
		return Gravity.TOP | Gravity.LEFT;
	}

	@Override
	long getUpdateInterval() {
		return 1000L;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.debug_window_mem;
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
		vmUsedLabel = getResources().getString(R.string.mem_vm_used);
		vmAllocLabel = getResources().getString(R.string.mem_vm_alloc);
		vmFreeLabel = getResources().getString(R.string.mem_vm_free);
		systemFreeLabel = getResources().getString(R.string.mem_system_free);
		appLimitLabel = getResources().getString(R.string.mem_app_limit);
		nativeMaxLabel = getResources().getString(R.string.mem_native_max);
		nativeAllocLabel = getResources().getString(R.string.mem_native_alloc);
		nativeFreeLabel = getResources().getString(R.string.mem_native_free);
		appTotalLabel = getResources().getString(R.string.mem_app_total);
	}

	@Override
	protected void tick() {
		// MemoryStats is refreshed on the worker thread, so the posted main-thread refresh only
		// reads its values.
		MemoryStats.getInstance().refresh();
		postRefresh();
	}

	/*************************** override end **************************/
}
