/*
 * Shows the draw as a list of image views, one per entry in numbers, each holding a bitmap
 * rendered from an inflated item layout. A five-step sequence runs in order. Every card flips to a
 * shared back image, then the cards slide sideways. Then all but the view at index 3 are blanked,
 * and that view flips to the target number's bitmap. Each step attaches the caller's listener only
 * to index 3's animation. postStep sends the next code through AnimationHandler, so each step
 * starts only after the previous one ends.
 */
package com.belletra.jsbc.view2d.luck;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

public class LuckDrawAdapter extends BaseAdapter {

	/**
	 * Duration in milliseconds of every flip, slide and reveal animation.
	 */
	private int duration = 500;
	private int[] numbers;
	private int targetNumber;
	private int screenWidth;
	private Context context;
	private ImageView[] imageViews;
	private int[][] itemData;
	private Bitmap[] bitmaps;
	private Bitmap backBitmap;
	private LayoutInflater inflater;

	/**
	 * Handler's no-argument constructor binds it to the Looper of the thread that builds the
	 * adapter, so that thread needs a Looper.
	 */
	private final Handler handler = new AnimationHandler(this);

	public LuckDrawAdapter(Context context, int[][] itemData, int[] numbers) {
		this.context = context;
		this.itemData = itemData;
		this.numbers = numbers;
		// These arrays have one slot more than numbers, but loadImages fills only the first
		// numbers.length slots. The last slot stays null and the animation loops skip it.
		this.imageViews = new ImageView[numbers.length + 1];
		this.bitmaps = new Bitmap[numbers.length + 1];
	}

	/**
	 * Only detaches the bitmaps from the views. The cached bitmaps stay, so loadImages can put
	 * them back without rendering again.
	 */
	public void clearImages() {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i] != null) {
				imageViews[i].setImageBitmap(null);
			}
		}
	}

	public void setTarget(int number) {
		this.targetNumber = number;
	}

	/**
	 * Sending a message instead of calling the step directly lets the current animation callback
	 * return before the next step starts.
	 */
	public void postStep(int step, Animation.AnimationListener listener) {
		Message message = new Message();
		message.what = step;
		message.obj = listener;
		handler.sendMessage(message);
	}

	public void setWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * Renders the back image once from item 0 and each number's bitmap once, and reuses cached
	 * views and bitmaps on later calls.
	 */
	public boolean loadImages() {
		if (backBitmap == null) {
			backBitmap = LuckDrawActivity.viewToBitmap(createItemView(0));
		}
		for (int k = 0; k < numbers.length; k++) {
			int number = numbers[k];
			if (imageViews[k] == null) {
				imageViews[k] = new ImageView(context);
			}
			if (bitmaps[k] == null) {
				bitmaps[k] = LuckDrawActivity.viewToBitmap(createItemView(number));
			}
			imageViews[k].setImageBitmap(bitmaps[k]);
		}
		return true;
	}

	/**
	 * Turns every view from 0 to 90 degrees about the Y axis, so it ends edge-on, and fillAfter
	 * holds it there. With fewer than four numbers, index 3 is null, so no listener is attached
	 * and the chain stops.
	 */
	boolean flipOut(Animation.AnimationListener listener) {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i] != null) {
				Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, 80,
						0, 0, 0);
				rotation.setFillAfter(true);
				rotation.setDuration(duration);
				if (i == 3) {
					rotation.setAnimationListener(listener);
				}
				imageViews[i].startAnimation(rotation);
			}
		}
		return true;
	}

	boolean flipIn(Animation.AnimationListener listener) {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i] != null) {
				// Swaps in the back image while the view is edge-on, then turns it from 270 to 360
				// degrees to bring that face into view.
				imageViews[i].setImageBitmap(backBitmap);
				Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, 80,
						0, 0, 0);
				rotation.setFillAfter(true);
				rotation.setDuration(duration);
				rotation.setStartTime(0);
				if (i == 3) {
					rotation.setAnimationListener(listener);
				}
				imageViews[i].startAnimation(rotation);
			}
		}

		return true;
	}

	/**
	 * Uses number directly as an index into itemData. In each row, [0] is the frame id, [1] the
	 * title image, [2] the item image and [4] a value drawn as digits. The other two frames are
	 * hidden, and only the chosen frame is returned.
	 */
	private View createItemView(int number) {
		int[] numbers = {
				R.drawable.num_25_px_0,
				R.drawable.num_25_px_1,
				R.drawable.num_25_px_2,
				R.drawable.num_25_px_3,
				R.drawable.num_25_px_4,
				R.drawable.num_25_px_5,
				R.drawable.num_25_px_6,
				R.drawable.num_25_px_7,
				R.drawable.num_25_px_8,
				R.drawable.num_25_px_9,
		};
		int[] fNums = {
				R.id.frame_num_1, R.id.frame_num_2,
				R.id.frame_num_3,R.id.frame_num_4,
				R.id.frame_num_5,R.id.frame_num_6, R.id.frame_num_7
		};
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.luck_draw_item, null);
		View frame = view.findViewById(itemData[number][0]);

		switch (itemData[number][0]) {
			case R.id.frame_rl1:
				ImageView title = (ImageView)frame.findViewById(R.id.frame_title);
				ImageView item = (ImageView)frame.findViewById(R.id.frame_item);
				title.setBackgroundResource(itemData[number][1]);
				item.setBackgroundResource(itemData[number][2]);
				int num = itemData[number][4];
				// Digits are filled least significant first; unused slots are hidden
				for (int k = 0; k < fNums.length; k++) {
					// For example, 305 sets the first three slots to 5, 0 and 3 and hides the
					// other four. A value of 0 hides all seven.
					if (num > 0) {
						frame.findViewById(fNums[k]).setBackgroundResource(numbers[num % 10]);
						num = num / 10;
					} else {
						frame.findViewById(fNums[k]).setVisibility(View.GONE);
					}

				}
				view.findViewById(R.id.frame_rl2).setVisibility(View.GONE);
				view.findViewById(R.id.frame_rl3).setVisibility(View.GONE);
				break;
			case R.id.frame_rl2:
				title = (ImageView)frame.findViewById(R.id.frame_title_1);
				item = (ImageView)frame.findViewById(R.id.frame_item_1);
				title.setBackgroundResource(itemData[number][1]);
				item.setBackgroundResource(itemData[number][2]);
				view.findViewById(R.id.frame_rl1).setVisibility(View.GONE);
				view.findViewById(R.id.frame_rl3).setVisibility(View.GONE);
				break;
			case R.id.frame_rl3:
				view.findViewById(R.id.frame_rl1).setVisibility(View.GONE);
				view.findViewById(R.id.frame_rl2).setVisibility(View.GONE);
		}

		return frame;
	}

	boolean slideOut(Animation.AnimationListener listener) {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i] != null) {
				Animation animation = null;
				switch (i) {
				// The offsets are mirrored around index 3, which stays still. With screenWidth
				// 720, indices 0 to 2 move right by 1020, 680 and 340, and indices 4 to 6 move
				// left by the same amounts.
				case 0:
					animation = new TranslateAnimation(0, screenWidth * 3 / 2
							- 60, 0, 0);
					break;
				case 1:
					animation = new TranslateAnimation(0, screenWidth - 40, 0,
							0);
					break;
				case 2:
					animation = new TranslateAnimation(0, screenWidth / 2 - 20,
							0, 0);
					break;
				case 3:
					animation = new TranslateAnimation(0, 0, 0, 0);
					break;
				case 4:
					animation = new TranslateAnimation(0, -screenWidth / 2 + 20,
							0, 0);
					break;
				case 5:
					animation = new TranslateAnimation(0, -screenWidth + 40, 0,
							0);
					break;
				case 6:
					animation = new TranslateAnimation(0, -screenWidth * 3 / 2
							+ 60, 0, 0);
					break;
				}
				if (animation != null) {
					animation.setFillAfter(true);
					animation.setDuration(duration);
					if (i == 3) {
						animation.setAnimationListener(listener);
					}
					imageViews[i].startAnimation(animation);
				}
			}
		}
		return true;
	}

	/**
	 * Blanks every view except index 3, which turns edge-on so that revealResult can swap its
	 * image while it is edge-on.
	 */
	final boolean showResult(Animation.AnimationListener listener) {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i] != null) {
				if (i == 3) {
					Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90,
							80, 0, 0, 0);
					rotation.setFillAfter(true);
					rotation.setDuration(duration);
					rotation.setAnimationListener(listener);
					imageViews[i].startAnimation(rotation);
				} else {
					imageViews[i].setImageDrawable(null);
				}
			}
		}
		return true;
	}

	final boolean revealResult(Animation.AnimationListener listener) {
		int i = 0;
		Bitmap bitmap = null;
		// Reuses the cached bitmap when the target is among numbers: with numbers {4, 7, 2} and
		// target 7, it picks bitmaps[1]. Otherwise it renders a bitmap and does not cache it.
		for (; i < numbers.length; i++) {
			if (targetNumber == numbers[i]) {
				bitmap = bitmaps[i];
				break;
			}
		}
		if (bitmap == null) {
			View view = createItemView(targetNumber);
			bitmap = LuckDrawActivity.viewToBitmap(view);
		}
		// If index 3 is null, the listener never fires and step 5's end handling does not run.
		if (imageViews[3] != null) {
			imageViews[3].setImageBitmap(bitmap);
			Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, 80, 0,
					0, 0);
			rotation.setFillAfter(true);
			rotation.setDuration(duration);
			rotation.setAnimationListener(listener);
			imageViews[3].startAnimation(rotation);
		}
		return true;
	}

	@Override
	public int getCount() {
		return numbers.length;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Ignores the recycled view and the parent, and returns the adapter's own view for that
	 * position.
	 */
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		return imageViews[arg0];
	}
}
