/*
 * Condition that asks the script handler, with code 130, for an item tied to the entity. It passes
 * when the value computed between that item's model and the entity's own model is strictly below
 * the configured distance.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.ValueQueryHandler;
import com.belletra.jsbc.play.item.Item;
import com.threed.jpct.Object3D;

/**
 * 判断与查询到的道具的距离是否小于给定值
 * 
 */
public class NearbyRule implements RuleCondition{
	private float distance;
	private ValueQueryHandler script;
	private Object[] args;
	
	public NearbyRule(Entity entity,ValueQueryHandler script,float distance) {
		this.distance = distance;
		this.script = script;
		// The entity is wrapped once, so every query reuses the same argument array.
		args = new Object[]{entity};
	}
	@Override
	public void attach(Rule rule) {
	}
	@Override
	public boolean check(long delta) {
		Item target = (Item)script.queryValue(130, args);
		// If the query returns no item, the check fails.
		if (target == null) {
			return false;
		}
		Object3D itemModel = ((Model3DComponent)target.getSource().getComponent(ComponentType.MODEL3D)).getModel();
		Object3D selfModel = ((Model3DComponent)((Entity)args[0]).getComponent(ComponentType.MODEL3D)).getModel();
		final float len = itemModel.J().g(selfModel.J());
		return len < distance;
	}
}
