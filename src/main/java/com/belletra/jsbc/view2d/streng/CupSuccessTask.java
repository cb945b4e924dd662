/*
 * Runs on the view's thread after a cup purchase to redraw the cup count and show a toast that the
 * charge succeeded.
 */
package com.belletra.jsbc.view2d.streng;

import android.widget.Toast;

class CupSuccessTask implements Runnable {
    final CupPayResult cupResult;

    CupSuccessTask(final CupPayResult result) {
        this.cupResult = result;
    }

    @Override
    public void run() {
        this.cupResult.owner.showCups();
        Toast.makeText(cupResult.owner, "计费成功", Toast.LENGTH_SHORT).show();
    }
}
