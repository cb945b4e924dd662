package com.belletra.jsbc.debug;

/**
 * Runnable that rebuilds the profiling window's layout when it is run.
 */
class WindowRefreshTask implements Runnable {

    final PerformanceProfilingWindow performanceProfilingWindow;

    WindowRefreshTask(PerformanceProfilingWindow profilingWindow) {
        performanceProfilingWindow = profilingWindow;
    }
    
    @Override
    public void run() {
        performanceProfilingWindow.createLayout();
    }
}
