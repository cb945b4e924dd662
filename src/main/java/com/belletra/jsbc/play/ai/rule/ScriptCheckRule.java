/*
 * Condition whose result is the Boolean returned by the script handler's query code 131 for the
 * owning entity, unboxed on every check.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.ValueQueryHandler;

/**
 * 脚本内置判定处理
 * 
 */
public class ScriptCheckRule implements RuleCondition{
	private Object[] args;
	private ValueQueryHandler script;
	
	public ScriptCheckRule(Entity entity,ValueQueryHandler script) {
		args = new Object[]{entity};
		this.script = script;
	}
	@Override
	public void attach(Rule rule) {
	}

	@Override
	public boolean check(long delta) {
		return (Boolean)script.queryValue(131, args);
	}
}
