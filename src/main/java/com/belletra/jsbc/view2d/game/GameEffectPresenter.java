/*
 * Drives the in-race 2D overlays on the activity's layout: skill-trigger notices, hit and warning
 * images, the collision flash, attribute gain pops and the last-group banner. Most methods look
 * their views up by id through the held Activity, set a background or text, make the view visible
 * and attach a view animation or delayed runnable whose listener receives this presenter and the
 * view. Several methods share one view (game_be_aim_img, game_hit_img, notice_img, the item_notice
 * group), so a later call overwrites an earlier one still on screen. Skill notices read their
 * levels from the SkillTree captured at construction.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.constant.AppConstants;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

/**
 * 游戏效果管理类
 */
public class GameEffectPresenter {
    /**
     * Source of every view, resource and animation lookup; most methods use the looked-up views
     * without a null check, so the ids must exist in this activity's current layout.
     */
    private Activity activity;

    // 碰撞闪烁动画计数器
    private int flashCount = 0;
    /**
     * Captured once in the constructor, so a SkillTree reference later reassigned in PlayerInfo
     * isn't seen here; skill ids 32, 22, 21, 13, 11 and 12 are queried on it.
     */
    private SkillTree skillTree;

    public GameEffectPresenter(Activity activity) {
        this.activity = activity;
        // Reads the skill tree of the player info current at construction time.
        skillTree = PlayerInfo.getInfo().skillTree;
    }

    /**
     * 显示效果提示
     * 
     * @param levelResId
     *            级别图片
     * @param showLevelImg
     *            显示级别
     */
    private void showNotice(int resId, int levelResId, String num, boolean showLevelImg) {
        // item_notice is the container; its image, level badge and text are rewritten on each
        // call, so a second notice before the animation ends replaces the first one's contents.
        final View item_notice = activity.findViewById(R.id.item_notice);
        final View item_notice_img = activity.findViewById(R.id.item_notice_img);
        item_notice_img.setBackgroundResource(resId);

        // 级别
        final View item_notice_level = activity.findViewById(R.id.item_notice_level);
        item_notice_level.setBackgroundResource(levelResId);

        final TextView item_notice_text = (TextView) activity.findViewById(R.id.item_notice_text);
        item_notice_text.setText(num);

        // With showLevelImg false the image and badge keep whatever visibility they already had;
        // showMissileAcc is the only caller here passing false.
        if (showLevelImg) {
            item_notice_img.setVisibility(View.VISIBLE);
            item_notice_level.setVisibility(View.VISIBLE);
        }

        item_notice.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.item_notice); // 加载动画
        // The listener receives the presenter and all three views, and is invoked by the animation
        // framework when the notice animation ends.
        am.setAnimationListener(new HideThreeViewsOnEnd(this, item_notice, item_notice_img, item_notice_level));

        // setAnimation only attaches the animation rather than starting it like startAnimation; it
        // plays once the view is redrawn, which the VISIBLE change above requests.
        item_notice.setAnimation(am);
    }

    /**
     * 根据等级返回级别图片
     */
    private int getLevelDrawable(int level) {
        // Only levels 1 to 5 have a badge; 0, negatives or 6 and above reach the throw, so every
        // caller checks for level 0 first and skill levels must stay within 5.
        switch (level) {
            case 1:
                return R.drawable.item_notice_lv1;
            case 2:
                return R.drawable.item_notice_lv2;
            case 3:
                return R.drawable.item_notice_lv3;
            case 4:
                return R.drawable.item_notice_lv4;
            case 5:
                return R.drawable.item_notice_lv5;
        }

        throw new RuntimeException("the level is error");
    }

    /**
     * 显示加币提示
     * 
     * @param num
     *            金币数量
     */
    private void showGoldNotice(int num) {
        TextView gold_show = (TextView) activity.findViewById(R.id.gold_show);
        // Appending an empty string turns the int into its decimal text, e.g. 35 becomes "35".
        gold_show.setText(num + "");

        final View notice_prize = activity.findViewById(R.id.notice_prize);
        notice_prize.setVisibility(View.VISIBLE);

        // 渐变变化
        AlphaAnimation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Fades the prize notice in from fully transparent to opaque over one second; the listener
        // receives notice_prize for the end of the fade.
        mAnimation.setDuration(1000);
        mAnimation.setAnimationListener(new GoneViewOnEnd(this, notice_prize));
        notice_prize.setAnimation(mAnimation);
    }

    /**
     * 碰撞后闪烁动画
     */
    final void flashHitView() {
        // Two hit overlays alternate: even counts show big1 and hide big2, odd counts the reverse,
        // and each step posts a runnable 100 ms later on big1.
        ImageView iv_big1 = (ImageView) activity.findViewById(R.id.game_got_hit_view_big1);
        ImageView iv_big2 = (ImageView) activity.findViewById(R.id.game_got_hit_view_big2);

        // If either view is absent from the current layout nothing happens and flashCount is not
        // advanced.
        if (iv_big1 != null && iv_big2 != null) {
            // Counts 0 to 7 give eight visible steps (big1 on 0, 2, 4, 6 and big2 on 1, 3, 5, 7);
            // at count 8 both go GONE and nothing more is posted.
            if (flashCount < 8) {
                if (flashCount % 2 == 0) {
                    iv_big1.setVisibility(View.VISIBLE);
                    iv_big2.setVisibility(View.INVISIBLE);
                } else {
                    iv_big1.setVisibility(View.INVISIBLE);
                    iv_big2.setVisibility(View.VISIBLE);
                }

                iv_big1.postDelayed(new TitleCycleStarter(this), 100);
            } else {
                iv_big1.setVisibility(View.GONE);
                iv_big2.setVisibility(View.GONE);
            }
            // Also incremented past 8, so later calls without resetFlash keep both views GONE.
            flashCount++;
        }
    }

    /**
     * 显示被攻击警告
     */
    public void showAimWarning() {
        // A fresh LayoutParams replaces the view's previous one, so each call starts from
        // WRAP_CONTENT with only the rule added below.
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_be_aim_img);
        got_exp_img.setBackgroundResource(R.drawable.game_mine_got_hit);
        // Top margin is a seventh of the screen height, e.g. 1280 / 7 = 182 when the height is an
        // int.
        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_warning_attack); // 加载动画
        am.setAnimationListener(new HideAfterAnimationListener(this, got_exp_img));

        // startAnimation runs at once, unlike the setAnimation calls used for the notices.
        got_exp_img.startAnimation(am);
    }

    /**
     * 显示提示图片
     * 
     * @param resId
     *            图片ID
     */
    public void showNoticeImage(int resId) {
        // notice_img is shared with showLastGroup, so whichever call runs last sets its
        // background.
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.notice_img);
        got_exp_img.setBackgroundResource(resId);
        got_exp_img.setVisibility(View.VISIBLE);

        // A new thread is started on each call, handing the image to the delayed step instead of
        // posting to the view.
        new Thread(new DelayedHideStarter(this, got_exp_img)).start();
    }

    /**
     * 显示属性变化效果提示
     * 
     * @param id 属性图标资源ID，为 0 时不显示
     * @param missile 是否显示导弹效果
     * @param defense 是否显示防御效果
     * @param speed 是否显示加速效果
     * @param mine 是否显示地雷效果
     * @param big 是否显示 big 道具效果
     */
    public void showAttributeEffect(int id, boolean missile, boolean defense, boolean speed, boolean mine, boolean big) {
        // Returns before any view is touched, so a 0 id also skips every plus and flash effect
        // below even when their flags are true.
        if (id == 0)
            return;

        final View game_attribute = activity.findViewById(R.id.game_attribute);
        final ImageView game_attribute_icon = (ImageView) activity.findViewById(R.id.game_attribute_icon);
        final ImageView game_attribute_bg = (ImageView) activity.findViewById(R.id.game_attribute_bg);

        // If the icon or its background is missing from the current layout, nothing is shown and
        // no effect runs.
        if (game_attribute_icon == null || game_attribute_bg == null)
            return;

        game_attribute_icon.setBackgroundResource(id);

        game_attribute.setVisibility(View.VISIBLE);
        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_task); // 加载动画
        // The listener receives the container for the end of the game_task animation.
        am.setAnimationListener(new HideViewListener(this, game_attribute));
        game_attribute.setAnimation(am);

        // A second animation on the background image plays alongside the container's.
        final Animation bg_am = AnimationUtils.loadAnimation(activity, R.anim.finish_foguang);
        game_attribute_bg.setAnimation(bg_am);

        // _plus, _flash and effects are parallel arrays: index 0 missile, 1 defense, 2 speed, 3
        // mine, 4 big, so a new effect must go into all three at the same position.
        int[] _plus = { R.id.missile_plus_one, R.id.defense_plus_one, R.id.speed_plus_one, R.id.mine_plus_one,
                R.id.big_plus_one };
        int[] _flash = { R.id.missile_icon_flash, R.id.defense_icon_flash, R.id.speed_icon_flash, R.id.mine_icon_flash,
                R.id.big_icon_flash };

        boolean[] effects = new boolean[] { missile, defense, speed, mine, big };

        // Each true flag starts its own pair of animations; e.g. missile and mine true animate
        // indexes 0 and 3 and leave the others as they are.
        for (int i = 0; i < effects.length; i++) {
            if (effects[i]) {
                final View plus = activity.findViewById(_plus[i]);
                plus.setVisibility(View.VISIBLE);
                // The plus view rises 30 px and fades to transparent over 500 ms;
                // AnimationSet(true) makes both children share the set's interpolator.
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(500);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -30); // 移动
                translateAnimation.setDuration(500);
                // The listener is set on the translate child, not on the set.
                translateAnimation.setAnimationListener(new SetInvisibleListener(this, plus));
                set.addAnimation(translateAnimation);
                set.addAnimation(alphaAnimation);
                plus.startAnimation(set);

                final View flash = activity.findViewById(_flash[i]);
                AnimationSet flash_set = new AnimationSet(true);
                AlphaAnimation flash_alpha = new AlphaAnimation(1.0f, 0.3f);
                flash_alpha.setDuration(500);
                // No pivot is given, so the 1.8x scale grows from the view's top-left corner while
                // the move shifts it 9 px up and left and it fades to 0.3 alpha, all over 500 ms.
                ScaleAnimation flash_scale = new ScaleAnimation(1.0f, 1.8f, 1.0f, 1.8f);
                flash_scale.setDuration(500);
                TranslateAnimation flash_move = new TranslateAnimation(0, -9, 0, -9);
                flash_move.setDuration(500);
                flash_move.setAnimationListener(new HideViewOnEnd(this, flash));
                flash_set.addAnimation(flash_scale);
                flash_set.addAnimation(flash_alpha);
                flash_set.addAnimation(flash_move);
                flash.startAnimation(flash_set);
            }
        }
    }

    public void showShieldAbsorb(String num) {
        // Skill 32: level 0 shows nothing, levels 1 to 5 pick the badge and num follows the absorb
        // label in the notice text.
        int skillLevel = skillTree.getSkillLevel(32);

        if (skillLevel != 0) {
            showNotice(R.drawable.shield_absorb_enable, getLevelDrawable(skillLevel), "吸收道具:" + num, true);
        }
    }

    public void showMissileWarning() {
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Same placement and view as showAimWarning with a missile background, so it replaces any
        // running warning there.
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_be_aim_img);
        got_exp_img.setBackgroundResource(R.drawable.game_missle_got_hit);
        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_warning_attack); // 加载动画
        am.setAnimationListener(new HideImageOnEnd(this, got_exp_img));

        got_exp_img.startAnimation(am);
    }

    public void showDefenseHit() {
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // game_hit_img sits at the parent's right edge a seventh of the screen height down;
        // showBigHit, showMineHitShake and showMissileHit reuse the same view and placement.
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_hit_img);
        got_exp_img.setBackgroundResource(R.drawable.item_notice_defense_img);

        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_missile); // 加载动画
        am.setAnimationListener(new ImageEndClearListener(this, got_exp_img));

        got_exp_img.startAnimation(am);
    }

    public void showBigGotHit() {
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Same placement and view as showAimWarning, with the big-item background.
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_be_aim_img);
        got_exp_img.setBackgroundResource(R.drawable.game_big_got_hit);
        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_warning_attack); // 加载动画
        am.setAnimationListener(new ImageEndFadeListener(this, got_exp_img));
        got_exp_img.startAnimation(am);
    }

    public void resetFlash() {
        // Restarting from 0 is the only way to get a new alternation cycle once flashCount has
        // reached 8.
        flashCount = 0;
        flashHitView();
    }

    public void showMineHit() {
        final ImageView game_got_hit_view_mine = (ImageView) activity.findViewById(R.id.game_got_hit_view_missle_mine1);
        game_got_hit_view_mine.setVisibility(View.VISIBLE);

        // The view is shown immediately; the runnable posted 800 ms later receives it.
        game_got_hit_view_mine.postDelayed(new HideImageRunnable(this, game_got_hit_view_mine), 800);
    }

    public void showBigHit() {
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_hit_img);
        got_exp_img.setBackgroundResource(R.drawable.item_notice_big_img);

        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_missile); // 加载动画
        am.setAnimationListener(new ImageEndResetListener(this, got_exp_img));

        got_exp_img.startAnimation(am);
    }

    public void showGainCoin() {
        // Skill 22: the coin amount is the value of this level's entry in
        // SkillRegistry.shieldAbsorbEntry, shown both as the gold notice and in the skill notice
        // text.
        int skillLevel = skillTree.getSkillLevel(22);
        if (skillLevel != 0) {
            int coinNum = SkillRegistry.shieldAbsorbEntry.findEntry(skillLevel).value;
            showGoldNotice(coinNum);

            showNotice(R.drawable.mine_earn_enable, getLevelDrawable(skillLevel), "获得金币" + coinNum, true);
        }
    }

    public void showStopEnemy() {
        // Skill 21, with the duration in milliseconds from shieldLongEntry.
        int skillLevel = skillTree.getSkillLevel(21);
        if (skillLevel != 0) {
            long l = SkillRegistry.shieldLongEntry.getValue(skillLevel);
            // l / 1000l is integer division done before widening to float, so 2500 ms becomes 2.0
            // and the text reads 2.0 seconds.
            float timeSecond = l / 1000l;
            showNotice(R.drawable.mine_stop_enable, getLevelDrawable(skillLevel), "敌人停滞" + timeSecond + "秒", true);
        }
    }

    public void showMissileAcc() {
        // Skill 13: no value is looked up and the notice is shown with showLevelImg false.
        int skillLevel = skillTree.getSkillLevel(13);
        if (skillLevel != 0) {
            showNotice(R.drawable.missle_acc_enable, getLevelDrawable(skillLevel), "超出射程！", false);
        }
    }

    public void showSpeedBoost() {
        // Skill 11, with the duration in milliseconds from mineEntry.
        int skillLevel = skillTree.getSkillLevel(11);
        if (skillLevel != 0) {
            long totalSpeedUpTime = SkillRegistry.mineEntry.findEntry(skillLevel).value;
            // The long division and int cast drop the fraction before widening to float, e.g. 3500
            // ms gives 3.0.
            float timeSecond = (int) (totalSpeedUpTime / 1000l);
            showNotice(R.drawable.missle_acc_enable, getLevelDrawable(skillLevel), "触发加速！持续"
                    + timeSecond + "秒", true);
        }
    }

    public void showDoubleMissile() {
        // Skill 12, with the value from missileEntry; the same whole-second truncation applies
        // below.
        int skillLevel = skillTree.getSkillLevel(12);
        if (skillLevel != 0) {
            long l = SkillRegistry.missileEntry.getValue(skillLevel);
            float timeSecond = l / 1000l;
            showNotice(R.drawable.missle_double_enable, getLevelDrawable(skillLevel), "敌人停滞" + timeSecond + "秒", true);
        }
    }

    /**
     * 显示最后一组
     */
    public void showLastGroup() {
        SoundPlayer.getInstance().playOnce(R.raw.last_group);

        final Drawable drawable = activity.getResources().getDrawable(R.drawable.game_last);
        // Width comes from the drawable itself, so the offsets don't depend on notice_img having
        // been laid out.
        final int lastGroupWidth = drawable.getIntrinsicWidth();
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.notice_img);
        got_exp_img.setBackgroundResource(R.drawable.game_last);
        got_exp_img.setVisibility(View.VISIBLE);

        // Both translations compose in one set: with screenWidth 800 and a 200 px image, the image
        // starts 700 px left of its laid-out spot, reaches it at 500 ms, holds until 1500 ms, then
        // moves 500 px right by 2000 ms.
        AnimationSet am = new AnimationSet(true);

        // 从屏幕左侧移入
        float fromXDelta = -AppConstants.screenWidth + (lastGroupWidth / 2);
        float toXDelta = 0;
        float fromYDelta = 0;
        float toYDelta = 0;
        TranslateAnimation ta = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        ta.setDuration(500);

        float fromXDelta1 = 0;
        float toXDelta1 = (AppConstants.screenWidth / 2) + (lastGroupWidth / 2);
        float fromYDelta1 = 0;
        float toYDelta1 = 0;
        TranslateAnimation ta1 = new TranslateAnimation(fromXDelta1, toXDelta1, fromYDelta1, toYDelta1);
        // The exit slide starts 1500 ms after the set begins, leaving the banner still for one
        // second after the 500 ms entry.
        ta1.setStartOffset(1500);
        ta1.setDuration(500);

        am.addAnimation(ta);
        am.addAnimation(ta1);
        am.setAnimationListener(new ImageEndRestoreListener(this, got_exp_img));

        got_exp_img.startAnimation(am);
    }

    /**
     * 显示地雷碰撞效果图
     */
    public void showMineHitShake() {
        // Same right-edge placement as the other game_hit_img effects, but with the game_shake
        // animation.
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_hit_img);
        got_exp_img.setBackgroundResource(R.drawable.game_mine);

        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_shake); // 加载动画
        am.setAnimationListener(new ImageEndHideListener(this, got_exp_img));

        got_exp_img.startAnimation(am);

        // Besides the animation listener, a separate thread is started with the same view right
        // after the shake begins.
        new Thread(new DelayedClearStarter(this, got_exp_img)).start();
    }

    /**
     * 显示导弹碰撞效果
     */
    public void showMissileHit() {
        // Uses the same listener class as showAimWarning, on game_hit_img instead.
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        final ImageView got_exp_img = (ImageView) activity.findViewById(R.id.game_hit_img);
        got_exp_img.setBackgroundResource(R.drawable.game_missile_hit);

        params.topMargin = (AppConstants.screenHeight / 7);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        got_exp_img.setLayoutParams(params);
        got_exp_img.setVisibility(View.VISIBLE);

        final Animation am = AnimationUtils.loadAnimation(activity, R.anim.game_missile); // 加载动画
        am.setAnimationListener(new HideAfterAnimationListener(this, got_exp_img));

        got_exp_img.startAnimation(am);
    }
}
