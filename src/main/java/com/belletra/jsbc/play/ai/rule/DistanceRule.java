/*
 * Condition that compares a value computed from the owner's and the target's 3D models against a
 * maximum. The models are fetched once at construction. The maximum is either passed in or derived
 * from the skill type.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.jsbc.play.components.SkillComponent;
import com.belletra.jsbc.view2d.skill.values.SkillCooldownReader;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.threed.jpct.Object3D;

/**
 * 与目标之间的距离判断
 * 
 */
public class DistanceRule implements RuleCondition {
	private float maxDistance;
	private int skillType;
	private Object3D ownerModel;
	private Object3D targetModel;

	public DistanceRule(int skillType,float maxDistance, Entity owner, Entity target) {
		this.skillType = skillType;
		this.maxDistance = maxDistance;
		this.ownerModel = ((Model3DComponent)owner.getComponent(ComponentType.MODEL3D)).getModel();
		this.targetModel = ((Model3DComponent)target.getComponent(ComponentType.MODEL3D)).getModel();
	}

	public DistanceRule(int skillType, Entity owner, Entity target) {
		this.skillType = skillType;
        this.maxDistance = skillRange(skillType,owner);
		this.ownerModel = ((Model3DComponent) owner.getComponent(ComponentType.MODEL3D)).getModel();
		this.targetModel = ((Model3DComponent) target.getComponent(ComponentType.MODEL3D)).getModel();
	}
    /**
     * Only skill types 1 and 2 are handled. Type 1 reads SkillCostReader.readExplosiveCount on the
     * owner's skill tree, and type 2 reads SkillCooldownReader.getReorganizeRate. Any other type
     * throws RuntimeException out of the constructor.
     */
    private float skillRange(int skillType, Entity owner) {
        final SkillComponent skillComponent =
                (SkillComponent) owner.getComponent(ComponentType.SKILL);
        switch (skillType) {
        case 1:
            return SkillCostReader.readExplosiveCount(skillComponent.getSkillTree());
        case 2:
            return SkillCooldownReader.getReorganizeRate();
        }
        throw new RuntimeException("错误的道具类型： " + this.skillType);
    }
	@Override
	public void attach(Rule rule) {
	}

	@Override
	public boolean check(long delta) {
        // The bound is inclusive, so a value equal to maxDistance passes.
        return ownerModel.J().g(targetModel.J()) <= maxDistance;
	}
}
