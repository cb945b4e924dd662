/*
 * Runs one race. enter loads the track, builds the systems from the factory and registers them
 * with the SystemManager; update then advances the clock in START and calls each system that
 * accepts the current state. Integer messages drive the state: 3501 starts from STOP, 3502 and
 * 3503 move to FINISHING and FINISH, 3402 resets, and any other id goes to receivers added with
 * addListener. Queries, touches and rendering go to registered handlers. release tears everything
 * down and nulls the loader and context.
 */
package com.belletra.jsbc.play;

import android.util.SparseArray;
import android.view.MotionEvent;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.f3d.util.CameraHolder;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.util.GameLauncher;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.util.ArrayList;

public abstract class Race implements ContextAware, ValueQueryHandler {

    public enum State {
       STOP, // 停止
       START, // 游戏开始
       PAUSE, // 暂停
       FINISHING,
       FINISH, // 比赛完全结束
    }

    public enum RaceType {
       NORMAL, // 普通竞速
       GOLD, // 金币
       ELIMINATE, // 淘汰
       TIMING  // 计时
    }

    private RaceSystemFactory systemFactory;
    private GameContext gameContext;
    private RaceResourceLoader loader;
    private TimeTracker timeTracker;
    private State state = State.STOP;

    private SparseArray<ArrayList<MessageReceiver>> listeners;
    private ArrayList<TouchListener> touchListeners;
    private ArrayList<FrameRenderable> renderables;
    private SparseArray<ResultQueryHandler> queryHandlers;

    private BaseSystem[] systems;

    private SystemManager manager;

    private boolean raceStarted;

    private boolean touchFlag = false;

    /**
     * Calls the receivers in the order they were added. It returns false when no receiver is
     * registered for the id, and handleMessage passes that back.
     */
    private boolean dispatchMessage(int message, Object[] params) {
        if (listeners.get(message) == null) {
            DebugLog.log("dispatch message, unregister: " + message);
            return false;
        }

        DebugLog.log("dispatch message: " + message);

        final ArrayList<MessageReceiver> receivers = listeners.get(message);
        final int count = receivers.size();
        for (int i = 0; i < count; i++) {
            MessageReceiver receiver = receivers.get(i);
            receiver.handleMessage(message, params);
        }
        return true;
    }

    /**
     * The factory is used once and then cleared, so systems are built once per Race.
     */
    private void initSystems() {
        systems = systemFactory.createSystems(this);
        systemFactory = null;
        for (int i = 0; i < systems.length; i++) {
            manager.addSystem(systems[i]);
        }
        manager.initSystems();
    }

    /**
     * Resets the systems and the clock but keeps every registered listener, query handler, touch
     * listener and renderable.
     */
    private final void resetRace() {
        manager.reset();
        state = State.STOP;
        timeTracker.setTotalTime(0);
        timeTracker.stats.time = 0;
    }

    public final State getState() {
        return state;
    }

    /**
     * Returns null when no handler is registered for the id.
     */
    @Override
    public Object queryValue(int queryId, Object[] params) {
        if (queryHandlers.get(queryId) == null) {
            DebugLog.log("query fail: " + queryId);
            return null;
        } else {
            return queryHandlers.get(queryId).queryResult(queryId, params);
        }
    }

    /**
     * Duplicates are kept, so the same receiver added twice is called twice.
     */
    public final void addListener(int message, MessageReceiver receiver) {
        if (listeners.get(message) == null) {
            listeners.put(message, new ArrayList<MessageReceiver>(8));
        }
        ArrayList<MessageReceiver> receivers = listeners.get(message);
        receivers.add(receiver);
    }

    /**
     * Each id takes one handler; registering the same id again throws.
     */
    public final void registerQuery(int queryId, ResultQueryHandler handler) {
        if (queryHandlers.get(queryId) != null) {
            throw new RuntimeException("已经注册过此查询ID: " + queryId);
        }
        queryHandlers.put(queryId, handler);
    }

    /**
     * Frame time is capped at 200 ms, so a 1 s stall advances the clock and the systems by only
     * 200 ms. The total time grows only in START.
     */
    public final void update(long elapsedTime) {
        elapsedTime = Math.min(elapsedTime, 200);

        if (state == State.START) {
            long totalTime = timeTracker.getTotalTime() + elapsedTime;
            timeTracker.setTotalTime(totalTime);
            timeTracker.stats.time = totalTime;
        }

        for (int i = 0; i < systems.length; i++) {
            final BaseSystem system = systems[i];
            if (system.isActiveState(state)) {
                system.update(elapsedTime);
            }
        }
    }

    @Override
    public final void setGameContext(GameContext ctx) {
        gameContext = ctx;
    }

    /**
     * The context is set first so that prepare and loading can use it. Systems are built only
     * after the resources have loaded, and onStart runs last.
     */
    public final void enter(RenderContext context) {
        DebugLog.log("entry race " + loader.map.name);
        setGameContext(context.getGameContext());
        prepare();
        loader.loadResources(context);
        GameSession.getInstance().getRaceState()
                .setRaceType(loader.map.raceType);

        DebugLog.log("#######################start init all systems!##################");
        initSystems();
        DebugLog.log("#######################finish init all systems!##################");
        onStart();
    }

    public final void setState(State state) {
        this.state = state;
    }

    /**
     * contains skips an object already added; addTouchListener does the same.
     */
    public final void addRenderable(FrameRenderable renderable) {
        if (!renderables.contains(renderable)) {
            renderables.add(renderable);
        }
    }

    public final void addTouchListener(TouchListener listener) {
        if (!touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public final void render(World world, FrameBuffer buffer, long timeElapsed) {
        final int renderableCount = renderables.size();
        for (int i = 0; i < renderableCount; i++) {
            FrameRenderable renderable = renderables.get(i);
            renderable.render(world, buffer, timeElapsed);
        }
    }

    /**
     * Before a 3501 message, every touch is reported as handled and no listener sees it.
     * Afterwards, with touch debugging on and the console allowing it, touches alternate between
     * sending a reset and message 3401. The result is true only when at least one listener exists.
     */
    public final boolean onTouch(MotionEvent event) {
        if (raceStarted) {
            if (getGameContext().getSettings().isTouchDebug() && Console.getInstance().isCanTouchPause()) {
                if (!touchFlag) {
                    GameLauncher.sendResetMessage();
                    touchFlag = true;
                } else {
                    CameraHolder.MessageHandler.sendEmptyMessage(3401);
                    touchFlag = false;
                }
            }

            final int listenerCount = touchListeners.size();
            for (int i = 0; i < listenerCount; i++) {
                TouchListener listener = touchListeners.get(i);
                listener.onTouch(event);
            }

            return listenerCount > 0;
        }
        return true;
    }

    public final GameContext getGameContext() {
        return gameContext;
    }

    /**
     * Returns false for 3502 and 3503 and for an unregistered id; it returns true otherwise.
     */
    public final boolean handleMessage(int message, Object[] params) {
        boolean enableSharedOnState = true;

        switch (message) {
            case 3402:
                // The reset runs while holding the lock on Race.class and then wakes every thread
                // waiting on it.
                synchronized (Race.class) {
                    resetRace();
                    Race.class.notifyAll();
                }
                break;
            case 3501:
                DebugLog.log("try start race");
                if (state == State.STOP) {
                    DebugLog.log("handle msg: race really start!");
                    start();
                } else {
                    DebugLog.log("handle msg: race not start, from state: " + state);
                }
                // Set even when the state was not STOP, so touch forwarding turns on either way.
                raceStarted = true;
                break;
            case 3502:
                state = State.FINISHING;
                enableSharedOnState = false;
                manager.onRaceFinishing();
                break;
            case 3503:
                state = State.FINISH;
                enableSharedOnState = false;
                manager.onRaceFinish();
                break;
            default:
                DebugLog.log("handle message: " + message);
                enableSharedOnState = dispatchMessage(message, params);
                break;
        }

        return enableSharedOnState;
    }

    /**
     * The race's loader, whose map is the track being raced (its sky, laps and type).
     */
    public final RaceResourceLoader getInfo() {
        return loader;
    }

    public final TimeTracker getTimeTracker() {
        return timeTracker;
    }

    public RaceResourceLoader getResourceLoader() {
        return loader;
    }

    public final RaceType getRaceType() {
        return loader.map.raceType;
    }

    /**
     * finish runs first, before the manager stops and releases its systems.
     */
    public void release() {
        finish();
        manager.stopAll();
        manager.release();

        loader = null;
        gameContext = null;
        state = State.STOP;
    }

    /**
     * From STOP or FINISHING the state stays as it is, but the manager is still paused.
     */
    public final void pause() {
        if (state != State.PAUSE) {
            if (state == State.START) {
                state = State.PAUSE;
            }
            manager.pause();
        }
    }

    /**
     * manager.resume runs even when the state was not PAUSE.
     */
    public final void resume() {
        if (state == State.PAUSE) {
            state = State.START;
        }
        manager.resume();
    }

    public final void start() {
        manager.start();
        state = State.START;
    }

    protected void onStart() {

    }

    /**
     * Runs in enter, before the track is loaded.
     */
    protected void prepare() {
    }

    /**
     * Runs first in release.
     */
    public void finish() {
    }

    /**
     * No systems exist yet; enter must run before update, which loops over the systems array.
     */
    public Race(RaceResourceLoader loader,
                RaceSystemFactory systemFactory) {
        listeners = new SparseArray<>(16);
        touchListeners = new ArrayList<>(4);
        renderables = new ArrayList<>(4);
        queryHandlers = new SparseArray<>(8);
        manager = new SystemManager();

        this.loader = loader;
        timeTracker = new TimeTracker();
        this.systemFactory = systemFactory;
    }
}
