/*
 * Shows a loading dialog sized to the full screen, with a progress bar, and tears it down when
 * loading ends. createSingleton must run before getInstance, which otherwise throws. show and
 * setProgress post tasks to the activity's decor view, so the dialog and bar are touched on the UI
 * thread. Both use that same queue, so a show issued before setProgress runs first and the bar is
 * cached by the time the progress task runs. close stops music, dismisses the dialog and clears
 * the static instance.
 */
package com.belletra.jsbc.scene;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.view2d.dialog.LoadingDialogBuilder;
import com.belletra.jsbc.view2d.dialog.NonCancelableDialog;

/**
 * 加载中界面
 * 
 */
public class LoadingView {
    private static LoadingView instance;
    private Activity activity;
    private NonCancelableDialog dialog;
    ProgressBar progressBar;

    private LoadingView(Activity activity) {
        this.activity = activity;
    }

    public static LoadingView getInstance() {
        if (instance == null) {
            throw new RuntimeException("should call Loading.createSingleton() first!");
        }
        return instance;
    }

    /**
     * While an instance exists, later calls are ignored, even when they pass another activity.
     */
    public static void createSingleton(Activity activity) {
        if (instance == null) {
            instance = new LoadingView(activity);
        }
    }

    final void showDialog() {

        int width = AppConstants.screenWidth;
        int height = AppConstants.screenHeight;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = width;
        lp.height = height;
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);

        dialog = builder.createDialog();
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // Looked up in the builder's view after the dialog is created; SetProgressTask reads this
        // field.
        this.progressBar = (ProgressBar) builder.getView().findViewById(R.id.progressBar);

        Logger.log("view2d", "show loading view");
    }

    public void setProgress(int progress) {
        activity.getWindow().getDecorView()
                .post(new SetProgressTask(this, progress));
    }

    public void close() {
        //停止音乐播放
        MusicPlayer.getInstance().stop();
        if (dialog != null) {
            dialog.dismiss();
        }
        progressBar = null;
        dialog = null;
        activity = null;
        // Clearing the instance makes getInstance throw until createSingleton runs again.
        instance = null;

        Logger.log("view2d", "close loading view");
    }

    public void show() {
        activity.getWindow().getDecorView()
                .post(new ShowDialogTask(this));
    }

}
