/*
 * Screen for upgrading one car: it shows six attribute bars, coin and cup counts, and the upgrade
 * price. next() picks the payment path. A car priced at zero is bought as product 201 to 208.
 * Enough coins opens a confirm dialog that leads to payUpgradeCoins and CarPayCallback. Too few
 * coins starts a gold purchase through GoldPayResult. Every successful upgrade path ends in
 * finishUpgrade, which records carIndex in the player's upgraded list and posts StrengSuccessTask,
 * which calls back() to leave the screen.
 */
package com.belletra.jsbc.view2d.streng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.gui.customview.DisplayScale;
import com.belletra.gui.customview.ImageView2;
import com.belletra.jsbc.main.BaseGameActivity;
import com.belletra.jsbc.view2d.dialog.MessageDialog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

public class CarStreng extends BaseGameActivity {
    /**
     * Set from the "index" extra in onCreate; the callbacks and listeners read it through their
     * owner reference, so they must only be created after onCreate.
     */
    int carIndex;
    /**
     * One animation instance shared by every blinking segment of all six bars, so they fade in
     * step.
     */
    private AlphaAnimation blinkAnimation;
    /**
     * Package visible so ConfirmClickListener can dismiss it before paying.
     */
    MessageDialog confirmDialog;
    private boolean fromChallenge = false;
    private boolean fromNormal = false;

    /**
     * Called from the pay callbacks; posting the success task to the decor view queues the sound,
     * toast and exit on that view's UI thread after the save.
     */
    final void finishUpgrade() {
        PlayerInfo.getInfo().streng.add(carIndex);
        GameDataLoader.savePlayerInfo(getApplicationContext());
        getWindow().getDecorView().post(new StrengSuccessTask(this));
    }

    private void showConfirmDialog(final int index) {
        // Builds a new dialog only when none is showing, so repeated taps on next do not stack
        // dialogs.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new MessageDialog(this);
            confirmDialog.setButtonListener(MyDialog3Button.Button.RIGHT, new ConfirmClickListener(this, index));
            int price = GameDataLoader.cars.get(carIndex).getLaps();
            confirmDialog.setMessage("改装需要" + price + "万金币，是否改装？");
            confirmDialog.show();
        }
    }

    /**
     * 通过图片条显示升级属性
     *
     * @param parent    图片条的父容器
     * @param strengthLevel 属性等级
     */
    private void fillStrengthBars(final LinearLayout parent, final int strengthLevel) {
        // -2 is WRAP_CONTENT for both sides; the negative right margin, scaled to the display,
        // makes neighbouring segments overlap.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.rightMargin =(int)(-12 * DisplayScale.getScale(this)); 
        final LinearLayout barBg1 = (LinearLayout) findViewById(R.id.streng_bar_bg1);
        final LinearLayout barBg2 = (LinearLayout) findViewById(R.id.streng_bar_bg2);
        final LinearLayout barBg3 = (LinearLayout) findViewById(R.id.streng_bar_bg3);
        final LinearLayout barBg4 = (LinearLayout) findViewById(R.id.streng_bar_bg4);
        final LinearLayout barBg5 = (LinearLayout) findViewById(R.id.streng_bar_bg5);
        final LinearLayout barBg6 = (LinearLayout) findViewById(R.id.streng_bar_bg6);
        // Every call clears and refills all six background bars, not just the one for parent, so
        // the six calls in onCreate leave each bar with exactly ten bottom segments.
        barBg1.removeAllViews();
        barBg2.removeAllViews();
        barBg3.removeAllViews();
        barBg4.removeAllViews();
        barBg5.removeAllViews();
        barBg6.removeAllViews();
        for (int i = 0; i < 10; i++) {
            ImageView view1 = new ImageView2(getApplicationContext());
            view1.setBackgroundResource(R.drawable.custom_progress_bottom);
            ImageView view2 = new ImageView2(getApplicationContext());
            view2.setBackgroundResource(R.drawable.custom_progress_bottom);
            ImageView view3 = new ImageView2(getApplicationContext());
            view3.setBackgroundResource(R.drawable.custom_progress_bottom);
            ImageView view4 = new ImageView2(getApplicationContext());
            view4.setBackgroundResource(R.drawable.custom_progress_bottom);
            ImageView view5 = new ImageView2(getApplicationContext());
            view5.setBackgroundResource(R.drawable.custom_progress_bottom); 
            ImageView view6 = new ImageView2(getApplicationContext());
            view6.setBackgroundResource(R.drawable.custom_progress_bottom);
            
            // The last segment gets no params, so it keeps no negative margin and the bar does not
            // clip at its right end.
            if (i == 9) {
            	barBg1.addView(view1);
            	barBg2.addView(view2);
            	barBg3.addView(view3);
            	barBg4.addView(view4);
            	barBg5.addView(view5);
            	barBg6.addView(view6);
            } else {
            	barBg1.addView(view1, params);
            	barBg2.addView(view2, params);
            	barBg3.addView(view3, params);
            	barBg4.addView(view4, params);
            	barBg5.addView(view5, params);
            	barBg6.addView(view6, params);
            }
        }
        // A level of 0 adds no top segments; each level above that adds one, and the top one or
        // two blink. Level 4 gives two plain segments followed by two blinking ones, and level 1
        // gives a single blinking one.
        for (int i = 0; i < strengthLevel; i++) {
            ImageView view = new ImageView2(getApplicationContext());
            view.setBackgroundResource(R.drawable.custom_progress_top1);
            if (i == strengthLevel - 1) {
                // 闪烁效果，下同
                ImageView view2 = new ImageView2(getApplicationContext());
                view2.setBackgroundResource(R.drawable.custom_progress_top2);
                view2.setAnimation(blinkAnimation);
                parent.addView(view2);
            } else if (i == strengthLevel - 2) {
                ImageView view2 = new ImageView2(getApplicationContext());
                view2.setBackgroundResource(R.drawable.custom_progress_top2);
                view2.setAnimation(blinkAnimation);
                parent.addView(view2, params);
            } else {
                parent.addView(view, params);
            }
        }
    }

    private void payUpgradeProduct() {
        // carIndex must be 0 to 7, or the id table throws ArrayIndexOutOfBoundsException.
        final int productId = getProductId(carIndex);
        com.belletra.thirdparty.pay.PayManager.getInstance().pay(productId, new CarPayResult(this));
    }

    private void rechargeGold(int index) {
        // Buys product 303; GoldPayResult credits that item's goldAmount and refreshes the coin
        // display.
        com.belletra.thirdparty.pay.PayManager.getInstance().pay(303, new GoldPayResult(this));
    }

    final void showCups() {
        Util.showNumberImagesWithParams((LinearLayout) findViewById(R.id.cup),
                getApplicationContext(),
                PlayerInfo.getInfo().getCup(), 1, null);
    }

    final void payUpgradeCoins(int index) {

        int price = GameDataLoader.cars.get(index).getLaps() * 10000; 
        // The price is charged as a coin amount with a count of 1, and CarPayCallback deducts the
        // same price from the local balance on success.
        com.belletra.thirdparty.pay.PayManager.getInstance().payWithGold(Util.offsetId201(index), 1, price, new CarPayCallback(this));
    }

    final void showMoney() {
        Util.showNumberImagesWithParams((LinearLayout) findViewById(R.id.money), getApplicationContext(),
		        PlayerInfo.getInfo().getMoney(), 1, null); 
    }
    
	private void updatePriceLabel(int index) {
		final ImageView carPriceLabel0 = (ImageView) findViewById(R.id.enhance_car_price_label_0);
		final ImageView carPriceLabel1 = (ImageView) findViewById(R.id.enhance_car_price_label_1);
		final LinearLayout carPrice = (LinearLayout) findViewById(R.id.enhance_car_price);
		final int laps = GameDataLoader.cars.get(index).getLaps();
		final int checkpoint = GameDataLoader.cars.get(index).getCheckpoint();
		
		// A positive getLaps() shows the "改装 N 万" price with N drawn as number images. If
		// getLaps() is not positive and getCheckpoint() is positive, the price labels are hidden.
		// When both are zero or less, the labels keep their layout visibility.
		if (laps > 0) {
			carPriceLabel0.setBackgroundResource(R.drawable.select_car_gaizhuang);
			carPriceLabel0.setVisibility(View.VISIBLE);
			carPriceLabel1.setBackgroundResource(R.drawable.select_car_wan_money);
			carPriceLabel1.setVisibility(View.VISIBLE);
			carPrice.setVisibility(View.VISIBLE);
			Util.showNumberImagesWithParams(carPrice, getApplicationContext(), laps, 2, null);
		} else if (checkpoint > 0) {
			carPriceLabel0.setVisibility(View.INVISIBLE);
			carPriceLabel1.setVisibility(View.INVISIBLE);
			carPrice.setVisibility(View.INVISIBLE);
		}
		
	}

    private int getProductId(int carIndex) {
        int[] ids = {201, 202, 203, 204, 205, 206, 207, 208};
        return ids[carIndex];
    }

    private void updateObtainButton() {
        View view = findViewById(R.id.obtain_gold);
        // Either image opens the store through NavigatorClickListener; only the background depends
        // on whether the new player gift was bought.
        if (PlayerInfo.getInfo().getBuyNewPlayerGift() > 0) {
            view.setBackgroundResource(R.drawable.obtain_gold);
        } else {
            view.setBackgroundResource(R.drawable.first_charge_package);
        }
        view.setOnClickListener(new NavigatorClickListener(this));
    }

    /**
     * 返回车选择界面
     */
    public void back(View v) {
        // Also reached from StrengSuccessTask and onBackPressed. Only a "challenge" or "normal"
        // type reopens SelectCar, and only the challenge case passes the extras that tell
        // SelectCar where it came from.
        finish();
        // 从比赛界面来时，返回后打开选车界面
        if (fromChallenge || fromNormal) {
            Intent intent = new Intent(getApplicationContext(), SelectCar.class);
            if (fromChallenge) {
                intent.putExtra("from", "streng");
                intent.putExtra("fromChallengeRace", fromChallenge);
            }
            startActivity(intent);
        }
    }

    public void next(View v) {

        int price = GameDataLoader.cars.get(carIndex).getLaps() * 10000; 
        // A car with no coin price is bought through the paid product path, and coin balance is
        // not checked.
        if (price <= 0) {
            payUpgradeProduct();
        } else {
            if (PlayerInfo.getInfo().getMoney() >= price) {
                showConfirmDialog(carIndex);
            } else {
                rechargeGold(carIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enhance_car);
        findViewById(R.id.next).setBackgroundResource(R.drawable.finish_streng);
        final Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with an "index"; getExtras() returning null would throw
        // here.
        carIndex = bundle.getInt("index");
        blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(1000);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.RESTART);

        // 当前属性等级，最高是10级
        final LinearLayout strengBar1 = (LinearLayout) findViewById(R.id.streng_bar1);
        final LinearLayout strengBar2 = (LinearLayout) findViewById(R.id.streng_bar2);
        final LinearLayout strengBar3 = (LinearLayout) findViewById(R.id.streng_bar3);
        final LinearLayout strengBar4 = (LinearLayout) findViewById(R.id.streng_bar4);
        final LinearLayout strengBar5 = (LinearLayout) findViewById(R.id.streng_bar5);
        final LinearLayout strengBar6 = (LinearLayout) findViewById(R.id.streng_bar6);
        // Each level is the stat plus 2, capped at the 10 segment maximum; a speed of 3 shows 5
        // segments and a speed of 9 shows 10. Bars 4 to 6 repeat the values of bars 1 to 3.
        fillStrengthBars(strengBar1, (int) Math.min(GameDataLoader.cars.get(carIndex).getDistance() + 2, 10));
        fillStrengthBars(strengBar2, (int) Math.min(GameDataLoader.cars.get(carIndex).getSpeed() + 2, 10));
        fillStrengthBars(strengBar3, (int) Math.min(GameDataLoader.cars.get(carIndex).getNitro() + 2, 10));
        fillStrengthBars(strengBar4, (int) Math.min(GameDataLoader.cars.get(carIndex).getDistance()+ 2, 10));   
        fillStrengthBars(strengBar5, (int) Math.min(GameDataLoader.cars.get(carIndex).getSpeed() + 2, 10));   
        fillStrengthBars(strengBar6, (int) Math.min(GameDataLoader.cars.get(carIndex).getNitro() + 2, 10));   

        final ImageView carNameImg = (ImageView) findViewById(R.id.streng_name);
        // getCarId() and getLapCount() are used directly as drawable resource ids for the name and
        // car images.
        carNameImg.setBackgroundResource(GameDataLoader.cars.get(carIndex).getCarId());
        final ImageView carImg = (ImageView) findViewById(R.id.streng_car_img);
        carImg.setBackgroundResource(GameDataLoader.cars.get(carIndex).getLapCount());

        showMoney();
        showCups();
        updateObtainButton();

        // 判断从哪个界面来
        fromChallenge = false;
        fromNormal = false;

        String from = bundle.getString("type");
        if (from != null) {
            if (from.equals("challenge"))
                fromChallenge = true;
            else if (from.equals("normal"))
                fromNormal = true;
        }
        
        // 显示车属性
        final ImageView iconImg = (ImageView) findViewById(R.id.select_car_attribute_icon);
        final TextView descText = (TextView) findViewById(R.id.select_car_attribute_desc);
        final TextView hintText = (TextView) findViewById(R.id.select_car_attribute_hint);
		Util.showCarAttribute(iconImg, descText, hintText, carIndex);
        
        // 显示价格
        updatePriceLabel(carIndex);
    }

    public void onObtainCupsClick(final View view) {
        com.belletra.thirdparty.pay.PayManager.getInstance().pay(401, new CupPayResult(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the balances and gift button after returning from the store or another screen
        // that may have changed them.
        showMoney();
        showCups();
        updateObtainButton();
    }

    public void store(final View view) {
        startActivity(new Intent(this.getApplicationContext(), StoreBuyGold.class));
    }
}
