/*
 * Message dialog built on the three-button base with a centered text body. setMessage and
 * setMessageGravity look up the msg view on each call, and setMessageResource resolves a string
 * resource and then delegates to setMessage.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lxlx.car.jskb8ol.R;

/**
 * 消息对话框.
 */
public class MessageDialog extends MyDialog3Button {

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        setContentView(R.layout.dialog_3button_text);
        // This runs inside the base constructor right after the layout is set, so the msg view
        // already exists.
        setMessageGravity(Gravity.CENTER);
    }
    
     public void setMessage(String message) {
        TextView txtMsg = (TextView) findViewById(R.id.msg);
        txtMsg.setText(message);
    }
     
     public void setMessageGravity(int gravity) {
         TextView txtMsg = (TextView) findViewById(R.id.msg);
         txtMsg.setGravity(gravity);
     }
    
    public void setMessageResource (int messageResId) {
        setMessage(getContext().getResources().getString(messageResId));
    }

}
