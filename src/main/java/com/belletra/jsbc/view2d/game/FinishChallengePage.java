package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.data.GameSession;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.net.NetworkHelper;
import com.belletra.thirdparty.pay.PayManager;

import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen after a challenge: it builds the win or lost layout, applies prizes, counts up the
 * gold and sends the win result.
 */
public class FinishChallengePage {
    private static String logTag = "Challenge_Finish";
    ViewGroup rootView;
    Activity activity;
    private boolean isWin;
    
    private int prizeIndex = 0;
    View[] prizeViews;
    
    /**
     * The counter and title frame fields are read and advanced by the posted tasks that run the
     * animations.
     */
    int counter = 0;
    int titleFrame = 0;
    int[] titleFrames = new int[] { 
            R.drawable.finish_cha_title2_win1, 
            R.drawable.finish_cha_title2_win2, 
            R.drawable.finish_cha_title2_win3,
            R.drawable.finish_cha_title2_win4};
    
    int goldTotal = 0;
    int goldOffset = 0;
    /**
     * The gold counter moves coinStep = goldTotal / 80 each tick, one tick every 1000 / 80 = 12
     * ms, because integer division drops the remainder.
     */
    private int coinDivisor = 80;
    private int stepDuration = 1000;
    int coinStep = 0;
    int goldDigits = 0;
    
    private Handler handler = new Handler();

    /** isWin=1,胜利 */
    public FinishChallengePage(Activity activity, int isWin) {
        this.activity = activity;
        if(isWin == 1){
            this.isWin = true;
        }
        
        initViews();
        
        // This runs on every construction, both win and loss.
        Challenge.markCircleAnim(1);
    }
    
    /**
     * Types 1 to 4 map to item icons; type 0 (gold) or any other type throws.
     */
    private int prizeIconRes(int type){
        int res = 0;
        switch(type){
        case 1:
            res = R.drawable.cha_item_missile_3;
            break;
        case 2:
            res = R.drawable.cha_item_mine_3;
            break;
        case 3:
            res = R.drawable.cha_item_defense_3;
            break;
        case 4:
            res = R.drawable.cha_item_speed_3;
            break;
        default:
            throw new RuntimeException("not find index=="+type);
        }
        return res;
    }

    /**
     * Writes the use count, hit count and use times for one item type under the keys the caller
     * gives.
     */
    private void putPlayerData(MulitPlayerData data, JSONObject object,int skillType,String keyName,String keyHp,String keyTP) throws JSONException {
        object.put(keyName, data.getRecord().getItemUseCount(skillType));
        object.put(keyHp, data.getRecord().getItemHitCount(skillType));
        JSONArray array = new JSONArray();
        long[] a = data.getRecord().getItemUseTimes(skillType);
        for (int i = 0; i < a.length; i++) {
            array.put(a[i]);
        }
        object.put(keyTP, array);
    }
    
    /**
     * Failures are only printed, so a write that fails leaves the screen running without the file.
     */
    private void writeFile(String fileName,String msg){
        try {
            FileOutputStream fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(msg.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** 上传游戏数据 */
    private void putGameState(JSONObject object ) throws JSONException {
        MulitPlayerData data = AIRaceSettings.getData();
        // Booleans are sent as 1 or 0.
        object.put("grade", data.getCarInfo().isGraded() ? 1 : 0);
        object.put("car", data.getCarInfo().getCarId());
        object.put("skills", data.getSkillInfo().getSkills());
        int[] skills = data.getEquipInfo().getEquipItems();
        JSONArray array = new JSONArray();
        for(int i=0;i<skills.length;i++){
            array.put(skills[i]);
        }
        object.put("equipItems", array);
        object.put("accNum", data.getRecord().getAccNum());
        object.put("specialattr", data.getRecord().getSpecialAttr());

        JSONArray t = new JSONArray();
        long[] l = data.getRecord().getFaultTimes();
        for (int i = 0; i < l.length; i++) {
            t.put(l[i]);
        }
        object.put("faultTP", t);

        // Each equipped item adds three keys, named from its item key plus -N, -H and -TP.
        for(int i=0;i<skills.length;i++){
            int skillType = skills[i];
            putPlayerData(data, object, skillType, ItemManager.getItemKey(skillType)+"-N", ItemManager.getItemKey(skillType)+"-H", ItemManager.getItemKey(skillType)+"-TP");
        }
    }
    

    /**
     * Only a win sends anything; a loss builds an empty object and returns.
     */
    private void submitWin() {
        /** 挑战胜利 */
        JSONObject obj = new JSONObject();
        try {
            if (isWin) {
                obj.put("cmd", "3");
                obj.put("who", GameSession.getInstance().getChallengeInfo().playerId);
                obj.put("target", GameSession.getInstance().getChallengeInfo().mulitPlayerId);
                /** 上传pkid */
                obj.put("pkid", GameSession.getInstance().getChallengeInfo().pkid);
                Logger.debug(logTag, "挑战胜利了");
                obj.put("win", 1);
                
                // The file is written before the game state is added, so it holds only cmd, who,
                // target, pkid and win.
                writeFile("pkresult", obj.toString());
                
                /** 上传数据 */
                putGameState(obj);
                // Request id 5 is the one cancelPendingRequest later removes.
                NetworkHelper.getInstance().sendList(obj, 5);
                NetworkHelper.getInstance().registerReceiver2(5, new EmptyNetResponseHandler(this));
            }
        } catch (Exception e) {
            // Only the message is kept, so the original exception type and stack are lost.
            throw new RuntimeException(e.getMessage());
        }
    }
    
    final void scheduleTitleAnimation() {
        // Starts the title frame cycle 150 ms from now.
        handler.postDelayed(new TitleFlashTask(this), 150);
    }
    
    final void showFlower() {
        View flower = rootView.findViewById(R.id.flower);
        flower.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.finish_challenge_rotate_flower);
        flower.startAnimation(anim);
        
        boolean debugMode = PayManager.debugMode;
    }
    
    /**
     * Applies every prize to PlayerInfo as soon as the page is built, so building the page twice
     * would give the prizes twice.
     */
    private void applyPrizes(){
        ChallengePrize[] prizes = GameSession.getInstance().getChallengeInfo().prize;
        for(int i=0;i<prizes.length;i++){
            int type = prizes[i].type;
            int num = prizes[i].num;
            switch(type){
            case 0:
                // Type 0 is gold: the amount is added to the value reset() returns, and extraCoin
                // is then added the same way.
                PlayerInfo.getInfo().updateRanking(num + PlayerInfo.getInfo().reset());
                
                //额外金币
                Logger.debug(logTag, "extraCoin:"+GameSession.getInstance().getChallengeInfo().extraCoin);
                PlayerInfo.getInfo().updateRanking(PlayerInfo.getInfo().reset()+GameSession.getInstance().getChallengeInfo().extraCoin);
                
                break;
            case 1:
                PlayerInfo.getInfo().setMissileNum(num + PlayerInfo.getInfo().getMissileNum());
                break;
            case 2:
                PlayerInfo.getInfo().setMineNum(num + PlayerInfo.getInfo().getMineNum());
                break;
            case 3:
                PlayerInfo.getInfo().setDefenseNum(num + PlayerInfo.getInfo().getDefenseNum());
                break;
            case 4:
                PlayerInfo.getInfo().setSpeedNum(num + PlayerInfo.getInfo().getSpeedNum());
                break;
            default:
                // An unknown prize type stops the whole page, and any prizes before it have
                // already been applied.
                throw new RuntimeException("not find type="+type);
            }
        }
    }
    
    final void scheduleCoinCount() {
        // 1000 / 80 gives a 12 ms delay between counter ticks.
        handler.postDelayed(new GoldCounterTask(this), stepDuration / coinDivisor);
    }
    
    /** 失败后buttons */
    private void setupLostButtons(){
        View back = rootView.findViewById(R.id.finish_back);
        View streng = rootView.findViewById(R.id.finish_streng);
        ImageButton buy = (ImageButton)rootView.findViewById(R.id.finish_buy);
        // The button background depends on whether the player owns the car held in CAR_ID.
        if (Util.hasItem(PlayerInfo.getInfo().CAR_ID)) {
            buy.setBackgroundResource(R.drawable.finish_buy);
        }else{
            buy.setBackgroundResource(R.drawable.finish_streng);
        }
        back.setOnClickListener(new MessageClickListener(this));
        
        streng.setOnClickListener(new MessageClickListener2(this));
        buy.setOnClickListener(new CarSelectClickListener(this));
    }
    
    /**
     * Fills the win layout with prizes; gold goes to the counter and every other prize gets a slot
     * in the "two" row.
     */
    private void setupWinPrizes() {
        /** 奖励 */
        ChallengePrize[] prizes = GameSession.getInstance().getChallengeInfo().prize;

        // 找到是否有金币
        boolean hasGold = false;
        for (int i = 0; i < prizes.length; i++) {
            int type = prizes[i].type;
            if (type == 0) {
                hasGold = true;
                break;
            }
        }
        int items = prizes.length;
        if (hasGold) {
            // Gold takes no item slot; only the first type-0 entry is counted here.
            items -= 1;
        }

        LinearLayout two = (LinearLayout) rootView.findViewById(R.id.two);
        // Slot 0 always holds cha_prize_item, and each item prize is added after it.
        prizeViews = new View[1+items];
        prizeViews[prizeIndex] = rootView
                .findViewById(R.id.cha_prize_item);
        prizeIndex++;

        // The row seems to start with three slots; the slots beyond the item count are removed
        // from the end, so the indexes stay valid.
        if (items == 0) {
            two.setVisibility(View.GONE);
        } else if (items == 1) {
            two.removeViewAt(2);
            two.removeViewAt(1);
        } else if (items == 2) {
            two.removeViewAt(2);
        }

        int count = 0;
        int gold = 0;
        for (int i = 0; i < prizes.length; i++) {
            int type = prizes[i].type;
            if (type == 0) {
                // If more than one gold entry exists, only the last amount is shown.
                gold = prizes[i].num;
            } else {
                int num = prizes[i].num;
                LinearLayout view = (LinearLayout) two.getChildAt(count);
                ImageView prizeImage = (ImageView) view.getChildAt(0);
                prizeImage.setBackgroundResource(prizeIconRes(type));
                view.setVisibility(View.INVISIBLE);

                prizeViews[prizeIndex] = view;
                prizeIndex++;

                LinearLayout numberContainer = (LinearLayout) view
                        .getChildAt(2);
                Util.showNumberImagesWithParams(numberContainer, activity, num,1, null);
                count++;
            }
        }
        
        /** gold */
        goldTotal = gold;
        goldOffset = 0;
        // For example, 400 gold gives coinStep 5; gold below 80 gives 0.
        coinStep = goldTotal / coinDivisor;
        goldDigits = 0;
        int ss = goldTotal;
        // Counts decimal digits; for example 400 gives 3, and 0 gives 0.
        while(ss > 0){
            ss = ss / 10;
            goldDigits++;
        }
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.gold_layout);
        Util.showNumberImages(layout, activity, goldDigits,goldOffset,50);
        
        /** 确定 */
        rootView.findViewById(R.id.queding).setOnClickListener(new MessageClickListener3(this));
        
        /** 播放一个动画 */
        playTitleAnimation();
    }

    /**
     * Hides the win views so they can be revealed in order once the title animation ends.
     */
    private void hideWinViews(){
        rootView.findViewById(R.id.prize_one).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.queding).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.cha_prize_item).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.flower).setVisibility(View.INVISIBLE);
    }
    
    /**
     * Prizes are applied when the page is built, before createView is called.
     */
    private void initViews() {
        inflateLayout();
        
        /** 应用胜利奖励 */
        if(isWin){
            applyPrizes();
        }
    }
    
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (isWin) {
            // Inflated with no parent, so the caller must attach the returned view.
            rootView = (ViewGroup) inflater
                    .inflate(R.layout.finish_challenge_win, null);
        } else {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.finish_challenge_lost, null);
        }
    }

    final void scheduleTitleWin() {
        handler.postDelayed(new SequentialRevealTask(this), 150);
    }

    private void checkNetworkAndSubmit() {
        ConnectivityManager connMgr = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network counts the same as disconnected.
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            submitWin();
        } else {
            Toast.makeText(activity, "网络不通", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starting the gold counter and the title reveal here makes them run at the same time.
     */
    final void showPrizeViews() {
        rootView.findViewById(R.id.prize_one).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.prize_two).setVisibility(View.VISIBLE);
        
        scheduleCoinCount();
        
        scheduleTitleWin();
    }
    
    /**
     * Shows frame 0 now; the scheduled task is expected to go on from frame 1.
     */
    final void showTitle2Frame() {
        titleFrame = 0;
        ImageView title2 = (ImageView) rootView.findViewById(R.id.title2);
        title2.setBackgroundResource(titleFrames[titleFrame]);
        titleFrame++;
        
        scheduleTitleAnimation();
    }
    
    final void playTitle2Animation() {
        ImageView title2 = (ImageView) rootView.findViewById(R.id.title2);
        Animation anim = AnimationUtils.loadAnimation(activity,
                R.anim.finish_challenge_title2);
        title2.startAnimation(anim);
        // The listener is set after start, which still works because the animation only begins on
        // the next frame.
        anim.setAnimationListener(new HitFlashAnimationListener(this));
    }
    
    private void playTitleAnimation(){
        /** 隐藏其余的view */
        hideWinViews();
        
        ImageView title = (ImageView) rootView.findViewById(R.id.title);
        Animation anim = AnimationUtils.loadAnimation(activity,
                R.anim.finish_challenge_title);
        
        ImageView left = (ImageView) rootView.findViewById(R.id.title_left_flash);
        Animation leftAnim = AnimationUtils.loadAnimation(activity,R.anim.finish_challenge_title_flash_left);
        left.startAnimation(leftAnim);
        
        ImageView right = (ImageView) rootView.findViewById(R.id.title_right_flash);
        Animation rightAnim = AnimationUtils.loadAnimation(activity,R.anim.finish_challenge_title_flash_right);
        right.startAnimation(rightAnim);
        
        // Only the left flash ends the first stage; the right flash is expected to finish at the
        // same time.
        leftAnim.setAnimationListener(new TitleAnimationChain(this, title,anim,left,AnimationUtils.loadAnimation(activity, R.anim.finish_challenge_title_flash_left2),right,AnimationUtils.loadAnimation(activity, R.anim.finish_challenge_title_flash_right2)));
    }
    
    /**
     * Removes the id-5 receiver so a late reply does not reach a closed page.
     */
    public void cancelPendingRequest() {
        // remove listeners
        NetworkHelper.getInstance().removeReceiver(5);
    }

    /**
     * Also sends the win result each time it is called.
     */
    public View createView() {
        if (isWin) {
            setupWinPrizes();
        } else {
            setupLostButtons();
        }
        
        // submit
        checkNetworkAndSubmit();
        
        return rootView;
    }
}
