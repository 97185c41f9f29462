/*
 * refresh rebuilds two layered rounded drawables from the base colour, shadow colour, offset and
 * corner radius, then applies the released one with padding grown by the offset. Every setter and
 * onFinishInflate call refresh, so a change to any of these fields shows at once. The touch
 * listener swaps between the two drawables and changes the bottom padding while a finger is down.
 * Until the first refresh both drawables are null, and touch events leave the background
 * untouched.
 */
package cn.com.zalrivik.venvy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * A button drawn as a rounded rectangle with a drop shadow beneath it.
 * While pressed, the shadow is hidden and the content shifts down by the shadow offset.
 */
public final class ShadowedButton
        extends Button
        implements View.OnTouchListener {

    /**
     * Drawable shown while a finger is down.
     */
    private Drawable normalDrawable;
    /**
     * Drawable shown at rest and after release.
     */
    private Drawable pressedDrawable;
    private int baseColor;
    private int shadowColor;
    private int shadowOffset;
    private int cornerRadius;
    /**
     * The inner padding fields hold the caller's padding; the shadow offset is always added on top
     * when padding is applied.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    /**
     * Once true, refresh stops deriving the shadow colour from the base colour; nothing in this
     * class clears it.
     */
    boolean shadowColorSet = false;
    private boolean useGradient = true;

    @SuppressLint("ClickableViewAccessibility")
    public ShadowedButton(Context context) {
        super(context);
        useGradient = true;
        getResources();
        // The button listens to its own touches to switch its look.
        setOnTouchListener(this);

    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Builds the drawables once the view's children are inflated.
        refresh();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundCompat(normalDrawable);
                // The bottom padding loses the shadow offset while pressed, so the text moves down
                // along with the drawn face.
                setPadding(paddingLeft, paddingTop + shadowOffset,
                        paddingRight, paddingBottom);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Release, cancel and outside touches all bring back the resting drawable and the
                // full padding.
                setBackgroundCompat(pressedDrawable);
                setPadding(paddingLeft, paddingTop + shadowOffset,
                        paddingRight, paddingBottom + shadowOffset);
                break;
            case MotionEvent.ACTION_MOVE:
                // Put it back to "up" once the touch moves off the button.
                Rect r = new Rect();
                v.getLocalVisibleRect(r);
                // The touch counts as still on the button if its point shifted up or down by three
                // offsets falls in the visible rect; with offset 4 and a 100 px rect, y=110 still
                // hits (110-12=98), while y=115 misses both ways and reverts.
                if (r.contains((int) event.getX(), (int) event.getY() + 3 * shadowOffset)
                        || r.contains((int) event.getX(), (int) event.getY() - 3 * shadowOffset)) {
                    break;
                }
                setBackgroundCompat(pressedDrawable);
                setPadding(paddingLeft, paddingTop + shadowOffset,
                        paddingRight, paddingBottom + shadowOffset);
                break;
        }
        // Returning false leaves the event to Button's own handling, so clicks still fire.
        return false;
    }

    private void refresh() {
        // The alpha is kept so the derived colours share the base colour's transparency.
        int alpha = Color.alpha(baseColor);
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        // The derived shadow is the base colour at 80% brightness, so a value of 1.0 becomes 0.8.
        hsv[2] = hsv[2] * 0.8f;
        if (!shadowColorSet) {
            shadowColor = Color.HSVToColor(alpha, hsv);
        }
        if (isEnabled()) {
            if (!useGradient) {
                shadowOffset = 0;
                normalDrawable = buildDrawable(cornerRadius, shadowColor, Color.TRANSPARENT);
                pressedDrawable = buildDrawable(cornerRadius, baseColor, Color.TRANSPARENT);
            } else {
                // In the resting drawable the base colour fills the whole shape and the shadow
                // colour shows in the bottom strip; in the pressed drawable a transparent top over
                // a base layer inset from the top makes the face look lowered by the offset.
                normalDrawable = buildDrawable(cornerRadius, Color.TRANSPARENT, baseColor);
                pressedDrawable = buildDrawable(cornerRadius, baseColor, shadowColor);
            }
        } else {
            // The disabled look uses full brightness with saturation cut to a quarter, and leaves
            // shadowColor as it was for when the button is enabled again.
            Color.colorToHSV(baseColor, hsv);
            hsv[1] = hsv[1] * 0.25f;
            int disabledColor = Color.HSVToColor(alpha, hsv);
            normalDrawable = buildDrawable(cornerRadius, disabledColor, Color.TRANSPARENT);
            pressedDrawable = buildDrawable(cornerRadius, disabledColor, Color.TRANSPARENT);
        }
        // The resting drawable is applied with the offset added to both top and bottom padding.
        setBackgroundCompat(pressedDrawable);
        setPadding(paddingLeft, paddingTop + shadowOffset,
                paddingRight, paddingBottom + shadowOffset);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable) {
        // Before the first refresh the drawables are null, and the current background is kept.
        if (drawable == null) {
            return;
        }

        // setBackground exists only from API 16, so older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    private LayerDrawable buildDrawable(int cornerRadius, int topColor, int bottomColor) {
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values.
        float[] radii =
                new float[]{
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        ShapeDrawable topShape = new ShapeDrawable(roundRectShape);
        topShape.getPaint().setColor(topColor);
        RoundRectShape roundRectShape2 = new RoundRectShape(radii, null, null);
        ShapeDrawable bottomShape = new ShapeDrawable(roundRectShape2);
        bottomShape.getPaint().setColor(bottomColor);
        // Layer 0 is the bottom shape and layer 1 is drawn over it.
        Drawable[] layers = {bottomShape, topShape};
        LayerDrawable drawable = new LayerDrawable(layers);
        if (!useGradient || topColor == Color.TRANSPARENT) {
            // A transparent top lets the bottom layer be pushed down by the offset, giving the
            // lowered face; otherwise the bottom layer fills the bounds and shows only under the
            // top layer's strip.
            drawable.setLayerInset(0, 0, shadowOffset, 0, 0);
        } else {
            drawable.setLayerInset(0, 0, 0, 0, 0);
        }
        // The top layer always stops shadowOffset above the bottom edge, which leaves the shadow
        // strip.
        drawable.setLayerInset(1, 0, 0, 0, shadowOffset);
        return drawable;
    }

    public final void reset() {
        useGradient = true;
        // setShadowOffset already refreshes, so the button ends flat with no shadow strip.
        setShadowOffset(0);
        refresh();
    }

    public final void setBaseColor(int color) {
        baseColor = color;
        refresh();
    }

    public final int getShadowColor() {
        return shadowColor;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // An explicit shadow colour stays in force over later base-colour changes.
        shadowColorSet = true;
        refresh();
    }

    public final void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
        refresh();
    }

    public final void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refresh();
    }

    public final void setInnerPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
        // The new padding takes effect at once, with the shadow offset added by refresh.
        refresh();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The drawables are rebuilt so the disabled or enabled colours show straight away.
        refresh();
    }

}
