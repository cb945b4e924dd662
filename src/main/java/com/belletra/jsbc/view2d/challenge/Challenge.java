/*
 * Runs the ranking challenge screen, where the player sees a daily or revenge ranking list or a
 * task notice panel, along with oil and money counters, and can start a PK against a listed
 * opponent. Each request builds a JSON command, sends it through NetworkHelper under a numeric id
 * and registers netCallback for that id. processMessage switches on those same ids to parse lists,
 * merge them with file caches, grant race rewards and sync tasks. Ranking arrays are cached in
 * private files so that an empty array from the server can be filled from the last stored one.
 * Static fields carry the PK type, the circle flags and the PK participants between screens, and
 * finish() clears the participants, the spinner and the handler.
 */
package com.belletra.jsbc.view2d.challenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.base.util.ParseUtils;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.ListView2;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.json.JsonDecoder;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;
import com.belletra.jsbc.view2d.dialog.ChallengeNameDialog;
import com.belletra.jsbc.view2d.dialog.PopupDialog;
import com.belletra.jsbc.view2d.dialog.NoticeDialogBuilder;
import com.belletra.jsbc.view2d.dialog.RevengeDialogBuilder;
import com.belletra.jsbc.view2d.dialog.TipDialog;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.RaceStats;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectcar.FirstChargeDialogFactory;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.net.NetworkHelper;
import com.belletra.net.ResponseCallback;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Challenge extends com.belletra.jsbc.main.BaseGameActivity {
  private static final String TAG = "Challenge";

  /**
   * Assigned in onCreate through initHandler and set to null in finish(); playLuckDrawAnim and
   * resetEnhanceAnim post delayed work on it.
   */
  static Handler uiHandler;

  /**
   * Set to true each time showNetworkSettingsDialog runs.
   */
  static boolean networkAlertShown = false;

  // 可以被刷新的圈圈图片
  private static final int[] challengeCircleIds = {
      R.id.challenge_enhance_circel, R.id.challenge_luck_draw_circel };

  // 是否需要执行动画
  private static boolean[] circleAnimFlags = new boolean[2];

  // pk 的类型： 0：PK;1:复仇PK
  public static int pkType = 0;

  private AdapterView.OnItemClickListener itemClickListener;

  private View.OnClickListener clickListener;

  /**
   * Registered for connectivity broadcasts in registerNetReceiver and unregistered in onDestroy,
   * so the two calls must stay paired.
   */
  private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

  private RelativeLayout topLayout;

  private ImageButton2 pkButton, revengeButton, noticeButton;

  // 是否需要刷新挑战列表
  boolean isWaitingServer = false;

  /**
   * Turns a ranking reply into a list of ChallengerInfo; buildAnimationData also uses it to
   * rebuild the previous list from the cached arrays.
   */
  private ChallengeListParser dataLoader;

  ChallengeListShower listShower;

  /**
   * When true, loadByMode requests tasks instead of a ranking list, and the error paths show the
   * task panel's empty state instead of the list error.
   */
  boolean noticeMode = false;

  private View tipsLayout;

  private View tipsText;

  /**
   * Total computed by refreshTaskCount and shown in the tips badge; zero hides the badge.
   */
  private int newTaskCount = 0;

  PopupDialog rangeDialog;

  MyProgressBar youtongBar;

  private View activityLayout;

  private ListView2 challengeList;

  // PK中
  private static ProgressDialog progressDialog;

  /**
   * Set by requestPk and read by startRevengeSelect once the reply is handled by processPk;
   * finish() clears both.
   */
  private static ChallengerInfo playerInfo, npcInfo;

  ChallengeAdapter taskPanel;

  TipDialog pkDialog;

  TipDialog fragmentDialog;

  /**
   * Raw list of ChallengerInfo from the latest parsed reply; grantPkReward and promptFirstRename
   * look in it for the row with mType 1.
   */
  ArrayList challengers;

  /**
   * Assigned only in loadTopCache and loadRevengeCache, not when new arrays are written to the
   * files, so while a reply is processed they still hold the ranking from before that request.
   */
  private JSONArray topCache, beforeCache;

  private UserPresentReceiver userPresentReceiver;

  // 是否正在获取数据
  boolean isLoading = false;

  /**
   * Set in onCreate only when the screen opens from a race with ranking extra 1; the next
   * processRankData uses it to try a part reward and then clears it.
   */
  private boolean backFromRace = false;

  // 是否集齐法拉利部件
  boolean pkGiftPending = false;

  /**
   * Passed to every registerReceiver2 call, so all replies reach this activity through the same
   * handler.
   */
  private ResponseCallback netCallback = new ChallengeResponseHandler(this);

  /**
   * Each row is a ranking threshold followed by six weights out of 1,000,000 for parts 1 to 6.
   * Rows run from the highest threshold down, and rollReward takes the first row that the ranking
   * reaches. Whatever the six weights leave of the million is the chance of no part: the
   * threshold-1 row uses 900,000, leaving 10%, and the threshold-100000 row uses 200,001, leaving
   * about 80%.
   */
  private final int rewardTable[][] = {
      {
          100000, 100000, 50000, 30000, 10000, 10000, 1
      },
      {
          10000, 50000, 100000, 70000, 40000, 20000, 10
      },
      {
          1000, 100000, 50000, 100000, 70000, 20000, 100
      },
      {
          100, 100000, 50000, 50000, 100000, 100000, 1000
      },
      {
          5, 100000, 150000, 150000, 150000, 100000, 10000
      },
      {
          1, 20000, 20000, 20000, 20000, 20000, 800000
      }
  };

  /**
   * Single row used in Console's high-rate mode. Every ranking of 1 or more gets 160,000 for each
   * part, 960,000 in total, so the chance of no part is 4%.
   */
  private final int rewardTableAlt[][] = {
      {
          1, 160000, 160000, 160000, 160000, 160000, 160000
      }
  };

  /**
   * Must run before onCreate builds listShower and taskPanel, because both receive clickListener
   * and itemClickListener and would get null otherwise.
   */
  private void bindClickListeners() {
    clickListener = new ChallengeModeButtonListener(this);
    itemClickListener = new ChallengerItemClickListener(this);
    findViewById(R.id.next).setOnClickListener(new SingleGameClickListener(this));
    findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
    findViewById(R.id.money_bg).setOnClickListener(new StoreClickListener(this));
  }

  private void initHandler() {
    uiHandler = new ChallengeHandler(this);
  }

  /**
   * Sizes the oil bar to the intrinsic size of its background drawable, starts its countdown
   * (stopped in onDestroy), draws the current oil count as number images and makes the background
   * clickable.
   */
  private void initYoutong() {
    youtongBar = (MyProgressBar) findViewById(R.id.youtong);
    ViewGroup.LayoutParams l2 = youtongBar.getLayoutParams();
    Drawable d2 = getResources().getDrawable(R.drawable.challenge_youtong_bg);
    int w2 = d2.getIntrinsicWidth();
    int h2 = d2.getIntrinsicHeight();
    l2.width = w2;
    l2.height = h2;

    youtongBar.setLayoutParams(l2);

    youtongBar.startCountdown();

    Util.showNumberImagesWithParams(
        (LinearLayout) findViewById(R.id.youtongLayout),
        this.getApplicationContext(),
        PlayerInfo.getInfo().getOil(),
        1,
        null);
    findViewById(R.id.challenge_bg).setOnClickListener(new ChallengeClickListener(this));
  }

  /**
   * Shows the rename prompt at most once. The player's row must still carry the login user name,
   * the screen must have been opened from a race, and the preference "change_name" must be absent.
   * The preference is written right after show(), so cancelling the dialog still stops it from
   * coming back.
   */
  final void promptFirstRename() {
    ChallengerInfo player = findPlayerInfo(challengers);
    if (player != null && player.mName.equals(AppConstants.getUserName())) {
      Intent intent = getIntent();
      boolean b = intent.getBooleanExtra("backFromRace", false);
      if (b) {
        // 是否修改昵称了
        SharedPreferences sp = getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        if (sp != null && !sp.contains("change_name")) {
          showNameDialog("请输入昵称，首次改名得飞弹*5", true);
          SharedPreferences.Editor e = sp.edit();
          e.putString("change_name", "1");
          Logger.debug(TAG, "user have change name...");
          e.commit();
        }
      }
    }
  }

  /**
   * The hint and the firstRename flag go to NameChangeClickListener, which handles the right
   * button and so decides when changeName is called.
   */
  void showNameDialog(String hint, boolean firstRename) {
    ChallengeNameDialog nameDialog = new ChallengeNameDialog(this);
    ((EditText) nameDialog.findViewById(R.id.challenge_name)).setHint(hint);
    nameDialog.setButtonListener(Button.RIGHT, new NameChangeClickListener(this, nameDialog, firstRename));
    nameDialog.show();
  }

  /**
   * Names longer than 32 characters get a toast and return false without a request. Otherwise cmd
   * 4 is sent under id 4, and processMessage handles that reply like ranking data.
   */
  boolean changeName(String name) throws JSONException {
    Logger.debug(TAG, "change name...");
    if (name.length() > 32) {
      Toast.makeText(this, "你输入的名字太长了！", Toast.LENGTH_SHORT).show();
      return false;
    }
    JSONObject json = new JSONObject();
    json.put("cmd", "4");
    json.put("username", AppConstants.getUserName());
    json.put("name", name);
    // With this set, an onResume that happens before the reply reloads the list; processMessage
    // clears it.
    isWaitingServer = true;
    Logger.debug(TAG, "change name,isWaitingServer:" + isWaitingServer);
    NetworkHelper.getInstance().sendList(json, 4);
    NetworkHelper.getInstance().registerReceiver2(4, netCallback);
    return true;
  }

  /**
   * The flag array must line up one to one with challengeCircleIds. A set flag shows that circle
   * with the pulse animation, and a clear flag stops the animation and hides the circle.
   */
  private void updateCircleAnimations(boolean[] flags) {
    Preconditions.check(flags.length == challengeCircleIds.length);
    for (int i = 0; i < challengeCircleIds.length; i++) {
      ImageView circle = (ImageView) findViewById(challengeCircleIds[i]);
      if (flags[i]) {
        circle.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
        circle.setAnimation(anim);
      } else {
        circle.clearAnimation();
        circle.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * When oil is 5 or more, oildate is reset to 0 and player info is saved; with less oil nothing
   * changes.
   */
  public static void checkRevengeCost(Context ctx) {
    if (PlayerInfo.getInfo().getOil() >= 5) {
      PlayerInfo.getInfo().setOildate(0L);
      GameDataLoader.savePlayerInfo(ctx);
    }
  }

  /**
   * Replaces the private file's content with the given text. Any failure is printed and ignored,
   * so the file keeps its old content or stays absent.
   */
  private void writeCacheFile(String file, String json) {
    try {
      FileOutputStream fis = openFileOutput(file, Context.MODE_PRIVATE);
      fis.write(json.getBytes());
      fis.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the whole file decoded as UTF-8, or an empty string when the file is missing or
   * unreadable; callers treat the empty string as no cache.
   */
  private String readCacheFile(String file) {
    String buffer = "";
    FileInputStream in;
    try {
      // 从本地读数据
      in = openFileInput(file);
      int length = in.available();
      byte[] buffer2 = new byte[length];

      in.read(buffer2);
      buffer = EncodingUtils.getString(buffer2, "UTF-8");
      in.close();
    } catch (Exception e) {
      Logger.debug(TAG, "读取文件失败： " + file);
    }
    return buffer;
  }

  private void registerNetReceiver() {
    Logger.debug(TAG, "register receiver android.net.conn.CONNECTIVITY_CHANGE");

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    // Priority only affects where this receiver runs among receivers of an ordered broadcast.
    intentFilter.setPriority(1000);

    registerReceiver(connectivityReceiver, intentFilter); // 注册
  }

  private void reportEnhanceClick() {
    Report.instance.onEvent(this, "点击强化道具按钮", null);
  }

  /**
   * Applies the layout first, since every findViewById in onCreate depends on it.
   */
  private void initLayout() {
    setContentView(R.layout.challenge);
    findViewById(R.id.next).setBackgroundResource(R.drawable.challenge_begin);
    findViewById(R.id.cup_bg).setVisibility(View.GONE);
  }

  final void playEnhanceAnimation() {
    View romate = findViewById(R.id.img_enhance_romate);
    romate.clearAnimation();
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.challenge_enhance);
    romate.startAnimation(anim);
  }

  private void updatePlayerPower() {
    TextView power = (TextView) findViewById(R.id.playerpower);
    power.setText("" + computePlayerPower());
  }

  /**
   * Uses the same fallback as selectAvailableCar. If CAR_ID is not owned, it takes the highest id
   * among car list entries from index 1 on: a list [x, 3, 7, 5] gives 7, and fewer than two
   * entries give 0.
   */
  private void updateCarImage() {
    int carId = PlayerInfo.getInfo().CAR_ID;
    if (!Util.isOwned(carId)) {
      int id = 0;
      for (int i = 1; i < PlayerInfo.getInfo().car.size(); i++) {
        carId = (Integer) PlayerInfo.getInfo().car.get(i);
        if (carId > id) {
          id = carId;
        }
      }
      carId = id;
    }
    int image = Util.getChallengeCarRes(carId);
    ImageView car = (ImageView) findViewById(R.id.challenge_car_img);
    car.setBackgroundResource(image);
  }

  /**
   * Stores the fallback back into CAR_ID. onCreate calls this before updateCarImage, so by then
   * the image lookup finds an owned id.
   */
  private void selectAvailableCar() {
    int carId = PlayerInfo.getInfo().CAR_ID;
    if (!Util.isOwned(carId)) {
      int id = 0;
      for (int i = 1; i < PlayerInfo.getInfo().car.size(); i++) {
        carId = (Integer) PlayerInfo.getInfo().car.get(i);
        if (carId > id) {
          id = carId;
        }
      }
      carId = id;
    }
    PlayerInfo.getInfo().CAR_ID = carId;
  }

  /**
   * Returns the first entry with mType 1, treated as the player's own row, or null with an error
   * log when no such entry exists.
   */
  private ChallengerInfo findPlayerInfo(List l) {
    ChallengerInfo player = null;
    for (int i = 0; i < l.size(); i++) {
      if (((ChallengerInfo) l.get(i)).mType == 1) {
        player = ((ChallengerInfo) l.get(i));
        Logger.debug(TAG, "获取到玩家.... name:" + player.mName);
        break;
      }
    }
    if (player == null) {
      Logger.error(TAG, "获取不到玩家...");
    }
    return player;
  }

  /**
   * Kept in a static field so dismissProgress can close it when the PK reply arrives; the user can
   * also cancel it.
   */
  private static void showProgressDialog(Activity activity) {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("正在获取对手信息.....");
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(true);
    progressDialog.show();
  }

  /**
   * Parses the message object's string form. A null object gives null, which checkResponse reports
   * as no data.
   */
  JSONObject parseJsonObject(Object o) throws JSONException {
    return o == null ? null : new JSONObject(o.toString());
  }

  /**
   * An empty "top" or "before" array in the reply is replaced by the array cached in loadTopCache,
   * and a non-empty one is written to its file. For example, a reply with an empty top and three
   * rows in before keeps the cached top and rewrites only the "before" file.
   */
  private JSONObject mergeCachedRanking(JSONObject json) throws JSONException {
    JSONArray topArray = new JSONArray(json.optString("top"));
    JSONArray beforeArray = new JSONArray(json.optString("before"));

    if (topArray.length() == 0) {
      if (topCache != null)
        Logger.debug(TAG, "put old  topArray size:" + topCache.length());
      json.put("top", topCache);
    } else {
      writeCacheFile("top", json.optString("top"));
    }

    if (beforeArray.length() == 0) {
      if (beforeCache != null)
        Logger.debug(TAG, "put old  beforeArray size:" + beforeCache.length());
      json.put("before", beforeCache);
    } else {
      writeCacheFile("before", json.optString("before"));
    }

    return json;
  }

  /**
   * Revenge replies carry only "top". They share the topCache field but use the file "revenge", so
   * the revenge and daily rankings are cached separately.
   */
  private JSONObject mergeRevengeCache(JSONObject json) throws JSONException {
    JSONArray topArray = new JSONArray(json.optString("top"));

    if (topArray.length() == 0) {
      if (topCache != null)
        Logger.debug(TAG, "put old  topArray size:" + topCache.length());
      json.put("top", topCache);
    } else {
      writeCacheFile("revenge", json.optString("top"));
    }

    return json;
  }

  /**
   * Other screens call this to request a pulsing circle on the next resume; tag 0 is the enhance
   * circle, tag 1 the luck draw circle, and other values are ignored.
   */
  public static void markCircleAnim(int tag) {
    if (tag >= 0 && tag < circleAnimFlags.length) {
      circleAnimFlags[tag] = true;
    }
  }

  /**
   * Clears the flags right after applying them, so each mark produces one showing.
   */
  private void refreshCircleAnimations() {
    updateCircleAnimations(circleAnimFlags);
    for (int i = 0; i < circleAnimFlags.length; i++) {
      circleAnimFlags[i] = false;
    }
  }

  /**
   * Also marks networkAlertShown; the positive button hands off to OpenNetworkSettingsListener and
   * the negative one only dismisses.
   */
  private static void showNetworkSettingsDialog(final Activity activity) {
    networkAlertShown = true;
    new AlertDialog.Builder(activity).setTitle("网络设置提示")
        .setMessage("网络连接不可用,是否进行设置?")
        .setPositiveButton("设置", new OpenNetworkSettingsListener(activity))
        .setNegativeButton("取消", new DismissDialogListener())
        .show();
  }

  /**
   * Both files must be non-empty and parse to non-empty arrays before "check" is set to 1 and true
   * is returned; otherwise the caller adds "check" 0. The cache fields are assigned even when one
   * of the arrays turns out empty, and unparsable file text throws JSONException to the caller.
   */
  private boolean loadTopCache(JSONObject json) throws JSONException {
    // 先在客户端获取缓存数据
    String topBuffer = readCacheFile("top");
    String beforeBuffer = readCacheFile("before");

    Logger.debug(TAG, "beforeBuffer:" + beforeBuffer);
    Logger.debug(TAG, "topBuffer:" + topBuffer);

    if (!ParseUtils.isEmpty(topBuffer) && !ParseUtils.isEmpty(beforeBuffer)) {
      // 客户端有缓存，则只最新排名,顺便把本地缓存赋值
      topCache = new JSONArray(topBuffer);
      beforeCache = new JSONArray(beforeBuffer);

      if (topCache.length() > 0 && beforeCache.length() > 0) {
        Logger.debug(TAG, "客户端有缓存!");
        json.put("check", 1);
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule as loadTopCache, applied to the single revenge file.
   */
  private boolean loadRevengeCache(JSONObject json) throws JSONException {
    // 先在客户端获取缓存数据
    String topBuffer = readCacheFile("revenge");

    Logger.debug(TAG, "topBuffer:" + topBuffer);

    if (!ParseUtils.isEmpty(topBuffer)) {
      topCache = new JSONArray(topBuffer);
      if (topCache.length() > 0) {
        Logger.debug(TAG, "客户端有缓存!");
        json.put("check", 1);
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the reply's revenge count to neededrevenge and saves it before showing the dialog, so the
   * badge refresh at the end of processMessage shows the new count.
   */
  private void showRevengeDialog(Activity activity, int revenge, int rankDown) {
    Logger.debug(TAG, "showRevenge.....");
    PlayerInfo.getInfo().neededrevenge += revenge;
    GameDataLoader.savePlayerInfo(this);
    RevengeDialogBuilder revengeDialog = new RevengeDialogBuilder(activity);
    revengeDialog.setLaterListener(new NoopDialogListener(this));
    revengeDialog.setRevengeListener(new ChallengeConfirmListener(this));
    revengeDialog.create(revenge, rankDown).show();
  }

  /**
   * Maps each reply id to a handler. Any exception, including the one from the default case for an
   * unknown id, is caught and shown as the list error. After the switch the revenge badge is
   * refreshed and isWaitingServer cleared, but the early returns in cases 10 and 12 on a null
   * reply skip both steps.
   */
  void processMessage(Message msg) {
    Logger.debug(TAG, "processMessage msg.what = " + msg.what);
    try {
      switch (msg.what) {
        case 1:
          handleNetStatus(msg);
          break;
        // Daily ranking reply. A successful parse may show the first-rename prompt, and tasks are
        // requested whenever the local task store is empty.
        case 2:
          isLoading = false;
          JSONObject json = parseJsonObject(msg.obj);
          boolean success = processRankData(json);
          // Recorded whether or not parsing succeeded.
          ChallengeTimeRecorder.recordListLoad(getApplicationContext());
          if (success) {
            promptFirstRename();
          }
          List l = PersisitenceHelper.getInstance().getTasks();
          if (l == null || l.size() == 0) {
            requestTasksInfo();
          }
          break;
        // The spinner is dismissed before processPk, so it also closes when processPk throws.
        case 3:
          dismissProgress();
          processPk(parseJsonObject(msg.obj));
          break;
        // Rename reply; the server returns ranking data that is shown like case 2.
        case 4:
          processRankData(parseJsonObject(msg.obj));
          break;
        // 复仇数据
        case 6:
          isLoading = false;
          processRankData(parseJsonObject(msg.obj));
          break;
        // Task list reply. It reads the task date and merges the server tasks into the local
        // store.
        case 10:
          isLoading = false;
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
          JSONObject obj = parseJsonObject(msg.obj);

          if (obj == null) {
            return;
          }

          String date = obj.optString("tskTim");

          try {
            // On a parse failure markDate keeps its earlier value; todayDate only follows a
            // non-null markDate.
            PersisitenceHelper.markDate = dateFormat.parse(date);
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (PersisitenceHelper.markDate != null) {
            PersisitenceHelper.todayDate = PersisitenceHelper.markDate;
          }

          // 获取任务json数组
          JSONArray array = obj.optJSONArray("tskLst");
          if (array != null && array.length() > 0) {
            // 此处需要考虑服务器返回的数据有多种可能性
            // 1.本地没有数据
            // 2.本地有数据，但服务器又新增了新的数据
            // 3.本地和服务器的数据一样，只是给的列表顺序不一样

            // 把本地的任务列表取出
            List lists = PersisitenceHelper.getInstance().getTasks();

            // Reset for each server task, so an earlier match does not carry over to the next
            // task.
            boolean isGet = false;
            for (int i = 0; i < array.length(); i++) {
              Logger.debug(TAG, "processMessage array = " + array.get(i).toString());
              JsonDecoder json2 = new JsonDecoder(Tasks.class, array.get(i).toString());
              Tasks obtained = (Tasks) json2.decode();

              // 遍历查找本地数据，如果有相同的，就取下本地的数据id值，再更新到数据库中
              isGet = false;
              if (lists != null && lists.size() > 0) {
                for (int j = 0; j < lists.size(); j++) {
                  // A server task matches a local row when its id equals the local taskId. The
                  // update keeps the local database id and status and moves the server id into
                  // taskId: server id 42 matching local row 5 with taskId 42 updates row 5 and
                  // keeps its status.
                  if (obtained.getId().equals(((Tasks) lists.get(j)).getTaskId())) {
                    obtained.setTaskId(obtained.getId());
                    obtained.setId(((Tasks) lists.get(j)).getId());
                    obtained.setStatus(((Tasks) lists.get(j)).getStatus());
                    isGet = true;
                    break;
                  }
                }
              }

              if (isGet) {
                // 更新到数据库，按照ID算的
                PersisitenceHelper.getInstance().updateTask(obtained);
              } else {
                // Unmatched tasks store the server id in taskId and are saved as new rows.
                obtained.setTaskId(obtained.getId());
                PersisitenceHelper.getInstance().saveTask(obtained);
              }
            }
          } else {
            Logger.debug(TAG, "processMessage, emptyTasks()");
          }
          // 更新任务列表
          taskPanel.showChallengeList();
          taskPanel.showList();
          refreshTaskCount();
          break;
        case 11:
          break;
        // Task-count reply: only the badge is recounted from local data.
        case 12:
          if (parseJsonObject(msg.obj) == null) {
            return;
          }
          refreshTaskCount();
          break;
        default:
          throw new RuntimeException("错误的消息ID：" + msg.what);
      }
    } catch (Exception e) {
      listShower.showError();
      e.printStackTrace();
    }

    // Runs after both success and caught errors, so the badge and the waiting flag are always
    // settled unless a case returned early.
    updateRevengeNotice();
    isWaitingServer = false;
    Logger.debug(TAG, "processMessage,isWaitingServer:" + isWaitingServer);
  }

  /**
   * A null or empty reply calls refreshList, which shows the error or empty state, and returns
   * false. Code 19 returns false without touching the view, leaving the caller to show the error.
   */
  final boolean checkResponse(JSONObject json) throws JSONException {
    if (json == null || json.length() == 0) {
      Logger.debug(TAG, "无法从服务器获取数据");
      refreshList();
      return false;
    }
    int code = ParseUtils.toInt(json.optString("code"));
    if (code == 19) {
      Logger.debug(TAG, "服务器处理数据失败");
      return false;
    }
    return true;
  }

  /**
   * Validates the reply, merges it with the cache chosen by pkType, parses it, grants a part after
   * a first-place race, shows the list with any pending animation, and opens the revenge dialog
   * when the reply has "revenge".
   */
  final boolean processRankData(JSONObject json) throws JSONException, IOException {
    Logger.debug(TAG, "proccess data...pkType:" + pkType);

    if (!checkResponse(json)) {
      listShower.showError();
      return false;
    }

    JSONObject jsonObj = null;
    // Only pkType 0 uses the daily cache; every other value takes the revenge path.
    if (pkType == 0) {
      jsonObj = mergeCachedRanking(json);
    } else {
      jsonObj = mergeRevengeCache(json);
    }

    // 解析数据
    challengers = dataLoader.parseChallengeList(jsonObj);

    if (backFromRace) {
      if (challengers != null) {
        grantPkReward();
      }
    }
    // Cleared even when parsing gave no list, so at most one reward attempt is made per opening of
    // the screen.
    backFromRace = false;

    if (pkType == 0) {
      ChallengerListHolder animationData = buildAnimationData();

      // 加载新数据，并附加动画数据
      listShower.showChallengeList(challengers, animationData);
    } else {
      ChallengerListHolder animationData = buildAnimationData();

      // 加载新数据，并附加动画数据
      listShower.showChallengeListFresh(challengers, animationData);
    }

    // 显示排名列表
    listShower.showList();

    // getInt("rankdown") throws when "revenge" arrives without it, and processMessage then shows
    // the error.
    if (jsonObj.has("revenge")) {
      showRevengeDialog(this, jsonObj.getInt("revenge"), jsonObj.getInt("rankdown"));
    }
    return true;
  }

  /**
   * The file "pkresult" holds the last race outcome. When it holds a non-empty object and pkType
   * is 0, the cached top and before arrays, still the pre-request ranking, form the item list, and
   * "target" gives the index to animate. Any non-empty result is then overwritten with {}, so the
   * animation plays once; otherwise an empty holder is returned.
   */
  private ChallengerListHolder buildAnimationData() throws JSONException {
    Logger.debug(TAG, "createAnimationData...");
    ChallengerListHolder holder = new ChallengerListHolder();
    String pkDataBuffer = readCacheFile("pkresult");
    Logger.debug(TAG, "pkDataBuffer:" + pkDataBuffer);
    if (!ParseUtils.isEmpty(pkDataBuffer)) {
      JSONObject pkJson = new JSONObject(pkDataBuffer);
      if (pkJson.length() > 0) {
        // 经过排位赛结算，需要制作动画数据
        if (pkType == 0) {
          Logger.debug(TAG, "pkresult:" + pkDataBuffer);
          ArrayList raceResult = new ArrayList();
          Logger.debug(TAG, " analysisJson old json topArray:" + topCache);
          Logger.debug(TAG, " analysisJson old json beforeArray:" + beforeCache);
          dataLoader.parseChallengeArray(topCache, raceResult);
          dataLoader.parseChallengeArray(beforeCache, raceResult);
          holder.setItems(raceResult);
          holder.setIndex(pkJson.getInt("target"));
        }

        // 获取后，立即把结果清空
        writeCacheFile("pkresult", new JSONObject().toString());
      }
    }
    return holder;
  }

  /**
   * Safe to call when no spinner exists; setting the field to null afterwards keeps a later call
   * from dismissing it twice.
   */
  static void dismissProgress() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * Code 0 grants the PK and moves on to the item selection screen. Codes 12 to 14 show the
   * cannot-PK tip and reload the list. Any other code throws, and processMessage shows the error.
   */
  final void processPk(JSONObject json) throws JSONException {
    Logger.debug(TAG, "processPK...");
    if (!checkResponse(json)) {
      listShower.showError();
      return;
    }

    // A missing or non-numeric code makes parseInt throw, which ends in the same error view.
    int result = Integer.parseInt(json.optString("code"));

    switch (result) {
      case 0:
        startRevengeSelect(json);
        ChallengeTimeRecorder.recordPkWait(getApplicationContext());
        break;
      case 12:
      case 13:
      case 14:
        Logger.debug(TAG, "pk 中");
        listShower.showCannotPkTip(ChallengeListShower.RefusePK.CANT_PK);
        showChallengeList();
        loadChallengeData();
        break;
      default:
        throw new RuntimeException("错误的返回码： " + result);
    }
  }

  /**
   * The bundle has to be filled before finish(), which sets the static playerInfo and npcInfo to
   * null.
   */
  private void startRevengeSelect(JSONObject pkJsonData) throws JSONException {
    Intent revengeSelect = new Intent(getApplicationContext(), RenvengeSelectItem.class);
    Bundle b = new Bundle();
    long pkId = pkJsonData.getLong("pkid");
    b.putSerializable("npc", npcInfo);
    b.putSerializable("player", playerInfo);
    b.putLong("pkid", pkId);
    revengeSelect.putExtras(b);
    finish();
    startActivity(revengeSelect);
  }

  /**
   * arg1 -1 means the connection failed and shows the error or empty state for the current mode; 1
   * reloads by mode; any other value throws into processMessage's catch.
   */
  private void handleNetStatus(Message msg) throws JSONException {
    switch (msg.arg1) {
      case -1:
        isLoading = false;
        if (noticeMode) {
          taskPanel.showEmptyState();
        } else {
          listShower.showError();
        }
        break;
      case 1:
        loadByMode();
        break;
      default:
        throw new RuntimeException("错误的联网状态码：" + msg.arg1);
    }
  }

  /**
   * Shows the red badge with the count while neededrevenge is positive and hides it at 0 or below.
   */
  final void updateRevengeNotice() {
    View redNotice = findViewById(R.id.layout_red_notice);
    TextView noticeNum = (TextView) findViewById(R.id.txtRevengeNumNotice);

    if (PlayerInfo.getInfo().neededrevenge > 0) {
      redNotice.setVisibility(View.VISIBLE);
      noticeNum.setText(PlayerInfo.getInfo().neededrevenge + "");
    } else {
      redNotice.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Reads the player's ranking from the list, rolls a part for it, and applies a pity rule after
   * repeated misses. A ranking of 0, or a list with no player row, grants nothing.
   */
  private void grantPkReward() {
    if (challengers == null) {
      return;
    }

    int ranking = 0;
    for (int i = 0; i < challengers.size(); i++) {
      if (((ChallengerInfo) challengers.get(i)).mType == 1) {
        ranking = ((ChallengerInfo) challengers.get(i)).mRanking;
        break;
      }
    }

    if (ranking > 0) {
      int id = rollReward(ranking);

      // Misses are counted up to 3, and the miss after that forces part 1. Starting at 0, three
      // misses raise the count to 3, the fourth miss yields part 1, and any award resets the count
      // to 0.
      if (id == 0) {
        if (PlayerInfo.getInfo().pkGiftLostCount >= 3) {
          id = 1;
        } else {
          ++PlayerInfo.getInfo().pkGiftLostCount;
        }
      }

      // pkGiftPending stays true only if every part flagged in car 6's stats is already held.
      // fragmentUids maps parts 1 to 6 to item uids 309 to 314, and index 0 is unused.
      if (id > 0) {
        PlayerInfo.getInfo().pkGiftLostCount = 0;
        pkGiftPending = true;
        int[] fragmentUids = new int[] {
            0, 309, 310, 311, 312, 313, 314
        };

        boolean have[] = PlayerInfo.getInfo().getFragments();
        boolean need[] = ((RaceStats) GameDataLoader.cars.get(6)).getFlags();
        for (int i = 0; i < have.length; ++i) {
          if (need[i] && !have[i]) {
            pkGiftPending = false;
            break;
          }
        }

        // Applies the item before showing its dialog; PrizeCheckClickListener on that dialog
        // handles what follows.
        PlayerInfo.applyItem(this, fragmentUids[id], 1);
        showFragmentReward(id);
      }
    }
  }

  /**
   * Picks the row by ranking, then draws a number in [0, 1000000) and subtracts the weights in
   * order until the number falls below one. For ranking 3 the threshold-1 row is used: a draw of
   * 45,000 passes part 1 (25,000 left) and part 2 (5,000 left) and lands on part 3. A draw of
   * 900,000 or more returns 0.
   */
  private int rollReward(int ranking) {
    int table[] = null;
    if (!Console.getInstance().isPkGiftHighRate()) {
      for (int i = 0; i < rewardTable.length; ++i) {
        if (ranking >= rewardTable[i][0]) {
          table = rewardTable[i];
          break;
        }
      }
    } else {
      for (int i = 0; i < rewardTableAlt.length; ++i) {
        if (ranking >= rewardTableAlt[i][0]) {
          table = rewardTableAlt[i];
          break;
        }
      }
    }

    // A ranking below every threshold leaves table null and returns 0.
    if (table != null) {
      Random rand = new Random();
      int dice = rand.nextInt(1000000);
      for (int i = 1; i < table.length; ++i) {
        if (dice < table[i]) {
          return i;
        } else {
          dice -= table[i];
        }
      }
    }
    return 0;
  }

  /**
   * Only ids 1 to 6 show a dialog. The two side buttons are hidden so the only action is the
   * center button.
   */
  private void showFragmentReward(int id) {
    if (id <= 0 || id > 6) {
      return;
    }

    final int imgId[] = new int[] {
        0, R.drawable.fragment_1, R.drawable.fragment_2, R.drawable.fragment_3, R.drawable.fragment_4,
        R.drawable.fragment_5, R.drawable.fragment_6
    };

    fragmentDialog = new TipDialog(this);
    fragmentDialog.setMessage("获得法拉利部件，集齐所有部件可免费兑换法拉利！");
    ImageView rightButton = (ImageView) fragmentDialog.findViewById(R.id.dialog_right_button);
    ImageView leftButton = (ImageView) fragmentDialog.findViewById(R.id.dialog_left_button);
    ImageView centerButton = (ImageView) fragmentDialog.findViewById(R.id.dialog_center_button);
    ImageView img = (ImageView) fragmentDialog.findViewById(R.id.image);
    rightButton.setVisibility(View.INVISIBLE);
    leftButton.setVisibility(View.INVISIBLE);
    centerButton.setVisibility(View.VISIBLE);
    img.setBackgroundResource(imgId[id]);
    fragmentDialog.setButtonListener(Button.CENTER, new PrizeCheckClickListener(this));
    fragmentDialog.show();
  }

  /**
   * The right button leads to car selection through CarSelectClickListener, and the left one
   * closes the dialog.
   */
  final void showAllPartsDialog() {
    pkDialog = new TipDialog(this);
    pkDialog.setMessage("恭喜你获得了法拉利的所有部件，现在就去看看你的爱车吧。");
    pkDialog.setButtonListener(Button.RIGHT, new CarSelectClickListener(this));
    pkDialog.setButtonListener(Button.LEFT, new DialogCloseListener(this));
    pkDialog.show();
  }

  /**
   * Offline it sends nothing. Without a stored task date it clears the task panel and sends an
   * empty tskTim; otherwise it sends that date. The reply comes back under id 10, and any
   * exception is silently dropped.
   */
  final void requestTasksInfo() {
    String last_task_date = "";
    try {

      // 检测网络状态
      if (Util.isNetworkConnected(this)) {
        // 获取本地前一条任务数据的创建日期
        last_task_date = PersisitenceHelper.getInstance().getName();
        Logger.debug(TAG, "getTasksInfo last_task_date = " + last_task_date);

        // 本地没有任务时间戳时，清空任务列表
        if (ParseUtils.isEmpty(last_task_date)) {
          taskPanel.clearTasks();
        }

        // 构造json
        JSONObject json = new JSONObject();
        json.put("cmd", 10);
        if (ParseUtils.isEmpty(last_task_date)) {
          json.put("tskTim", "");
        } else {
          json.put("tskTim", last_task_date);
        }

        // 发送json
        Logger.debug(TAG, "getTasksInfo..." + json);
        NetworkHelper.getInstance().sendList(json, 10);
        NetworkHelper.getInstance().registerReceiver2(10, netCallback);
      }
    } catch (Exception e) {
    }
  }

  /**
   * The badge shows local tasks with status 1 plus every record from getAllRecords; two status-1
   * tasks and three records show 5.
   */
  final void refreshTaskCount() {
    newTaskCount = 0;
    int server_num = 0;
    // 获取当前本地数据库，更新今日的未领取任务数
    List list = PersisitenceHelper.getInstance().getTasks();
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        int state = ParseUtils.toInt(((Tasks) list.get(i)).getStatus());
        if (state == 1) {
          server_num++;
        }
      }
    }
    newTaskCount += server_num;

    // 获取当前本地数据库，更新以前的未领取任务数
    List list2 = PersisitenceHelper.getInstance().getAllRecords();
    if (list2 != null && list2.size() > 0) {
      newTaskCount += list2.size();
    }

    updateTipsVisibility(true);
    Logger.debug(TAG, "processMessage, new_num:" + server_num);
  }

  /**
   * Passing false hides the badge whatever the count.
   */
  void updateTipsVisibility(boolean refreshWithNum) {
    if (refreshWithNum) {
      if (newTaskCount == 0) {
        tipsLayout.setVisibility(View.INVISIBLE);
        tipsText.setVisibility(View.INVISIBLE);
      } else {
        tipsLayout.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);

        ((TextView) tipsText).setText("" + newTaskCount);

      }
    } else {
      tipsLayout.setVisibility(View.INVISIBLE);
      tipsText.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Clears neededrevenge in memory only, then sends cmd 6 under id 6 with check 1 when a revenge
   * cache exists and 0 otherwise.
   */
  private void requestRevengeList() throws JSONException {
    Logger.debug(TAG, "revenge..");

    // 清空复仇数
    PlayerInfo.getInfo().neededrevenge = 0;

    JSONObject json = new JSONObject();
    json.put("cmd", 6);
    json.put("username", AppConstants.getUserName());
    if (!loadRevengeCache(json)) {
      Logger.debug(TAG, "客户端没有缓存，从服务器上获取!");
      json.put("check", 0);
    }
    isWaitingServer = true;
    Logger.debug(TAG, "getData,isWaitingServer:" + isWaitingServer);
    NetworkHelper.getInstance().sendList(json, 6);
    NetworkHelper.getInstance().registerReceiver2(6, netCallback);
  }

  /**
   * Sends cmd "0" under id 2, so the reply is handled by case 2 of processMessage.
   */
  private void requestTopList() throws JSONException {
    Logger.debug(TAG, "get data...");
    JSONObject json = new JSONObject();
    json.put("cmd", "0");
    json.put("username", AppConstants.getUserName());
    if (!loadTopCache(json)) {
      Logger.debug(TAG, "客户端没有缓存，从服务器上获取!");
      json.put("check", 0);
    }

    isWaitingServer = true;
    Logger.debug(TAG, "getData,isWaitingServer:" + isWaitingServer);
    NetworkHelper.getInstance().sendList(json, 2);
    NetworkHelper.getInstance().registerReceiver2(2, netCallback);
  }

  /**
   * Plays the button sound before opening the gold store.
   */
  final void store() {
    SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
    GameDataLoader.isLoaded = true;
    startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
  }

  /**
   * Shows the task panel and hides the error text. Offline it hides the activity layout and sends
   * nothing; online it sends the same task request as requestTasksInfo.
   */
  private void requestNotices() throws JSONException {
    Logger.debug(TAG, "notice..");
    listShower.showList();

    View errorTip = findViewById(R.id.challenge_text_error);
    errorTip.setVisibility(View.GONE);

    taskPanel.showList();
    if (!Util.isNetworkConnected(Challenge.this)) {
      findViewById(R.id.activity_rl).setVisibility(View.INVISIBLE);
    } else {

      // 获取本地数据库中前一条任务数据的创建时间
      String last_task_date = "";
      last_task_date = PersisitenceHelper.getInstance().getName();
      Logger.debug(TAG, "getTasksInfo last_task_date = " + last_task_date);

      // 本地没有任务时间戳时，清空任务列表
      if (ParseUtils.isEmpty(last_task_date)) {
        taskPanel.clearTasks();
      }

      // 构造json
      JSONObject json = new JSONObject();
      json.put("cmd", 10);
      if (ParseUtils.isEmpty(last_task_date)) {
        json.put("tskTim", "");
      } else {
        json.put("tskTim", last_task_date);
      }

      // 发送json
      Logger.debug(TAG, "getTasksInfo..." + json);
      NetworkHelper.getInstance().sendList(json, 10);
      NetworkHelper.getInstance().registerReceiver2(10, netCallback);
    }

  }

  /**
   * Online only: sends the task panel's stored count as tskNum under id 12.
   */
  private void requestTasksNum() throws JSONException {
    Logger.debug(TAG, "getTasksNum..");

    if (Util.isNetworkConnected(Challenge.this)) {
      // 统计用户完成任务的数量
      int complete_num = taskPanel.getStoredCount();

      JSONObject json = new JSONObject();
      json.put("cmd", 12);
      json.put("tskNum", complete_num);
      // 发送json
      Logger.debug(TAG, "getTasksNum..." + json.toString());
      NetworkHelper.getInstance().sendList(json, 12);
      NetworkHelper.getInstance().registerReceiver2(12, netCallback);
    }
  }

  /**
   * The ranking request goes out first, then the task count.
   */
  private void loadPk() throws JSONException {
    requestTopList();
    requestTasksNum();
  }

  /**
   * Rethrows any failure as unchecked, so the method declares no JSONException.
   */
  private void loadRevenge() {
    try {
      requestRevengeList();
      requestTasksNum();
    } catch (Exception e) {
      e.printStackTrace();
      Logger.error(TAG, "loadRevenge failed:" + e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Notice mode overrides pkType. pkType 0 loads the daily list and any other value loads revenge.
   */
  private void loadByMode() throws JSONException {

    if (noticeMode) {
      requestNotices();
    } else {
      if (pkType == 0) {
        loadPk();
      } else {
        loadRevenge();
      }
    }
  }

  /**
   * Offline it shows the list area with the no-network state and clears isLoading without a
   * request.
   */
  final void loadChallengeData() {
    if (!Util.isNetworkConnected(this)) {
      listShower.showList();
      listShower.showNoNet();
      isLoading = false;
    } else {
      try {
        loadByMode();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Shows the activity layout and loads through the notice path.
   */
  final void showNotice() {
    noticeMode = true;
    activityLayout.setVisibility(View.VISIBLE);
    loadChallengeData();
  }

  /**
   * Shows the ranking list and hides the activity layout. The header background follows pkType: 0
   * for daily, 1 for revenge, other values leave it as it is.
   */
  final void showChallengeList() {
    listShower.showList();
    challengeList.setVisibility(View.VISIBLE);
    activityLayout.setVisibility(View.GONE);
    if (pkType == 0) {
      topLayout.setBackgroundResource(R.drawable.pk);
    } else if (pkType == 1) {
      topLayout.setBackgroundResource(R.drawable.revenge_bg);
    }
  }

  /**
   * The entry's background must be an AnimationDrawable or the cast fails; it is started one
   * second later through uiHandler.
   */
  final void playLuckDrawAnim() {
    AnimationDrawable anim = (AnimationDrawable) findViewById(R.id.challenge_luck_draw_entry).getBackground();
    uiHandler.postDelayed(new StartAnimationRunnable(this, anim), 1000L);
  }

  /**
   * The base is getBonus when Util.hasItem(carId), else getTimeLeft. Each skill then adds the
   * requirement of its entry at the current level, so a base of 300 with entries of 20 and 35
   * gives 355.
   */
  private int computePlayerPower() {
    int carId = PlayerInfo.getInfo().CAR_ID;
    RaceStats car = (RaceStats) GameDataLoader.cars.get(carId);
    int power = Util.hasItem(carId) ? car.getBonus() : car.getTimeLeft();
    SkillTree tree = PlayerInfo.getInfo().skillTree;
    int[] skills = tree.getSkillIds();
    for (int i = 0; i < skills.length; ++i) {
      int id = skills[i];
      int level = tree.getSkillLevel(id);
      power += SkillRegistry.getEntryLevel(id, level).requirement;
    }
    return power;
  }

  /**
   * Error path for an empty reply; it also clears isLoading so loading can start again.
   */
  private void refreshList() {
    isLoading = false;
    if (noticeMode) {
      taskPanel.showEmptyState();
    } else {
      listShower.showError();
    }
  }

  /**
   * Registers the pay callback under code 404; 405 and 406 are used by the first-charge and
   * gold-charge setups.
   */
  void setupFreeChargeListener() {
    PayManager.getInstance().setCallback(404, new ChallengePayCallback(this));
  }

  /**
   * Drops the callbacks for every request id this screen registers, so the list must grow with any
   * new id.
   */
  private void unregisterNetCallbacks() {
    NetworkHelper.getInstance().removeReceiver(4);
    NetworkHelper.getInstance().removeReceiver(2);
    NetworkHelper.getInstance().removeReceiver(3);
    NetworkHelper.getInstance().removeReceiver(6);
    NetworkHelper.getInstance().removeReceiver(10);
    NetworkHelper.getInstance().removeReceiver(11);
    NetworkHelper.getInstance().removeReceiver(12);
    NetworkHelper.getInstance().removeReceiver(1302);
  }

  /**
   * Does nothing while the dialog is showing. Offline it builds the dialog locally with fixed date
   * text; online it sends an empty JSON object under id 1302.
   */
  final void showRangeDialog() {
    if (rangeDialog != null && rangeDialog.isShowing()) {
      return;
    }

    // 未联网时显示默认的活动时间
    if (!Util.isNetworkConnected(this)) {
      NoticeDialogBuilder builder = new NoticeDialogBuilder(this);
      builder.setNegativeListener(new DismissChallengeDialogListener(this));
      rangeDialog = builder.createDialog("", "", "20xx-xx-xx~20xx-xx-xx");
      rangeDialog.show();
    }
    else {
      // 构造json
      JSONObject json = new JSONObject();
      // 发送json
      NetworkHelper.getInstance().sendList(json, 1302);
      NetworkHelper.getInstance().registerReceiver2(1302, netCallback);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 保持屏幕常亮
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    initLayout();
    bindClickListeners();

    initHandler();
    // The parser, list shower and task panel are built before any request, since replies go
    // straight to them.
    dataLoader = new ChallengeListParser();
    // Built after bindClickListeners so both listeners are non-null here.
    listShower = new ChallengeListShower(this, clickListener, itemClickListener);
    taskPanel = new ChallengeAdapter(this, clickListener, null);
    initYoutong();
    refreshYoutong();
    selectAvailableCar();
    updateCarImage();
    registerNetReceiver();

    ChallengeTimeRecorder.markListStart();

    pkButton = (ImageButton2) findViewById(R.id.imgBtnPk); // 日常赛
    revengeButton = (ImageButton2) findViewById(R.id.imgBtnRevenge); // 复仇赛
    noticeButton = (ImageButton2) findViewById(R.id.imgBtnNotice); // 公讨榜

    pkButton.setOnClickListener(clickListener);
    revengeButton.setOnClickListener(clickListener);
    noticeButton.setOnClickListener(clickListener);

    challengeList = (ListView2) findViewById(R.id.challenge_list);
    activityLayout = findViewById(R.id.activity_rl);
    topLayout = (RelativeLayout) findViewById(R.id.linearLayoutTop);

    tipsLayout = findViewById(R.id.tips_rl);
    tipsText = findViewById(R.id.tips_txt);

    // Makes the first onResume show and load the list.
    isWaitingServer = true;
    newTaskCount = 0;
    setupObtainGold();
    IntentFilter s_intentFilter = new IntentFilter();
    s_intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    userPresentReceiver = new UserPresentReceiver(this, this);
    registerReceiver(userPresentReceiver, s_intentFilter);

    // 从日常赛返回且获得第一名时，加载列表后发放法拉利部件
    if (getIntent().getBooleanExtra("backFromRace", false) && getIntent().getIntExtra("ranking", 0) == 1) {
      backFromRace = true;
    }

    // 隐藏next按钮
    findViewById(R.id.next).setVisibility(View.INVISIBLE);
  }

  /**
   * Dispatches on the view id: the gold store, the one-buy package dialog or the luck draw; other
   * ids are ignored.
   */
  public void goldMarket(View view) {
    // 金币商城
    if (view.getId() == R.id.goldmarket) {
      GameDataLoader.isLoaded = true;
      startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));

    }
    // 一元购
    else if (view.getId() == R.id.onebuymarket) {
      new FirstChargeDialogFactory(this).createFirstCharge(0).show();
    }
    // 抽奖
    else if (view.getId() == R.id.obtainmarket) {
      onLuckDrawPressed(view);
    }
  }

  /**
   * Sets the package icon and binds the obtain-gold button to ChallengeRetryClickListener.
   */
  private void setupObtainGold() {
    updateOneBuyMarket();
    findViewById(R.id.obtain_gold).setOnClickListener(new ChallengeRetryClickListener(this));
  }

  // 更改首冲图标
  private void updateOneBuyMarket() {
    View onebuy = findViewById(R.id.onebuymarket);
    // A positive getBuyNewPlayerGift switches the icon to the gold package and uses
    // ChallengeHelpClickListener; otherwise the first-charge icon opens NavigatorClickListener.
    if (PlayerInfo.getInfo().getBuyNewPlayerGift() > 0) {
      onebuy.setBackgroundResource(R.drawable.gold_charge_package);
      onebuy.setOnClickListener(new ChallengeHelpClickListener(this));
    } else {
      onebuy.setBackgroundResource(R.drawable.first_charge_package);
      onebuy.setOnClickListener(new NavigatorClickListener(this));
    }
  }

  // 注册首充回调
  final void setupFirstChargeListener() {
    PayManager.getInstance().setCallback(405, new NewbieGiftPayCallback(this));
    updateOneBuyMarket();
  }

  // 注册金币充值回调
  final void setupGoldChargeListener() {
    PayManager.getInstance().setCallback(406, new GoldGiftPayCallback(this));
    updateOneBuyMarket();
  }

  @Override
  public void onBackPressed() {
    back(null);
  }

  /**
   * Undoes the registrations made in onCreate: both receivers, the oil countdown and every network
   * callback id.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    unregisterReceiver(connectivityReceiver);
    unregisterReceiver(userPresentReceiver);

    youtongBar.stopCountdown();
    unregisterNetCallbacks();

    if (taskPanel != null) {
      taskPanel.requestChallengeList();
    }
  }

  /**
   * Clears the static PK state and the handler, so posts or PK replies after this point do not
   * find the previous screen's data.
   */
  @Override
  public void finish() {
    super.finish();

    progressDialog = null;
    playerInfo = null;
    npcInfo = null;
    uiHandler = null;
  }

  /**
   * Refreshes counters, consumes the circle flags, restarts the animations and recomputes power
   * each time the screen returns.
   */
  @Override
  protected void onResume() {
    super.onResume();

    refreshYoutong();
    refreshMoney();
    refreshCircleAnimations();

    playEnhanceAnimation();

    updatePlayerPower();

    // True after onCreate and after any request whose reply has not yet been processed, so the
    // list is reloaded.
    if (isWaitingServer) {
      showChallengeList();
      loadChallengeData();
    }

    if (listShower != null) {
      listShower.setSelectedPosition(-1);
    }

    refreshMoney();
    updateOneBuyMarket();
    playLuckDrawAnim();
    isLoading = false;

    // Only the revenge mode enables the fail tag; the revenge tag is refreshed in every mode.
    if (pkType == 1) {
      youtongBar.setCanShowFailTag(true);
    }

    if (youtongBar != null) {
      youtongBar.updateRevengeTag();
    }
  }

  private void enhance() {
    reportEnhanceClick();
    SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
    GameDataLoader.isLoaded = true;
    startActivity(new Intent(this, ToolsEnhance.class));
  }

  /**
   * Stops the rotation and posts ChallengeUpdateRunnable half a second later.
   */
  public void resetEnhanceAnim() {
    findViewById(R.id.img_enhance_romate).clearAnimation();
    uiHandler.postDelayed(new ChallengeUpdateRunnable(this), 500L);
  }

  /**
   * Opens the luck draw with the source extra "challenge page" and then closes this screen.
   */
  public void onLuckDrawPressed(View view) {
    Intent luckDrawIntent = new Intent(getApplicationContext(), LuckDrawActivity.class);
    luckDrawIntent.putExtra("from", "challenge page");
    startActivity(luckDrawIntent);

    GameDataLoader.isLoaded = true;
    finish();
  }

  public void startEnhanceAni(View view) {
    enhance();
  }

  /**
   * Offline it only shows the network settings dialog. Otherwise it stores both participants,
   * shows the spinner and sends cmd "2" under id 3 with the ids, the opponent's rank and pkType;
   * case 3 handles the reply.
   */
  public void requestPk(Activity activity, ChallengerInfo player, ChallengerInfo npc) throws JSONException {
    Logger.debug(TAG, "get pk info...");

    if (!Util.isNetworkConnected(activity)) {
      showNetworkSettingsDialog(activity);
    } else {
      showProgressDialog(activity);
      playerInfo = player;
      npcInfo = npc;
      JSONObject json = new JSONObject();
      json.put("cmd", "2");
      json.put("who", player.mId);
      json.put("target", npc.mId);
      json.put("targetrank", npc.mRanking);
      json.put("type", pkType);
      NetworkHelper.getInstance().sendList(json, 3);
      NetworkHelper.getInstance().registerReceiver2(3, netCallback);
    }
  }

  /**
   * Redraws the money count as number images; onResume calls this twice.
   */
  public void refreshMoney() {
    Util.showNumberImagesWithParams(
        (LinearLayout) findViewById(R.id.money),
        this.getApplicationContext(),
        PlayerInfo.getInfo().getMoney(),
        1,
        null);
  }

  public void refreshYoutong() {
    LinearLayout layout = (LinearLayout) findViewById(R.id.youtongLayout);
    int n = PlayerInfo.getInfo().getOil();
    Util.showNumberImagesWithParams(layout, getApplicationContext(), n, 1, null);
  }

  /**
   * Opens car selection before finishing this screen, while singleGame finishes first and then
   * opens it.
   */
  public void back(View view) {
    GameDataLoader.isLoaded = true;
    startActivity(new Intent(this, com.belletra.jsbc.view2d.selectcar.SelectCar.class));
    finish();
  }

  /**
   * Unlike back, this does not set GameDataLoader.isLoaded.
   */
  public void singleGame(View view) {
    finish();
    startActivity(new Intent(this, SelectCar.class));
  }

}
