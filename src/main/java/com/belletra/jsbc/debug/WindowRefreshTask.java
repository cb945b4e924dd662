package com.belletra.jsbc.debug;

/**
 * Runnable that shows the profiling window's counters in its views, posted from tick().
 */
class WindowRefreshTask implements Runnable {

    final PerformanceProfilingWindow performanceProfilingWindow;

    WindowRefreshTask(PerformanceProfilingWindow profilingWindow) {
        performanceProfilingWindow = profilingWindow;
    }
    
    @Override
    public void run() {
        performanceProfilingWindow.refreshPerformanceViews();
    }
}
