/*
 * Condition that returns its Predicate's test result on every check and registers no actions.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 委派规则
 * 
 */
public class DelegateRule implements RuleCondition {
	Predicate condition;

	public DelegateRule(Predicate condition) {
		this.condition = condition;
	}

	@Override
	public void attach(Rule rule) {
	}

    @Override
    public boolean check(long delta) {
        return condition.test();
    }
}
