/*
 * Greed buff whose start and stop hooks do nothing; its effect comes only from grantCoins, which
 * adds 20000 to the session challenge's extra coins on every call.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.Entity;
import com.belletra.jsbc.play.data.GameSession;

/**
 * 贪婪buff：额外获得金币。
 */
public class GreedBuff extends Buff {
    
    public GreedBuff(long duration) {
        super(duration);
    }

    @Override
    public BuffType getType() {
        return BuffType.GREED;
    }
    
    public void grantCoins() {
        GameSession.getInstance().getChallengeInfo().extraCoin
                += 20000;
    }
    
    @Override
    protected void onStart(Entity entity) {
    }

    @Override
    protected void onStop(Entity entity) {
    }

}
