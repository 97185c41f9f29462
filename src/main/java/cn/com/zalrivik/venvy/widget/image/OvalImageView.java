package cn.com.zalrivik.venvy.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.zalrivik.venvy.widget.gif.GifCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image view clipped to an oval or a rounded rectangle, with an optional border, that also loads
 * its image from a url off the UI thread.
 */
public class OvalImageView extends ImageView {
    /**
     * One thread shared by every instance, so loads run one at a time in the order they were asked
     * for.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean oval;
    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private boolean mutateBackground;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** The url last asked for; a load that finishes for another url is dropped. */
    private volatile String imageUrl;

    public OvalImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Whether the background is clipped like the image.
     */
    public void mutateBackground(boolean mutate) {
        this.mutateBackground = mutate;
        invalidate();
    }

    /**
     * Loads the image from the url, through the disk cache, and shows it when it is still the
     * url asked for; a failed load keeps the image already shown.
     */
    public void setImageUrl(final String url) {
        // Set before the empty check, so an empty url also stops any pending load from being
        // shown, because its url no longer equals this field.
        this.imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Context context = getContext();
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                File file = new GifCache(context).get(url);
                // A missing file or a failed decode gives null, and nothing is posted, so the
                // image already shown stays.
                final Object image = file.isFile() ? decode(file) : null;
                if (image != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the latest request wins: a slow load for an earlier url
                            // finishes here but is dropped.
                            if (url.equals(imageUrl)) {
                                show(image);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the loading thread: the image in the file, or null.
     */
    protected Object decode(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * Runs on the UI thread with what decode gave.
     */
    protected void show(Object image) {
        setImageBitmap((Bitmap) image);
    }

    private boolean isClipped() {
        // With no oval and a corner radius of zero or below, nothing is clipped.
        return oval || cornerRadius > 0;
    }

    /**
     * The outline of the view, inset by the given amount.
     */
    Path outline(float inset) {
        RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // The one Path field is reused, so the returned path holds only until the next call to
        // outline.
        path.reset();
        if (oval) {
            path.addOval(bounds, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        // This clips the whole view, background included; onDraw clips only the content.
        if (mutateBackground && isClipped()) {
            int save = canvas.save();
            canvas.clipPath(outline(0));
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before the clip lets the restore below lift it, so the border is drawn unclipped.
        int save = canvas.save();
        if (isClipped()) {
            canvas.clipPath(outline(0));
        }
        drawContent(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so it is inset by half its width to stay inside the
            // view; width 4 gives inset 2, and the stroke covers 0 to 4 from the edge.
            canvas.drawPath(outline(borderWidth / 2), borderPaint);
        }
    }

    /**
     * Draws the content inside the clip.
     */
    protected void drawContent(Canvas canvas) {
        super.onDraw(canvas);
    }
}
