/*
 * Turns a skill tree into values. Each read method fetches a level with a fixed key from
 * SkillTree, passes it to a SkillRegistry table lookup and returns that result unchanged.
 * getReorganizeRate reads a Size item's height from ItemManager.
 */
package com.belletra.jsbc.view2d.skill.values;

import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.play.shop.ItemManager;
import com.belletra.jsbc.play.shop.Size;
import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.jsbc.view2d.skill.levels.BountyEntry;

public class SkillCooldownReader {
    public static long readBountyDuration(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(21);
        return SkillRegistry.shieldLongEntry.findDuration(level);
    }

    public static BountyEntry readBountyConfig(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(22);
        return SkillRegistry.shieldAbsorbEntry.findEntry(level);
    }

    public static long readReorganizeCooldown(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(23);
        return SkillRegistry.shieldCoolEntry.findDuration(level);
    }

    public static float getReorganizeRate() {
        // The cast throws ClassCastException if entry 2 is not a Size.
        return ((Size) ItemManager.getInstance().getEntry(2)).height;
    }
}
