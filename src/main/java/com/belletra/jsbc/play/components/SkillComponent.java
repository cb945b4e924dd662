/*
 * Gives an entity a settable SkillTree reference under the SKILL component type. ItemComponent
 * passes this component to its CooldownManager.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.normalrace.SkillTree;

/**
 * 技能的组件.
 */
public class SkillComponent extends Component {
	// 技能树
    private SkillTree skillTree;

    /**
     * 获取技能树.
     * @return 技能树
     */
    public SkillTree getSkillTree() {
        return skillTree;
    }

	public void setSkillTree(SkillTree skillTree) {
		this.skillTree = skillTree;
	}

	@Override
    public ComponentType getType() {
        return ComponentType.SKILL;
    }

}
