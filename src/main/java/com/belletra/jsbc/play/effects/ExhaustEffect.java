/*
 * Manages a car's trail visuals from fixed pools: 30 skidmark objects and 3 pairs of exhaust
 * objects, all added to the world once in the constructor. start enters the run state with a
 * trigger distance. update then tracks movement, laying skidmark pairs while running and placing
 * exhaust pairs along the way. After the trigger distance it enters a cool state, and 30 units
 * later it returns to idle and starts a 200-unit countdown that hides the exhausts. reset hides
 * every pooled object.
 */
package com.belletra.jsbc.play.effects;

import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.util.ModelUtils;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 废气，车辆尾焰效果.
 */
public class ExhaustEffect {
    /**
     * Distance in the run state, truncated to an int at each update.
     */
    private int distance = 0;
    // 车轮尾迹
    private SkidmarkTrail[] skidmarks = new SkidmarkTrail[30];
    // 最后一个位置
    private SimpleVector lastPosition = null;
    /**
     * Even index of the next skidmark pair. It wraps modulo 30, so the oldest marks are reused.
     */
    private int skidIndex = 0;
    /**
     * A negative trigger keeps the run state going forever, because the check in update requires
     * it to be at least zero.
     */
    private float triggerDistance = 500.0F;
    // 空闲状态
    private final int stateIdle = 1;
    // 运行中的状态
    private final int stateRun = 2;
    /**
     * Entered from update through the literal 3.
     */
    private final int stateCool = 3;
    private int state = stateIdle;
    // 最大车轮尾迹
    private final int maxSkidmarks = 30;
    /**
     * Distance covered in the cool state. Once it passes 30, the state returns to idle.
     */
    private int timer = 0;
    // 尾焰个数
    private final int exhaustSlots = 3;
    // 尾焰
    private Object3D[] exhausts = new Object3D[exhaustSlots * 2];
    /**
     * Which of the 3 exhaust pairs is placed next.
     */
    private int exhaustIndex = 0;
    /**
     * Countdown that starts at 200 when the state returns to idle. The exhausts are hidden once it
     * drops below zero.
     */
    private int exhaustTimer = 0;
    // 尾焰显示持续时间
    private final int exhaustDuration = 200;

    /**
     * 废气初始化.
     */
    public ExhaustEffect(World world) {
        // Every skidmark is added to the world here and afterwards only shown, hidden or moved.
        for (int i = 0; i < maxSkidmarks; i++) {
            skidmarks[i] = new SkidmarkTrail();
            world.b(skidmarks[i].skidmark);
        }
        createExhausts(world);
    }

    /**
     * 放置尾焰.
     */
    private void placeExhaust(Object3D car, SimpleVector pos) {
        // Both members of a pair are placed the same way, except the side factor is 9 here and -9
        // below.
        Object3D exhaust = exhausts[exhaustIndex * 2];
        exhaust.f(car);
        SimpleVector dir = exhaust.x();
        SimpleVector tmp = exhaust.w();
        tmp.b(9.0F);
        dir.b(-0.5F);
        SimpleVector v = new SimpleVector(pos);
        v.k(tmp);
        v.k(dir);
        v.l(exhaust.J());
        exhaust.a(v);
        exhaust.a(true);

        exhaust = exhausts[exhaustIndex * 2 + 1];
        exhaust.f(car);
        dir = exhaust.x();
        tmp = exhaust.w();
        tmp.b(-9.0F);
        dir.b(-0.5F);
        v = new SimpleVector(pos);
        v.k(tmp);
        v.k(dir);
        v.l(exhaust.J());
        exhaust.a(v);
        exhaust.a(true);
        exhaustIndex += 1;
        // Example: index 2 becomes 3 % 3 = 0, so the first pair is reused.
        exhaustIndex %= exhaustSlots;
    }

    /**
     * 创建尾焰.
     */
    private void createExhausts(World world) {
        Object3D source = (Object3D) Res.object3Ds.get("exhaust");
        // i steps by 2, so i/2+1 gives the suffixes 1 to 3, one shared by both members of each
        // pair.
        for (int i = 0; i < exhaustSlots * 2; i += 2) {
            exhausts[i] = ModelUtils.cloneAligned(source, true, false);
            exhausts[i].b("exhaust0" + (i / 2 + 1));
            exhausts[i].a(false);
            exhausts[i].b(255);
            world.b(exhausts[i]);
            exhausts[i + 1] = ModelUtils.cloneAligned(source, true, false);
            exhausts[i + 1].b("exhaust0" + (i / 2 + 1));
            exhausts[i + 1].a(false);
            exhausts[i + 1].b(255);
            world.b(exhausts[i + 1]);
        }
        exhaustTimer = 0;
    }

    /**
     * 隐藏尾焰.
     */
    private void hideExhausts() {
        for (int i = 0; i < exhaustSlots; i++) {
            exhausts[i * 2].a(false);
            exhausts[i * 2 + 1].a(false);
        }
    }

    /**
     * 重置尾焰.
     */
    public void reset() {
        // exhaustTimer is left unchanged, but the exhausts are hidden directly below.
        lastPosition = null;
        skidIndex = 0;
        distance = 0;
        state = stateIdle;

        for (int i = 0; i < maxSkidmarks; i++) {
            skidmarks[i].skidmark.a(false);
        }
        hideExhausts();
    }

    /**
     * 开启尾焰.
     */
    public void start(float trigger) {
        state = stateRun;
        triggerDistance = trigger;
        // 初始化
        lastPosition = null;
        skidIndex = 0;
        distance = 0;
    }

    /**
     * 尾焰更新.
     */
    public void update(Object3D car, long elapsed) {
        if (state == stateIdle) {
            // An exhaustTimer that is already at zero or below does nothing here.
            if (exhaustTimer > 0) {
                exhaustTimer -= elapsed;
                if (exhaustTimer < 0) {
                    hideExhausts();
                }
            }
            return;
        }
        SimpleVector pos = car.y();
        SimpleVector dir = car.J();
        pos.b(35.0F);
        dir.l(pos);

        if (lastPosition != null) {
            SimpleVector change = dir.f(lastPosition);
            float dist = change.c();
            // 运行状态下累计行驶距离
            if (state == stateRun) {
                // Example: with a trigger of 500, the step that takes distance past 500 switches
                // to cool and sets timer to 0.
                distance = (int) (distance + dist);
                if ((triggerDistance >= 0.0F) && (triggerDistance < distance)) {
                    state = 3;
                    timer = 0;
                }
            } else {
                timer = (int) (timer + dist);
                if (30 < timer) {
                    state = stateIdle;
                    exhaustTimer = 200;
                }
            }
            // lastPosition changes only when dist is over 3, so smaller moves add up across
            // frames. Each loop pass uses 3 units: dist 10 places at 10, 7 and 4, and the
            // remaining 1 is dropped.
            if (dist > 3.0F) {
                change.b(3.0F / dist);
                SimpleVector tmpPos = new SimpleVector(lastPosition);
                while (dist > 3.0F) {
                    tmpPos.k(change);
                    if (state == stateRun) {
                        skidmarks[skidIndex].place(-1, car, tmpPos);
                        // skidIndex is always even and at most 28, so skidIndex + 1 stays inside
                        // the 30-slot array.
                        skidmarks[(skidIndex + 1)].place(1, car, tmpPos);
                    }
                    // In the cool state the index still advances and exhausts are still placed,
                    // but no skidmarks are drawn.
                    skidIndex += 2;
                    skidIndex %= maxSkidmarks;
                    dist -= 3.0F;
                    placeExhaust(car, tmpPos);
                }
                lastPosition = dir;
            }
        } else {
            lastPosition = dir;
        }
    }

    /**
     * 停止尾焰.
     */
    public void stop() {
        // Goes idle without setting exhaustTimer, so visible exhausts are hidden only by a
        // countdown already running or by reset.
        state = stateIdle;
    }
}
