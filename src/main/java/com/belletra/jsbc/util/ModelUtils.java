/*
 * Measures and copies jPCT Object3D models and posts toasts through CameraHolder.MessageHandler.
 * Each size is the difference of one pair of entries in the array from model.E().f(), multiplied
 * by model.t(): entries 1 and 0 give width, 3 and 2 give height, and 5 and 4 give depth.
 */
package com.belletra.jsbc.util;

import android.content.Context;

import com.belletra.f3d.util.CameraHolder;
import com.threed.jpct.Object3D;

public class ModelUtils {

    /**
     * 获取模型的高度
     */
    public static float getHeight(Object3D model) {
        float[] bounds = model.E().f();
        // For example, entries 2 and 3 of -1 and 1 with t() returning 2 give a height of 4.
        return (bounds[3] - bounds[2]) * model.t();
    }

    /**
     * 获取模型的宽度
     */
    public static float getWidth(Object3D model) {
        float[] bounds = model.E().f();
        return (bounds[1] - bounds[0]) * model.t();
    }

    /**
     * 获取模型的深度
     */
    public static float getDepth(Object3D model) {
        float[] bounds = model.E().f();
        return (bounds[5] - bounds[4]) * model.t();
    }

    /**
     * 复制模型
     */
    public static Object3D cloneAligned(Object3D srcModel, boolean collision, boolean texture) {
        Object3D aligned = srcModel.G();
        if (collision) {
            aligned.a(srcModel);
        }

        if (texture) {
            aligned.g(srcModel);
        }

        return aligned;
    }

    /**
     * 显示带有消息的Toast
     */
	public static void showToast(Context context, String msg) {
		CameraHolder.MessageHandler.post(new ToastTask(context, msg));

	}

}
