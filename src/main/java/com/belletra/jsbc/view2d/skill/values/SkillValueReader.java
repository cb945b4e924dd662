/*
 * Reads SkillTree levels under keys 31, 33 and 32 and forwards each to a SkillRegistry table
 * lookup, returning its result directly. Each call does one level read and one lookup, with no
 * caching.
 */
package com.belletra.jsbc.view2d.skill.values;

import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

public class SkillValueReader {
    public static long readMinerBonus(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(31);
        return SkillRegistry.mineStopEntry.findDuration(level);
    }

    public static long readHardAlloyBonus(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(33);
        return SkillRegistry.mineCoolEntry.findDuration(level);
    }

    public static int readBioAlloyBonus(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(32);
        return SkillRegistry.mineEarnEntry.findValue(level);
    }
}
