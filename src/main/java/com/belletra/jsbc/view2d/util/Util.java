/*
 * Static helpers for a racing game's 2D screens. They read and update the player's saved progress,
 * held in the PlayerInfo.getInfo() singleton, and look up static level and car data in
 * GameDataLoader.maps and GameDataLoader.cars. Most progress helpers find a map by scanning for
 * the first matching map id, then index its model list with a 1-based modelindex, so stage 1 reads
 * element 0. Display helpers split a time or number into per-digit drawable ids and set them on
 * views, or add ImageViews to a layout. Other helpers decide car ownership and purchase status,
 * move the current map and stage forward, and create missing save entries so that every loaded map
 * has a save record.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelData;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.record.RecordData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class keeps no state of its own, so all reads and writes go
 * straight to the PlayerInfo singleton or to the GameDataLoader static lists.
 */
public class Util {
	
	/**
	 * 返回mapid下的modelindex的总分数
	 * @param mapid  地图id
	 * @param modelindex 地图拥有的模式的id 1 开始
	 * @return
	 */
	public static long getModelScore(int mapid, int modelindex) {
		//map=1  model[1] 第一关1 第二关2 第三关3
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			// The first save entry with this map id wins. If no entry matches, the method returns
			// 0, which a caller cannot tell apart from a stored time of 0. A modelindex outside
			// 1..size makes the List get throw.
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				return PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getTime();
			}
		}
		
		return 0;
	}
	
	/**
	 * True when a save entry exists for mapid. advanceToNextMap and syncMapSaves use it to decide
	 * whether a map has player progress.
	 */
	public static boolean hasMapId(int mapid) {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				return true;
			}
		}
		 return false;
	}
	public static boolean containsModelValue(int mapid, int modelindex, int task) {
		//map=1  model[1] 第一关1 第二关2 第三关3
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				// The array holds task ids in fixed slots, and 0 marks a free slot (syncMapSaves
				// creates new int[3]). Asking for task 0 therefore returns true while any slot is
				// still free.
				int[] temp = PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				
				for (int j = 0; j < temp.length; j++) {
					if(temp[j]==task) {
						return true;
					}
				}
				// The search ends at the first matching map, so a missing task gives false without
				// checking later entries that share the id.
				return false;
				
			}
		}
		
		
		
		return false;
	}
	
	/**
	 * 任务是否已完成
	 * @param mapid  地图id
	 * @param modelindex 第几关
	 * @param task 赛车任务id
	 * @return
	 */
	public static boolean isTaskCompleted(int mapid, int modelindex, int task) {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				// Same lookup as containsModelValue: it returns true only if task sits in one of
				// the stage's success slots, and false when the map or the task is absent.
				int[] temp = PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				
				for (int j = 0; j < temp.length; j++) {
					if(temp[j]==task) {
						return true;
					}
				}
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * 返回mapid下modelindex已完成任务的总值
	 * @param mapid  地图id
	 * @param modelindex 地图拥有的模式的id 1 开始
	 * @return
	 */
	public static int sumModelValues(int mapid, int modelindex) {
		// Adds up the counts of every completed task in one stage. Each non-zero slot is a 1-based
		// task index that getModelPartValue resolves against the static task list. Example: slots
		// {1,3,0} with task counts 2,4,6 give 2 + 6 = 8. The result is 0 when the map has no save
		// entry.
		int sum = 0;
		//map=1  model[1] 第一关1 第二关2 第三关3
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				int[] temp = PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				
				for (int j = 0; j < temp.length; j++) {
					// Skipping zero is required: passing 0 on would make getModelPartValue read
					// tasks[-1] and throw.
					if(temp[j]!=0) {
						sum += getModelPartValue(mapid,modelindex,temp[j]);
					}
				}
				
				break;
				
			}
		}
		
		
		
		return sum;
		
	}
	
	/**
	 * 设置mapid下modelindex的时间
	 * @param mapid  地图id
	 * @param modelindex 地图拥有的模式的id 1 开始
	 * @param limittime 赛车的时间
	 */
	public static void setModelScore(int mapid, int modelindex, long limittime) {
		//map=1  model[1] 第一关1 第二关2 第三关3
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				// Overwrites the stored time without comparing it to the old one. If no save entry
				// has this map id, nothing is written and no error is raised.
				PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).setTime(limittime);
				break;
			}
		}
	}
	
	/**
	 * 设置赛车任务为完成
	 * @param mapid  地图id
	 * @param modelindex 第几关
	 * @param task 赛车任务id
	 */
	public static void addModelValue(int mapid, int modelindex, int task) {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				
				// Puts task in the first free (zero) slot. When every slot is taken, the task is
				// silently dropped. There is no duplicate check, so marking the same task twice
				// fills two slots, and sumModelValues and getMapTotal then count it twice.
				int[] temp = PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getSuccessTaskId();
				for (int j = 0; j < temp.length; j++) {
					if(temp[j]==0) {
						temp[j]=task;
						break;
					}
				}
				break;
			}
		}
	}
	/**
	 * 是否大于秒
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isGreater(int time1, int time2) {
		// Strict comparison, so equal times return false.
		if(time1 > time2) return true;
		else return false;
	}

	/**
	 * 返回mapid下modelindex记录的时间，找不到地图时抛出异常
	 * @param mapid
	 * @param modelindex
	 * @return
	 */
	public static long getRequiredModelScore(int mapid, int modelindex) {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				// Same read as getModelScore. The difference is that a missing map throws here
				// instead of returning 0, so callers that need a real record get an error rather
				// than a silent zero.
				return PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getTime();
			}
		}
		
		throw new RuntimeException("this is error! not find! mapid="+mapid);
		
	}
    
	/**
	 * 判断是否是首地图
	 * @return
	 */
	public static boolean isFirstMap() {
		// MAP_ID is the current map position that advanceToNextMap rewrites. Map 1 is treated as
		// the first map.
		return PlayerInfo.getInfo().MAP_ID == 1 ?true : false;
	}
	
	public static void launchActivity(Activity actactivity, Class<?> nextActivity) {
		// The Intent is built from the application context but started from the given activity,
		// with no extra flags.
		Intent intent = new Intent(actactivity.getApplicationContext(), nextActivity);
		actactivity.startActivity(intent);
	}
	
	/**
	 * 设置分秒
	 * @param view1
	 * @param view2
	 * @param view3
	 * @param view4
	 * @param time
	 */
	public static void setTimeDigits(View view1, View view2, View view3, View view4, long time, int imgIndex) {
		
		// time is in milliseconds and is cut down to whole seconds. view1 to view4 show tens of
		// minutes, minutes, tens of seconds and seconds. Example: 125300 ms gives second 125 and
		// minutes 2, so the views show 0,2,0,5; the last digit is 125 - 12*10 = 5. From 100
		// minutes upward the first digit is 10 or more, and the digit lookups return -1 for that.
		int second = (int) (time / (1000));

		// imgIndex picks the digit style: 0 for the 25px set, 1 for the finish set, 2 for the
		// yellow set. Any other value throws.
		switch(imgIndex) {
			case 0:
				view1.setBackgroundResource(Util.getNumber25Res((second/60)/10));
				view2.setBackgroundResource(Util.getNumber25Res(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getNumber25Res(((second)%60)/10));
				view4.setBackgroundResource(Util.getNumber25Res((second-((second)/10)*10)%60));
				break;
			case 1:
				view1.setBackgroundResource(Util.getFinishNumRes((second/60)/10));
				view2.setBackgroundResource(Util.getFinishNumRes(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getFinishNumRes(((second)%60)/10));
				view4.setBackgroundResource(Util.getFinishNumRes((second-((second)/10)*10)%60));
				break;
			case 2:
				view1.setBackgroundResource(Util.getYellowNumRes((second/60)/10));
				view2.setBackgroundResource(Util.getYellowNumRes(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getYellowNumRes(((second)%60)/10));
				view4.setBackgroundResource(Util.getYellowNumRes((second-((second)/10)*10)%60));
				break;
			default:
				throw new RuntimeException("imgIndex error ==="+imgIndex);
		}
	}
	
	
	
	/**
	 * 设置分秒 * 
	 * @param view1
	 * @param view2
	 * @param view3
	 * @param view4
	 * @param time
	 */
	public static void setTimeDigitsWithMillis(View view1, View view2, View view3, View view4, View view5,View view6, long time,int imgIndex) {
		
		// The cast applies to time before the division, so time must fit in an int (roughly 24.8
		// days of milliseconds) for these digits to be right.
		int second = (int) time / (1000);
		int msecond = (int) time % (1000);

		switch(imgIndex) {
			case 0:
				view1.setBackgroundResource(Util.getNumber25Res((second/60)/10));
				view2.setBackgroundResource(Util.getNumber25Res(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getNumber25Res(((second)%60)/10));
				view4.setBackgroundResource(Util.getNumber25Res((second-((second)/10)*10)%60));
				// view5 and view6 show hundredths: msecond / 10 is 0-99. Example: 125370 ms gives
				// msecond 370, then 37, so view5 shows 3 and view6 shows 7.
				view5.setBackgroundResource(Util.getNumber25Res(((msecond / 10) / 10)));
				view6.setBackgroundResource(Util.getNumber25Res(((msecond / 10) % 10)));
				break;
			case 1:
				view1.setBackgroundResource(Util.getFinishNumRes((second/60)/10));
				view2.setBackgroundResource(Util.getFinishNumRes(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getFinishNumRes(((second)%60)/10));
				view4.setBackgroundResource(Util.getFinishNumRes((second-((second)/10)*10)%60));
				view5.setBackgroundResource(Util.getFinishNumRes(((msecond / 10) / 10)));
				view6.setBackgroundResource(Util.getFinishNumRes(((msecond / 10) % 10)));
				break;
			case 2:
				view1.setBackgroundResource(Util.getYellowNumRes((second/60)/10));
				view2.setBackgroundResource(Util.getYellowNumRes(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getYellowNumRes(((second)%60)/10));
				view4.setBackgroundResource(Util.getYellowNumRes((second-((second)/10)*10)%60));
				view5.setBackgroundResource(Util.getYellowNumRes(((msecond / 10) / 10)));
				view6.setBackgroundResource(Util.getYellowNumRes(((msecond / 10) % 10)));
				break;
			// Style 7 (red 35px) exists only in this six-digit variant; setTimeDigits throws for
			// it.
			case 7:
				view1.setBackgroundResource(Util.getNumber35RedRes((second/60)/10));
				view2.setBackgroundResource(Util.getNumber35RedRes(((second/60)-((second/60)/10)*10)));
				view3.setBackgroundResource(Util.getNumber35RedRes(((second)%60)/10));
				view4.setBackgroundResource(Util.getNumber35RedRes((second-((second)/10)*10)%60));
				view5.setBackgroundResource(Util.getNumber35RedRes(((msecond / 10) / 10)));
				view6.setBackgroundResource(Util.getNumber35RedRes(((msecond / 10) % 10)));
				break;
				
			default:
				throw new RuntimeException("imgIndex error ==="+imgIndex);
		}
		
	}
	
	/**
	 * Clears the layout, then shows num as one ImageView per digit, left-padded with zeros up to
	 * maxSize. Digits are collected least significant first. Example: num 47 with maxSize 4
	 * collects [7,4,0,0] and adds them as 0,0,4,7. If num has more digits than maxSize, nothing is
	 * padded or cut off. A negative num adds no views at all.
	 */
	public static void showNumberImages(ViewGroup llayout, Context context, int maxSize, long num,int imgIndex) {
		llayout.removeAllViews();
		ArrayList<Integer> temp = new ArrayList<Integer>();
		
		// The digit loop below yields nothing for 0, so one zero digit is added here. With maxSize
		// 3 the result is then padded to 000.
		if(num == 0) {
			switch(imgIndex) {
				case 0:
					temp.add(Util.getNumber25Res(0));
					break;
				case 1:
					temp.add(Util.getFinishNumRes(0));
					break;
				case 2:
					temp.add(Util.getYellowNumRes(0));
					break;
				case 50:
					temp.add(Util.getGoldNumRes(0));
					break;
				case 51:
					temp.add(Util.getGoldFinishRes(0));
					break;
				default:
					throw new RuntimeException("没有该类型"+imgIndex);
			}
		}
		
		while(num > 0) {
			switch(imgIndex) {
			case 0:
				// The cast binds before % 10, so num must fit in an int for these digits to match
				// its decimal form.
				temp.add(Util.getNumber25Res((int)num%10));
				break;
			case 1:
				temp.add(Util.getFinishNumRes((int)num%10));
				break;
			case 2:
				temp.add(Util.getYellowNumRes((int)num%10));
				break;
			case 50:
				temp.add(Util.getGoldNumRes((int)num%10));
				break;
			case 51:
				// Style 51 uses getGoldFinishRes, which shows a 0 digit with the same image as 1.
				temp.add(Util.getGoldFinishRes((int)num % 10));
				break;
			default:
				throw new RuntimeException("没有该类型");
			}	
			
			num = num / 10;
		}
		
		// maxSize is reused as the number of zero digits still needed; a zero or negative result
		// skips the padding.
		maxSize = maxSize - temp.size();
		for (int i = 0; i < maxSize; i++) {
			switch(imgIndex) {
				case 0:
					temp.add(Util.getNumber25Res(0));
					break;
				case 1:
					temp.add(Util.getFinishNumRes(0));
					break;
				case 2:
					temp.add(Util.getYellowNumRes(0));
					break;
				case 50:
					temp.add(Util.getGoldNumRes(0));
					break;
				case 51:
					temp.add(Util.getGoldFinishRes(0));
					break;
					
				default:
					throw new RuntimeException("没有该类型"+imgIndex);
			}
		}
		// Walking the list backwards puts the most significant digit first in the layout.
		for (int i = temp.size()-1; i >= 0; i--) {
			ImageView imageView= new ImageView(context);
			imageView.setBackgroundResource(temp.get(i));
			if(i == 0) {
				llayout.addView(imageView);
			} else {
				llayout.addView(imageView);
			}
			
		}
		
	}	
	/**
	 * 返回mapid下modelindex的排名，找不到地图时返回-1
	 * @param mapid
	 * @param modelindex
	 * @return
	 */
	public static int getModelLevel(int mapid, int modelindex) {
		//map=1  model[1] 第一关1 第二关2 第三关3
		int level = -1;
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapid) {
				// Returns the stored ranking of the 1-based stage, or -1 when no save entry has
				// this map id.
				level = PlayerInfo.getInfo().map.get(i).getModelList().get(modelindex-1).getRanking();
				break;
			}
		}
		return level;
	}
	
	/**
	 * Same digit collection as showNumberImages but without zero padding. It adds ImageView2
	 * instances, and when params is non-null the same params object is set on every digit view.
	 */
	public static void showNumberImagesWithParams(ViewGroup llayout, Context context, long num,int imgIndex, LinearLayout.LayoutParams params) {
		llayout.removeAllViews();
		ArrayList<Integer> temp = new ArrayList<Integer>();
		
		if(num == 0) {
			switch(imgIndex) {
				case 0:
					temp.add(Util.getNumber25Res(0));
					break;
				case 1:
					temp.add(Util.getFinishNumRes(0));
					break;
				case 2:
					temp.add(Util.getYellowNumRes(0));
					break;
				case 50:
					temp.add(Util.getGoldNumRes(0));
					break;
				case 51:
					temp.add(Util.getGoldFinishRes(0));
					break;
				default:
					throw new RuntimeException("没有该类型"+imgIndex);
			}
		}
		
		while(num > 0) {
			switch(imgIndex) {
			case 0:
				temp.add(Util.getNumber25Res((int)num%10));
				break;
			case 1:
				temp.add(Util.getFinishNumRes((int)num%10));
				break;
			case 2:
				temp.add(Util.getYellowNumRes((int)num%10));
				break;
			case 50:
				temp.add(Util.getGoldNumRes((int)num%10));
				break;
			case 51:
				temp.add(Util.getGoldFinishRes((int)num % 10));
				break;
			default:
				throw new RuntimeException("没有该类型");
			}	

			num = num / 10;
		}
		
		for (int i = temp.size()-1; i >= 0; i--) {
			ImageView imageView= new ImageView2(context);
			imageView.setBackgroundResource(temp.get(i));
			if(params!=null)
			imageView.setLayoutParams(params);
			
			llayout.addView(imageView);
			
		}
		
	}
		
	/**
	 * Maps a digit 0-9 to its 25px drawable. Any other value, such as a two-digit number, returns
	 * -1. The other digit lookups below follow the same rule.
	 */
	public static int getNumber25Res(int index) {
		switch(index) {
			case 0:
				return R.drawable.num_25_px_0;
			case 1:
				return R.drawable.num_25_px_1;
			case 2:
				return R.drawable.num_25_px_2;
			case 3:
				return R.drawable.num_25_px_3;
			case 4:
				return R.drawable.num_25_px_4;
			case 5:
				return R.drawable.num_25_px_5;
			case 6:
				return R.drawable.num_25_px_6;
			case 7:
				return R.drawable.num_25_px_7;
			case 8:
				return R.drawable.num_25_px_8;
			case 9:
				return R.drawable.num_25_px_9;
				
			default:
				return -1;
		}
	}
	
	/**
	 * Gold digit set, used by showNumberImages style 50.
	 */
	public static int getGoldNumRes(int index) {
		switch(index) {
			case 0:
				return R.drawable.gold_num_0;
			case 1:
				return R.drawable.gold_num_1;
			case 2:
				return R.drawable.gold_num_2;
			case 3:
				return R.drawable.gold_num_3;
			case 4:
				return R.drawable.gold_num_4;
			case 5:
				return R.drawable.gold_num_5;
			case 6:
				return R.drawable.gold_num_6;
			case 7:
				return R.drawable.gold_num_7;
			case 8:
				return R.drawable.gold_num_8;
			case 9:
				return R.drawable.gold_num_9;
				
			default:
				return -1;
		}
	}
	
	/**
	 * Red 35px digit set, used only by setTimeDigitsWithMillis style 7.
	 */
	public static int getNumber35RedRes(int index) {
		switch(index) {
			case 0:
				return R.drawable.num_35_px_0_red;
			case 1:
				return R.drawable.num_35_px_1_red;
			case 2:
				return R.drawable.num_35_px_2_red;
			case 3:
				return R.drawable.num_35_px_3_red;
			case 4:
				return R.drawable.num_35_px_4_red;
			case 5:
				return R.drawable.num_35_px_5_red;
			case 6:
				return R.drawable.num_35_px_6_red;
			case 7:
				return R.drawable.num_35_px_7_red;
			case 8:
				return R.drawable.num_35_px_8_red;
			case 9:
				return R.drawable.num_35_px_9_red;
				
			default:
				return -1;
		}
	}
	
	/**
	 * There is no separate zero image in this set, so a zero digit shows the 1 image.
	 */
	public static int getGoldFinishRes(int index) {
		switch(index) {
			case 0:
				return R.drawable.gold_finish_1;  //容错
			case 1:
				return R.drawable.gold_finish_1;
			case 2:
				return R.drawable.gold_finish_2;
			case 3:
				return R.drawable.gold_finish_3;
			case 4:
				return R.drawable.gold_finish_4;
			case 5:
				return R.drawable.gold_finish_5;
			case 6:
				return R.drawable.gold_finish_6;
			case 7:
				return R.drawable.gold_finish_7;
			case 8:
				return R.drawable.gold_finish_8;
			case 9:
				return R.drawable.gold_finish_9;
				
			default:
				return -1;
		}
	}
	/**
	 * Finish digit set, used by style 1 in the time and number helpers.
	 */
	public static int getFinishNumRes(int index) {
		switch(index) {
			case 0:
				return R.drawable.finish_num_0;
			case 1:
				return R.drawable.finish_num_1;
			case 2:
				return R.drawable.finish_num_2;
			case 3:
				return R.drawable.finish_num_3;
			case 4:
				return R.drawable.finish_num_4;
			case 5:
				return R.drawable.finish_num_5;
			case 6:
				return R.drawable.finish_num_6;
			case 7:
				return R.drawable.finish_num_7;
			case 8:
				return R.drawable.finish_num_8;
			case 9:
				return R.drawable.finish_num_9;
				
			default:
				return -1;
		}
	}
	/**
	 * Yellow digit set, used by style 2 in the time and number helpers.
	 */
	public static int getYellowNumRes(int index) {
		switch(index) {
			case 0:
				return R.drawable.num_yellow_0;
			case 1:
				return R.drawable.num_yellow_1;
			case 2:
				return R.drawable.num_yellow_2;
			case 3:
				return R.drawable.num_yellow_3;
			case 4:
				return R.drawable.num_yellow_4;
			case 5:
				return R.drawable.num_yellow_5;
			case 6:
				return R.drawable.num_yellow_6;
			case 7:
				return R.drawable.num_yellow_7;
			case 8:
				return R.drawable.num_yellow_8;
			case 9:
				return R.drawable.num_yellow_9;
				
			default:
				return -1;
		}
	}
	
	public static boolean isNetworkConnected(Context context) {
		  ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		  // getActiveNetworkInfo returns null when there is no active network, and that case is
		  // treated as not connected.
		  NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		  if (mNetworkInfo != null) {
		    return mNetworkInfo.isConnected();
		  }
		  return false;
	}
	
	/**
	 * Checks for fileName inside the app's internal files directory. The result is false when
	 * getFilesDir gives null or the file is absent. Each step is written to DebugLog.
	 */
	public static boolean isFileExist(String fileName, Context context)
	{
		DebugLog.log("isFileExist 1");
		boolean exist = false;
		File fileDir = context.getFilesDir();
		DebugLog.log("isFileExist 2");
        if (null == fileDir) {
            DebugLog.log("isFileExist 3");
        } else {
            String fullName = fileDir.getAbsolutePath() + "/" + fileName;
            DebugLog.log("full path: " + fullName);
            // 判断文件是否存在
            File filet = new File(fullName);
            if (filet.exists()) {
                exist = true;
            } else {
                exist = false;
            }
        }
        return exist;
	}
	
	
	/**
	 * Adds up getCup of every stage of the matching map in the static data; the result is 0 when
	 * no map has this id.
	 */
	public static int getCarTotal(int mapid) {
		int sum = 0;
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == mapid) {
				List<ModelData> model = GameDataLoader.maps.get(i).getModels();
				for (int j = 0; j < model.size(); j++) {
					sum += model.get(j).getCup();
				}
				break;
			}
		}
		return sum;
	}
	
	/**
	 * Only award ids 30-34 have small images; every other id returns -1.
	 */
	public static int getAwardSmallRes(int awardid) {
		switch(awardid) {
			case 30:
				return R.drawable.award_fair_small;
			case 31:
				return R.drawable.award_crazy_small;
			case 32:
				return R.drawable.award_angry_small;
			case 33:
				return R.drawable.award_cool_small;
			case 34:
				return R.drawable.award_greed_small;
		}
		
		return -1;
	}
	
	/**
	 * Large version of getAwardSmallRes with the same 30-34 range and -1 otherwise.
	 */
	public static int getAwardRes(int awardid) {
		switch(awardid) {
			case 30:
				return R.drawable.award_fair;
			case 31:
				return R.drawable.award_crazy;
			case 32:
				return R.drawable.award_angry;
			case 33:
				return R.drawable.award_cool;
			case 34:
				return R.drawable.award_greedy;
		}
		
		return -1;
	}
	
	/**
	 * Fixed +101 shift of an award id; there is no range check.
	 */
	public static int offsetId101(int awardid) {
		return awardid + 101;
	}
	
	/**
	 * Fixed +201 shift of an award id; there is no range check.
	 */
	public static int offsetId201(int awardid) {
		return awardid + 201;
	}
	
	/**
	 * Adds the counts of all task definitions in one stage. A stage with no task array yields
	 * exactly 5, and a missing map yields 0.
	 */
	public static int getModelPartSum(int mapId, int modelindex) {
		int sum = 0;
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == mapId) {
				RecordData[] temp = GameDataLoader.maps.get(i).getModels().get(modelindex-1).getTasks();
				if(temp==null) {
					sum=5;
					break;
				}
				for (int j = 0; j < temp.length; j++) {
					sum += temp[j].getCount();
				}
				break;
			}
		}
		
		return sum;
	}
	
	public static int getModelPartValue(int mapId, int modelindex, int index) {
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == mapId) {
				// index is the 1-based task index stored in the save slots. An index outside the
				// task array throws ArrayIndexOutOfBoundsException, and a missing map throws the
				// RuntimeException below.
				int temp = GameDataLoader.maps.get(i).getModels().get(modelindex-1).getTasks()[index-1].getCount();
				return temp;
			}
		}
		
		throw new RuntimeException("this is not find! mapId="+mapId+",modelIndex="+ modelindex+ "index = "+ index);
	}
	
	public static String getModelPartName(int mapId, int modelindex, int index) {
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == mapId) {
				// Same lookup as getModelPartValue, but it returns the task's label text.
				String temp = GameDataLoader.maps.get(i).getModels().get(modelindex-1).getTasks()[index-1].getLabel();
				return temp;
			}
		}
		
		throw new RuntimeException("this is not find! mapId="+mapId+",modelIndex="+ modelindex+ "index = "+ index);
	}
	
	/**
	 * 根据名次返回mapId下modelindex对应的数值，名次1-3以外返回0
	 * @param mapId
	 * @param modelindex
	 * @param ranking
	 * @return
	 */
	public static int getRankingValue(int mapId, int modelindex, int ranking) {
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == mapId) {
				// Rankings 0 and 4-7 give 0, rankings 1-3 read getOne, getTwo or getThree of the
				// stage, and any other ranking throws. The ranking is only checked after the map
				// is found, so a missing map always throws first.
				int value = 0;
				switch(ranking) {
					case 0:
					case 4:
					case 5:
					case 6:
					case 7:
						break;
					case 1:
						value = GameDataLoader.maps.get(i).getModels().get(modelindex-1).getOne();
						break;
					case 2:
						value = GameDataLoader.maps.get(i).getModels().get(modelindex-1).getTwo();
						break;
					case 3:
						value = GameDataLoader.maps.get(i).getModels().get(modelindex-1).getThree();
						break;
					default:
						throw new RuntimeException("this is error ranking="+ranking);
				}
				return value;
			}
		}
		
		throw new RuntimeException("this is error! not find the modelIndex="+modelindex);
	}
	
	/**
	 * Sums the counts of completed tasks across every stage of the map's save. Each ModelSave's
	 * own modelindex is passed as the 1-based stage index. syncMapSaves sets that from
	 * ModelData.getId(), so the model ids must match their 1-based list positions.
	 */
	public static int getMapTotal(int mapId) {
		int sum = 0;
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapId) {
				List<ModelSave> modelsave = PlayerInfo.getInfo().map.get(i).getModelList();
				for (int j = 0; j < modelsave.size(); j++) {
					int[] temp = modelsave.get(j).getSuccessTaskId();
					for (int j2 = 0; j2 < temp.length; j2++) {
						if(temp[j2]!=0) {
							sum += getModelPartValue(mapId,modelsave.get(j).getModelindex(),temp[j2]);
						}
					}
					
				}

				break;
			}
		}
		return sum;
	}
	
	
	/**
	 * Car indices come in pairs that share one tier image: 0-1, 2-3, 4-5 and 6-7. challengeState 0
	 * picks the plain background and any other state picks the _add image. An index outside 0-7
	 * throws.
	 */
	public static int getChallengeBgRes(int index, int challengeState) {
		
		switch(index) {
			case 0:
			case 1:
				return challengeState == 0 ? R.drawable.challenge_d2 : R.drawable.challenge_d_add;
			case 2:
			case 3:
				return challengeState == 0 ? R.drawable.challenge_c2 : R.drawable.challenge_c_add;
			case 4:
			case 5:
				return challengeState == 0 ? R.drawable.challenge_b2 : R.drawable.challenge_b_add;
			case 6:
			case 7:
				return challengeState == 0 ? R.drawable.challenge_a2 : R.drawable.challenge_a_add;
		}
		
		throw new RuntimeException("not find carIndex=="+index);
	}
	
	/**
	 * Same pairing and state rule as getChallengeBgRes, but it returns the non-background images.
	 */
	public static int getChallengeRes(int index, int challengeState) {
		
		switch(index) {
			case 0:
			case 1:
				return challengeState == 0 ? R.drawable.challenge_d : R.drawable.challenge_d_add;
			case 2:
			case 3:
				return challengeState == 0 ? R.drawable.challenge_c : R.drawable.challenge_c_add;
			case 4:
			case 5:
				return challengeState == 0 ? R.drawable.challenge_b : R.drawable.challenge_b_add;
			case 6:
			case 7:
				return challengeState == 0 ? R.drawable.challenge_a : R.drawable.challenge_a_add;
		}
		
		throw new RuntimeException("not find carIndex=="+index);
	}
	
	// 根据carId得到id对应每一级车的图片ID
	public static int getSelectCarRes(int index) {
		// car
		int[] carsResId = { R.drawable.select_car_car1, R.drawable.select_car_car2, R.drawable.select_car_car3, R.drawable.select_car_car4, R.drawable.select_car_car5, R.drawable.select_car_car6,
				R.drawable.select_car_car7, R.drawable.select_car_car8 };

		// Valid indices are 0-7; any other index throws ArrayIndexOutOfBoundsException. The array
		// is rebuilt on every call.
		return carsResId[index];
	}
	
	/**
	 * Accepts the same 0-7 range as getSelectCarRes but throws a RuntimeException outside it.
	 */
	public static int getChallengeCarRes(int mUseCarIndex) {
		switch (mUseCarIndex) {
		case 0:
			return R.drawable.challenge_car1;
		case 1:
			return R.drawable.challenge_car2;
		case 2:
			return R.drawable.challenge_car3;
		case 3:
			return R.drawable.challenge_car4;
		case 4:
			return R.drawable.challenge_car5;
		case 5:
			return R.drawable.challenge_car6;
		case 6:
			return R.drawable.challenge_car7;
		case 7:
			return R.drawable.challenge_car8;
		}

		throw new RuntimeException("not find mUseCarIndex=" + mUseCarIndex);
	}
	
	public static int getMapValue(int mapId) {
		for (int i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == mapId) {
				// getDoor is the cup count needed to enter the map; advanceToNextMap compares it
				// with the player's cups.
				return GameDataLoader.maps.get(i).getDoor();
			}
		}
		
		throw new RuntimeException("this is error the map is lock! mapId="+mapId);
	}
	
	public static Animation loadButtonAnimation(Context context) {
		// Each call loads a new Animation instance from R.anim.btn_anim.
		return AnimationUtils.loadAnimation(context, R.anim.btn_anim);
	}
	
	public static boolean hasCar(int index) {
		for (int i = 0; i < PlayerInfo.getInfo().car.size(); i++) {
			// The cast unboxes the stored Integer so the comparison is by value.
			if(index == (int) PlayerInfo.getInfo().car.get(i)) {
				return true;
			}
		}
		return false;
	}
	
	//增加车
	public static void addCar(int index) {
		// There is no duplicate check. Adding a car twice stores two entries, and hasCar still
		// returns true.
		PlayerInfo.getInfo().car.add(index);
	}
	
	/**
	 * 是否有足够的金币购买该车
	 * @param index
	 * @return
	 */
	public static boolean hasEnoughGold(int index) {
		// The price is getCoins() times 10000. Example: 3 coins need 30000 money. The int product
		// stays in range only up to 214748 coins.
		int cost = GameDataLoader.cars.get(index).getCoins() * 10000;
		if(PlayerInfo.getInfo().getMoney() >= cost) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isOwned(int index) {
		// Cars 4 and 6 also count as owned while their test-drive counters are above zero, even if
		// they are not in the owned list.
		return hasCar(index) || (index == 4 && PlayerInfo.getInfo().getCar5TestDrive() > 0) ||
				(index == 6 && PlayerInfo.getInfo().getCar7TestDrive() > 0);
	}
	
	/**
	 * 显示赛车特性的图标和说明，未拥有该特性时显示灰色
	 * @param icon
	 * @param desc
	 * @param hint
	 * @param carIndex
	 */
	public static void showCarAttribute(ImageView icon, TextView desc, TextView hint, int carIndex) {
		// All three views are made visible first so that views hidden by an earlier call come
		// back. Cars 0, 1, 3 and 4 then hide them again. For cars 2, 5, 6 and 7 the text is set.
		// If hasItem is true for that car index, the icon is full color, the text is white and the
		// hint is hidden. Otherwise the icon and text are grey and the hint stays visible.
		icon.setVisibility(View.VISIBLE);
		desc.setVisibility(View.VISIBLE);
		hint.setVisibility(View.VISIBLE);
		switch(carIndex) {
			case 0:
			case 1:
			case 3:
			case 4:
				icon.setVisibility(View.INVISIBLE);
				desc.setVisibility(View.INVISIBLE);
				hint.setVisibility(View.INVISIBLE);
				break;
			case 2:
				desc.setText("特性：单机比赛获胜金币翻倍");
				if(hasItem(2)) {
					icon.setBackgroundResource(R.drawable.attribute_bless);
					desc.setTextColor(0xFFFFFFFF);
					hint.setVisibility(View.INVISIBLE);
					break;
				}
				icon.setBackgroundResource(R.drawable.attribute_bless_gray);
				desc.setTextColor(0xFFB0B0B0);
				break;
			case 5:
				desc.setText("特性：使用雷霆万钧后所有道具+1");
				if(hasItem(5)) {
					icon.setBackgroundResource(R.drawable.attribute_supply);
					desc.setTextColor(0xFFFFFFFF);
					hint.setVisibility(View.INVISIBLE);
					break;
				}
				icon.setBackgroundResource(R.drawable.attribute_supply_gray);
				desc.setTextColor(0xFFB0B0B0);
				break;
			case 6:
				desc.setText("特性：被命中后获得1个加速道具");
				// hasItem(6) is also true during car 7's test drive, so the attribute shows as
				// owned then.
				if(hasItem(6)) {
					icon.setBackgroundResource(R.drawable.attribute_concentrate);
					desc.setTextColor(0xFFFFFFFF);
					hint.setVisibility(View.INVISIBLE);
					break;
				}
				icon.setBackgroundResource(R.drawable.attribute_concentrate_gray);
				desc.setTextColor(0xFFB0B0B0);
				break;
			case 7:
				desc.setText("特性：比赛中可以免费使用1次雷霆万钧");
				if(hasItem(7)) {
					icon.setBackgroundResource(R.drawable.attribute_miracle);
					desc.setTextColor(0xFFFFFFFF);
					hint.setVisibility(View.INVISIBLE);
					break;
				}
				icon.setBackgroundResource(R.drawable.attribute_miracle_gray);
				desc.setTextColor(0xFFB0B0B0);
				break;
			default:
				break;
		}
	}
	
	public static CAN_BUY getBuyStatus(int index) {
		int cupNum = PlayerInfo.getInfo().getCup();
		// The checks run in a fixed order: already owned, then cup rank, then fragments, then
		// money or gold. A car that is not owned and is short of cups reports NEED_CUPS even if
		// its fragments are complete.
		int needCups = GameDataLoader.cars.get(index).getRank();
		
		if(isOwned(index))
			return CAN_BUY.ALREADY_HAVE;
		else if (cupNum < needCups)
			return CAN_BUY.NEED_CUPS;
		
		boolean fragmentsOnly = false;
		boolean fragmentsEnough = true;
		
		boolean[] myFrag = PlayerInfo.getInfo().getFragments();
		boolean[] needFrag = GameDataLoader.cars.get(index).getFlags();
		// Walks the player's fragment flags and indexes the car's required flags with the same i,
		// so needFrag must be at least as long as myFrag. Any required fragment makes the car
		// fragment-only. The loop stops at the first required fragment the player lacks. Example:
		// need {F,T,T} and have {T,T,F} stops at i = 2, giving NEED_FRAGMENTS.
		for (int i = 0; i < myFrag.length; i++) {
			if (needFrag[i]) {
				fragmentsOnly = true;
				fragmentsEnough = myFrag[i];
				if (!fragmentsEnough)
					break;
			}
		}
		
		if (fragmentsOnly)
			return fragmentsEnough ? CAN_BUY.YES_WITH_FRAGMENTS : CAN_BUY.NEED_FRAGMENTS;
		
		// A positive getScore means the car is sold for money, and no gold check is made.
		// Otherwise gold affordability decides between YES_WITH_GOLD and NEED_GOLD.
		return GameDataLoader.cars.get(index).getScore() > 0 ? CAN_BUY.YES_WITH_MONEY
				: (hasEnoughGold(index) ? CAN_BUY.YES_WITH_GOLD : CAN_BUY.NEED_GOLD);
	}
	
	public static boolean isBonusMap(int mapId){		
		// The bonus maps are the fixed ids 2, 6 and 10.
		if(mapId == 2 || mapId == 6 || mapId == 10){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 是否有道具
	 * @param index
	 * @return
	 */
	public static boolean hasItem(int index) {
		// Indices 4 and 6 count as held during the matching car test drives. Otherwise the method
		// searches the streng list.
		if(index == 4 && PlayerInfo.getInfo().getCar5TestDrive() > 0) {
			return true;
		}
		else if (index == 6 && PlayerInfo.getInfo().getCar7TestDrive() > 0)
			return true;
		else {
			for (int i = 0; i < PlayerInfo.getInfo().streng.size(); i++) {
				if(index == PlayerInfo.getInfo().streng.get(i)) {
					return true;
				}
				
			}
		}
		
		return false;
	}
	
	public static float getStrengthMultiplier(int index) {
		// Gives 1 when index is in streng and 0 otherwise. Unlike hasItem, test drives are
		// ignored.
		for (int i = 0; i < PlayerInfo.getInfo().streng.size(); i++) {
			if(index == PlayerInfo.getInfo().streng.get(i)) {
				return 1f;
			}
		}
		
		return 0f;
	}
	
	/**
	 * Always 0, with no dependence on any state.
	 */
	public static int getDefaultInt()
	{
		return 0;
	}
	public static int advanceToNextMap() {
		int retval = 0;
		int mapId = 0;
		int mapIdIndex = 0;
		int i;
		// Finds the current map in the static data. If the current stage is its last one, the next
		// map's stage 1 follows; otherwise the next stage of the same map. Example: MAP_ID 3 and
		// MAP_ID_INDEX 4 on a map with 4 stages move to map 4, stage 1. If the current map is not
		// found, both stay 0.
		for (i = 0; i < GameDataLoader.maps.size(); i++) {
			if(GameDataLoader.maps.get(i).getMapId() == PlayerInfo.getInfo().MAP_ID) {
				if(GameDataLoader.maps.get(i).getModels().size() == PlayerInfo.getInfo().MAP_ID_INDEX) {
					// Wrapping to map 1 when MAP_ID equals the map count relies on map ids running
					// from 1 to maps.size().
					if(PlayerInfo.getInfo().MAP_ID == GameDataLoader.maps.size())
						mapId = 1;
					else
					mapId = PlayerInfo.getInfo().MAP_ID + 1;
					mapIdIndex = 1;
				} else {
					mapId = PlayerInfo.getInfo().MAP_ID;
					mapIdIndex = PlayerInfo.getInfo().MAP_ID_INDEX + 1;
				}
				break;
			}
		}
		
		// The new position is stored before the checks, so callers see it even when the result is
		// negative. The result is 0 when the map can be played, -1 when it has no save entry, -2
		// when the player's cups are below its door value, and -3 when it is a bonus map whose new
		// stage already has a non-zero recorded time.
		PlayerInfo.getInfo().MAP_ID = mapId;
		PlayerInfo.getInfo().MAP_ID_INDEX = mapIdIndex;
		if(Util.hasMapId(mapId)) {
			if(PlayerInfo.getInfo().getCup() < Util.getMapValue(mapId)) {
				retval = -2;
			} else if(Util.isBonusMap(mapId)
					&& Util.getModelScore(PlayerInfo.getInfo().MAP_ID, PlayerInfo.getInfo().MAP_ID_INDEX) != 0) {
				retval = -3;	
			}
			
		} else {
			retval = -1;
		}
		
		return retval;
	}
	
	/**
	 * The inverse of hasMapId: true when no save entry has this id.
	 */
	public static boolean isMapMissing(int mapId) {
		for (int i = 0; i < PlayerInfo.getInfo().map.size(); i++) {
			if(PlayerInfo.getInfo().map.get(i).getMapid() == mapId) {
				return false;
			}
		}
		return true;
	}
	
	public static void syncMapSaves() {
		// The sync only runs when the counts differ. If the sizes match but the ids differ,
		// nothing is added.
		if(PlayerInfo.getInfo().map.size() != GameDataLoader.maps.size() )
			for (int i = 0; i < GameDataLoader.maps.size(); i++) {
				if(!hasMapId(GameDataLoader.maps.get(i).getMapId())) {

					// Each new save gets one ModelSave per static stage, with modelindex taken
					// from the stage id and three zero slots. That caps addModelValue at three
					// completed tasks per stage.
					MapSave mp = new MapSave();
					mp.setMapid(GameDataLoader.maps.get(i).getMapId());
					List<ModelSave> modelList = new ArrayList<ModelSave>();
					for (int j = 0; j < GameDataLoader.maps.get(i).getModels().size(); j++) {
						ModelSave ms = new ModelSave();
						ms.setModelindex(GameDataLoader.maps.get(i).getModels().get(j).getId());
						ms.setSuccessTaskId(new int[3]);
						modelList.add(ms);
						
					}
					
					mp.setModelList(modelList);
					PlayerInfo.getInfo().map.add(mp);
				}
			}
				
	}

	public static int getItemCount(int index) {
		int count = 0;
		PlayerInfo.Info info = PlayerInfo.getInfo();
		// Item types 1-5 map to missile, mine, defense, speed-up and big counts; any other type
		// throws.
		switch(index) {
			case 1:
				count = info.getItemMissile();
				break;
			case 2:
				count = info.getItemMine();
				break;
			case 3:
				count = info.getItemDefense();
				break;
			case 4:
				count = info.getItemSpeedUp();
				break;
			case 5:
				count = info.getItemBig();
				break;
			default:
				throw new RuntimeException("错误的道具类型: " + index);
		}
		return count;
	}
	
	/**
	 * Results of getBuyStatus, which returns them in its check order: ownership, cups, fragments,
	 * then money or gold.
	 */
	public enum CAN_BUY {
		YES_WITH_GOLD, YES_WITH_MONEY, YES_WITH_FRAGMENTS, ALREADY_HAVE,
		NEED_CUPS, NEED_FRAGMENTS, NEED_GOLD
	}
}
