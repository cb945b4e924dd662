/*
 * System that holds up to eight rules. On each update it evaluates every rule, keeps the ones that
 * pass, and ticks only those sharing the highest priority among them, in insertion order. All
 * evaluations finish before any tick, so a fired rule's actions cannot change this update's
 * results.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.debug.Preconditions;
import com.belletra.jsbc.play.BaseSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class RuleSet extends BaseSystem{ //规则集合

    private Rule[] rules;

    private int ruleCount;

    private int[] matchedIndices;
    private int matchedCount;

    private int[] firedIndices;
    private int firedCount;

    private int maxPriority = 0;

    public RuleSet(NormalRace raceWorld) {
    	super(raceWorld.getGameContext());
    	initialize(raceWorld);
    }

    private void initialize(NormalRace raceWorld) {
        rules = new Rule[8];
        ruleCount = 0;
        matchedIndices = new int[8];
        firedIndices = new int[8];
        for (int i = 0; i < 8; i++) {
            matchedIndices[i] = -1;
            firedIndices[i] = -1;
        }
    }

    private void collectMatching(long delta) {
        matchedCount = 0;
        firedCount = 0;
        // maxPriority restarts at 0. For example, matched priorities 2, 5, 5 fire the two rules
        // with 5, while matched priorities that are all negative fire nothing.
        maxPriority = 0;

        for (int i = 0; i < ruleCount; i++) {
            if (rules[i].evaluate(delta)) {
                matchedIndices[matchedCount++] = i;
                maxPriority =
 maxPriority > rules[i].getPriority() ?
                        maxPriority : rules[i].getPriority();
            }
        }

        for (int i = 0; i < matchedCount; i++) {
            Preconditions.checkState(
                    rules[matchedIndices[i]].getPriority() <= maxPriority);

            if (rules[matchedIndices[i]].getPriority() == maxPriority) {
                firedIndices[firedCount++] =
                        matchedIndices[i];
            }
            // Slots go back to -1 after use, so both index arrays return to their initial state
            // after every update.
            matchedIndices[i] = -1;
        }
    }

    private void fireMatching(long delta) {
        for (int i = 0; i < firedCount; i++) {
            rules[firedIndices[i]].tick(delta);
            firedIndices[i] = -1;
        }
    }

    @Override
    public final void update(long timestep) {
        collectMatching(timestep);
        fireMatching(timestep);
    }

    /**
     * Rules are kept in a fixed array of eight.
     */
    public final void addRule(Rule rule) {
        rules[ruleCount++] = rule;
        Preconditions.checkState(ruleCount <= 8);
    }

}
