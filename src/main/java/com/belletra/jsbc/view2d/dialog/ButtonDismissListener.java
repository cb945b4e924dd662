/*
 * Dismisses its three-button dialog on any click; MyDialog3Button installs it on the left button
 * by default.
 */
package com.belletra.jsbc.view2d.dialog;

import android.view.View;

/**
 * 按钮的事件类.
 */
class ButtonDismissListener implements View.OnClickListener {
    
    final MyDialog3Button button;
    
    
    ButtonDismissListener(MyDialog3Button button) {
        this.button = button;
    }
    

    
    @Override
    public void onClick(View v) {
        button.dismiss();
    }
}
