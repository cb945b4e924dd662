/*
 * Runs the game's one-time startup. It installs a crash handler and loads the saved player data.
 * Reporting, audio and payment are set up next, and all three read that data. Persistence, the
 * map, car and shop records, the user record and a memory profile come last. A static flag is set
 * only after the last step, so later init calls return at once; an exception part-way leaves the
 * flag false, and the next call runs every step again.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.content.Context;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.ConfigFlags;
import com.belletra.f3d.debug.CrashHandler;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.config.DefaultSdkConfig;
import com.belletra.jsbc.config.MemoryConfigurator;
import com.belletra.jsbc.config.PersistenceConfig;
import com.belletra.jsbc.play.data.UserRecord;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.net.NetworkHelper;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

public class AppInitializer {

    /**
     * Becomes true only when init has finished every step; nothing resets it.
     */
    private static boolean initialized = false;

    /**
     * Copies the saved player's flags into GameTimer; it only ever sets them to true, so a false
     * value in PlayerInfo leaves GameTimer unchanged.
     */
    private static void applyGuideFlags() {
        if (PlayerInfo.getInfo().mNewPlayerGift) {
            GameTimer.newPlayer = true;
        }
        if (PlayerInfo.getInfo().Guide) {
            GameTimer.firstRace = true;
        }
    }

    public static void init(Activity activity) {
        if (!initialized) {
            ConfigFlags.debug = false;

            Context appContext = activity.getApplicationContext();
            setupCrashHandler(appContext);

            AppConstants.init(appContext);

            SkillRegistry.init();

            DebugLog.log("StaticInit", "开始读取存盘文件");
            // Has to come before initReport and initAudio, which read PlayerInfo for the guide
            // flags and the voice setting.
            GameDataLoader.initPlayerInfo(appContext);

            DebugLog.log("StaticInit", "存盘文件读取完毕");


            initReport(appContext);
            initAudio(appContext);
            initPay(activity);


            PersisitenceHelper.createSingleton(appContext, PersistenceConfig.PERSISTENCE_TYPE);

            // Builds a second CrashHandler and makes it the default handler in place of the one
            // set above.
            setupCrashHandler(appContext);

            GameDataLoader.loadMapRecords(appContext);
            GameDataLoader.loadCarRecords(appContext);
            GameDataLoader.loadShopRecords(appContext);
            UserRecord.getInstance(appContext);

            MemoryConfigurator memConfig = new MemoryConfigurator();
            memConfig.applyMemoryProfile(appContext);



            initialized = true;
        }
    }

    /**
     * Each call builds a new CrashHandler that forwards to ExceptionReporter and makes it the
     * process-wide default for uncaught exceptions on any thread.
     */
    public static void setupCrashHandler(Context appContext) {

        CrashHandler crashHandler = new CrashHandler(appContext);
        crashHandler.setExceptionListener(new ExceptionReporter());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Each sound is loaded only if SoundPlayer does not already have it, so a repeat call loads no
     * duplicates.
     */
    private static void loadSounds() {
        if (!SoundPlayer.getInstance().isLoaded(R.raw.scroller_2d)) {
            SoundPlayer.getInstance().load(R.raw.scroller_2d);
        }
        if (!SoundPlayer.getInstance().isLoaded(R.raw.sound_enhance)) {
            SoundPlayer.getInstance().load(R.raw.sound_enhance);
        }
        if (!SoundPlayer.getInstance().isLoaded(R.raw.btn_voice)) {
            SoundPlayer.getInstance().load(R.raw.btn_voice);
        }
        if (!SoundPlayer.getInstance().isLoaded(R.raw.main_begin_voice)) {
            SoundPlayer.getInstance().load(R.raw.main_begin_voice);
        }
        if (!SoundPlayer.getInstance().isLoaded(R.raw.strengh_success)) {
            SoundPlayer.getInstance().load(R.raw.strengh_success);
        }
    }

    /**
     * NetworkHelper is created before PayManager.init, and the callbacks are attached after init
     * because they go through PayManager.getInstance. The last line sets up the game's own
     * PayManager class, which is separate from the library PayManager used above.
     */
    private static void initPay(Activity activity) {
        NetworkHelper.createSingleton(activity);
        PayManager.init(activity,
                new com.belletra.jsbc.pay.AutoPaySdkFactory(),
                new PayCallbackAdapter());
        PayManager.getInstance().setBilling(ItemManager.getInstance().getBilling());
        PayManager.getInstance().setPayStateCallback(new PayStateListener());
        PayManager.getInstance().setPayResultCallback(new PayResultListener());
        PayManager.getInstance().setOrderCallback(new PayOrderProvider());
        com.belletra.jsbc.pay.PayManager.create(activity);
    }

    /**
     * Both players are created even when voice is off; sound is then disabled and music stopped
     * and disabled, and loadSounds still runs.
     */
    private static void initAudio(Context app) {
        SoundPlayer.createSingleton(app);
        MusicPlayer.createSingleton(app);

        if (!(PlayerInfo.getInfo().isVoiceEnable)) {
            SoundPlayer.getInstance().disable();
            MusicPlayer.getInstance().stop();
            MusicPlayer.getInstance().disable();
        }

        loadSounds();
    }

    /**
     * applyGuideFlags runs here, after init has loaded PlayerInfo.
     */
    private static void initReport(Context app) {
        Report.init(app, DefaultSdkConfig.reportSdkType,
                "YOUR_REPORT_APP_ID", "YOUR_REPORT_APP_SECRET");
        applyGuideFlags();
    }


}
