/*
 * Static readers that take a level from SkillTree under one of keys 11 to 14 and look it up in a
 * SkillRegistry table. Each returns the lookup result with no check.
 */
package com.belletra.jsbc.view2d.skill.values;

import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.skill.SkillRegistry;
import com.belletra.jsbc.view2d.skill.levels.WindEntry;

public class SkillCostReader {
    public static WindEntry readWindConfig(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(11);
        return SkillRegistry.mineEntry.findEntry(level);
    }

    public static long readWindDuration(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(12);
        return SkillRegistry.shieldLongEntry.findDuration(level);
    }

    public static int readReloadCount(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(12);
        return SkillRegistry.missileEntry.findCount(level);
    }

    /**
     * The level goes straight into findValue, and whatever that returns, including any not-found
     * marker, reaches the caller as the count.
     */
    public static int readExplosiveCount(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(13);
        return SkillRegistry.shieldEntry.findValue(level);
    }

    public static long readExplosiveDuration(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(14);
        return SkillRegistry.accEntry.findDuration(level);
    }
}
