/*
 * Base class for three-button dialogs. ThemedDialog's constructor runs the subclass's
 * inflateContent first, and then these fields look up the left, center and right buttons in that
 * content. The center button starts hidden, and the left button dismisses the dialog by default.
 * Callers change listeners or visibility through getButton, selecting a button by the enum.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxlx.car.jskb8ol.R;

/**
 * 带三个按钮的对话框.
 */
public abstract class MyDialog3Button extends ThemedDialog {

    public static enum Button {
        LEFT, RIGHT, CENTER
    }

    /**
     * These initializers run after super(context) returns, so the content set by inflateContent is
     * already in place; a subclass layout without these ids leaves the fields null.
     */
    private ImageView leftButton = (ImageView) findViewById(R.id.dialog_left_button);

    private ImageView centerButton =  (ImageView) findViewById(R.id.dialog_center_button);

    private ImageView rightButton =  (ImageView) findViewById(R.id.dialog_right_button);
    
    public MyDialog3Button(Context context) {
        super(context);

        centerButton.setVisibility(View.GONE);

        // Setting another listener on the left button through setButtonListener replaces this
        // default dismiss.
        setButtonListener(Button.LEFT, new ButtonDismissListener(this));
    }

    /**
     * @param which
     *          button
     * @return
     *          ImageView containing the image
     */
    public ImageView getButton(Button which) {
        switch(which) {
        case LEFT:
            return leftButton;
        case RIGHT:
            return rightButton;
        case CENTER:
            return centerButton;
        default:
            throw new RuntimeException("错误的button 类型： " + which);
        }
    }
    

    /**
     * @param drawableId
     *          resource id of the title
     */
    public void setTitleBackground(int drawableId) {
        ImageView txtTitle = (ImageView) findViewById(R.id.dialog_title);
        txtTitle.setBackgroundResource(drawableId);
    }

    public void setButtonVisibility(Button button, int visibility) {
        getButton(button).setVisibility(visibility);
    }
    
    public void setButtonListener(Button button, View.OnClickListener listener) {
        getButton(button).setOnClickListener(listener);
    }
    
}
