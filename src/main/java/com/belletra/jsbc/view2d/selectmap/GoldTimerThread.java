/*
 * Background thread that, once a second and only while the current map is a bonus map, works out
 * the time left on that map's gold countdown and shows it as five digit images. Each tick rebuilds
 * the end time from six hours plus the time stored on the map's first model. The result is posted
 * to the UI thread through GoldTimerUpdateTask, which calls back into showCountdown. When no time
 * is left or more than five whole hours remain, the display is zeroed and the map's model score is
 * set. setMapId picks the map, and destroy ends the loop.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Activity;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.util.ThreadUtil;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

class GoldTimerThread extends Thread
{
	private ImageView goldTwoView;
	private ImageView goldThreeView;
	private ImageView goldFourView;
	private ImageView goldFiveView;
	private ImageView goldSixView;

	private boolean running;
	private long endTime = 0;
	private int mapId;

	public GoldTimerThread(Activity activity)
	{
		goldTwoView = (ImageView) activity.findViewById(R.id.map_gold_two);
		goldThreeView = (ImageView) activity.findViewById(R.id.map_gold_three);
		goldFourView = (ImageView) activity.findViewById(R.id.map_gold_four);
		goldFiveView = (ImageView) activity.findViewById(R.id.map_gold_five);
		goldSixView = (ImageView) activity.findViewById(R.id.map_gold_six);
		setName("updateGoldTimeThread");
		running = true;
	}

	private void postDisplay(long leftTime)
	{
		if (goldTwoView != null)
		{
			goldTwoView.post(new GoldTimerUpdateTask(this, leftTime));
		}
	}

	private long remainingSeconds()
	{
		long currentTime = System.currentTimeMillis();
		long leftTime = (endTime - currentTime) / 1000;
		return leftTime;
	}

	private void resetEndTime(int mapId)
	{
		long time = findMapDuration(mapId);
		// Six hours in milliseconds is 21,600,000, added to the stored model time.
		endTime = 6 * 60 * 60 * 1000 + time;
	}

	/**
	 * Runs on the UI thread and draws only when all five digit views exist. The digits are hours,
	 * tens of minutes, minutes, tens of seconds and seconds, so 7384 s gives 2, 0, 3, 0, 4 for
	 * 2:03:04.
	 */
	void showCountdown(long leftTime)
	{
		if (goldTwoView != null)
		{
			if (goldThreeView != null)
			{
				if (goldFourView != null)
				{
					if (goldFiveView != null)
					{
						if (goldSixView != null)
						{
							int numTwo = (int) (leftTime / 3600);
							int numThree = (int) ((leftTime % 3600) / 60 / 10);
							int numFour = (int) ((leftTime % 3600 % 600) / 60);
							int numFive = (int) (leftTime % 3600 % 600 % 60 / 10);
							int numSix = (int) (leftTime % 3600 % 600 % 60 % 10);

							goldTwoView.setBackgroundResource(Util.getNumber25Res(numTwo));
							goldThreeView.setBackgroundResource(Util.getNumber25Res(numThree));
							goldFourView.setBackgroundResource(Util.getNumber25Res(numFour));
							goldFiveView.setBackgroundResource(Util.getNumber25Res(numFive));
							goldSixView.setBackgroundResource(Util.getNumber25Res(numSix));
						}
					}
				}
			}
		}
	}

	private long findMapDuration(int mapId)
	{
		long time = 0;
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++)
			if (PlayerInfo.getInfo().map.get(i).getMapid() == mapId)
			{
				time = PlayerInfo.getInfo().map.get(i).getModelList().get(0).getTime();
				return time;
			}

		// A map id with no entry throws here; the exception escapes tick and ends run.
		throw new RuntimeException("错误的地图id: " + mapId);
	}

	public void tick()
	{
		synchronized (this)
		{
			resetEndTime(mapId);
			long leftTime = remainingSeconds();
			long flag = leftTime / 3600;
			// 如果当前时间小于结束时间
			if ((leftTime > 0) && (flag <= 5))
			{
				postDisplay(leftTime);
			}
			else
			{
				postDisplay(0);
				Util.setModelScore(mapId, 1, 0);
			}
		}
	}

	public void setMapId(int mapId)
	{
		this.mapId = mapId;
	}

	public void destroy()
	{
		running = false;
	}

	@Override
	public void run()
	{
		while (running)
		{
			if (Util.isBonusMap(mapId))
				tick();
			ThreadUtil.sleep(1000L);
		}
	}
}
