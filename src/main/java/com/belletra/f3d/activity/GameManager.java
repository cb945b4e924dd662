/*
 * Static registry that builds and tears down games and stores each GameHandle under its name in a
 * static map. create clears the map and the engine state, then prepares the engine, the shared
 * resources and the camera handler. It then wires a fresh GameContext to the supplied
 * GameEnvironment and wraps both in a GameHostImpl. Because create always starts with clearAll,
 * only the most recently created game stays in the map. destroy removes a name and releases the
 * camera holder, and getScene looks a game up by name.
 */
package com.belletra.f3d.activity;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;

import com.belletra.f3d.RawRes;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.components.GameEnvironment;
import com.belletra.f3d.components.RenderSurface;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.impl.GameHostImpl;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.f3d.util.TouchData;
import com.belletra.f3d.util.WindowController;
import com.belletra.f3d.loader.AssetLoader;
import com.threed.jpct.World;
import com.threed.jpct.aj;
import com.threed.jpct.al;
import com.threed.jpct.i;
import com.threed.jpct.r;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏场景管理类.
 * 
 */
public final class GameManager {
    /**
     * 多场景缓存Map类.
     * 
     */
    private static Map games = new HashMap(24);

    /**
     * 创建游戏，并以 name 为 key 存入 games.
     * <br>1.清除掉 games所有的值以及JPCT内部资源.
     * <br>2.如果已有同名游戏则抛异常.
     * 
     * @param name 场景名称
     * @param context 应用上下文
     * @param handler 事件处理器
     * @param config 配置类
     * @param environment 游戏环境（SurfaceView,渲染器）
     * @param controlSurfaceView 控制用的View，可为null
     */
    public static GameHandle create(
            String name,
            Context context,
            Handler handler,
            AppConfig config,
            GameEnvironment environment,
            View controlSurfaceView) {
        clearAll();
        configureEngine();
        
        
        r.a(new aj(context.getResources(),RawRes.jpct_shaders));
        if (games.containsKey(name)) {
            throw new RuntimeException("错误：已经有同名的Game3D了: " + name);
        }

        // The handler goes to CameraHolder before the game context exists, and destroy releases it
        // again.
        initHandler(handler);
        Res.init(context);
        AssetLoader.load(context);

        DebugLog.log("********************************************");
        DebugLog.log("create game: " + name);
        // Built only after Res and AssetLoader have been initialised with the same context.
        GameHandle host = createGameContext(context, config, environment, controlSurfaceView);
        games.put(name, host);
        DebugLog.log("********************************************");
        return host;
    }

    /** 删除 GameManager中的所有静态资源，以及JPCT内部资源.*/
    private static void clearAll() {
        games.clear();
        al.a().c();
    }

    /**
     * 创建游戏上下文接口及其实现类.
     */
    private static GameHandle createGameContext(
            Context context,
            AppConfig config,
            GameEnvironment environment,
            View controlSurfaceView) {
        GameContext gameContext = new GameContext();

        setupGame(context, gameContext, config, environment, controlSurfaceView);

        return new GameHostImpl(gameContext, environment);
    }

    /**
     * 资源的设置，目标类环境的设置.
     * 设置 GameContext 与 GameEnvironment 的相关资源数据.
     * 
     * @param androidContext Android环境
     * @param gameContext GameContext环境
     * @param config 配置
     * @param environment GameEnvironment环境
     * @param controlSurfaceView 控制的界面.
     */
    private static void setupGame(
            Context androidContext,
            GameContext gameContext,
            AppConfig config,
            GameEnvironment environment,
            View controlSurfaceView) {
        DebugLog.log("Config 初始化");
        // The config is initialised with the Android context before it is stored and before its
        // max fps is read at the end of this method.
        config.init(androidContext);

        if (ConfigFlags.debugLog) {
            Logger.enable();
        } else {
            Logger.disable();
        }

        gameContext.setConfig(config);
        gameContext.setAndroidContext(androidContext);
        DebugLog.log("TouchData 初始化");
        gameContext.setTouchData(new TouchData());
        DebugLog.log("World 初始化");
        gameContext.setWorld(new World());

        environment.init();

        DebugLog.log("设置GameContext");
        environment.setGameContext(gameContext);

        DebugLog.log("设置max fps");
        environment.setConfig(config);

        DebugLog.log("创建GameView");
        DebugLog.log("创建GameRenderer");
        // GLSurfaceView requires setRenderer before setRenderMode. With RENDERMODE_WHEN_DIRTY a
        // frame is drawn only when the surface is created or requestRender is called, not
        // continuously.
        environment.getSurfaceView().setRenderer(environment.getRenderer());
        environment.getSurfaceView().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // These casts assume the environment's surface view implements RenderSurface and its
        // renderer extends GameController. If not, a ClassCastException is thrown here or when the
        // controller is set below.
        gameContext.setSurface((RenderSurface) environment.getSurfaceView());

        DebugLog.log("创建GameSceneManager");
        gameContext.setScene(environment.getSceneManager());

        DebugLog.log("创建GameController");
        gameContext.setController((GameController) environment.getRenderer());

        DebugLog.log("创建GameRenderer");
        gameContext.setRenderer(environment.getRenderer());

        DebugLog.log("创建WindowController");
        // 有控制用的View时使用它，否则使用游戏的SurfaceView
        if (controlSurfaceView != null) {
            gameContext.setWindowController(new WindowController(controlSurfaceView, androidContext, config));
        } else {
            gameContext.setWindowController(new WindowController(environment.getSurfaceView(), androidContext, config));
        }
        // Uses the config that was initialised at the start of this method.
        gameContext.getWindowController().setMaxFps(config.getMaxFps());
    }

    /**
     * 把事件处理器交给CameraHolder.
     * 
     */
    private static void initHandler(Handler handler) {
        CameraHolder.init(handler);
    }

    /** 销毁场景.*/
    public static void destroy(String name) {
        // Releases the camera holder even when no game was stored under name.
        games.remove(name);
        CameraHolder.release();
    }

    /**
     * 获取本次游戏的Scene管理器.
     */
    public static Scene getScene(String name) {
        // Fails the Preconditions check when name is unknown, for example after destroy or after a
        // later create has cleared the map.
        Preconditions.checkArgument(games.containsKey(name));
        return ((GameHandle) games.get(name)).getScene();
    }

    /**
     * 配置3D引擎.
     */
    private static void configureEngine() {
        i.x = true;
    }
}
