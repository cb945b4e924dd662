/*
 * A plain mutable holder that passes race state along during play: speed, nitro, laps, checkpoint
 * progress, time left, position, coins, bonus, score, rank, car ID and twelve flags. It computes
 * nothing and saves nothing.
 */
package com.belletra.jsbc.view2d.init2d;

/**
 * 用于在游戏过程中传递状态
 * 
 */
public class RaceStats {
	private float speed;// 当前速度
	private float nitro;// 氮气临界值
	private int laps;// 圈数
	/**
	 * lapCount counts completed laps and laps holds the total. Nothing in this class keeps
	 * lapCount at or below laps.
	 */
	private int lapCount;// 已完成圈数
	private int checkpoint;// 当前检查点
	private float distance;// 当前检查点已经到达的距离
	private int timeLeft;// 剩余时间
	private int position;// 排名
	/**
	 * The array always has twelve slots. getFlags returns a clone, so setFlag is the only way to
	 * change a flag.
	 */
	private boolean[] flags = new boolean[12]; // 标志位
	private int coins;
	private int bonus;
	private int score;
	private int rank;
	private int carId;

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setFlag(int index, boolean value) {
		// An index outside 0 to 11 is ignored without an error. For example, setFlag(12, true)
		// does nothing.
		if (index >= 0 && index < flags.length) {
			flags[index] = value;
		}
	}

	public float getNitro() {
		return nitro;
	}

	public void setNitro(float nitro) {
		this.nitro = nitro;
	}

	public void setLapCount(int lapCount) {
		this.lapCount = lapCount;
	}

	public int getLapCount() {
		return lapCount;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public float getDistance() {
		return distance;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getCarId() {
		return carId;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCoins() {
		return coins;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getScore() {
		return score;
	}

	public void setLaps(int laps) {
		this.laps = laps;
	}

	public int getRank() {
		return rank;
	}

	public void setCheckpoint(int checkpoint) {
		this.checkpoint = checkpoint;
	}

	public int getLaps() {
		return laps;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	public int getCheckpoint() {
		return checkpoint;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public int getTimeLeft() {
		return timeLeft;
	}

	public int getBonus() {
		return bonus;
	}

	public boolean[] getFlags() {
		return flags.clone();
	}

}
