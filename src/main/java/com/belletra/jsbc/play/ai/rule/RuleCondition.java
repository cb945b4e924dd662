/*
 * Attach runs once from the Rule constructor, and check runs on each evaluation.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 规则条件
 *
 */
public interface RuleCondition {
    void attach(Rule rule);

    boolean check(long timestep);
}
