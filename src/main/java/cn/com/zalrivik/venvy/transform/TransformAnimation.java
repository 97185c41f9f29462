/*
 * Applies alpha, rotation, scale and translation to a view through an Animation attached to it.
 * obtain keeps one instance per view in a weak cache and makes a fresh one whenever the cached
 * instance is no longer the view's current animation. Each transform setter records the old
 * transformed bounds before changing its field, then invalidates the parent over the old and new
 * bounds together. On each draw, applyTransformation rebuilds the matrix through applyTransform,
 * the same routine computeBounds uses.
 */
package cn.com.zalrivik.venvy.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Control animation working in view
 */
public final class TransformAnimation extends Animation {

    /**
     * Build.VERSION.SDK is a string, so it is parsed, and the flag is true below API level 11.
     */
    public static final boolean isLegacySdk = Integer.valueOf(Build.VERSION.SDK) < 11;

    /**
     * Weak keys let a collected view drop out, and each value refers back to its view only weakly,
     * so it does not keep its key alive.
     */
    private static final WeakHashMap<View, TransformAnimation> animationCache = new WeakHashMap<View, TransformAnimation>();
    /**
     * Once the view is gone, view-reading getters return 0, scroll and position setters do
     * nothing, and no invalidation happens.
     */
    private final WeakReference<View> viewRef;

    private final Camera camera = new Camera();

    private float mAlpha = 1.0f;
    private float pivotX;
    private float pivotY;
    private float rotation;
    private float rotationX;
    private float rotationY;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float translationX;
    private float translationY;

    /**
     * These are the view's transformed bounds in parent coordinates, taken just before the latest
     * change and used as the old area to repaint.
     */
    private final RectF bounds = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Until a pivot setter runs, the pivot is the view's centre, recomputed at each use.
     */
    private boolean pivotSet;

    public static TransformAnimation obtain(final View view) {
        TransformAnimation animation = animationCache.get(view);

        // The cached instance is reused only while it is still attached; if something else
        // replaced the view's animation, a new one is made and attached.
        if (animation == null || animation != view.getAnimation()) {
            animation = new TransformAnimation(view);
            animationCache.put(view, animation);
        }

        return animation;
    }

    private TransformAnimation(final View view) {
        // Zero duration with fill-after keeps the transformation in force after the animation
        // ends, so stored values stay applied.
        this.setDuration(0);
        this.setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    /**
     * Returns the alpha of this view.
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Sets the alpha of this view.
     *
     * @param alpha The new alpha for this view.
     */
    public void setAlpha(final float alpha) {
        // Alpha does not move the view, so only the view itself is invalidated, not the parent
        // area.
        if (mAlpha != alpha) {
            this.mAlpha = alpha;
            final View view = this.viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }


    public float getPivotX() {
        return pivotX;
    }


    public void setPivotX(final float pivotX) {
        // The first call applies even when the value equals the field's default 0, switching from
        // the centre pivot. It also turns on pivotSet for both axes, so after setPivotX alone the
        // y pivot is 0, not half the height.
        if (!pivotSet || this.pivotX != pivotX) {
            this.updateBounds();
            this.pivotSet = true;
            this.pivotX = pivotX;
            this.invalidateParent();
        }
    }


    public float getPivotY() {
        return pivotY;
    }


    public void setPivotY(final float pivotY) {
        if (!pivotSet || this.pivotY != pivotY) {
            this.updateBounds();
            this.pivotSet = true;
            this.pivotY = pivotY;
            this.invalidateParent();
        }
    }


    public float getRotation() {
        return rotation;
    }


    public void setRotation(final float rotation) {
        if (this.rotation != rotation) {
            // Bounds are captured before the field changes, so the old area is part of the
            // repaint; every transform setter keeps this order.
            this.updateBounds();
            this.rotation = rotation;
            this.invalidateParent();
        }
    }


    public float getRotationX() {
        return rotationX;
    }


    public void setRotationX(final float rotationX) {
        if (this.rotationX != rotationX) {
            this.updateBounds();
            this.rotationX = rotationX;
            this.invalidateParent();
        }
    }


    public float getRotationY() {
        return rotationY;
    }


    public void setRotationY(final float rotationY) {
        if (this.rotationY != rotationY) {
            this.updateBounds();
            this.rotationY = rotationY;
            this.invalidateParent();
        }
    }


    public float getScaleX() {
        return scaleX;
    }


    public void setScaleX(final float scaleX) {
        if (this.scaleX != scaleX) {
            this.updateBounds();
            this.scaleX = scaleX;
            this.invalidateParent();
        }
    }


    public float getScaleY() {
        return scaleY;
    }


    public void setScaleY(final float scaleY) {
        if (this.scaleY != scaleY) {
            this.updateBounds();
            this.scaleY = scaleY;
            this.invalidateParent();
        }
    }


    public int getScrollX() {
        final View view = this.viewRef.get();
        if (view == null) {
            return 0;
        } else {
            return view.getScrollX();
        }
    }


    public void setScrollX(final int value) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.scrollTo(value, view.getScrollY());
        }
    }


    public int getScrollY() {
        final View view = this.viewRef.get();
        if (view == null) {
            return 0;
        } else {
            return view.getScrollY();
        }
    }


    public void setScrollY(final int value) {
        final View view = this.viewRef.get();
        if (view != null) {
            view.scrollTo(view.getScrollX(), value);
        }
    }


    public float getTranslationX() {
        return translationX;
    }


    public void setTranslationX(final float translationX) {
        if (this.translationX != translationX) {
            this.updateBounds();
            this.translationX = translationX;
            this.invalidateParent();
        }
    }


    public float getTranslationY() {
        return translationY;
    }


    public void setTranslationY(final float translationY) {
        if (this.translationY != translationY) {
            this.updateBounds();
            this.translationY = translationY;
            this.invalidateParent();
        }
    }


    public float getX() {
        final View view = this.viewRef.get();
        if (view == null) {
            return 0;
        } else {
            return view.getLeft() + this.translationX;
        }
    }


    public void setX(final float x) {
        final View view = this.viewRef.get();
        if (view != null) {
            // Converts an absolute x into a translation: with a left of 100, setX(150) stores
            // translationX 50.
            setTranslationX(x - view.getLeft());
        }
    }


    public float getY() {
        final View view = this.viewRef.get();
        if (view == null) {
            return 0;
        } else {
            return view.getTop() + this.translationY;
        }
    }


    public void setY(final float y) {
        final View view = this.viewRef.get();
        if (view != null) {
            setTranslationY(y - view.getTop());
        }
    }


    private void updateBounds() {
        final View view = this.viewRef.get();
        if (view != null) {
            this.computeBounds(this.bounds, view);
        }
    }


    private final RectF union = new RectF();

    private void invalidateParent() {
        final View view = this.viewRef.get();
        if (view != null && view.getParent() != null) {
            final RectF union = this.union;
            this.computeBounds(union, view);
            // Old and new bounds are merged, then rounded outward, so partly covered pixels are
            // repainted: a left of 10.4 becomes 10 and a right of 50.2 becomes 51.
            union.union(this.bounds);
            ((View) view.getParent())
                    .invalidate(
                            (int) Math.floor(union.left),
                            (int) Math.floor(union.top),
                            (int) Math.ceil(union.right),
                            (int) Math.ceil(union.bottom));
        }
    }


    private void computeBounds(final RectF bounds, final View view) {
        // Starts from the view's own rectangle at the origin, maps it through the transform, then
        // shifts it by left and top into parent coordinates.
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        final Matrix m = this.matrix;
        m.reset();
        this.applyTransform(m, view);
        m.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());

        // Swaps edges so that left is not greater than right and top is not greater than bottom.
        if(bounds.right < bounds.left) {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if(bounds.bottom < bounds.top) {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }


    private void applyTransform(final Matrix m, final View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final float pvtX = this.pivotSet ? this.pivotX : w / 2f;
        final float pvtY = this.pivotSet ? this.pivotY : h / 2f;

        final float rotationX = this.rotationX;
        final float rotationY = this.rotationY;
        final float rotation = this.rotation;

        // Rotations are built with the camera about the origin, then wrapped in translations by
        // the pivot so they turn about it; rotation is negated before rotateZ.
        if (rotationX != 0f || rotationY != 0f || rotation != 0f) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotation);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-pvtX, -pvtY);
            m.postTranslate(pvtX, pvtY);
        }

        final float scaleX = this.scaleX;
        final float scaleY = this.scaleY;

        if (scaleX != 1f || scaleY != 1f) {
            m.postScale(scaleX, scaleY);
            // postScale scales about the origin, and a shift of minus pivot times (scale minus 1)
            // puts the pivot back: with width 200, pivot 100 and scale 2, the shift is -100, so x
            // 100 maps to 200 and then back to 100.
            m.postTranslate(
                    -(pvtX / w) * (scaleX * w - w),
                    -(pvtY / h) * (scaleY * h - h)
            );
        }

        // Translation comes last, so it is not scaled or rotated.
        m.postTranslate(this.translationX, this.translationY);
    }

    /**
     * interpolatedTime is not used, since every draw applies the current stored state; nothing is
     * applied once the view is gone.
     */
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        final View view = this.viewRef.get();

        if (view != null) {
            t.setAlpha(mAlpha);
            this.applyTransform(t.getMatrix(), view);
        }
    }
}
