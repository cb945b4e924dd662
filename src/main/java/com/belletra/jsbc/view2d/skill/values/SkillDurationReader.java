/*
 * Reads levels under keys 41 and 42 from SkillTree and returns the matching durations from two
 * SkillRegistry tables, passing each lookup's result through unchanged.
 */
package com.belletra.jsbc.view2d.skill.values;

import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

public class SkillDurationReader {
    public static long readEagleEyeDuration(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(41);
        return SkillRegistry.bigSkillEntry.getDuration(level);
    }

    public static long readMultiFireDuration(SkillTree skillTree) {
        int level = skillTree.getSkillLevel(42);
        return SkillRegistry.bigSkillLongEntry.findDuration(level);
    }
}
