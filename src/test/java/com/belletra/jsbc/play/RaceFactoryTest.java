/*
 * Builds a real normal race through the engine and checks how the race reacts to scene messages
 * and simulated frames. Before each test the game is created on a bare Activity, and the race is
 * pulled out of the current scene by reflection. A recording system is then appended to the race's
 * SystemManager so the order of lifecycle hooks can be compared. Each frame moves the Robolectric
 * clock by 100 ms before drawing, so race time and boost time come out as exact multiples. After
 * each test the game and session are torn down and the view singletons are cleared.
 */
package com.belletra.jsbc.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belletra.f3d.activity.GameHandle;
import com.belletra.f3d.activity.GameManager;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.impl.ViewController;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.jsbc.config.EngineConfig;
import com.belletra.jsbc.main.AppInitializer;
import com.belletra.jsbc.scene.SceneFactory;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.buff.SpeedBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.scene.LoadingView;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** A normal race built by RaceFactory from the shipped race/1/1_race.xml, driven by its messages. */
@RunWith(RobolectricTestRunner.class)
public class RaceFactoryTest {
    /**
     * Filled by HookRecorder in the order SystemManager calls it; the first test compares the
     * whole list.
     */
    private final List<String> hooks = new ArrayList<String>();
    private Race race;
    private GameController loop;
    private Activity activity;

    /** Appended to the race's own systems, it records the hooks SystemManager runs. */
    private class HookRecorder extends BaseSystem {
        HookRecorder(GameContext context) {
            super(context);
        }

        public void update(long dt) {
        }

        protected void onActivate() {
            hooks.add("activate");
        }

        public void onPause() {
            hooks.add("pause");
        }

        public void onResume() {
            hooks.add("resume");
        }

        protected void onStart() {
            hooks.add("finishing");
        }

        protected void onDeactivate() {
            hooks.add("finish");
        }

        public void onExit() {
            hooks.add("exit");
        }
    }

    @Before
    public void buildRace() throws Exception {
        // Created but not set up, so it only supplies a context for the engine and the singletons.
        activity = Robolectric.buildActivity(Activity.class).create().get();
        AppInitializer.init(activity);
        LoadingView.createSingleton(activity);
        // The map is chosen before the session and the game are built, so the race under test is
        // the one for map 1, index 1.
        PlayerInfo.getInfo().MAP_ID = 1;
        PlayerInfo.getInfo().MAP_ID_INDEX = 1;
        GameSession.initialize(activity, GameData.create(RaceDescriptor.RaceMode.SINGLE));

        GameHandle game = GameManager.create("CAR_V24", activity, new Handler(Looper.getMainLooper()),
                new EngineConfig(), new ViewController(new SceneFactory()), null);
        loop = game.getGameContext().getGameController();
        // The surface size is given before the current scene is read.
        loop.onSurfaceChanged(null, 800, 480);
        RenderContext scene = game.getGameContext().getScene().getCurrent();
        // Scene and race keep these private, so reflection is the only way in; a renamed field
        // makes the setup throw NoSuchFieldException.
        Field raceField = scene.getClass().getDeclaredField("race");
        raceField.setAccessible(true);
        race = (Race) raceField.get(scene);
        Field manager = Race.class.getDeclaredField("manager");
        manager.setAccessible(true);
        ((SystemManager) manager.get(race)).addSystem(new HookRecorder(game.getGameContext()));
    }

    @After
    public void destroyGame() throws Exception {
        // The game is destroyed by the same name it was created under.
        GameManager.destroy("CAR_V24");
        GameSession.getInstance().release();
        // the view singletons were made for this test's bare activity
        for (Class<?> view : new Class<?>[] {GameViewManager.class, LoadingView.class}) {
            // Setting the static instance to null makes the next test's createSingleton build
            // views for its own activity.
            Field instance = view.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** One frame of the engine loop, 100 ms after the last. */
    private void frame() {
        // Without advancing the Robolectric clock, the frame would measure no elapsed time and
        // race time would stay 0.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        loop.onDrawFrame(null);
    }

    @Test
    public void raceRunsItsSystemsHooksThroughStartPauseResumeAndFinish() {
        assertEquals(NormalRace.class, race.getClass());
        assertEquals(Race.State.STOP, race.getState());
        Scene scene = GameManager.getScene("CAR_V24");
        // Only the message numbers are sent; the state assertions and the hook list show what each
        // one did.
        scene.sendMessage(3501, null);
        frame();
        // The frame drawn while paused is where the PAUSE state is checked.
        loop.pause();
        frame();
        assertEquals(Race.State.PAUSE, race.getState());
        loop.resume();
        frame();
        scene.sendMessage(3502, null);
        scene.sendMessage(3503, null);
        frame();
        // Two messages are queued before one frame, and one frame is enough to reach FINISH.
        assertEquals(Race.State.FINISH, race.getState());
        assertEquals(Arrays.asList("activate", "pause", "resume", "finishing", "finish"), hooks);
        // race time counts only while started
        assertEquals(200, race.getTimeTracker().getTotalTime());
    }

    @Test
    public void boostCountedInTheRaceCompletesTheMapTaskThatAsksForIt() {
        // Created with the session's race state before the race runs, for the task check below.
        GameViewManager.createSingleton(activity, GameSession.getInstance().getRaceState());
        // map 1, model 1, task 2 asks for a boost of at least 2 s
        assertFalse(Util.isTaskCompleted(1, 1, 2));
        GameManager.getScene("CAR_V24").sendMessage(3501, null);
        frame();
        // mainEntity is the player's car, so the boosts go to the player.
        BuffComponent buffs = (BuffComponent) race.getResourceLoader().mainEntity.getComponent(ComponentType.BUFF);
        buffs.applyBuff(new SpeedBuff(1500, race.getTimeTracker()));
        frame();
        // 1500 ms alone is below the 2 s the task asks for.
        assertFalse(Util.isTaskCompleted(1, 1, 2));
        buffs.applyBuff(new SpeedBuff(1000, race.getTimeTracker()));
        frame();
        // The second boost is applied while the first still runs and adds to it: 1500 + 1000 =
        // 2500, past 2000, so the task is now complete.
        assertEquals(2500, race.getTimeTracker().stats.maxBoostDuration);
        assertTrue(Util.isTaskCompleted(1, 1, 2));
    }
}
