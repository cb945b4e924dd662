/*
 * Three-button dialog whose content is an edit-text layout; getChallengeName reads the typed name
 * when called.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.lxlx.car.jskb8ol.R;

/**
 * 输入挑战名称的对话框.
 */
public class ChallengeNameDialog extends MyDialog3Button {
    
    public ChallengeNameDialog(Context context) {
        super(context);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        setContentView(R.layout.dialog_3button_edittext);
    }
    
    /**
     * Returns whatever is typed, possibly empty; nothing here trims or validates it.
     */
    public String getChallengeName() {
        EditText editText = (EditText) findViewById(R.id.challenge_name);
        return editText.getText().toString();
    }
}
