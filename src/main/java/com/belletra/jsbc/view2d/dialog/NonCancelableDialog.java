/*
 * Dialog that back-key and outside-touch cancelling cannot close, with a key listener that also
 * consumes the search key.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 不可取消的对话框.
 */
public class NonCancelableDialog extends Dialog {

    public NonCancelableDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setOnKeyListener(new BackKeyBlockListener(this));
    }


}
