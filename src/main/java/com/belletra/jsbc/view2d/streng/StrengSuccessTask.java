/*
 * Posted by finishUpgrade once the upgrade is saved. Leaving through back(null) finishes the
 * upgrade screen and, when it was opened from a race type, reopens car selection.
 */
package com.belletra.jsbc.view2d.streng;

import android.widget.Toast;

import com.lxlx.car.jskb8ol.R;
import com.belletra.f3d.audio.SoundPlayer;

/**
 * 改装成功后播放音效、提示并返回。
 */
class StrengSuccessTask implements Runnable {
    final CarStreng owner;

    StrengSuccessTask(final CarStreng owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SoundPlayer.getInstance().play(R.raw.strengh_success, false);
        Toast.makeText(this.owner, "改装成功！", Toast.LENGTH_SHORT).show();
        this.owner.back(null);
    }
}
