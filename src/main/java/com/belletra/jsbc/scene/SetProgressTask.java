/*
 * Posted by LoadingView.setProgress; sets the loading view's cached progress bar, so showDialog
 * must already have run on the UI thread.
 */
package com.belletra.jsbc.scene;

class SetProgressTask implements Runnable {
    final LoadingView loading;
    private final int progress;

    SetProgressTask(LoadingView loading, int progress) {
        this.loading = loading;
        this.progress = progress;
    }

    @Override
    public void run() {
        loading.progressBar.setProgress(progress);
    }
}
