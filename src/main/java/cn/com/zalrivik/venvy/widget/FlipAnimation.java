/*
 * Spins a view one full turn about its Y axis around a fixed pivot, building each frame's matrix
 * with an android.graphics.Camera. The framework calls initialize, which creates the Camera,
 * before applyTransformation runs for each frame.
 */
package cn.com.zalrivik.venvy.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
    private final float startAngle;
    private final float endAngle;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse;

    private Camera camera;

    public FlipAnimation(float pivotX, float pivotY) {
        startAngle = 0.0f;
        endAngle = 360.0f;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = 0.0f;
        reverse = true;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        camera = new Camera();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation outTransformation) {
        float fromDegrees = startAngle;
        // Linear in interpolatedTime: at 0.25 the angle is 0 + 360 × 0.25 = 90 degrees, edge-on to
        // the viewer.
        float degrees = fromDegrees + ((endAngle - fromDegrees) * interpolatedTime);
        float centerX = pivotX;
        float centerY = pivotY;
        Camera camera = this.camera;
        Matrix matrix = outTransformation.getMatrix();
        // save and restore stop each frame's translate and rotate from piling up on the shared
        // Camera.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting the pivot to the origin before the rotation and back after it makes the turn
        // happen about (pivotX, pivotY) instead of the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
