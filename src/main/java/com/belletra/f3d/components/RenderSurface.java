/*
 * GLSurfaceView that asks for an OpenGL ES 2 context. setEGLContextClientVersion must come before
 * any setRenderer call.
 */
package com.belletra.f3d.components;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * 游戏的 GL 显示窗口 (OpenGL ES 2.0).
 */
public class RenderSurface extends GLSurfaceView {
    public RenderSurface(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
