/*
 * Pairs a condition with an updater and a list of actions, gated by a polling interval and a
 * cooldown. RuleSet calls evaluate on every rule, then calls tick on the winners. Tick runs the
 * updater, restarts the cooldown from the value given to setNow, and runs each action in insertion
 * order. The constructor calls condition.attach, so conditions add their actions at that point.
 */
package com.belletra.jsbc.play.ai.rule;

import java.util.ArrayList;

/**
 * 规则
 *
 */
public final class Rule {
	private long coldTime; // 冷却时间
	private long intervalTime; // 间隔时间
	private long interval; // 轮询间隔
	private RuleCondition condition; // 条件
	private int priority; // 优先级
	private Updatable updater; // 更新器
	private long now; // 触发后的冷却时长
	
	private ArrayList stateListeners = new ArrayList(4);
	private ArrayList actions = new ArrayList(4);

	public Rule(RuleCondition condition, Updatable updater) {
		this.condition = condition;
		this.updater = updater;
		condition.attach(this);
	}
	public final int getPriority() {
		return priority;
	}
	public Rule setPriority(int priority) {
		this.priority = priority;
		return this;
	}
	public final void tick(long delta) {
		updater.update(delta);
		coldTime = now;
		int count = actions.size();
		if (count <= 0) {
			return;
		}
		for (int index = 0;index < count;index++) {
			Action action = (Action)actions.get(index);
			action.run();
		}
	}
	// 添加触发后执行的动作
	public void addAction(Action action) {
		actions.add(action);
	}
	// 添加游戏触发状态监听器
	public void addStateListener(StateListener l) {
		stateListeners.add(l);
	}
	// 评估是否触发游戏规则
	public final boolean evaluate(long delta) {
		boolean trigger = true;
		CheckState state = CheckState.FALSE;
		// Until intervalTime reaches interval, delta is added and the condition is skipped.
		// Reaching it resets the counter.
		if (intervalTime < interval) {
			intervalTime += delta;
			trigger = false;
			state = CheckState.IN_INTERVAL;
		} else {
			intervalTime = 0;
        }
		// A pending cooldown counts down by delta, clamped at zero. It blocks this call even when
		// it just reached zero, and IN_COLD overrides IN_INTERVAL.
		if (coldTime > 0) {
			coldTime -= delta;
			coldTime = coldTime <= 0 ? 0 : coldTime;
			trigger = false;
			state = CheckState.IN_COLD;
		}
		if (trigger) {
			intervalTime = 0;
			trigger = condition.check(delta);
			state = trigger ? CheckState.TRUE : CheckState.FALSE;
		}
		// Listeners get the state on every call, not only when it changes.
		int n = stateListeners.size();
		if (n <= 0) {
			return trigger;
		}
		for (int i = 0;i < n;i++) {
			StateListener l = (StateListener)stateListeners.get(i);
			l.onStateChanged(state);
		}
		return trigger;
	}
	public void setNow(long now) {
		this.now = now;
	}

	public enum CheckState {
		TRUE,
		FALSE,
		IN_COLD,
		IN_INTERVAL
	}
}
