/*
 * Race scene that draws through the jPCT World and FrameBuffer taken from the GameContext.
 * initWorld first loads shared textures, an Object3D and sound effects, reporting progress 3 and
 * then 5 to LoadingView. It then builds the Race from the session's race descriptor, and then the
 * Sky named by that race's map. After that, messages, touch, update and draw go to the race, each
 * skipped while race is null, and drawBackground renders the sky. destroy releases the race;
 * release destroys the Sky singleton so the next scene builds its own.
 */
package com.belletra.jsbc.scene;

import android.opengl.ETC1Util;
import android.view.MotionEvent;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.RenderContext;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceFactory;
import com.belletra.jsbc.play.data.GameSession;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.World;
import com.threed.jpct.ai;
import com.threed.jpct.al;

/**
 * 使用jpct-ae
 * 
 * 
 */
public final class RaceScene extends RenderContext {

    /**
     * Resource list that loadResources hands to Res.sceneLoader before creating anything else.
     */
    private String getPreloadPath() {
        return "preload/preload.xml";
    }

    private Race race;

    public RaceScene(int sceneId, GameContext context) {
        super(sceneId, context);
        this.world = context.getWorld();
        this.buffer = context.getFrameBuffer();
        setCameraAutoAdjust(false);
    }

    /**
     * Cached in the constructor because drawBackground receives no world or buffer arguments.
     */
    private World world;
    private FrameBuffer buffer;

    private Sky sky;

    /**
     * Must run before initSky, which reads the map's sky name from this race.
     */
    private void initRace() {
        race = RaceFactory.createRace(this, GameSession.getInstance().getRaceState().getDescriptor());
    }

    /**
     * Sky.init does nothing while an instance exists, so the sky name here only takes effect once
     * a previous Sky has been destroyed.
     */
    private void initSky() {
        Sky.init(this.race.getInfo().map.skyName, Sky.SkyType.SKY_BOX);
        sky = Sky.getInstance();
    }

    /**
     * Requires LoadingView.createSingleton to have run, since getInstance throws otherwise. The
     * four 8x8 textures each hold a single RGBColor with alpha 100 and are handed with a name to
     * al.a().a.
     */
    private void loadResources() {
        LoadingView.getInstance().setProgress(3);
        Res.sceneLoader.load(getPreloadPath());

        Texture texblack = new Texture(8, 8, new RGBColor(0, 0, 0, 100));
        al.a().a("black", texblack);

        Texture texdefense = new Texture(8, 8, new RGBColor(2, 213, 238, 100));
        al.a().a("defense", texdefense);

        Texture texmissile = new Texture(8, 8, new RGBColor(255, 36, 0, 100));
        al.a().a("missiletexture", texmissile);

        Texture texbigitem = new Texture(8, 8, new RGBColor(88, 14, 123, 100));
        al.a().a("bigitem", texbigitem);

        LoadingView.getInstance().setProgress(5);

        Object3D playerGround = ai.a(10F);
        Res.object3Ds.put("baozha", playerGround);

        // Only R.raw.one is checked: if it is already loaded, the whole list is assumed loaded and
        // skipped, so these sounds load once across races.
        if (!SoundPlayer.getInstance().isLoaded(R.raw.one)) {
            SoundPlayer.getInstance().load(R.raw.one);
            SoundPlayer.getInstance().load(R.raw.two);
            SoundPlayer.getInstance().load(R.raw.three);
            SoundPlayer.getInstance().load(R.raw.go);

            SoundPlayer.getInstance().load(R.raw.win);
            SoundPlayer.getInstance().load(R.raw.lost);
            SoundPlayer.getInstance().load(R.raw.motor);
            SoundPlayer.getInstance().load(R.raw.speed_up);
            SoundPlayer.getInstance().load(R.raw.eat_big_gold);
            SoundPlayer.getInstance().load(R.raw.eat_small_gold);
            SoundPlayer.getInstance().load(R.raw.last_group);
            SoundPlayer.getInstance().load(R.raw.collision);
            SoundPlayer.getInstance().load(R.raw.missible);
            SoundPlayer.getInstance().load(R.raw.mine);
            SoundPlayer.getInstance().load(R.raw.minehitted);
            SoundPlayer.getInstance().load(R.raw.item_big);
            SoundPlayer.getInstance().load(R.raw.item_defense);
            SoundPlayer.getInstance().load(R.raw.item_get_prize);
            SoundPlayer.getInstance().load(R.raw.task_successful);
            SoundPlayer.getInstance().load(R.raw.finish_ranking_anim_voice);
            SoundPlayer.getInstance().load(R.raw.finish_prize_anim_voice);
            SoundPlayer.getInstance().load(R.raw.finish_star_anim_voice);
            SoundPlayer.getInstance().load(R.raw.finish_task_anim);
            SoundPlayer.getInstance().load(R.raw.collision_nail_voice);
            SoundPlayer.getInstance().load(R.raw.collision_barrier_voice);

        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onMessage(int detailID, Object[] args, World world, FrameBuffer buffer) {
        // The base class sees each message before the race does.
        super.onMessage(detailID, args, world, buffer);
        if (race != null) {
            race.handleMessage(detailID, args);
        }
    }

    @Override
    protected void prepare(World world) {
    }

    @Override
    public void draw(World world, FrameBuffer buffer, long curTime) {
        if (race != null) {
            race.render(world, buffer, curTime);
        }

    }

    @Override
    protected boolean onTouchEvent(MotionEvent motionEvent, World world, FrameBuffer buffer) {
        // Returns false while there is no race, leaving the event unconsumed.
        return race != null ? race.onTouch(motionEvent) : false;
    }

    @Override
    public void pause() {
        // race is dereferenced without a check here, so it must already exist when the scene
        // pauses.
        super.pause();
        race.pause();
    }

    @Override
    protected void initLights(World world) {
        world.a(255, 255, 255);
    }

    @Override
    protected void update(World world, FrameBuffer buffer, long curTime) {
        if (race != null) {
            race.update(curTime);
        }

    }

    @Override
    public void resume() {
        race.resume();
        super.resume();
    }

    @Override
    protected void initWorld(World world) {
        DebugLog.log("etc1 supported: " + ETC1Util.isETC1Supported());
        // Order matters: initSky reads the race that initRace creates, and both follow
        // loadResources.
        loadResources();
        initRace();
        initSky();

        world.d();

        al.a().a(this.buffer);
        DebugLog.log("finish init world!");
    }

    @Override
    public void drawBackground() {
        // Uses the cached fields; Sky.init must have run in initWorld first.
        sky.render(world, buffer);
    }

    @Override
    public void destroy() {
        // Setting race to null makes later draw, update, touch and message calls skip it.
        if (race != null) {
            race.release();
            race = null;
        }
        super.destroy();
    }

    @Override
    protected void release() {
        super.release();
        // Sky.getInstance throws if the sky was never created or is already destroyed.
        Sky.getInstance().destroy();
    }

}
