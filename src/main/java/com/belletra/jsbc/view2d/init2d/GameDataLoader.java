/*
 * Loads the game's fixed tables (cars, maps, shop items) from bundled XML assets into shared
 * static lists, and reads and writes the player's saved progress. Saved progress is a
 * PlayerInfo.Info object that is serialized with Java object streams, Base64-encoded and stored in
 * the app-private file playerData behind a leading int. The default player record is parsed from
 * record/player.xml with a pull parser, with skill tags matched against the skill tree by
 * parseSkillLevel. Each table loader replaces its static list when parsing starts, so callers
 * should read cars, maps or shopItems only after the matching load method has returned.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.view2d.init2d.PlayerInfo.Info;
import com.belletra.jsbc.view2d.record.RecordData;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GameDataLoader {
	public static boolean                     isLoaded;
	/**
	 * Filled by loadCarRecords, which assigns a new list each time it starts parsing, so
	 * references taken earlier keep the old contents.
	 */
	public static List<RaceStats>                       cars;
	/**
	 * Filled by loadMapRecords and replaced with a new list on each call, like cars.
	 */
	public static List<MapData>                         maps;
	/**
	 * Filled by loadShopRecords and replaced with a new list on each call, like cars.
	 */
	public static List<ShopItem>                        shopItems;
	/**
	 * Decodes a saved Info from the raw bytes of the playerData file. totalByte sizes the buffer,
	 * and a single read call fills it. Only the count that read returns (pos) is Base64-decoded
	 * and deserialized. When the read returns 0 or -1, the method returns null instead of an
	 * object. Any failure, including a failed cast of the read object, is rethrown as
	 * RuntimeException.
	 */
	private static PlayerInfo.Info loadInfoFromStream(Context context,
			InputStream stream, long totalByte) {
		Logger.log("wyl", "loadInfoFromStream0 " + totalByte);

		PlayerInfo.Info info = null;
		try {
			DataInputStream dataIn = new DataInputStream(stream);
			// The long is narrowed to int for the array size; loadInfo passes either the file
			// length or 8000.
			int _byte = (int) totalByte;
			byte[] buffer = new byte[_byte];
			long pos = dataIn.read(buffer);
			if (pos > 0) {
				ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
						Base64.decode(buffer, 0, (int) pos, Base64.DEFAULT));
				ObjectInputStream input = new ObjectInputStream(
						byteInputStream);
				info = (PlayerInfo.Info) input.readObject();
				input.close();
				byteInputStream.close();
				// Every Info returned from this path has had unmask called on it before it reaches
				// the caller.
				info.unmask();
			}
			dataIn.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return info;
	}

	/**
	 * Delegates entirely to PlayerInfo.ensureLoaded; this class does no reading for this call.
	 */
	public static void initPlayerInfo(Context context) {
		PlayerInfo.ensureLoaded(context);
	}

	/**
	 * Overwrites playerData with the given value. It serializes value.copy() rather than value
	 * itself, Base64-encodes the bytes and writes them after a 4-byte int. MODE_PRIVATE replaces
	 * any existing contents. Any I/O or serialization failure is rethrown as RuntimeException.
	 */
	public static void writePlayerInfo(Context context, Info value) {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(value.copy());
			byte[] data = Base64.encode(byteOut.toByteArray(), Base64.DEFAULT);
			FileOutputStream stream = context.openFileOutput("playerData",
					Context.MODE_PRIVATE);
			DataOutputStream dataOut = new DataOutputStream(stream);
			// This int takes up the first four bytes of the file, ahead of the Base64 text.
			dataOut.writeInt(4);
			dataOut.write(data);
			dataOut.close();
			stream.close();
			out.close();
			byteOut.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Fills info from a player XML document. Simple tags are read with nextText, which leaves the
	 * parser on that element's END_TAG, and the next() at the bottom of the loop then steps past
	 * it. As a result, only map and model, which read attributes instead, ever reach the END_TAG
	 * case. Each model must lie inside a map, because its end tag appends to the open mapSave. Bad
	 * numbers propagate as NumberFormatException.
	 */
	private static void parseInfoXml(InputStream in, Info info)
			throws IOException, XmlPullParserException {
		XmlPullParser xmlPULLParser = Xml.newPullParser();
		xmlPULLParser.setInput(in, "utf-8");

		int event = xmlPULLParser.getEventType();
		MapSave mapSave = null;
		ModelSave modelSave = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// The car, map and streng lists start empty on each parse, and repeated tags
				// append to them; for example, three car tags give a three-element list.
				info.car = new ArrayList<Integer>();
				info.map = new ArrayList<MapSave>();
				info.streng = new ArrayList<Integer>();
				break;
			case XmlPullParser.START_TAG:
				String tagName = xmlPULLParser.getName();
				Preconditions.checkNotNull(tagName);
				if ("money".equals(tagName))
					info.setMoney(Integer.parseInt(xmlPULLParser.nextText()));
				else if ("cup".equals(tagName))
					info.setCup(Integer.parseInt(xmlPULLParser.nextText()));
				else if ("buynewplayergift".equals(tagName))
					info.setBuyNewPlayerGift(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("speed".equals(tagName))
					info.setItemSpeedUp(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("missile".equals(xmlPULLParser.getName()))
					info.setItemMissile(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("mine".equals(xmlPULLParser.getName()))
					info.setItemMine(Integer
							.parseInt(xmlPULLParser.nextText()));
				else if ("defense".equals(xmlPULLParser.getName()))
					info.setItemDefense(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("bomb".equals(xmlPULLParser.getName()))
					info.setItemBig(Integer.parseInt(xmlPULLParser.nextText()));
				else if ("double".equals(xmlPULLParser.getName()))
					info.setMDouble(Integer.parseInt(xmlPULLParser.nextText()));
				else if ("attrace".equals(xmlPULLParser.getName()))
					info.setMAttrace(Integer
							.parseInt(xmlPULLParser.nextText()));
				else if ("nitrogen".equals(xmlPULLParser.getName()))
					info.setMNitrogen(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("overtime".equals(xmlPULLParser.getName()))
					info.setMOverTime(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("car".equals(xmlPULLParser.getName()))
					info.car.add(Integer.parseInt(xmlPULLParser.nextText()));
				else if ("streng".equals(xmlPULLParser.getName()))
					info.streng.add(Integer.parseInt(xmlPULLParser.nextText()));
				else if ("map".equals(xmlPULLParser.getName())) {
					// The first attribute of map, whatever its name, is taken as the map id. A map
					// element with no attributes makes getAttributeValue(0) throw
					// IndexOutOfBoundsException.
					mapSave = new MapSave();
					mapSave.setMapid(Integer.parseInt(xmlPULLParser
							.getAttributeValue(0)));
					mapSave.setModelList(new ArrayList<ModelSave>());
				} else if ("model".equals(xmlPULLParser.getName())) {
					// Model uses the same first-attribute rule, and each model gets a fresh
					// three-slot successTaskId array of zeros.
					modelSave = new ModelSave();
					modelSave.setModelindex(Integer.parseInt(xmlPULLParser
							.getAttributeValue(0)));
					modelSave.setSuccessTaskId(new int[3]);
				} else if ("voice".equals(xmlPULLParser.getName()))
					info.isVoiceEnable = Boolean.parseBoolean(xmlPULLParser
							.nextText());
				else if ("vibrate".equals(xmlPULLParser.getName()))
					info.isVibEnable = Boolean.parseBoolean(xmlPULLParser
							.nextText());
				else if ("OperationMode".equals(xmlPULLParser.getName()))
					info.OperationMode = Integer.parseInt(xmlPULLParser
							.nextText());
				else if ("carindex".equals(xmlPULLParser.getName()))
					info.CAR_ID = Integer
							.parseInt(xmlPULLParser.nextText());
				else if ("mapindex".equals(xmlPULLParser.getName()))
					info.MAP_ID = Integer
							.parseInt(xmlPULLParser.nextText());
				else if ("modelindex".equals(xmlPULLParser.getName()))
					info.MAP_ID_INDEX = Integer.parseInt(xmlPULLParser
							.nextText());
				else if ("guide".equals(xmlPULLParser.getName()))
					info.Guide = Boolean.parseBoolean(xmlPULLParser.nextText());
				else if ("goldguide".equals(xmlPULLParser.getName()))
					info.mGoldGuide = Boolean.parseBoolean(xmlPULLParser
							.nextText());
				else if ("newplayergift".equals(xmlPULLParser.getName()))
					info.mNewPlayerGift = Boolean.parseBoolean(xmlPULLParser
							.nextText());
				else if ("lastlogindate".equals(xmlPULLParser.getName()))
					info.mLastLoginDate = Long.parseLong(xmlPULLParser
							.nextText());
				else if (parseSkillLevel(xmlPULLParser, info)) {
				}
				else if ("availableSlot".equals(xmlPULLParser.getName()))
					info.setAvailableSlot(Integer.parseInt(xmlPULLParser
							.nextText()));
				else if ("thirdInstruction".equals(xmlPULLParser.getName()))
					info.thirdInstruction = Boolean.parseBoolean(xmlPULLParser
							.nextText());
				else if ("oil".equals(xmlPULLParser.getName()))
					info.setOil(Integer.parseInt(xmlPULLParser.nextText()
							.toString()));
				else if ("oildate".equals(xmlPULLParser.getName()))
					info.setOildate(Long.parseLong(xmlPULLParser.nextText()
							.toString()));
				else if ("revengedate".equals(xmlPULLParser.getName()))
					info.revengedate = Long.parseLong(xmlPULLParser.nextText()
							.toString());
				else if ("spacialattr".equals(xmlPULLParser.getName()))
					info.spacialattr = Integer.parseInt(xmlPULLParser
							.nextText().toString());
				else if ("neededrevenge".equals(xmlPULLParser.getName()))
					info.neededrevenge = Integer.parseInt(xmlPULLParser
							.nextText().toString());
				break;
			case XmlPullParser.END_TAG:
				if ("model".equals(xmlPULLParser.getName())) {
					// A model end tag with no open map finds mapSave null here and throws
					// NullPointerException.
					mapSave.getModelList().add(modelSave);
					modelSave = null;
				}
				if ("map".equals(xmlPULLParser.getName())) {
					// A map, with its models, is stored only when its end tag arrives; mapSave is
					// then cleared for the next map.
					info.map.add(mapSave);
					mapSave = null;
				}
				break;

			}
			event = xmlPULLParser.next();
		}
	}

	/**
	 * Tries the current tag as a skill entry. Each id in info.skillTree is turned into its entry
	 * name by SkillRegistry, and the first match gets its level from the element text. It returns
	 * true only on a match, which ends parseInfoXml's else-if chain; on false, the remaining tags
	 * (availableSlot and later) are tried. A match consumes the text through nextText.
	 */
	private static boolean parseSkillLevel(XmlPullParser parser, Info info)
			throws IOException, XmlPullParserException {
		boolean result = false;
		String tagName = parser.getName();
		// The ids come from the Info being filled, so only skills already present in its tree can
		// receive a level.
		int[] skillIds = info.skillTree.getSkillIds();
		for (int i = 0; i < skillIds.length; ++i) {
			if (parser.getName().equals(
					SkillRegistry.getEntryName(skillIds[i]))) {
				info.skillTree.setSkillLevel(skillIds[i], Integer.parseInt(parser
						.nextText()));
				Logger.log("gold", "技能 - " + tagName + ": "
						+ info.skillTree.getSkillLevel(skillIds[i]));
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds a fresh Info from the bundled record/player.xml asset. Any parse or I/O failure is
	 * rethrown as RuntimeException, so the caller gets an exception instead of a partly filled
	 * object.
	 */
	public static Info loadDefaultInfo(Context context) {
		PlayerInfo.Info info = new PlayerInfo.Info();
		try {
			InputStream in = context.getAssets().open("record/player.xml");
			GameDataLoader.parseInfoXml(in, info);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return info;
	}

	/**
	 * Reads saved progress from playerData and returns null when it cannot. A missing file makes
	 * openFileInput throw; that exception and any RuntimeException from loadInfoFromStream are
	 * caught here and only printed.
	 */
	public static Info loadInfo(Context context) {
		Info result = null;
		Logger.log("wyl", "loadInfo0 " + result);
		try {
			FileInputStream stream = context.openFileInput("playerData");
			// A reported length of 0 falls back to an 8000-byte buffer; an empty file then reads
			// -1 bytes and yields null.
			long totalByte = context.getFileStreamPath("playerData").length();
			if (totalByte <= 0)
				totalByte = 8000L;
			result = loadInfoFromStream(context, stream, totalByte);
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Parses record/car.xml into the static cars list, one RaceStats per car element. Tag names
	 * differ from setter names, and this chain is the only mapping between them; for example,
	 * max_speed feeds setDistance and price_rmb feeds setScore. The img and name texts are
	 * drawable names converted to resource ids by getIdentifier, which gives 0 when no drawable
	 * has that name. Failures are rethrown as RuntimeException.
	 */
	public static void loadCarRecords(Context context) {
		try {
			InputStream in = context.getAssets().open("record/car.xml");
			XmlPullParser xmlPULLParser = Xml.newPullParser();
			xmlPULLParser.setInput(in, "utf-8");
			int event = xmlPULLParser.getEventType();
			RaceStats car = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					cars = new ArrayList<RaceStats>();
					break;
				case XmlPullParser.START_TAG:
					// This is a separate if rather than else-if, so the chain below still runs for
					// a car tag; none of its names match car, so nothing else is set.
					if ("car".equals(xmlPULLParser.getName())) {
						car = new RaceStats();
					}
					if ("id".equals(xmlPULLParser.getName())) {
						car.setPosition(Integer.parseInt(xmlPULLParser
								.nextText()));
					} else if ("img".equals(xmlPULLParser.getName())) {
						car.setLapCount(context.getResources().getIdentifier(
								xmlPULLParser.nextText(), "drawable",
								context.getPackageName()));
					} else if ("max_speed".equals(xmlPULLParser.getName())) {
						car.setDistance(Float.parseFloat(xmlPULLParser
								.nextText()));
					} else if ("acceleration".equals(xmlPULLParser.getName())) {
						car.setSpeed(Float.parseFloat(xmlPULLParser.nextText()));
					} else if ("control".equals(xmlPULLParser.getName())) {
						car.setNitro(Float.parseFloat(xmlPULLParser.nextText()));
					} else if ("price".equals(xmlPULLParser.getName())) {
						car.setCoins(Integer.parseInt(xmlPULLParser.nextText()));
					} else if ("name".equals(xmlPULLParser.getName())) {
						car.setCarId(context.getResources().getIdentifier(
								xmlPULLParser.nextText(), "drawable",
								context.getPackageName()));
					} else if ("unlock_cups".equals(xmlPULLParser.getName())) {
						car.setRank(Integer.parseInt(xmlPULLParser.nextText()));
					} else if ("price_rmb".equals(xmlPULLParser.getName())) {
						car.setScore(Integer.parseInt(xmlPULLParser.nextText()));
					} else if ("enhance_price".equals(xmlPULLParser.getName())) {
						car.setLaps(Integer.parseInt(xmlPULLParser.nextText()));
					} else if ("enhance_rmb".equals(xmlPULLParser.getName())) {
						car.setCheckpoint(Integer.parseInt(xmlPULLParser
								.nextText()));
					} else if ("power".equals(xmlPULLParser.getName())) {
						car.setTimeLeft(Integer.parseInt(xmlPULLParser
								.nextText()));
					} else if ("power_enchanced".equals(xmlPULLParser.getName())) {
						car.setBonus(Integer.parseInt(xmlPULLParser.nextText()));
					} else if ("fragment".equals(xmlPULLParser.getName())) {
						// Fragment values are 1-based: a fragment of 3 sets flag 2, and several
						// fragment tags set several flags on the same car.
						car.setFlag(
								Integer.parseInt(xmlPULLParser.nextText()) - 1,
								true);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("car".equals(xmlPULLParser.getName())) {
						// A car joins the list only at its end tag, so an unclosed car element is
						// never added.
						cars.add(car);
						car = null;
					}
					break;
				}
				event = xmlPULLParser.next();
			}
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses record/map.xml into the static maps list: map becomes MapData, nested model becomes
	 * ModelData, and nested tasks/task become RecordData. The ids from the latest map and model
	 * start tags are kept in mapId and modleId and stamped into each task read after them. The
	 * name and img texts become drawable ids through getIdentifier. Failures are rethrown as
	 * RuntimeException.
	 */
	public static void loadMapRecords(Context context) {
		try {
			InputStream in = context.getAssets().open("record/map.xml");
			XmlPullParser xmlPULLParser = Xml.newPullParser();
			xmlPULLParser.setInput(in, "utf-8");
			int event = xmlPULLParser.getEventType();
			RecordData temp1 = null;
			int numI = 0;
			int mapId = 0;
			int modleId = 0;
			RecordData[] temps = null;
			ModelData model = null;
			MapData map = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					maps = new ArrayList<MapData>();
					break;
				case XmlPullParser.START_TAG:
					if ("map".equals(xmlPULLParser.getName())) {
						map = new MapData();
						mapId = Integer.parseInt(xmlPULLParser
								.getAttributeValue(0));
						map.setMapId(mapId);
					} else if ("name".equals(xmlPULLParser.getName())) {
						map.setName(context.getResources().getIdentifier(
								xmlPULLParser.nextText(), "drawable",
								context.getPackageName()));
					} else if ("rewordgold".equals(xmlPULLParser.getName()))
						map.setGold(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("rewordfrag".equals(xmlPULLParser.getName()))
						map.setFrag(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("rewordMissile".equals(xmlPULLParser.getName()))
						map.setMissile(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("rewordMine".equals(xmlPULLParser.getName()))
						map.setMine(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("rewordDefense".equals(xmlPULLParser.getName()))
						map.setDefense(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("rewordSpeedup".equals(xmlPULLParser.getName()))
						map.setSpeedup(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("rewordBigBomb".equals(xmlPULLParser.getName()))
						map.setBigBomb(Integer
								.parseInt(xmlPULLParser.nextText()));
					else if ("rewordOil".equals(xmlPULLParser.getName()))
						map.setOil(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("door".equals(xmlPULLParser.getName()))
						map.setDoor(Integer.parseInt(xmlPULLParser.nextText()));
					// 部件数据
					else if ("model".equals(xmlPULLParser.getName())) {
						model = new ModelData();
						modleId = Integer.parseInt(xmlPULLParser
								.getAttributeValue(0));
						model.setId(modleId);
					} else if ("type".equals(xmlPULLParser.getName()))
						model.setType(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("img".equals(xmlPULLParser.getName()))
						model.setImg(context.getResources().getIdentifier(
								xmlPULLParser.nextText(), "drawable",
								context.getPackageName()));
					else if ("pos".equals(xmlPULLParser.getName())) {
						model.setPos(Integer.parseInt(xmlPULLParser.nextText()));
					} else if ("one".equals(xmlPULLParser.getName()))
						model.setOne(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("two".equals(xmlPULLParser.getName()))
						model.setTwo(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("three".equals(xmlPULLParser.getName()))
						model.setThree(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("cup".equals(xmlPULLParser.getName()))
						model.setCup(Integer.parseInt(xmlPULLParser.nextText()));

					else if ("tasks".equals(xmlPULLParser.getName())) {
						// Each tasks block gets a fresh three-slot array and restarts the slot
						// counter. Fewer than three tasks leave trailing null slots, and a fourth
						// task throws ArrayIndexOutOfBoundsException, which surfaces as
						// RuntimeException.
						temps = new RecordData[3];
						numI = 0;
					} else if ("task".equals(xmlPULLParser.getName())) {
						temp1 = new RecordData();
						// The enclosing map id goes into setLimit and the model id into setStep;
						// the task's first attribute becomes its index.
						temp1.setLimit(mapId);
						temp1.setStep(modleId);
						temp1.setIndex(Integer.parseInt(xmlPULLParser
								.getAttributeValue(0)));
					} else if ("tasktype".equals(xmlPULLParser.getName()))
						temp1.setOffset(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("subtype".equals(xmlPULLParser.getName()))
						temp1.setMinCount(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("des".equals(xmlPULLParser.getName()))
						temp1.setLabel(xmlPULLParser.nextText());
					else if ("param".equals(xmlPULLParser.getName())) {
						temp1.setMaxCount(Integer.parseInt(xmlPULLParser
								.nextText()));
					} else if ("prize".equals(xmlPULLParser.getName()))
						temp1.setCount(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("taskname".equals(xmlPULLParser.getName())) {
						temp1.setTag(xmlPULLParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("task".equals(xmlPULLParser.getName())) {
						temps[numI] = temp1;
						numI++;
						temp1 = null;
					}
					if ("tasks".equals(xmlPULLParser.getName())) {
						// The array is attached when tasks closes, even if not every slot was
						// filled.
						model.setTasks(temps);
						temps = null;
					}
					if ("model".equals(xmlPULLParser.getName())) {
						// A map's model list is created on its first model, so a map with no model
						// elements keeps getModels() null.
						if (map.getModels() == null)
							map.setModels(new ArrayList<ModelData>());
						map.getModels().add(model);
					}
					if ("map".equals(xmlPULLParser.getName())) {
						maps.add(map);
						map = null;
					}
					break;
				}
				event = xmlPULLParser.next();
			}
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses record/shop.xml into shopItems, one ShopItem per item element. Counts missing from an
	 * item stay 0 and a missing name stays null. The missile count is read from the tag missle.
	 * Failures are rethrown as RuntimeException.
	 */
	public static void loadShopRecords(Context context) {
		try {
			InputStream in = context.getAssets().open("record/shop.xml");
			XmlPullParser xmlPULLParser = Xml.newPullParser();
			xmlPULLParser.setInput(in, "utf-8");
			int event = xmlPULLParser.getEventType();
			ShopItem item = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					shopItems = new ArrayList<>();
					break;
				case XmlPullParser.START_TAG:
					if ("item".equals(xmlPULLParser.getName()))
						item = new ShopItem();
					else if ("name".equals(xmlPULLParser.getName()))
						item.setName(xmlPULLParser.nextText());
					else if ("missle".equals(xmlPULLParser.getName()))
						item.setMissile(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("mine".equals(xmlPULLParser.getName()))
						item.setMine(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("speedup".equals(xmlPULLParser.getName()))
						item.setSpeedup(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("defense".equals(xmlPULLParser.getName()))
						item.setDefense(Integer.parseInt(xmlPULLParser
								.nextText()));
					else if ("big".equals(xmlPULLParser.getName()))
						item.setBig(Integer.parseInt(xmlPULLParser.nextText()));
					else if ("cost_gold".equals(xmlPULLParser.getName())) {
						item.setCostGold(Integer.parseInt(xmlPULLParser
								.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(xmlPULLParser.getName())) {
						shopItems.add(item);
						item = null;
					}
					break;
				}
				event = xmlPULLParser.next();
			}
			in.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Clears the shared player info and then asks PlayerInfo to load it again; in the reverse
	 * order, the reset would be the last step.
	 */
	public static void resetPlayerInfo(Context context) {
		PlayerInfo.reset();
		initPlayerInfo(context);
	}

	/**
	 * Saves the live PlayerInfo.getInfo() the same way writePlayerInfo saves its argument: copy,
	 * serialize, Base64, int header, overwrite playerData. On failure it prints the stack trace
	 * and throws a RuntimeException with a fixed message instead of wrapping the cause.
	 */
	public static void savePlayerInfo(Context context) {
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(PlayerInfo.getInfo().copy());
			byte[] data = Base64.encode(byteOut.toByteArray(), Base64.DEFAULT);
			FileOutputStream stream = context.openFileOutput("playerData",
					Context.MODE_PRIVATE);
			DataOutputStream dataOut = new DataOutputStream(stream);
			dataOut.writeInt(4);
			dataOut.write(data);
			dataOut.close();
			stream.close();
			out.close();
			byteOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("this is erro");
		}
	}
}
