/*
 * Plays the pre-race countdown on a translucent surface drawn above the other views. When the
 * surface is created for the first time, surfaceCreated starts a background thread that executes
 * run(). run() advances a millisecond counter in 100 ms ticks and draws one of four bitmaps per
 * second, playing the matching sound whenever a new frame is drawn. If the surface is created
 * again while that thread is still going, the current bitmap is redrawn and no second thread is
 * started. Once the counter reaches four seconds, the thread clears its state and posts
 * CountdownEndTask to the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.util.ThreadUtil;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.jsbc.main.ActivityLifecycleHelper;
import com.belletra.jsbc.main.RaceActivity;

/**
 * 赛事开始前倒计时动画显示View
 */
public class CountdownView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private Paint paint;
    private Matrix matrix;
    private SurfaceHolder holder;
    private Bitmap[] starBitmaps;
    private float screenWidth;
    private float screenHeight;
    /**
     * True from the start of the drawing thread until its loop ends. surfaceCreated reads it to
     * choose between starting the thread and only redrawing.
     */
    private boolean running = false;
    /**
     * Index of the bitmap now on screen; -1 means none, which makes the next tick draw.
     */
    private int shownIndex = -1;
    /**
     * Countdown progress in milliseconds, raised by 100 per tick. elapsed / 1000 picks the bitmap,
     * so 0–999 shows index 0 and 3000–3999 shows index 3.
     */
    private int elapsed = 0;

    public CountdownView(Context context) {
        super(context);
        this.initView(context);
    }

    /**
     * 等待赛事界面继续执行
     */
    private void waitForRaceActivity() {
        // The flag is checked once, not in a loop. The thread blocks on the CountdownView.class
        // monitor and continues after a notify or notifyAll on that object, or after an interrupt,
        // which only prints the trace.
        if (RaceActivity.pausedForFocus) {
            synchronized (CountdownView.class) {
                Logger.log("view2d", "wait RaceActivity");
                try {
                    CountdownView.class.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {
        this.holder = this.getHolder();
        this.holder.addCallback(this);
        this.paint = new Paint();

        // The longer side is always used as the width, so drawFrame centres against landscape
        // sizes even when the metrics report portrait; for example, 1080x1920 becomes width 1920
        // and height 1080.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (screenWidth < screenHeight) {
            Logger.log("view2d", "start view width < height");
            float temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inScaled false keeps each bitmap at its file pixel size, because drawFrame applies
        // DisplayScale itself.
        opts.inScaled = false;

        // The order must match the cases in run(): index 0 is the 3 image, 1 the 2, 2 the 1, and 3
        // is GO.
        this.starBitmaps = new Bitmap[]{BitmapFactory.decodeResource(this.getResources(), R.drawable.game_star_3, opts),
                BitmapFactory.decodeResource(this.getResources(), R.drawable.game_star_2, opts),
                BitmapFactory.decodeResource(this.getResources(), R.drawable.game_star_1, opts),
                BitmapFactory.decodeResource(this.getResources(), R.drawable.game_star_go, opts)};

        // The translucent format together with top Z-order lets the cleared parts of the canvas
        // show the race beneath this surface.
        this.holder.setFormat(PixelFormat.TRANSLUCENT);
        this.setZOrderOnTop(true);

        this.matrix = new Matrix();
    }

    /**
     * Returns false when no canvas can be locked, such as while no surface exists, so run() can
     * retry the same frame.
     */
    private boolean drawFrame(Bitmap bitmap) {
        Canvas canvas = this.holder.lockCanvas();
        if (canvas == null) {
            return false;
        }
        // The whole canvas is cleared to transparent first. Switching to SRC then makes the bitmap
        // replace pixels instead of blending with what is left of the previous digit.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(this.paint);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        this.matrix.reset();
        float xScale = DisplayScale.scaleX(this.getContext());
        float yScale = DisplayScale.scaleY(this.getContext());
        this.matrix.postScale(xScale, yScale);
        // Centring uses the scaled size: with a width of 1920, a 400 px bitmap and an xScale of
        // 1.5, x = (1920 - 600) / 2 = 660.
        float x = (screenWidth - bitmap.getWidth() * xScale) / 2f;
        float y = (screenHeight - bitmap.getHeight() * yScale) / 2f;
        this.matrix.postTranslate(x, y);

        canvas.drawBitmap(bitmap, this.matrix, this.paint);
        this.holder.unlockCanvasAndPost(canvas);
        return true;
    }

    @Override
    public void run() {
        this.elapsed = 0;

        // Four bitmaps times 1000 gives 4000 ms of counted time. Pauses and failed draws stretch
        // the real duration, because the counter only moves once per tick.
        while (this.elapsed < 1000 * this.starBitmaps.length) {
            int index = this.elapsed / 1000;
            waitForRaceActivity();
            // Drawing and sound happen only when the second changes, so each digit's sound plays
            // once.
            if (this.shownIndex != index) {
                this.shownIndex = index;
                if (this.drawFrame(this.starBitmaps[index])) {
                    switch (index) {
                        case 0:
                            SoundPlayer.getInstance().play(R.raw.motor, false);
                            SoundPlayer.getInstance().play(R.raw.three, false);
                            break;
                        case 1:
                            SoundPlayer.getInstance().play(R.raw.two, false);
                            break;
                        case 2:
                            SoundPlayer.getInstance().play(R.raw.one, false);
                            break;
                        case 3:
                            SoundPlayer.getInstance().play(R.raw.go, false);
                            ActivityLifecycleHelper.playBgm3D();
                            break;
                    }
                } else {
                    // When the draw fails, the tick is rolled back. elapsed drops by 100 here and
                    // rises by 100 below, so the clock stands still, and shownIndex -1 forces the
                    // same frame to be retried. The clamp keeps elapsed from going negative at 0.
                    this.elapsed -= 100;
                    this.shownIndex = -1;
                    if (this.elapsed < 0) {
                        this.elapsed = 0;
                    }
                }
            }
            ThreadUtil.sleep(100);
            this.elapsed += 100;

        }
        // Resetting the flags lets a later surfaceCreated start a new thread. The end task is
        // posted because view visibility may only be changed on the UI thread.
        running = false;
        this.elapsed = 0;

        this.post(new CountdownEndTask(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.log("startView surface changed!");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.log("startView surface created!");
        DebugLog.log("start startViewDrawingThread");
        // While the thread is still running, for example after the surface is destroyed and
        // created again, only the bitmap for the current elapsed second is redrawn.
        if (running) {
            drawFrame(this.starBitmaps[this.elapsed / 1000]);
        } else {
            running = true;
            (new Thread(this)).start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.log("startView surface destroyed!");
    }
}
