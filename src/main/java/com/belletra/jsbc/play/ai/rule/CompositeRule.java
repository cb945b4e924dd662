/*
 * Condition that combines child conditions: mode 0 needs every child to pass and mode 1 needs any
 * child to pass. Evaluation stops at the first child that decides the result. Attaching forwards
 * the rule to each child, so a child such as CooldownRule can register its actions.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.debug.Preconditions;
import java.util.ArrayList;

/**
 * 组合规则（模式0：全部满足；模式1：任一满足）
 *
 */
public class CompositeRule implements RuleCondition {
	private int mode;
	private ArrayList conditions = new ArrayList(4);
	public CompositeRule() {
		this.setMode(0);
	}
	public CompositeRule(int mode) {
		this.setMode(mode);
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	@Override
	public final void attach(Rule rule) {
		final int n = conditions.size();
		for (int index = 0;index < n;index++) {
			RuleCondition e = (RuleCondition)conditions.get(index);
			e.attach(rule);
		}
	}
	public void addCondition(RuleCondition condition) {
		conditions.add(condition);
	}
    @Override
    public boolean check(long delta) {
        final int n = conditions.size();
        // Checking with no children fails this precondition.
        Preconditions.checkState(n > 0);
        // Seeds true for mode 0 and false for mode 1. Any other mode leaves it false and returns
        // false.
        boolean check = getMode() == 0;
        for (int index = 0; index < n; index++) {
            if (getMode() == 0) {
                check = check && ((RuleCondition) conditions.get(index)).check(delta);
            } else if (getMode() == 1) {
                check = check || ((RuleCondition) conditions.get(index)).check(delta);
            }
            // Short-circuit: a false result in mode 0, or a true result in mode 1, ends the loop.
            // For example, mode 1 with children true,false only checks the first child.
            if (check != (getMode() == 0))
                break;
        }
        return check;
    }
}
