/*
 * Returns two fixed numbers: 60 * 60 * 1000, which is 3,600,000, and 4 * 1000, which is 4,000.
 */
package com.belletra.jsbc.view2d.skill.values;

import com.belletra.jsbc.play.normalrace.SkillTree;

public class CooldownConstants {
    public static long getDefaultDuration(SkillTree skillTree) {
        return 60 * 60 * 1000;
    }

    public static long getDefaultCooldown() {
        return 4 * 1000;
    }
}
