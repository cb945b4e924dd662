/*
 * Parameterless boolean test that DelegateRule evaluates on each check.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 条件谓词
 */
public interface Predicate {
	boolean test();
}
