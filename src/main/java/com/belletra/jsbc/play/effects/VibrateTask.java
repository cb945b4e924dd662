/*
 * Runnable that VibrationController submits to its executor. It stops any ongoing vibration and
 * starts a 100 ms one.
 */
package com.belletra.jsbc.play.effects;

/**
 * 振动任务控制.
 */
class VibrateTask implements Runnable {
    final VibrationController controller;

    /**
     * 震动控制.
     *
     * @param vibrationController 震动控制
     */
    VibrateTask(VibrationController vibrationController) {
        controller = vibrationController;
    }

    @Override
    public void run() {
        controller.vibrator.cancel();
        controller.vibrator.vibrate(100L);
        // Clearing the flag lets the next collision schedule another task.
        controller.vibrating = false;
    }
}
