/*
 * Builds a game through GameManager.create with a scene that logs each of its callbacks, then
 * stands in for the GL thread by calling the GameController by hand. The log shows what runs at
 * once and what waits for a frame. Messages, events and touches sent before the first onDrawFrame
 * are held, then delivered in send order at the start of that frame, before update and draw. Each
 * test registers the game under the key "test" and removes it afterwards, so tests do not share a
 * game.
 */
package com.belletra.f3d.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.belletra.f3d.components.GameSettings;
import com.belletra.f3d.components.Scene;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.impl.ViewController;
import com.belletra.f3d.scene.RenderContext;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The frame loop as GameManager.create builds it, driven by calling the GL callbacks. */
@RunWith(RobolectricTestRunner.class)
public class GameLoopTest {
    /**
     * Every scene callback appends one entry here; the assertions compare the whole list, so both
     * order and count matter.
     */
    private final List<String> log = new ArrayList<String>();
    private GameHandle host;
    private GameController loop;

    /**
     * Turns each callback into a short log entry: onMessage writes id=args, with args printed by
     * Arrays.toString, which prints a null array as "null".
     */
    private class LoggingScene extends RenderContext {
        LoggingScene(GameContext context) {
            super(1, context);
        }

        @Override
        protected void initWorld(World world) {
            log.add("init");
        }

        @Override
        public void onMessage(int id, Object[] args, World world, FrameBuffer buffer) {
            log.add(id + "=" + Arrays.toString(args));
        }

        @Override
        protected boolean onTouchEvent(MotionEvent event, World world, FrameBuffer buffer) {
            log.add("touch");
            // Returning true reports the touch as handled.
            return true;
        }

        @Override
        protected void update(World world, FrameBuffer buffer, long dt) {
            log.add("update");
        }

        @Override
        public void draw(World world, FrameBuffer buffer, long dt) {
            log.add("draw");
        }

        @Override
        public void pause() {
            log.add("pause");
        }

        @Override
        public void resume() {
            log.add("resume");
        }
    }

    @Before
    public void createGame() {
        // Every scene id gets a LoggingScene, so whichever scene the game builds first is the
        // logging one.
        GameSettings settings = new GameSettings() {
            @Override
            public RenderContext createScene(int id) {
                return new LoggingScene(getContext());
            }
        };
        // Only the methods the loop calls are given bodies; every texture option is off or 0.
        AppConfig config = new AppConfig() {
            public void apply(Context context) {
            }

            public boolean useCompressedTexture() {
                return false;
            }

            public boolean useMaterialMipmapSettings() {
                return false;
            }

            public int getGlobalTextureMappingMode() {
                return 0;
            }

            public int getGlobalTextureMipmapMode() {
                return 0;
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        // The key "test" is what GameManager.getScene and GameManager.destroy use to find this
        // game.
        host = GameManager.create("test", app, new Handler(Looper.getMainLooper()), config,
                new ViewController(settings), null);
        // The test drives this controller directly in place of a GL renderer.
        loop = host.getGameContext().getGameController();
    }

    @After
    public void destroyGame() {
        GameManager.destroy("test");
    }

    @Test
    public void messagesWaitForTheSceneThenArriveInOrderOnTheFrame() {
        // A one-element array lets the anonymous listener count onReady calls.
        final int[] ready = new int[1];
        host.setListener(new ActivityListener() {
            public void onReady() {
                ready[0]++;
            }
        });
        Scene scene = GameManager.getScene("test");
        scene.sendMessage(3500, 2);
        // Robolectric has no GL, so the GL10 argument is null; only the 64x32 size is passed.
        loop.onSurfaceChanged(null, 64, 32);
        scene.sendMessage(4000, "skill");
        // With a bare null the message arrives as a null argument array and is logged as
        // "3501=null", while sendEvent below logs "3402=[null]", an array holding one null.
        scene.sendMessage(3501, null);
        scene.sendEvent(3402, null);
        // The touch goes in through the surface view and is queued like the messages, so it shows
        // up as "touch" only during the first frame.
        host.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
        // The messages and the touch, sent before and after the surface change, have not reached
        // the scene yet.
        assertEquals(Arrays.asList("init"), log);

        // The first frame delivers the four queued items and the touch, then runs update and draw;
        // the second frame runs only update and draw.
        loop.onDrawFrame(null);
        loop.onDrawFrame(null);
        assertEquals(Arrays.asList("init", "3500=[2]", "4000=[skill]", "3501=null", "3402=[null]", "touch",
                "update", "draw", "update", "draw"), log);
        // onReady fires once across the two frames.
        assertEquals(1, ready[0]);
    }

    @Test
    public void pauseStopsUpdatesButNotDrawing() {
        loop.onSurfaceChanged(null, 64, 32);
        // pause reaches the scene immediately and sets the host state to PAUSE.
        loop.pause();
        assertEquals(GameController.GameState.PAUSE, host.getState());
        // While paused, a frame still draws but skips update, so only "draw" is logged.
        loop.onDrawFrame(null);
        loop.resume();
        // After resume, the next frame logs update before draw again.
        loop.onDrawFrame(null);
        assertEquals(Arrays.asList("init", "pause", "draw", "resume", "update", "draw"), log);
    }
}
