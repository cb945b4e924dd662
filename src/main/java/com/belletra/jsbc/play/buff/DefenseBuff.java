/*
 * Defense buff with a charge count beside its time: onStart turns the armor effect on, consume
 * plays the defense sound and spends one charge, and onStop turns the effect off and zeroes the
 * charges.
 */
package com.belletra.jsbc.play.buff;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.components.EffectComponent;

/**
 * 道具防御状态
 * 
 */
public class DefenseBuff extends Buff {
    private int charges;

    public DefenseBuff(long duration, int charges) {
        super(duration);
        this.charges = charges;
    }

    /**
     * Extends the time through the base class, then adds the other buff's charges, e.g. 2 + 1
     * gives 3; b must be a DefenseBuff or the cast throws.
     */
    @Override
    public void readd(Buff b) {
        super.readd(b);
        DefenseBuff db = (DefenseBuff) b;
        charges += db.getCharges();
    }

    @Override
    public BuffType getType() {
        return BuffType.DEFENSE;
    }

    /**
     * Decrements without a floor; hasCharges reports false once the count is zero or less.
     */
    public void consume() {
        SoundPlayer.getInstance().playOnce(R.raw.item_defense);
        --charges;
    }

    @Override
    protected void onStart(Entity entity) {
        // 设置护甲特效
        EffectComponent efc = (EffectComponent) entity
                .getComponent(ComponentType.EFFECT);
        efc.ready = true;
    }

    @Override
    protected void onStop(Entity entity) {
        // 关闭护甲特效
        EffectComponent efc = (EffectComponent) entity
                .getComponent(ComponentType.EFFECT);
        efc.ready = false;
        this.charges = 0;
    }

    public boolean hasCharges() {
        return charges > 0;
    }

    public int getCharges() {
        return charges;
    }

}
