package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.lxlx.car.jskb8ol.R;

/**
 * 带图片的消息对话框: a MessageDialog whose layout also holds the ImageView R.id.image.
 */
public class TipDialog extends MessageDialog {

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        // Sets the layout by resource id instead of using the inflater, then centres the message.
        setContentView(R.layout.dialog_tip);
        setMessageGravity(Gravity.CENTER);
    }
}
