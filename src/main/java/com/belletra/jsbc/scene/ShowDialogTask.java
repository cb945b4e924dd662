/*
 * Posted by LoadingView.show so that showDialog builds and shows the dialog on the UI thread.
 */
package com.belletra.jsbc.scene;

class ShowDialogTask implements Runnable {
    final LoadingView loading;

    ShowDialogTask(LoadingView loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        loading.showDialog();
    }
}
