/*
 * Steps the title2 background through the owner's titleFrames, asking the owner to schedule each
 * next step, then sets the win title and calls showPrizeViews.
 */
package com.belletra.jsbc.view2d.game;

import com.lxlx.car.jskb8ol.R;

/**
 * 胜利标题闪烁任务
 */
class TitleFlashTask implements Runnable {
    final FinishChallengePage owner;

    TitleFlashTask(FinishChallengePage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 标题帧循环两轮后停止，显示胜利标题
        if (owner.titleFrame < owner.titleFrames.length * 2) {
            // With three frames, titleFrame 0 to 5 shows frames 0, 1, 2, 0, 1, 2, and the seventh
            // run, at 6, switches to the win image.
            owner.rootView.findViewById(R.id.title2).setBackgroundResource(
                    owner.titleFrames[owner.titleFrame % owner.titleFrames.length]);

            owner.titleFrame++;
            owner.scheduleTitleAnimation();
        } else {
            owner.rootView.findViewById(R.id.title2).setBackgroundResource(R.drawable.finish_cha_title2_win);
            owner.showPrizeViews();
        }
    }
}
