/*
 * Computes a chase view that trails a target model. update acts only in FOLLOW mode with a model
 * set, and hands off to the inner FollowView. FollowView rewrites, in place, the position and
 * target vectors passed to the constructor, using the model's bounds center and two axis vectors
 * of the model. The stored Camera is not touched by this class. FollowView also copies the global
 * SpeedHolder slope into its public fov whenever that slope is positive.
 */
package com.belletra.f3d.camera;

import com.belletra.f3d.entity.Model3DComponent;
import com.belletra.f3d.util.CameraHolder;
import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

/**
 * 摄像机控制: 跟随在目标模型的后上方.
 */
public class CameraController {
    public enum ViewModeType {
        FOLLOW
    }

    private final Camera camera;
    /** 摄像机位置. */
    private final SimpleVector position;
    /** 摄像机看向的点. */
    private final SimpleVector target;
    private ViewModeType viewMode;
    public final FollowView followView = new FollowView();

    public CameraController(Camera camera, SimpleVector position, SimpleVector target) {
        this.camera = camera;
        this.position = position;
        this.target = target;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setViewMode(ViewModeType mode) {
        viewMode = mode;
    }

    public void update(long dt) {
        // viewMode starts null, so nothing moves until both setViewMode(FOLLOW) and setTarget have
        // run.
        if (viewMode == ViewModeType.FOLLOW && followView.model != null) {
            followView.update();
        }
    }

    /** 跟随视角. */
    public class FollowView {
        private Model3DComponent model;
        private float lookAhead;
        private float distance;
        private float height;
        /** 视角斜率, 加速时取 SpeedHolder 的值. */
        public float fov;
        /** 漂移时摄像机的侧向偏移 (相对 distance). */
        private float driftOffset;

        public void setTarget(Model3DComponent model, float lookAhead, float distance, float height, float fov) {
            this.model = model;
            this.lookAhead = lookAhead;
            this.distance = distance;
            this.height = height;
            this.fov = fov;
        }

        public void setDriftOffset(float offset) {
            driftOffset = offset;
        }

        /**
         * For example, take center (0,0,0), forward (0,0,1), side (1,0,0), lookAhead 5, distance
         * 10, height 3 and driftOffset 0.2. This gives target (0,0,5), sideShift 2 and position
         * (2,-3,-10); the side shift is not applied to y.
         */
        void update() {
            SimpleVector center = model.getBoundsCenter();
            SimpleVector forward = model.getModel().y();
            SimpleVector side = model.getModel().w();
            target.set(center.x + forward.x * lookAhead, center.y + forward.y * lookAhead,
                    center.z + forward.z * lookAhead);
            float sideShift = driftOffset * distance;
            position.set(center.x - forward.x * distance + side.x * sideShift,
                    center.y - forward.y * distance - height,
                    center.z - forward.z * distance + side.z * sideShift);
            float slope = CameraHolder.SpeedHolder.getInstance().getSlope();
            // A slope of zero or less leaves fov at its setTarget value or its last positive
            // value.
            if (slope > 0) {
                fov = slope;
            }
        }
    }
}
