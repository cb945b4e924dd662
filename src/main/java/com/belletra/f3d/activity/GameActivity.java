/*
 * Base Activity that builds one 3D game in onCreate, shows its surface view on request, and ties
 * the game's pause and resume to the Activity lifecycle. onCreate may first set up a fullscreen
 * window. It then asks GameManager to create the game under getGameName(), keeps the returned
 * GameHandle and registers itself as the handle's listener. Subclasses supply the config, the
 * settings, the name and the message handling, and messages posted through the handler reach
 * handleGameMessage. finish tears the game down once and clears the handle, so the lifecycle hooks
 * stop touching the game after that.
 */
package com.belletra.f3d.activity;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belletra.f3d.IdRes;
import com.belletra.f3d.LayoutRes;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.components.GameSettings;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.impl.ViewController;

/**
 * 游戏 Activity 基类.
 * 
 */
public abstract class GameActivity extends Activity implements ActivityListener {
    /**
     * Created in onCreate on the UI thread, so the implicit no-argument Handler constructor binds
     * it to the main Looper. It is passed into the game so game code can post messages back to
     * this Activity.
     */
    private Handler handler;
    private GameHandle gameHost;

    /**
     * 初始化游戏.
     */
    private void createGame() {
        this.handler = new ActivityHandler(this);
        ViewController viewController = new ViewController(getEnvironment());
        // No control view is passed, so the window controller attaches to the game's own surface
        // view.
        gameHost = GameManager.create(getGameName(), getApplicationContext(), handler, getConfig(), viewController,
                null);
    }

    /**
     * 配置窗口.
     */
    private void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** 控制游戏暂停.*/
    protected void onGamePause() {
        // Only a RUNNING game is paused and any other state is left alone, so repeated onPause
        // calls do no harm.
        if (gameHost.getState() == GameController.GameState.RUNNING) {
            gameHost.getGameContext().getGameController().pause();
        }
    }

    /**
     * 控制游戏恢复.
     */
    protected void onGameResume() {
        if (gameHost.getState() == GameController.GameState.PAUSE) {
            gameHost.getGameContext().getGameController().resume();
        }
    }

    protected void onGameDestroy() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public final void finish() {
        // The null check lets teardown run at most once. Setting gameHost to null also makes
        // onPause and onResume skip the game afterwards.
        if (gameHost != null) {
            onGameDestroy();
            GameManager.destroy(getGameName());
            gameHost = null;
        }

        super.finish();
    }

    /** 游戏消息分发.*/
    protected abstract void handleGameMessage(Message msg);

    /**
     * 返回当前游戏环境.
     */
    public final GameContext getGameContext() {
        // Valid only between onCreate and finish, because after finish gameHost is null and this
        // throws NullPointerException.
        return gameHost.getGameContext();
    }

    /**
     * 设置当前3D游戏SurfaceView的外部框架.
     * 使用布局 woo3d_framework_game_activity.
     */
    protected void setGameView(GLSurfaceView view) {
        this.setContentView(LayoutRes.woo3d_framework_game_activity);
        ViewGroup main = (ViewGroup) this.findViewById(IdRes.woo3d_main);
        main.addView(view);
    }

    /**
     * 获取当前游戏的 GameHandle.
     * 可以用来控制当前游戏的状态.
     * 
     * @return GameHandle 当前游戏
     */
    protected final GameHandle getGameHost() {
        return gameHost;
    }

    /**
     * 将当前游戏的 SurfaceView 设置为界面.
     */
    protected final void sendGameMessage() {
        setGameView(gameHost.getSurfaceView());
    }

    /**
     * 获取当前的游戏设置.
     */
    protected abstract AppConfig getConfig();

    /**
     * 获取当前游戏环境配置.
     */
    protected abstract GameSettings getEnvironment();

    /**
     * 是否全屏.
     */
    protected boolean isFullscreen() {
        return true;
    }

    /** 获得当前游戏的名字.*/
    protected abstract String getGameName();

    /**
     * 调用父类的 onCreate 方法.
     * <li> 配置窗体
     * <li> 创建游戏
     * <li> 设置监听gameHost监听当前listener
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullscreen()) {
            // Must run before any content view is set, because Android rejects
            // requestWindowFeature once content exists.
            configureWindow();
        }
        createGame();
        // Runs only after createGame has assigned gameHost.
        gameHost.setListener(this);
    }

    /**
     * 记录日志后调用父类的onDestroy.
     */
    @Override
    protected void onDestroy() {
        DebugLog.log("game activity on destroy!");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (gameHost != null) {
            onGamePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameHost != null) {
            onGameResume();
        }
    }
}
