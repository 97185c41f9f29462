/*
 * An image view that can show a bitmap unchanged, or recolour it: composeMask ANDs a parsed colour
 * into every non-zero pixel of the source and displays the result. The mask and blended bitmaps
 * are kept between calls and created only when missing. Each call draws the blended pixels into a
 * new result bitmap, which is what the view shows.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

public final class MaskedImageView extends ImageView {
    private Bitmap maskBitmap;
    private Bitmap sourceBitmap;
    private Bitmap blendedBitmap;
    private Bitmap resultBitmap;

    public MaskedImageView(Context context) {
        super(context);
    }

    /**
     * Shows the bitmap directly, with no tint.
     */
    public final void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * masked must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or it throws
     * IllegalArgumentException.
     */
    public final void composeMask(Bitmap bitmap, String masked) {
        this.sourceBitmap = bitmap;
        if (this.sourceBitmap != null) {
            int imageWidth = this.sourceBitmap.getWidth();
            int imageHeight = this.sourceBitmap.getHeight();
            if (this.maskBitmap == null || this.maskBitmap.isRecycled()) {
                this.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            }

            if (this.blendedBitmap == null) {
                this.blendedBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            }

            int[] pixels = new int[imageWidth * imageHeight];
            int[] sourcePixel = new int[imageWidth * imageHeight];
            this.maskBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            this.sourceBitmap.getPixels(sourcePixel, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            for (int i = 0; i < sourcePixel.length; ++i) {
                // Every output pixel starts as the parsed colour; the string is parsed again for
                // each pixel.
                pixels[i] = Color.parseColor(masked);
            }

            // keep transparent pixels, tint the rest with the given color
            for (int i = 0; i < sourcePixel.length; ++i) {
                if (sourcePixel[i] == 0) {
                    pixels[i] = 0;
                } else {
                    // Example: colour 0xFFFF0000 ANDed with source 0xFF80C040 gives 0xFF800000, so
                    // the source alpha and red survive and green and blue drop. Only the exact
                    // value 0 (fully transparent black) is forced to 0.
                    pixels[i] &= sourcePixel[i];
                }
            }

            // The tinted pixels go into blendedBitmap, which the steps below copy onto a new
            // bitmap.
            this.blendedBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        }

        this.resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (this.resultBitmap != null && !this.resultBitmap.isRecycled()) {
            if (this.blendedBitmap == null || this.blendedBitmap.isRecycled()) {
                Log.e("", "compose ERROR: resultBitmap is not valuable");
                return;
            }

            // Draws the blended pixels onto the new result bitmap and shows it. The view holds
            // that separate copy, so a later call rewriting blendedBitmap does not change what is
            // shown until it finishes.
            Canvas canvas = new Canvas(this.resultBitmap);
            canvas.drawBitmap(this.blendedBitmap, 0.0F, 0.0F, null);
            canvas.save(31);
            canvas.restore();
            this.setImageBitmap(this.resultBitmap);
        } else {
            Log.e("", "compose ERROR: composedBitmap is not valuable");
        }

    }
}
