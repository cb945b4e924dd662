/*
 * Runs the car selection screen. A horizontally paged CarPager holds one inflated card per entry
 * of GameDataLoader.cars, with a four-slot thumbnail strip beside it, and side panels show price,
 * fragments, stat bars, power, money and cups. The chosen car is kept both in carIndex and in the
 * shared PlayerInfo.getInfo().CAR_ID, and onPageSelected writes both before it rebuilds every
 * dependent widget from them. onCreate must set the layout, build the gallery, then the
 * thumbnails, and then select the first page; onResume reads PlayerInfo again and redraws. Button
 * handlers branch on Util.getBuyStatus to start a PayManager payment, show a buy or cups dialog,
 * or open SelectMap, Challenge, RenvengeSelectItem, LuckDrawActivity, the store or an enhance
 * screen.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.gui.customview.ImageView2;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.report.GameTimer;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.challenge.ChallengerInfo;
import com.belletra.jsbc.view2d.challenge.RenvengeSelectItem;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

/** 
* 说明： 选择车辆界面
 */

public class SelectCar extends BaseGameActivity implements View.OnClickListener,OnPageSelectedListener{
    /** 只在线上pk用 */
    private long pkId;
    /**
     * Challenge context read from the "npc" and "player" intent extras; both objects are forwarded
     * unchanged to LuckDrawActivity, and playerInfo also gets its mCarLevel set before going to
     * RenvengeSelectItem.
     */
    private ChallengerInfo npcInfo;
    private ChallengerInfo playerInfo;
    /**
     * Set only when the intent's "from" extra is "challenge"; next() then goes to
     * RenvengeSelectItem instead of SelectMap, and onLuckDrawPressed passes the challenge extras
     * along.
     */
    private boolean fromChallenge;
    
    /** 车库的本体 */
    CarPager carGallery;
    /** 缩略图 */
    private ImageView[] thumbnails;
    /** 上一个选中的车（缩略图） */
    private int  selectedThumb ; // 记录上次选择的车
    /** 当前选中的车 */
    private int carIndex;
    /** 购买提示对话框 */
    MessageDialog buyDialog;
    /** 提示奖杯不足 */
    MessageDialog cupsDialog;
    /** 从挑战跳过来的 */ 
    private boolean challengeRace = false;
    /** 线上pk所需的奖杯数 */
    private int cupsRequired = 8;

    /**
     * Sums the current car's base value and its skill costs. The base is getBonus when
     * Util.hasItem is true for the car and getTimeLeft otherwise. Each skill in the player's
     * SkillTree then adds the requirement of its registry entry at the skill's current level. For
     * example, a bonus of 120 plus skills whose level entries require 30 and 50 gives 200.
     */
    private int computeCarPower(){
  	  int carPower = 0;
  	  int carID = PlayerInfo.getInfo().CAR_ID;
  	  
  	  if (Util.hasItem(carID)) {
  		  carPower += GameDataLoader.cars.get(carID).getBonus();
  	  } else {
  		  carPower += GameDataLoader.cars.get(carID).getTimeLeft();  
  	  }
  	   
  	  SkillTree st = PlayerInfo.getInfo().skillTree;
  	   int[] skills = st.getSkillIds();
  	  for (int i = 0; i < skills.length; i++) {
  		  int skill = skills[i];
  		  int level = st.getSkillLevel(skill);
  		  carPower += SkillRegistry.getEntryLevel(skill, level).requirement;
  	  }
  	  return carPower;
    }
    
    /**
     * Shown as plain text, so any int value from computeCarPower, including zero, is printed as
     * is.
     */
    private void updatePowerText() {
  	  int num = computeCarPower();
  	  TextView tv = (TextView) this.findViewById(R.id.playerreadlypower);
  	  tv.setText("" + num);
    }
    
    /**
     * The right button gets a CloseDialogClickListener; the message quotes the cupsRequired field,
     * which defaults to 8.
     */
    private void showCupsDialog() {
  	  cupsDialog = new MessageDialog(this);
  	  cupsDialog.setButtonListener(MyDialog3Button.Button.RIGHT, new CloseDialogClickListener(this));
  	  cupsDialog.setMessage("进行在线pk需要" + cupsRequired + "奖杯，请先进行生涯模式获取奖杯！");
  	  ((ImageView) cupsDialog.findViewById(R.id.dialog_right_button)).setImageResource(R.drawable.task_start);
  	  cupsDialog.show();
    }
    
    /**
     * Each bar gets the current car's distance, speed or nitro, cast to int, as its filled-section
     * count. CAR_ID must already name the selected car.
     */
    private void updateStatBars() {
  	  // 更新进度条
        ViewGroup progressbar1 = (ViewGroup) findViewById(R.id.select_car_bar1);
        ViewGroup progressbar2 = (ViewGroup) findViewById(R.id.select_car_bar2);
        ViewGroup progressbar3 = (ViewGroup) findViewById(R.id.select_car_bar3);
        this.drawProgressBars(progressbar1, (int)GameDataLoader.cars.get(PlayerInfo.getInfo().CAR_ID).getDistance());
  	    this.drawProgressBars(progressbar2, (int)GameDataLoader.cars.get(PlayerInfo.getInfo().CAR_ID).getSpeed());
  	    this.drawProgressBars(progressbar3, (int)GameDataLoader.cars.get(PlayerInfo.getInfo().CAR_ID).getNitro());
    }
    
    /**
     * Rebuilds one filled bar and all three ten-section background rows. Every section except the
     * last gets a negative right margin of 12 scaled pixels, so the images overlap into a
     * continuous strip. The custom extra is chosen from carIndex, not CAR_ID, so setCarIndex must
     * have run first.
     */
    private void drawProgressBars(ViewGroup progressbar, int filledSections) {
  	  progressbar.removeAllViews();
  	  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (-12 * DisplayScale.getScale(this));
        
        int totalSections = 10;
        LinearLayout bar1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
        LinearLayout bar2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
        LinearLayout bar3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);
        // Each call clears and refills all three background rows, not only the one behind
        // progressbar, so the three calls from updateStatBars all rebuild them.
        bar1.removeAllViews();
        bar2.removeAllViews();
        bar3.removeAllViews();
        boolean drawCustom = false;
        int customSections = 0;
        
  	    // A car with the item shows two extra sections on top of its base value, drawn with the
  	    // second image.
  	    if (Util.hasItem(carIndex)) {
  		    drawCustom = true;
  		    customSections = 2;
  	    }
  	    
  	    for (int i = 0; i < totalSections; ++i) {
  		    ImageView customImage = new ImageView2(getApplicationContext());
            customImage.setBackgroundResource(R.drawable.custom_progress_bottom);
            ImageView customImage1 = new ImageView2(getApplicationContext());
            customImage1.setBackgroundResource(R.drawable.custom_progress_bottom);
            ImageView customImage2 = new ImageView2(getApplicationContext());
            customImage2.setBackgroundResource(R.drawable.custom_progress_bottom);
            if (i == totalSections - 1) {
          	    bar1.addView(customImage);
          	    bar2.addView(customImage1);
          	    bar3.addView(customImage2);
            }  else {
              bar1.addView(customImage, params);
      	      bar2.addView(customImage1, params);
      	      bar3.addView(customImage2, params);
            }
        }
  	    
  	    // Trace with filledSections 5. With the item, i runs 0 to 6: sections 0 to 4 use top1 with
  	    // the margin, section 5 uses top2 with the margin, and section 6 is the last one, using
  	    // top2 without a margin. Without the item, i runs 0 to 4, and section 4 is added without a
  	    // margin because it equals filledSections + 0 - 1.
  	    for (int i = 0; i < filledSections + customSections; ++i) {
  	    	ImageView topImage = new ImageView2(getApplicationContext());
            topImage.setBackgroundResource(R.drawable.custom_progress_top1);
  	    	if (drawCustom) {
  	    		if (i == filledSections + 1) {
  	    			ImageView topImageX = new ImageView2(getApplicationContext());
  	    			topImageX.setBackgroundResource(R.drawable.custom_progress_top2);
              	    progressbar.addView(topImageX);
  	    		} else if (i == filledSections) {
  	    			ImageView topImageY = new ImageView2(getApplicationContext());
  	    			topImageY.setBackgroundResource(R.drawable.custom_progress_top2);
              	    progressbar.addView(topImageY, params);
  	    		} else {
  	    			progressbar.addView(topImage, params);
  	    		}
  	    	} else if (i == filledSections + customSections - 1) {
  	    		progressbar.addView(topImage);
  	    	}
  	    	else {
    		    progressbar.addView(topImage, params);
  	    	}
        }    
    }
    
    /**
     * Chooses which price widgets show from the car's coin price, its score value and its buy
     * status, in that order of precedence. A positive coin price always wins, even if the status
     * is NEED_FRAGMENTS. The fragment panel below is driven by status alone.
     */
    private void updatePriceLabels(int idx) {
  	  ImageView money1 = (ImageView) findViewById(R.id.select_car_price_label_0);
  	  ImageView money2 = (ImageView) findViewById(R.id.select_car_price_label_1);
  	  LinearLayout ll = (LinearLayout) findViewById(R.id.select_car_price);
  	  CAN_BUY status = Util.getBuyStatus(idx);
  	  int coins = GameDataLoader.cars.get(idx).getCoins();
  	  int rmb = GameDataLoader.cars.get(idx).getScore();
  	  if (coins > 0) {
  		  money1.setBackgroundResource(R.drawable.select_car_price);
  		  money1.setVisibility(View.VISIBLE);
  		  money2.setBackgroundResource(R.drawable.select_car_wan_money);
  		  money2.setVisibility(View.VISIBLE);
  		  ll.setVisibility(View.VISIBLE);
  		  // Coins appear to be counted in units of ten thousand (the label image and the buy
  		  // dialog's "万金币" text), so a value of 3 is drawn as 3 next to that label.
  		  Util.showNumberImagesWithParams(ll, getApplicationContext(), coins, 2, null);
  	  }
  	  else if (rmb > 0) {
  		  money1.setBackgroundResource(R.drawable.select_car_price);
		  money1.setVisibility(View.INVISIBLE);
		  money2.setBackgroundResource(R.drawable.select_car_wan_yuan);
		  money2.setVisibility(View.INVISIBLE);
		  Util.showNumberImagesWithParams(ll, getApplicationContext(), rmb, 2, null);
		  ll.setVisibility(View.INVISIBLE);
  	  } else if (CAN_BUY.NEED_FRAGMENTS == status) {
  		  money1.setVisibility(View.VISIBLE);
  		  // Only cars 6 and 7 have a fragment label image; for any other index money1 keeps
  		  // whatever background it had before.
  		  if (idx == 6) money1.setBackgroundResource(R.drawable.select_car_falali);
  		  else if (idx == 7) money1.setBackgroundResource(R.drawable.select_car_gongniu);
  		  money2.setVisibility(View.GONE);
  		  ll.setVisibility(View.GONE);
  	  }
  	  else {
  		  money1.setVisibility(View.INVISIBLE);
  	      money2.setVisibility(View.INVISIBLE);
  	      ll.setVisibility(View.INVISIBLE);
  	  }
  	    if (status == CAN_BUY.NEED_FRAGMENTS) {
  		  findViewById(R.id.select_car_fragments).setVisibility(View.VISIBLE);
  	      int index = 0;
  	      ImageView frag[] = new ImageView[] {
  		    (ImageView) findViewById(R.id.fragment_1),
  		    (ImageView) findViewById(R.id.fragment_2),
  		    (ImageView) findViewById(R.id.fragment_3),
  		    (ImageView) findViewById(R.id.fragment_4),
  		    (ImageView) findViewById(R.id.fragment_5),
  		    (ImageView) findViewById(R.id.fragment_6)
  		};
  		
  		int fragColor[] = new int[] {
  		    R.drawable.fragment_1,
  		    R.drawable.fragment_2,
  		    R.drawable.fragment_3,
  		    R.drawable.fragment_4,
  		    R.drawable.fragment_5,
  		    R.drawable.fragment_6,
  		    R.drawable.fragment_7,
  		    R.drawable.fragment_8,
  		    R.drawable.fragment_9,
  		    R.drawable.fragment_10,
  		    R.drawable.fragment_11,
  		    R.drawable.fragment_12
  		};
  		
  		int fragGray[] = new int[] {
  		    R.drawable.fragment_1_gray,
  		    R.drawable.fragment_2_gray,
  		    R.drawable.fragment_3_gray,
  		    R.drawable.fragment_4_gray,
  		    R.drawable.fragment_5_gray,
  		    R.drawable.fragment_6_gray,
  		    R.drawable.fragment_7_gray,
  		    R.drawable.fragment_8_gray,
  		    R.drawable.fragment_9_gray,
  		    R.drawable.fragment_10_gray,
  		    R.drawable.fragment_11_gray,
  		    R.drawable.fragment_12_gray
  		};
  		  // Walks every fragment index the player can hold. For each index the car's flags
  		  // require, it fills the next free slot with the colored image if the player owns that
  		  // fragment and the gray one if not. For example, flags at 0, 3 and 5 with only fragment
  		  // 3 owned give gray 1, color 4, gray 6 in slots one to three. The car must flag at most
  		  // six fragments, and its flag array must be at least as long as the player's.
  		  boolean[] havePattern = PlayerInfo.getInfo().getFragments();
  		  boolean[] carPattern = GameDataLoader.cars.get(idx).getFlags();
  		  for (int i = 0; i < havePattern.length; ++i) {
  			  if (carPattern[i] == true) {
  				  if (havePattern[i]) {
  					  frag[index].setBackgroundResource(fragColor[i]);
  				  } else {
  					  frag[index].setBackgroundResource(fragGray[i]);
  				  }
  				  index++;
  			  }    			  
  		  }
  	  } else {
  		  findViewById(R.id.select_car_fragments).setVisibility(View.INVISIBLE);
  	  }
    }
    
    /** 更新车库缩略图  */
    final void refreshGallery() {
  	  for (int i = 0; i < carGallery.getChildCount(); i++) {
  		  bindCarItem(carGallery.getChildAt(i), i);
  	  }
    }
    
    /**
     * 绑定车辆选择框能力
     * @param v - 车辆选择框
     * @param index - 表示车辆在列表中的位置
     */
    private void bindCarItem(View v, int index) {
  	  // The attribute icon and texts are refreshed on every bind, as they are when the card is
  	  // first built.
  	  ImageView attribute = (ImageView) v.findViewById(R.id.select_car_attribute_icon);
  	  TextView attributeDesc = (TextView) v.findViewById(R.id.select_car_attribute_desc);
  	  TextView hintDesc = (TextView) v.findViewById(R.id.select_car_attribute_hint);
  	  Util.showCarAttribute(attribute, attributeDesc, hintDesc, index);
  	  
  	  CAN_BUY status = Util.getBuyStatus(index);
  	  int rmb = GameDataLoader.cars.get(index).getScore();
  	  TextView rmbIcon = (TextView) v.findViewById(R.id.select_car_buy_need_rmb);
  	  // Cleared to empty white text, then hidden for score-priced cars; the final check at the end
  	  // hides it again whenever the score is below 1.
  	  rmbIcon.setText("");
		  rmbIcon.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		  if (rmb > 0) rmbIcon.setVisibility(View.INVISIBLE);
  	  // Fragment-based cars: it checks whether every fragment the car flags is owned, stopping at
  	  // the first one that is missing.
  	  if (CAN_BUY.NEED_FRAGMENTS == status || CAN_BUY.YES_WITH_FRAGMENTS == status) {
  		  
  		  boolean hasAllFragments = true;
  		  boolean[] havePattern = PlayerInfo.getInfo().getFragments();
  		  boolean[] carPattern = GameDataLoader.cars.get(index).getFlags();
  		  for (int i = 0; i < havePattern.length; ++i) {
  			  if (carPattern[i] == true && havePattern[i] == false) {
  				  hasAllFragments = false;
  				  break;
  			  }    			  
  		  }
  		  
  		  v.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
  		  // Cars 6 and 7 are shown with the hidden image while any fragment is missing; both lock
  		  // overlays are removed either way.
  		  if (!hasAllFragments) {
  			  if (index == 6)
  				v.findViewById(R.id.select_car_car_img).setBackgroundResource(R.drawable.select_car_hidden);
  			  else if (index == 7)
    				v.findViewById(R.id.select_car_car_img).setBackgroundResource(R.drawable.select_car_hidden);
  			  
      		  v.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
      		  v.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
  		  } else {
  			  // Reached during every bind of a fragment car whose fragments are all present,
  			  // including each refreshGallery call, so unlockCar's save, post and report run from
  			  // here.
  			  unlockCar(index);
      		  v.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
      		  v.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
  		  }
  		  
  	  } else if (CAN_BUY.ALREADY_HAVE == status) {
  		  int count = 0;
  		  v.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
  		  v.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
  		  v.findViewById(R.id.select_car_buy_need_rmb).setVisibility(View.GONE);
  		  // Cars 4 and 6 carry test-drive counters; a positive count shows the "拥有N次试驾机会" hint,
  		  // and all other owned cars hide it.
  		  if (index == 4) {
  			  count = PlayerInfo.getInfo().getCar5TestDrive();
  		  } else if (index == 6) {
  			  count = PlayerInfo.getInfo().getCar7TestDrive();
  		  }
  		  if (count > 0) {
      		  TextView tv = (TextView) v.findViewById(R.id.select_car_instruction);
      		tv.setVisibility(View.VISIBLE);
      		  tv.setText("拥有" + count + "次试驾机会");
      	  } else {
      		  v.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
      	  }
  		  
  	  } else if (CAN_BUY.YES_WITH_GOLD == status 
  			  || CAN_BUY.YES_WITH_MONEY == status
  			  || CAN_BUY.NEED_GOLD == status){
  		  // Purchasable or gold-short cars show the ordinary lock and the price icon and hide the
  		  // cups lock.
  		  v.findViewById(R.id.select_car_car_lock).setVisibility(View.VISIBLE);
  		v.findViewById(R.id.select_car_buy_need_rmb).setVisibility(View.VISIBLE);
  		  v.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
  		  v.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.INVISIBLE);
  	  } else if (CAN_BUY.NEED_CUPS == status) {
  		  int[] numImages = new int[] {
                  R.drawable.finish_num_0,
                  R.drawable.finish_num_1,
                  R.drawable.finish_num_2,
                  R.drawable.finish_num_3,
                  R.drawable.finish_num_4,
                  R.drawable.finish_num_5,
                  R.drawable.finish_num_6,
                  R.drawable.finish_num_7,
                  R.drawable.finish_num_8,
                  R.drawable.finish_num_9,
                };
  		    // This local holds the car's own rank and shadows the field of the same name. It is
  		    // split into two digit images: 23 gives tens 2 and ones 3, 7 hides the tens digit, and
  		    // 105 gives tens 10, which is clamped to the 9 image, with ones 5.
  		    int cupsRequired = GameDataLoader.cars.get(index).getRank();
  		    v.findViewById(R.id.select_car_car_lock).setVisibility(View.INVISIBLE);
  		    v.findViewById(R.id.select_car_buy_need_rmb).setVisibility(View.INVISIBLE);
  		    v.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
  		    v.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.VISIBLE);
  		    int tens = cupsRequired / 10;
  		    int ones = cupsRequired % 10;
  		    if (tens > 0) {
  		        v.findViewById(R.id.select_car_cup_num_tens).setBackgroundResource(tens > 9 ? numImages[9] : numImages[tens]);
      		    v.findViewById(R.id.select_car_cup_num_tens).setVisibility(View.VISIBLE);
      	    } else {
      		    v.findViewById(R.id.select_car_cup_num_tens).setVisibility(View.GONE);
      	    }
  		    v.findViewById(R.id.select_car_cup_num_ones).setBackgroundResource(numImages[ones]);
  		    v.findViewById(R.id.select_car_cup_num_ones).setVisibility(View.VISIBLE);
  		    
  		    // All three arrows share one flash animation, but the start offsets of 200, 100 and 0
  		    // ms make arrow 2 flash first, then arrow 1, then arrow 0. Each listener gets its own
  		    // arrow view.
  		    Animation animation0 = AnimationUtils.loadAnimation(this, R.anim.task_instruction_flash_once);
  		    animation0.setStartOffset(200);
  		    animation0.setAnimationListener(new FlashAnimationListener(this, v.findViewById(R.id.select_car_buy_cup_arrow_0)));
  		    
  		    Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.task_instruction_flash_once);
  		    animation1.setStartOffset(100);
  		    animation1.setAnimationListener(new FlashAnimationListener(this, v.findViewById(R.id.select_car_buy_cup_arrow_1)));
  		    
  		    Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.task_instruction_flash_once);
  		    animation2.setStartOffset(0);
  		    animation2.setAnimationListener(new FlashAnimationListener(this, v.findViewById(R.id.select_car_buy_cup_arrow_2)));
  		    
  		    v.findViewById(R.id.select_car_buy_cup_arrow_0).setAnimation(animation0);
		    v.findViewById(R.id.select_car_buy_cup_arrow_1).setAnimation(animation1);
		    v.findViewById(R.id.select_car_buy_cup_arrow_2).setAnimation(animation2);
  	  }
  	  // Runs after every status branch, so cars with no score price never show the price icon even
  	  // where a branch made it visible.
  	  if (rmb < 1)
  		rmbIcon.setVisibility(View.INVISIBLE);
    }
    
    /** 记录当前选中的车 */
    private void setCarIndex(int index) {
  	  carIndex = index;
  	  PlayerInfo.getInfo().CAR_ID = carIndex;
    }
    
    /**
     * Must run before any findViewById and before buildCarItems, because it installs the layout
     * and creates carGallery. The pager's first page is the CAR_ID at that moment, which
     * readIntentExtras may already have replaced with a suggested car.
     */
    private void initCarGallery() {
  	    setContentView(R.layout.select_car);
  	    carGallery = new CarPager(getApplicationContext(), 
  					80, PlayerInfo.getInfo().CAR_ID);
  	    LinearLayout viewGroup = (LinearLayout) findViewById(R.id.select_car_viewGroup);
  		 LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
  				 LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  		 viewGroup.addView(carGallery, para); 
    }
    
    /** 得到选中的车在drawable中的id */
    private int getCarImageRes(int index) {
  	int[] res = new int[] {
  	    R.drawable.car1,
  	    R.drawable.car2,
  	    R.drawable.car3,
  	    R.drawable.car4,
  	    R.drawable.car5,
  	    R.drawable.car6,
  	    R.drawable.car7,
  	    R.drawable.car8,
  	};
  	
  	return res[index];
    }
    
    /** 更新缩略图, 保证选中的车出现在缩略图中 */
    private void updateCarousel(int idx) {
  	  int imgCount = GameDataLoader.cars.size();
  	  if (idx < 0 || idx > imgCount - 1 || selectedThumb == idx) return;
  	  boolean exist = false;
  	  for (int i = 0; i < thumbnails.length; ++i) {
  		  if ((Integer)thumbnails[i].getTag() == idx) {
  			thumbnails[i].setEnabled(false);
  			  exist = true;
  		  } else {
  		      thumbnails[i].setEnabled(true);
  		  }
  	  }
  	  if (exist) {
  		  selectedThumb = idx;
  		  return;
  	  }
  	  int from;
  	  // Moving right puts idx in the last slot, clamped to the list: with 8 cars, 4 slots, a first
  	  // tag of 0 and idx 5, from = max(0, min(4, 2)) = 2, so the window shows 2 to 5. Moving left
  	  // puts idx in the first slot.
  	  if (idx > (Integer)thumbnails[0].getTag()) {
  		  from = Math.max(0, Math.min(imgCount - thumbnails.length,
                  idx - thumbnails.length + 1));
  	  } else {
  		  from = idx;
  	  }
  	  for (int i = 0; i < thumbnails.length; ++i) {
  		  thumbnails[i].setBackgroundResource(getCarImageRes(from + i));
  		  thumbnails[i].setTag(from + i);
  		  if (idx == from + i) {
  			  thumbnails[i].setEnabled(false);
  		  } else {
  			  thumbnails[i].setEnabled(true);
  		  }
  	  }
  	  selectedThumb = idx;
    }
    
    /** 缩略图 */
    private void initThumbnails() {
  	  // The thumbnails are the children at even positions 0, 2, 4 and 6 of the strip; the others
  	  // are left untouched.
  	  final int[] selectedidxs = new int[]{0, 2, 4, 6};	  
  	  LinearLayout ll_carousel= (LinearLayout)findViewById(R.id.llayout);
  	  thumbnails = new ImageView[selectedidxs.length];
  	  for (int i = 0; i <selectedidxs.length; i++) {
  		  thumbnails[i] = (ImageView) ll_carousel.getChildAt(selectedidxs[i]);
  		  thumbnails[i].setOnClickListener(this); // 缩略图可以点击
  		  // The -1 tags and selectedThumb of -1 make the first updateCarousel call skip its early
  		  // return and the "already shown" path, so the window is computed even for car 0: from =
  		  // max(0, min(4, -3)) = 0.
  		  thumbnails[i].setTag(-1);
  	  }
  	  
  	  carGallery.setPageListener(this);
  	  selectedThumb = -1;
  	  updateCarousel(PlayerInfo.getInfo().CAR_ID); // 更新显示    
    }
    
    /**
     * Inflates one card per car without a parent, sets its car image from getCarId, and wires the
     * image to a CarSelectClickListener for that index. Cards are added in list order, and
     * refreshGallery then binds lock and price state to every card.
     */
    private void buildCarItems() {
  	LayoutInflater inflater = (LayoutInflater) 
  			getSystemService(LAYOUT_INFLATER_SERVICE);
  	for (int i = 0; i < GameDataLoader.cars.size(); ++i) {
  	    View cardView = inflater.inflate(R.layout.select_car_item, null);
  	    cardView.findViewById(R.id.select_car_car_img).setBackgroundResource(
  	    		GameDataLoader.cars.get(i).getCarId());
  	    ImageView attribute = (ImageView) cardView.findViewById(R.id.select_car_attribute_icon);
  	  TextView attributeDesc = (TextView) cardView.findViewById(R.id.select_car_attribute_desc);
  	  TextView hintDesc = (TextView) cardView.findViewById(R.id.select_car_attribute_hint);  	  
  	  Util.showCarAttribute(attribute, attributeDesc, hintDesc, i);
  	    
  	    cardView.findViewById(R.id.select_car_car_img).setOnClickListener(
  	    		new CarSelectClickListener(this, i));
  	    carGallery.addView(cardView);
  	}
  	
  	refreshGallery();
    }

    private void emptyHook() {}
    
    /**
     * Starts payment 405 and redraws the market button right away; GiftPackPayResult receives the
     * payment outcome.
     */
    final void refreshAfterMarketPay405() {
  	  PayManager.getInstance().pay(405, new GiftPackPayResult(this));
  	  refreshMarketButtons();
    }
    
    /**
     * Starts payment 406 with a GoldPackPayResult, then redraws the market button the same way.
     */
    final void refreshAfterMarketPay406() {
  	  PayManager.getInstance().pay(406, new GoldPackPayResult(this));
  	  refreshMarketButtons();
    }
    
    /**
     * The gift button offers the gold pack (406) once getBuyNewPlayerGift is positive and the
     * first-charge pack (405) before that. The online start button turns gray below cupsRequired
     * cups.
     */
    final void refreshMarketButtons() {
  	  View btn1 = findViewById(R.id.onebuymarket);
  	  
  	  if (PlayerInfo.getInfo().getBuyNewPlayerGift() > 0) {
  		  btn1.setBackgroundResource(R.drawable.gold_charge_package);// 金币礼包
  		  btn1.setOnClickListener(new MarketPay406ClickListener(this));
  	  } else {
  		  btn1.setBackgroundResource(R.drawable.first_charge_package);// 首充礼包
  		  btn1.setOnClickListener(new MarketPay405ClickListener(this));
  	  }

        ImageView beginOl = (ImageView)findViewById(R.id.begin_bg2);
        if(PlayerInfo.getInfo().getCup() >= cupsRequired){
            beginOl.setBackgroundResource(R.drawable.main_begin_bg2);
            beginOl.setImageResource(R.drawable.main_begin_bg2);
        }else{
            beginOl.setBackgroundResource(R.drawable.main_begin_bg2_gray);
            beginOl.setImageResource(R.drawable.main_begin_bg2_gray);
        }
        
      // Swings the online start button between -10 and 10 degrees around its center, 800 ms each
      // way, forever. Each call replaces the running animation with a new one.
      RotateAnimation rotateAnimation = new RotateAnimation(
              -10, 10,
              Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.startNow();
        beginOl.startAnimation(rotateAnimation);
    }
    

    /**
     * Ignores the call while a buy dialog is already on screen. A YES_WITH_MONEY car goes straight
     * to payment when its score is positive and does nothing when it is not. Every other status
     * gets a coin-price dialog whose right button triggers CarBuyClickListener.
     */
    final void showBuyDialog(int carID) {
  	  if (buyDialog != null && buyDialog.isShowing()) return;
  	  CAN_BUY flag = Util.getBuyStatus(carID);

  	  if (CAN_BUY.YES_WITH_MONEY == flag) {
  		  int renmin = GameDataLoader.cars.get(carID).getScore();
  		  if (renmin > 0) {
  			buyCarWithGold(carID);
  		  }
  	  } else {
  	    buyDialog = new MessageDialog(this );
  	    buyDialog.setButtonListener(MyDialog3Button.Button.RIGHT, 
  	    		new CarBuyClickListener(this, carID));
  	    int money = GameDataLoader.cars.get(carID).getCoins();
  	    buyDialog.setMessage("购买需要" + money + "万金币，是否购买？");
  	    ((ImageView)buyDialog.findViewById(R.id.dialog_right_button)).setImageResource(R.drawable.reward_7day_get);
  	    buyDialog.show();
  	  }
    }
    
    final void buyCarWithMoney(int carID) {
  	  // Coin prices are in units of 10,000, so a price of 3 is charged as 30000; Util.offsetId101
  	  // turns the car index into the payment id.
  	  int money = GameDataLoader.cars.get(carID).getCoins() * 10000;
  	  PayManager.getInstance().pay(Util.offsetId101(carID), 1, money, 
  			  new CarUnlockPayResult(this, carID));
    }
    

    /**
     * Takes the price of the car in CAR_ID, not of a passed index, so CAR_ID must still name the
     * purchased car. For example, a price of 2 takes 20000 from the player's money.
     */
    final void deductCarPrice() {
  	int carID = PlayerInfo.getInfo().CAR_ID;
  	  int money = GameDataLoader.cars.get(carID).getCoins() * 10000;
  	  PlayerInfo.getInfo().setMoney(PlayerInfo.getInfo().getMoney() - money);
    }

    /**
     * Adds the car to the player's owned set and saves at once. CarUnlockRunnable is posted to the
     * decor view, so it runs on the UI thread after the current work, such as an in-progress
     * gallery refresh, is done.
     */
    final void unlockCar(int carID) {
  	  PlayerInfo.getInfo().car.add(carID);
  	  GameDataLoader.savePlayerInfo(this);
  	  getWindow().getDecorView().post(
  			new CarUnlockRunnable(this, carID));
      Report.userTracker.report(GameTimer.getRaceLevel());
    }
    
    private void startEnhanceAnimation() {
  	  // Clearing first makes each call restart the animation from the beginning instead of leaving
  	  // an earlier one running.
  	  View v = findViewById(R.id.img_enhance_romate);
  	  v.clearAnimation();
  	  Animation a = AnimationUtils.loadAnimation(this, R.anim.challenge_enhance);
  	  v.startAnimation(a);
    }
    
    /**
     * Despite the name, this starts a PayManager payment for the car's offset id, and
     * CarPurchasePayResult handles the outcome.
     */
    final void buyCarWithGold(int carID) {
  	  PayManager.getInstance().pay(Util.offsetId101(carID), 
  			  new CarPurchasePayResult(this, carID));
    }
    
    /**
     * Starts from the default of a hidden next button with both begin buttons visible. Owned cars
     * keep that state. Buyable statuses show next as a buy button and hide the begin buttons.
     * NEED_FRAGMENTS shows next with a route image for cars 6 and 7 and keeps the defaults for
     * other cars. Any remaining status, such as NEED_CUPS, hides all three.
     */
    final void updateNextButton() {
  	  ImageButton nextBtn = (ImageButton)this.findViewById(R.id.next);
  	  nextBtn.setVisibility(View.INVISIBLE);
  	  this.findViewById(R.id.begin_bg).setVisibility(View.VISIBLE);
  	  this.findViewById(R.id.begin_bg2).setVisibility(View.VISIBLE);
  	  if (Util.isOwned(PlayerInfo.getInfo().CAR_ID)) {
  		  nextBtn.setImageResource(R.drawable.task_start);
  		  nextBtn.setBackgroundResource(R.drawable.task_start);
  		nextBtn.setVisibility(View.INVISIBLE);
  		this.findViewById(R.id.begin_bg).setVisibility(View.VISIBLE);
  		this.findViewById(R.id.begin_bg2).setVisibility(View.VISIBLE);
  	  } else {
  		  CAN_BUY status = Util.getBuyStatus(PlayerInfo.getInfo().CAR_ID);
  		  if (CAN_BUY.YES_WITH_GOLD == status 
  				  || CAN_BUY.YES_WITH_MONEY == status
  				  || CAN_BUY.NEED_GOLD == status
  				  || CAN_BUY.YES_WITH_FRAGMENTS == status) {
  			  nextBtn.setImageResource(R.drawable.buy);
  			  nextBtn.setBackgroundResource(R.drawable.buy);
  			nextBtn.setVisibility(View.VISIBLE);
  			this.findViewById(R.id.begin_bg).setVisibility(View.INVISIBLE);
  			this.findViewById(R.id.begin_bg2).setVisibility(View.INVISIBLE);
  		  } else if (CAN_BUY.NEED_FRAGMENTS == status) {
  			  if (PlayerInfo.getInfo().CAR_ID == 6) {
  				  nextBtn.setImageResource(R.drawable.main_begin_bg2);
  			      nextBtn.setBackgroundResource(R.drawable.main_begin_bg2);
  		          nextBtn.setVisibility(View.VISIBLE);
  		          this.findViewById(R.id.begin_bg).setVisibility(View.INVISIBLE);
  		    	  this.findViewById(R.id.begin_bg2).setVisibility(View.INVISIBLE);
  			  } else if (PlayerInfo.getInfo().CAR_ID == 7) {
  				  nextBtn.setImageResource(R.drawable.luck_draw_word);
  			      nextBtn.setBackgroundResource(R.drawable.luck_draw_word);
  		          nextBtn.setVisibility(View.VISIBLE);
  		    	  this.findViewById(R.id.begin_bg).setVisibility(View.INVISIBLE);
  		    	  this.findViewById(R.id.begin_bg2).setVisibility(View.INVISIBLE);
  			  }
  		  } else {
  			  nextBtn.setImageResource(R.drawable.buy_gray);
  			nextBtn.setBackgroundResource(R.drawable.task_start);
  			nextBtn.setVisibility(View.INVISIBLE);
  			this.findViewById(R.id.begin_bg).setVisibility(View.INVISIBLE);
  			this.findViewById(R.id.begin_bg2).setVisibility(View.INVISIBLE);
  		  }
  	  }
    }

	/**
	 * At car 0 only the right arrow shows and at the last car only the left; with a single car,
	 * index 0 takes the first branch.
	 */
	private void updateArrows() {
		View left = findViewById(R.id.select_car_left);
		View right = findViewById(R.id.select_car_right);
		if (carIndex == 0) {
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.VISIBLE);
		} else if (carIndex == GameDataLoader.cars.size() - 1) {
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.INVISIBLE);
		} else {
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Cars 4 and 6 count remaining test drives. The upgrade button appears only for an owned car
	 * with no test drives left. A car that already has the item gets a disabled "strenged" image.
	 * Otherwise the button pulses between half and full opacity, and its image depends on whether
	 * getCheckpoint is positive.
	 */
	private void updateStrengButton() {
        ImageView strengButton=(ImageView)this.findViewById(R.id.select_car_streng);
        int count = 0;
        if (PlayerInfo.getInfo().CAR_ID == 4) {
            count = PlayerInfo.getInfo().getCar5TestDrive();
        } else if (PlayerInfo.getInfo().CAR_ID == 6) {
            count = PlayerInfo.getInfo().getCar7TestDrive();
        }
        if (Util.isOwned(PlayerInfo.getInfo().CAR_ID) && count <= 0) {
          if (Util.hasItem(PlayerInfo.getInfo().CAR_ID)) {
              strengButton.setBackgroundResource(R.drawable.select_car_strenged);
            
              strengButton.setEnabled(false);
              strengButton.setClickable(false);
              strengButton.setVisibility(View.VISIBLE);
              strengButton.clearAnimation();
          } else {
              if (GameDataLoader.cars.get(PlayerInfo.getInfo().CAR_ID).getCheckpoint() > 0) {
            	    strengButton.setBackgroundResource(
			         R.drawable.car_streng_rmb);
              } else {
                  strengButton.setBackgroundResource(
			         R.drawable.car_streng);
              }
                          
              Animation a = new AlphaAnimation(0.5f, 1.0f); 
              a.setDuration(1000); // 设置动画持续时间
              a.setRepeatCount(Animation.INFINITE);
              a.setRepeatMode(Animation.REVERSE);
              strengButton.setEnabled(true);
              strengButton.setClickable(true);
              strengButton.setVisibility(View.VISIBLE);
              strengButton.startAnimation(a);
          }
      } else {
          strengButton.clearAnimation();
          strengButton.setVisibility(View.GONE);
      }

    }
    
    /**
     * Draws the cup count as digit images into the cup layout.
     */
    void showCups() {
  	  Util.showNumberImagesWithParams(
  			  (LinearLayout)findViewById(R.id.cup), 
  			  this.getApplicationContext(), 
  			  PlayerInfo.getInfo().getCup(), 
  			  1, 
  			  null);
    }
    
    /**
     * Draws the player's money as digit images into the money layout.
     */
    void showMoney() {
      Util.showNumberImagesWithParams(
    		  (LinearLayout)findViewById(R.id.money),
                  this.getApplicationContext(),
                  PlayerInfo.getInfo().getMoney(),
                  1,
                  null);
      
    }
    
    
    private void startSelectMap() {
      Intent intent=new Intent(getApplicationContext(),SelectMap.class);
    startActivity(intent);
    }
    
    /**
     * The "from" extra chooses the source. "race" may carry a "suggest" car index, parsed as an
     * int, and a "type" of "challenge". "challenge" carries the npc, player and pkid for revenge
     * mode. "streng" carries the fromChallengeRace flag back. challengeRace is reset first, so a
     * missing extra means false.
     */
    private void readIntentExtras() {
    	challengeRace = false;
    	Bundle extras = getIntent().getExtras();
      if(extras!=null)
      {
      String change = extras.getString("from");
        if(change.equals("race")){
        	String suggest = extras.getString("suggest");
      	    if (null != suggest) {
      		    setCarIndex(Integer.parseInt(suggest));
      	    }
      	    if (extras.getString("type").equals("challenge")) challengeRace = true;
        }
        else if(change.equals("challenge")){
          fromChallenge=true;
          npcInfo=(ChallengerInfo)extras.getSerializable("npc");
          playerInfo=(ChallengerInfo)extras.getSerializable("player");
          pkId=extras.getLong("pkid");
        } else if(change.equals("streng")) {
        	challengeRace = extras.getBoolean("fromChallengeRace", false);
        }
        }
      
    }

	/**
	 * Sets the player's car level to 1 when the chosen car has the item and 0 otherwise, then
	 * forwards both challengers and the pk id. It needs playerInfo from a "challenge" intent,
	 * which next() ensures by calling it only when fromChallenge is set.
	 */
	private void startRevengeSelect() {
        Intent intent = new Intent(getApplicationContext(), RenvengeSelectItem.class);
        Bundle bundle=new Bundle();
          int level = 0;
          if (Util.hasItem(PlayerInfo.getInfo().CAR_ID)) {
        	  level = 1;
          }
          playerInfo.mCarLevel = level;
          bundle.putSerializable("npc",npcInfo);
          bundle.putSerializable("player",playerInfo);
          bundle.putLong("pkid", pkId);
        intent.putExtras(bundle);
        startActivity(intent);
	}

    /** 当车变化时调用 */
    @Override
    public void onPageSelected(int id) {
        SoundPlayer.getInstance().playOnce(R.raw.scroller_2d);
    	setCarIndex(id);
  	    updateStrengButton();
  	    updatePriceLabels(PlayerInfo.getInfo().CAR_ID);  
  	    updateArrows();
  	    updateCarousel(id);
  	    updateStatBars();
  	    updateNextButton();
  	    refreshGallery(); 
    }

	@Override
	public void onClick(View v) {
		// Only thumbnails register this listener, and their tags always hold a car index once
		// initThumbnails has run.
		int idx = (Integer)v.getTag(); 
		updateCarousel(idx);
		carGallery.scrollToPage(idx);
	}
	
	/**
	 * Disables the pressed button to block repeated taps; it is re-enabled only on the buy-dialog
	 * path. An owned car goes to Challenge from the online button (begin_bg2) and to SelectMap
	 * otherwise. An unowned car opens a buy dialog, the challenge or luck-draw route for fragment
	 * cars 6 and 7, or the insufficient-gold dialog.
	 */
	public void beginGameCar(View view){
       view.setEnabled(false);
       if(Util.isOwned(PlayerInfo.getInfo().CAR_ID)){
        finish();
        GameDataLoader.isLoaded = true;
        
        if(view.getId() == R.id.begin_bg2){
            startActivity(new Intent(getApplicationContext(), Challenge.class));
        }else{
            startActivity(new Intent(getApplicationContext(), SelectMap.class));
        }
       }else{
           CAN_BUY flag = Util.getBuyStatus(PlayerInfo.getInfo().CAR_ID);
           if(CAN_BUY.YES_WITH_GOLD == flag||CAN_BUY.YES_WITH_MONEY == flag||CAN_BUY.YES_WITH_FRAGMENTS == flag){
           showBuyDialog(PlayerInfo.getInfo().CAR_ID);
           view.setEnabled(true);
           }else if(CAN_BUY.NEED_FRAGMENTS == flag){
               if(PlayerInfo.getInfo().CAR_ID == 6){
                   startActivity(new Intent(getApplicationContext(),Challenge.class));
                   GameDataLoader.isLoaded = true;
                   finish();
               }else if(PlayerInfo.getInfo().CAR_ID == 7){
                   onLuckDrawPressed(null);
               }
           }else if(CAN_BUY.NEED_GOLD == flag){
               NavigatorUtil.showInsufficientGoldDialog(SelectCar.this);
           }
       }
	}
	
	/**
	 * 响应在线的beginGame
	 * @param view
	 */
	public void beginGameCarOL(View view){
		// The online route needs at least cupsRequired cups, 8 by default; below that the cups
		// dialog is shown.
		if(PlayerInfo.getInfo().getCup()>=cupsRequired){
			beginGameCar(view);
		}else{
			showCupsDialog();
		}
	}
	
	/**
	 * 点击carousel的左方块，显示上一辆车 
	 */
	public void clickLeft(View view) {
		// onPageSelected has already updated the carousel for this index, so the second
		// updateCarousel call returns early; the scroll then moves the pager to match.
		if(carIndex>0){
			carIndex--;
			onPageSelected(carIndex);
			updateCarousel(carIndex);
			carGallery.scrollToPage(carIndex);
		}
	}
	
	/**
	 * 点击carousel的右方块，显示下一辆车
	 */
	public void clickRight(View view) {
		// Mirrors clickLeft, bounded by the last car in GameDataLoader.cars.
		if(carIndex<GameDataLoader.cars.size()-1){
			carIndex++;
			onPageSelected(carIndex);
			updateCarousel(carIndex);
			carGallery.scrollToPage(carIndex);
		}
	}
	
	/**
	 * 响应开宝箱的点击事件，打开幸运大转盘
	 * @param view
	 */
	public void onLuckDrawPressed(View view){
	    // In challenge mode the pk id and both challengers go along, and the "from" text tells the
	    // two origins apart. This screen always finishes afterwards.
	    Intent intent = new Intent(getApplicationContext(),LuckDrawActivity.class);
	    if(fromChallenge){
	        intent.putExtra("from", "challenge select car page");
	        intent.putExtra("pkid",pkId);
	        intent.putExtra("npc",npcInfo);
	        intent.putExtra("player",playerInfo);
	    }else{
	        intent.putExtra("from", "select car page");
	    }
	    startActivity(intent);
	    GameDataLoader.isLoaded = true;
	    finish();
	}
	
	/**
	 * 响应获得奖杯的点击事件，打开购买奖杯计费
	 * @param view
	 */
	public void onObtainCupsClick(View view){
	    // Starts payment 401; GoldRechargePayResult receives the outcome.
	    PayManager.getInstance().pay(401, new GoldRechargePayResult(this));
	}

	/**
	 * 强化车辆
	 */
	public void enhance(View v) {
		// Sets GameDataLoader.isLoaded before leaving, as the other exits in this screen do, and
		// keeps this activity open behind ToolsEnhance.
		SoundPlayer.getInstance().playOnce(R.raw.btn_voice);
		GameDataLoader.isLoaded = true;
		Intent i = new Intent(this, ToolsEnhance.class); 
		startActivity(i);
	}
	
	public void goldMarket(View view){
	    // The gift button is ignored here because refreshMarketButtons gives it its own click
	    // listener.
	    if(view.getId() == R.id.goldmarket){ // 商店
		    store(view);
	    }else if(view.getId() == R.id.onebuymarket){ // 礼包按钮由自身的监听处理
	    }else if(view.getId() == R.id.obtainmarket){ // 幸运大转盘
	        onLuckDrawPressed(view);
	    }
	}
	
	/**
	 * 点击商店按钮， 跳转到商店界面
	 * @param v
	 */
	public void store(View v) {
		GameDataLoader.isLoaded = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}
	/**
	 * 改造
	 * @param view
	 */
	public void streng(View view) {
          // Passes the current carIndex, and "selectcar" as the origin, to the upgrade screen
          // without finishing this one.
          Intent in = new Intent(getApplicationContext(), CarStreng.class);
          in.putExtra("from", "selectcar");
          in.putExtra("index", this.carIndex);
          startActivity(in);
    }
    
    /**
     *折扣功能
     */
    public void zheKou(View v) {
      // Opens the same buy flow as the buy button for the current CAR_ID.
      showBuyDialog(PlayerInfo.getInfo().CAR_ID);
    }
	
	/**
	 * 点击返回按钮完成事件
	 */
	public void back(View v) {
		// Returns to MainActivity and closes this screen; onBackPressed calls this with a null
		// view, which is never read.
		startActivity(new Intent(getApplicationContext(),
				MainActivity.class));
		GameDataLoader.isLoaded = true;
		finish();
	}

	/**
	 * 点击完成按钮完成事件
	 */
		public void next(View v) {
	      // Works like beginGameCar, except that an owned car goes to RenvengeSelectItem in
	      // challenge mode and to SelectMap otherwise. Here the insufficient-gold path re-enables
	      // the button too.
	      v.setEnabled(false);       
	      if(Util.isOwned(PlayerInfo.getInfo().CAR_ID)){
              finish();
              GameDataLoader.isLoaded = true;
	      if (fromChallenge) {
	          startRevengeSelect();
	      } else {
	          startSelectMap();
	      }
	      } else {
	          CAN_BUY flag = Util.getBuyStatus(PlayerInfo.getInfo().CAR_ID);
	          if(CAN_BUY.YES_WITH_GOLD == flag||CAN_BUY.YES_WITH_MONEY == flag
	                  ||CAN_BUY.YES_WITH_FRAGMENTS == flag){
	          showBuyDialog(PlayerInfo.getInfo().CAR_ID);
	          v.setEnabled(true);
	          }
	          else if (CAN_BUY.NEED_FRAGMENTS == flag) {
	        	   if (PlayerInfo.getInfo().CAR_ID == 6) {
		        	   startActivity(new Intent(getApplicationContext(), 
		  	    				Challenge.class));
		        	   GameDataLoader.isLoaded = true;
		  	    	  finish();
	        	   } else if (PlayerInfo.getInfo().CAR_ID == 7) {
	        		   onLuckDrawPressed(null);
	        	   }
	            }
	          else if(CAN_BUY.NEED_GOLD == flag){
	              NavigatorUtil.showInsufficientGoldDialog(SelectCar.this);
	              v.setEnabled(true);
	          }
	      }
	}
		
		@Override
		public void onBackPressed() {
			back(null);
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    // Keeps the display awake while this screen is shown.
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    // Extras are read before the gallery is created so that a suggested car already sits
		    // in CAR_ID when the pager picks its first page.
		    readIntentExtras();
		    initCarGallery();
		    // Runs before the first step that iterates GameDataLoader.cars.
		    GameDataLoader.loadCarRecords(this.getApplicationContext());
		    buildCarItems();
		    initThumbnails();
		    refreshMarketButtons();
		    // This may make next visible through updateNextButton; the lines below hide it again
		    // until onResume, which follows onCreate, runs updateNextButton once more.
		    onPageSelected(PlayerInfo.getInfo().CAR_ID);
		    View tmp = findViewById(R.id.next);
		    if (tmp != null) {
			    tmp.setVisibility(View.INVISIBLE);
		    }
		    startEnhanceAnimation();
		    emptyHook();
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Removes the cards and drops the pager and thumbnail references when the activity is
			// destroyed.
			if (carGallery != null) {
				carGallery.removeAllViews();
			    carGallery = null;
			}
			thumbnails = null;
		}
		
		
	 /**
     * 刷新界面显示
     */
	@Override
	protected void onResume() {
		// Runs after onCreate and each time the screen returns to the foreground, for example
		// after the store, enhance or upgrade screens started from here. It redraws from
		// PlayerInfo so that changed money, cups, ownership and power appear.
		super.onResume();
		showMoney();
		showCups();
		updateNextButton();
		updateStrengButton();
		updateStatBars();
		refreshGallery();
		showMoney();
		updatePowerText();
		refreshMarketButtons();
	}
}
