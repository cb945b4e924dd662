/*
 * Themed dialog that sets no content itself, leaving callers to call setContentView after
 * construction.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 普通对话框.
 */
public class PlainDialog extends ThemedDialog {

    public PlainDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
    }
}
