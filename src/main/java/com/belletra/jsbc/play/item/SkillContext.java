/*
 * Holds one skill use's caster, target, callback and index; index starts at -1 and active starts
 * true.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.entity.Entity;

/**
 * 
 * SkillContext
 * 技能内容
 */
public class SkillContext {

	/** The index. */
	public int index = -1;

	public boolean active = true;

    public SkillCallback callback;
	public Entity target;
	public Entity caster;
}
