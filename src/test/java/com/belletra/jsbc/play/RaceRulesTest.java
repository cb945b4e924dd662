/*
 * Checks buff timing and AI rule choice on a race built in memory with no track files. Before each
 * test, two bare cars are made on one shared GameContext, placed in a RaceScene by hand, and a
 * NormalRace is built from it. The buff test ticks a BuffSystem on that race with chosen step
 * lengths. The rule test gives a RuleSet hand-made rules whose actions only append their names to
 * a list, so the firing order is the result checked.
 */
package com.belletra.jsbc.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.entity.MoveComponent;
import com.belletra.jsbc.play.ai.rule.BuffRule;
import com.belletra.jsbc.play.ai.rule.CompositeRule;
import com.belletra.jsbc.play.ai.rule.NoBuffRule;
import com.belletra.jsbc.play.ai.rule.Rule;
import com.belletra.jsbc.play.ai.rule.RuleSet;
import com.belletra.jsbc.play.ai.rule.Updatable;
import com.belletra.jsbc.play.buff.Buff.BuffType;
import com.belletra.jsbc.play.buff.DefenseBuff;
import com.belletra.jsbc.play.buff.WaitBuff;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.EffectComponent;
import com.belletra.jsbc.play.normalrace.BuffSystem;
import com.belletra.jsbc.play.data.CarAttributes;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.RaceScene;
import com.threed.jpct.Primitives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buffs ticked by the race's BuffSystem, and the AI rule set choosing what to do. */
@RunWith(RobolectricTestRunner.class)
public class RaceRulesTest {
    /**
     * Shared by both cars and the race, so everything the tests touch lives in one context.
     */
    private final GameContext context = new GameContext();
    private Entity player;
    private Entity npc;
    private NormalRace race;

    /**
     * Each car gets a model, a MoveComponent, a BuffComponent and an EffectComponent; the buff
     * test reads the move and buff components.
     */
    private Entity car(String name) {
        Entity car = Entity.create(name, context);
        Model3DComponent model = new Model3DComponent();
        model.setModel(Primitives.a(2));
        car.addComponent(model);
        MoveComponent move = new MoveComponent();
        car.addComponent(move);
        // The buff test expects speed 10 and maxSpeed 300 back once the wait ends, so changing
        // these numbers changes its assertions.
        move.init(10, 300, 50);
        car.addComponent(new BuffComponent());
        car.addComponent(new EffectComponent());
        return car;
    }

    @Before
    public void buildRace() {
        player = car("player");
        npc = car("npc0");
        // The scene is built without car attributes; its entities are set by hand right after.
        RaceScene loader = new RaceScene(new RaceSceneHost(new RaceDescriptor(), Race.RaceType.NORMAL,
                "track1", "track1", "1", 1), null, new CarAttributes[0], null, null);
        loader.mainEntity = player;
        // The NPC is the only other car, and the player is the main entity.
        loader.entities = new Entity[] {npc};
        loader.raceIndex = 1;
        race = new NormalRace(loader, null);
        // Uses the same context the cars were created in.
        race.setGameContext(context);
    }

    @Test
    public void buffEndsAfterItsDurationAndUndoesItsEffect() {
        BuffSystem buffs = new BuffSystem(race);
        BuffComponent npcBuffs = (BuffComponent) npc.getComponent(ComponentType.BUFF);
        MoveComponent move = (MoveComponent) npc.getComponent(ComponentType.MOVE);
        npcBuffs.applyBuff(new WaitBuff(1000));
        // The wait buff lowers maxSpeed from 300 to 100 as soon as it is applied, before any
        // update.
        assertEquals(100, move.maxSpeed, 0);

        buffs.update(600);
        // a second wait keeps the longer time left instead of adding it
        npcBuffs.applyBuff(new WaitBuff(300));
        buffs.update(300);
        // 400 - 300 leaves 100 ms, so the buff is still on.
        assertTrue(npcBuffs.hasBuff(BuffType.WAIT));

        buffs.update(100);
        // The last 100 ms bring the time to 0, and the buff is removed.
        assertFalse(npcBuffs.hasBuff(BuffType.WAIT));
        assertEquals(300, move.maxSpeed, 0);
        // the hit car gets its acceleration back
        assertEquals(10, move.speed, 0);
    }

    @Test
    public void ruleSetFiresTheHighestMatchingRuleOutsideItsCooldown() {
        final List<String> fired = new ArrayList<String>();
        RuleSet rules = new RuleSet(race);
        // Matches only while the player has no defense buff.
        Rule attack = new Rule(new NoBuffRule(BuffType.DEFENSE, player), record(fired, "attack"));
        attack.setPriority(100);
        // The attack rule alone gets this value, and it is the rule the third update passes over.
        attack.setNow(1000);
        CompositeRule always = new CompositeRule(1);
        always.addCondition(new BuffRule(BuffType.DEFENSE, player));
        // One of the two conditions holds whatever the shield state, so follow matches on every
        // update.
        always.addCondition(new NoBuffRule(BuffType.DEFENSE, player));
        Rule follow = new Rule(always, record(fired, "follow"));
        follow.setPriority(10);
        rules.addRule(follow);
        // Follow is added first, yet attack wins when both match, so the choice goes by priority
        // and not by insertion order.
        rules.addRule(attack);

        BuffComponent shield = (BuffComponent) player.getComponent(ComponentType.BUFF);
        shield.applyBuff(new DefenseBuff(2000, 1));
        // The shield is up, so attack does not match and follow fires.
        rules.update(100);
        // Ticks the player's buffs directly for the full 2000 ms, so the shield is gone before the
        // next update.
        shield.update(2000);
        // Both rules match now, and attack has the higher priority.
        rules.update(100);
        // Attack still matches, but follow fires: a rule that has just fired is held back on the
        // next update.
        rules.update(100);
        assertEquals(Arrays.asList("follow", "attack", "follow"), fired);
    }

    /**
     * The action ignores the timestep and only records its name, so the list shows which rule
     * fired and in what order.
     */
    private static Updatable record(final List<String> fired, final String action) {
        return new Updatable() {
            public void update(long timestep) {
                fired.add(action);
            }
        };
    }
}
