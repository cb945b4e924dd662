/*
 * Holds the static configuration of skill upgrade tables. init builds one table object per entry
 * id, keeps each in a public static field, and also stores it in a SparseArray keyed by that id.
 * getEntryLevel and getEntryName look tables up by id and pass both the map and the result through
 * Preconditions.checkNotNull. toolValue separately maps a tool number from 1 to 5 to a value that
 * a reader class takes from a SkillTree. init must run before either lookup.
 */
package com.belletra.jsbc.view2d.skill;

import android.util.SparseArray;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.skill.values.SkillValueReader;
import com.belletra.jsbc.view2d.skill.values.SkillCooldownReader;
import com.belletra.jsbc.view2d.skill.values.SkillCostReader;
import com.belletra.jsbc.view2d.skill.values.SkillDurationReader;
import com.belletra.jsbc.view2d.skill.values.CooldownConstants;
import com.belletra.jsbc.view2d.skill.levels.MultiFireTable;
import com.belletra.jsbc.view2d.skill.levels.EagleEyeTable;
import com.belletra.jsbc.view2d.skill.levels.IgniteTable;
import com.belletra.jsbc.view2d.skill.levels.UpgradeTable;
import com.belletra.jsbc.view2d.skill.levels.UpgradeBase;
import com.belletra.jsbc.view2d.skill.levels.UpgradeEntry;

/**
 * 道具配置表
 */
public class SkillRegistry {

    /**
     * The twelve public table fields are set only by init and are null until it runs; each one is
     * also in entryTable under the id used in init, this one under 11.
     */
    public static com.belletra.jsbc.view2d.skill.levels.WindTable mineEntry;

    public static MultiFireTable missileEntry;

    public static com.belletra.jsbc.view2d.skill.levels.ReloadTable accEntry;

    public static EagleEyeTable shieldEntry;

    public static com.belletra.jsbc.view2d.skill.levels.ExplosiveTable shieldLongEntry;

    public static com.belletra.jsbc.view2d.skill.levels.BountyTable shieldAbsorbEntry;

    public static com.belletra.jsbc.view2d.skill.levels.MinerTable shieldCoolEntry;

    public static com.belletra.jsbc.view2d.skill.levels.HardAlloyTable mineStopEntry;

    public static com.belletra.jsbc.view2d.skill.levels.BioAlloyTable mineEarnEntry;

    public static com.belletra.jsbc.view2d.skill.levels.ReorganizeTable mineCoolEntry;

    public static UpgradeTable bigSkillEntry;

    public static IgniteTable bigSkillLongEntry;

    /** 词条对应表 */
    private static SparseArray<UpgradeBase> entryTable;

    /** 道具对应的加成 */
    public static long toolValue(int tool, SkillTree skillTree) {
        long result;
        // Only tool numbers 1 to 5 are accepted, and any other number throws RuntimeException. For
        // example, tool 3 returns readHardAlloyBonus(skillTree).
        switch (tool) {
            case 1:
                result = SkillCostReader.readExplosiveDuration(skillTree);
                break;
            case 2:
                result = SkillCooldownReader.readReorganizeCooldown(skillTree);
                break;
            case 3:
                result = SkillValueReader.readHardAlloyBonus(skillTree);
                break;
            case 4:
                result = SkillDurationReader.readMultiFireDuration(skillTree);
                break;
            case 5:
                result = CooldownConstants.getDefaultDuration(skillTree);
                break;
            default:
                throw new RuntimeException("错误的道具类型: " + tool);
        }
        return result;
    }

    /** 词条对应等级 */
    public static UpgradeEntry getEntryLevel(int entry, int level) {
        Preconditions.checkNotNull(entryTable);
        // Two-level lookup: the entry id picks the table, then level picks its item, so
        // getEntryLevel(12, 2) reads missileEntry.items.get(2). An id with no table makes entries
        // null, and the next line throws NullPointerException.
        UpgradeBase entries = entryTable.get(entry);
        UpgradeEntry result = entries.items.get(level);
        Preconditions.checkNotNull(result);
        return result;
    }

    /** 词条等级名字 */
    public static String getEntryName(int entry) {
        Preconditions.checkNotNull(entryTable);
        // As in getEntryLevel, an id that init never registered gives null here and throws
        // NullPointerException at getName.
        UpgradeBase entries = entryTable.get(entry);
        String result = entries.getName();
        Preconditions.checkNotNull((Object) result);
        return result;
    }

    public static void init() {
        // A new map replaces any earlier one, so calling init again rebuilds every table object
        // and field. SparseArray keeps its keys sorted, so the order of the puts below, with 12
        // before 11 and 32 before 31, does not affect lookups.
        entryTable = new SparseArray<UpgradeBase>(12);

        // Ids fall into groups by tens: 11 to 14, 21 to 23, 31 to 33, and 41 to 42.
        missileEntry = new MultiFireTable();
        entryTable.put(12, missileEntry);

        mineEntry = new com.belletra.jsbc.view2d.skill.levels.WindTable();
        entryTable.put(11, mineEntry);

        shieldEntry = new EagleEyeTable();
        entryTable.put(13, shieldEntry);

        accEntry = new com.belletra.jsbc.view2d.skill.levels.ReloadTable();
        entryTable.put(14, accEntry);

        shieldLongEntry = new com.belletra.jsbc.view2d.skill.levels.ExplosiveTable();
        entryTable.put(21, shieldLongEntry);

        shieldAbsorbEntry = new com.belletra.jsbc.view2d.skill.levels.BountyTable();
        entryTable.put(22, shieldAbsorbEntry);

        shieldCoolEntry = new com.belletra.jsbc.view2d.skill.levels.MinerTable();
        entryTable.put(23, shieldCoolEntry);

        mineEarnEntry = new com.belletra.jsbc.view2d.skill.levels.BioAlloyTable();
        entryTable.put(32, mineEarnEntry);

        mineStopEntry = new com.belletra.jsbc.view2d.skill.levels.HardAlloyTable();
        entryTable.put(31, mineStopEntry);

        mineCoolEntry = new com.belletra.jsbc.view2d.skill.levels.ReorganizeTable();
        entryTable.put(33, mineCoolEntry);

        bigSkillEntry = new UpgradeTable();
        entryTable.put(41, bigSkillEntry);

        bigSkillLongEntry = new IgniteTable();
        entryTable.put(42, bigSkillLongEntry);
    }

}
