/*
 * Manages the coins for one stretch of gold-race track. All coins come from fixed pools made once
 * in the constructor: one coin line, 50 small coins and 10 big coins. Each is added to the world
 * with the shared collision listener and attached to a common holder, so translate moves them all
 * together. generate lays out a line, a random grid of small coins and possibly one big coin.
 * clearGold resets the pools and must run before a new big coin can appear.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.ContextAware;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.debug.Preconditions;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Random;

public class GoldRegion implements ContextAware {

	/**
	 * 金币线
	 */
	private GoldCoinLine[] goldLines;
	/**
	 * 所有要适应的金币
	 */
	private GoldCoin[] goldPieces;
	/**
	 * Pool of 10 big coins; at most one is active at a time, through activeGold.
	 */
	private GoldCoin[] bigGoldPieces;
	/**
	 * Lane index set by setLane and used as the big coin's id.
	 */
	private int lane;
	/**
	 * 金币的偏移
	 */
	private SimpleVector offset = new SimpleVector();

	// 当前活动金币（可见或者即将可见）
	private GoldCoin activeGold = null;
	/**
	 * Region size from the constructor; genLine and genGoldGrid lay coins out within it.
	 */
	private float width;
	private float length;
	// 金币的根节点
	private Object3D holder;
	private Random random;
	private GameContext context;
	// 碰撞 回调
	private CollisionListener collisionListener;
	// 几率
	private static int goldChance;

	public GoldRegion(GameContext context, CollisionListener listener,float width, float len) {
		
		DebugLog.log("create gold region, width: " + width);
		DebugLog.log("create gold region, len: " + len);

		this.width = width;
		this.length = len;
		// holder must exist before the init methods attach coins to it, and context must be set
		// before they reach the world.
		holder = Object3D.a();
		random = new Random();
		this.context = context;
		collisionListener = listener;
		Preconditions.checkNotNull(collisionListener);
		initLines();
		initGold();
		initBigGold();
	}

	/**
	 * Reconfigures a pooled line in place: it resets the root, positions it at the start point,
	 * sets length and layout, then sets scale and how many coins are visible.
	 */
	private void buildGoldLine(int index, float startX, float startY, float startZ, int len, int countPerLen,
			float offset) {

		goldLines[index].resetRoot();
		goldLines[index].translate(startX, startY, startZ);
		goldLines[index].setLength(len);
		goldLines[index].layout();
		goldLines[index].setScale(offset);
		goldLines[index].setVisibleCount(countPerLen, true);

		DebugLog.log("gold line gold pos: " + goldLines[index].getCoins()[0].getModel().J());

	}

	private void initBigGold() {
		bigGoldPieces = new GoldCoin[10];
		for (int i = 0; i < 10; i++) {
			bigGoldPieces[i] = GoldCoin.create(1, 1000);
			bigGoldPieces[i].getModel().a(false);
			getContext().getWorld().b(bigGoldPieces[i].getModel());
			bigGoldPieces[i].getModel().a(1);
			bigGoldPieces[i].getModel().a(collisionListener);
			bigGoldPieces[i].getModel().e(holder);
		}
	}

	private void initGold() {
		goldPieces = new GoldCoin[50];

		for (int i = 0; i < 50; i++) {
			goldPieces[i] = GoldCoin.create(1, 100);
			goldPieces[i].getModel().a(false);
			getContext().getWorld().b(goldPieces[i].getModel());
			goldPieces[i].getModel().a(1);
			goldPieces[i].getModel().a(collisionListener);
			goldPieces[i].getModel().e(holder);
		}
	}

	private void initLines() {

		goldLines = new GoldCoinLine[1];

		for (int i = 0; i < 1; i++) {

			GoldCoinLine line = new GoldCoinLine(15, 1, 80, 100);
			line.setVisibility(false);
			line.addToWorld(getContext().getWorld());
			line.setCollisionListener(collisionListener);
			line.setCollisionMode(1);

			goldLines[i] = line;

			goldLines[i].getRoot().e(holder);
		}
	}

	private void maybeSpawnBig() {

		if (activeGold != null) {
			return;
		}
		// 随机产生大金币
		int chance = random.nextInt(100) + 1;
		if (chance < goldChance) {
			activeGold = findFreeBig();
			activeGold.getModel().a(true);
			activeGold.setScale(100 * 0.4f);
			activeGold.setId(lane);

			activeGold.getModel().a(0f, 0f, 0f);
		}
	}

	private void genLine() {

		DebugLog.log("gen gold line 1");

		DebugLog.log("gen gold line 2");
		// random.nextInt(1) is always 0, so offsetX is either -50 or 50.
		float offsetX = (random.nextBoolean() ? -1 : 1) * 50
				* (random.nextInt(1) + 1);

		// The line starts at z 0, length/4 or length/2; for length 400 that is 0, 100 or 200.
		float LenSlice = length / 4;
		buildGoldLine(0, offsetX, 0, random.nextInt(3) * LenSlice, 1000, 15, 7);

	}

	private void genGoldGrid() {
		// 按网格随机放置金币
		for (int zpos = 0; zpos < length; zpos += 150) {

			// Columns run every 50, from 50 inside the left edge to under 30 from the right edge:
			// width 300 gives x = -100, -50, 0, 50 and 100. Rows are every 150 along z.
			for (int xpos = (int) (-width / 2f + 50); xpos < width / 2f - 30; xpos += 50) {

				int chance = random.nextInt(100) + 1;

				// Chances 1 to 49 place a coin, so about half the cells are filled.
				if (chance < 50) {
					GoldCoin coin = findFreeGold();
					if (coin == null) {
						// An empty pool ends the whole grid, not just the current row.
						return;
					}
					coin.getModel().a(true);

					coin.setOffset(xpos, 0, zpos);

					// Integer division happens before the float assignment: chance 30 gives 4 and
					// chance 49 gives 7, and anything below 28 is raised to 4, so the scale stays
					// between 4 and 7.
					float r = chance / 7;

					if (r < 4) {
						r = 4;
					}
					coin.setScale(r);

					
					// The id is the scale times 100, so it ranges from 400 to 700.
					coin.setId((int) (r*100f));
				}
			}
		}
	}

	/**
	 * Returns the first big coin whose model's g() is false, or null when there is none.
	 */
	private GoldCoin findFreeBig() {

		GoldCoin ret = null;

		for (int i = 0; i < bigGoldPieces.length; i++) {
			if (!bigGoldPieces[i].getModel().g()) {
				ret = bigGoldPieces[i];
				break;
			}
		}

		return ret;
	}

	private GoldCoin findFreeGold() {

		GoldCoin ret = null;

		for (int i = 0; i < goldPieces.length; i++) {
			if (!goldPieces[i].getModel().g()) {
				ret = goldPieces[i];
				break;
			}
		}

		return ret;
	}

	/**
	 * Detaches the line and the 50 small coins using the listener they were registered with, then
	 * drops holder.
	 */
	public void removeFromWorld() {

		for (int i = 0; i < 1; i++) {
			goldLines[i].detach(getContext().getWorld(), collisionListener);
		}
		for (int i = 0; i < 50; i++) {
			goldPieces[i].detach(getContext().getWorld(), collisionListener);
		}
		holder = null;
	}

	/**
	 * Moves the shared holder, so every attached coin follows, and keeps offset in step.
	 */
	public void translate(float x, float y, float z) {
		holder.a(x, y, z);
		offset.set(offset.x + x, offset.y + y, offset.z + z);
	}

	/**
	 * goldChance is static, so this sets the chance for every GoldRegion.
	 */
	public void setGoldChance(int chance) {

		goldChance = chance;

	}

	@Override
	public void setGameContext(GameContext context) {
		this.context = context;
	}

	/**
	 * Order is line first, then grid, then the big coin.
	 */
	public void generate() {
		// 金币线
		genLine();
		// 金币普通产生
		genGoldGrid();
		maybeSpawnBig();
	}

	public void setLane(int index) {
		this.lane = index;
	}

	public GoldCoin getActiveGold() {
		return activeGold;
	}

	public GameContext getContext() {
		return context;
	}

	public GoldCoinLine getLine() {
		return goldLines[0];
	}

	public GoldCoin[] getGoldPieces() {
		return goldPieces;
	}

	public SimpleVector getOffset() {
		return offset;
	}

	/**
	 * 清空所有金币
	 */
	public void clearGold() {

		for (int i = 0; i < 50; i++) {
			goldPieces[i].reset();
		}

		for (int i = 0; i < 10; i++) {
			bigGoldPieces[i].reset();
		}

		// Clearing activeGold lets maybeSpawnBig pick a new big coin on the next generate.
		activeGold = null;

	}

}
