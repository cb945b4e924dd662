/*
 * Base for the app's dialogs. The constructor applies the mydialog style, blocks cancelling by
 * back key and outside touch, and then asks the subclass to set its content.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.lxlx.car.jskb8ol.R;

/**
 * 对话框基类--配置对话框默认样式.
 */
public abstract class ThemedDialog extends Dialog {

    public ThemedDialog(Context context) {
        super(context, R.style.mydialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflateContent runs inside this constructor, before subclass field initializers, so it
        // must not rely on subclass fields.
        inflateContent(inflater);
    }

    protected abstract void inflateContent(LayoutInflater inflater);
}
