/*
 * An OvalImageView that plays animated GIFs by overriding its decode, show and drawContent steps.
 * A file starting with the GIF8 signature becomes a Movie; anything else goes to the superclass.
 * While a Movie is set, each draw picks the frame from the time since the first draw and
 * invalidates again, so the GIF loops while the view is attached.
 */
package cn.com.zalrivik.venvy.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import cn.com.zalrivik.venvy.widget.image.OvalImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OvalImageView that also plays a GIF loaded from its url, with android.graphics.Movie.
 */
public class GifImageView extends OvalImageView {
    private Movie movie;
    private long movieStart;

    public GifImageView(Context context) {
        super(context);
        // Movie frames are drawn on a software layer rather than a hardware-accelerated canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected Object decode(File file) {
        if (isGif(file)) {
            Movie gif = Movie.decodeFile(file.getPath());
            if (gif != null) {
                return gif;
            }
        }
        // not a GIF, or one Movie cannot play: its first frame as a bitmap
        return super.decode(file);
    }

    @Override
    protected void show(Object image) {
        if (image instanceof Movie) {
            movie = (Movie) image;
            // 0 marks the clock as unstarted; the first draw sets it, so playback starts at frame
            // time 0.
            movieStart = 0;
            setImageDrawable(null);
            invalidate();
        } else {
            movie = null;
            super.show(image);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Without this, a playing movie would keep being drawn over the new resource.
        movie = null;
        super.setImageResource(resId);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (movie == null) {
            super.drawContent(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A non-positive duration falls back to a 1000 ms loop, which avoids a modulo by zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // 2500 ms after the start, a 1000 ms GIF is at frame time 500.
        movie.setTime((int) ((now - movieStart) % duration));
        // Stretches to fill the view without keeping the aspect ratio: a 100x50 GIF in a 200x200
        // view scales by 2 and 4.
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        if (getWindowToken() != null) {
            invalidate();
        }
    }

    private static boolean isGif(File file) {
        byte[] header = new byte[4];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Fewer than four bytes read counts as not a GIF.
            return in.read(header) == 4 && "GIF8".equals(new String(header, "US-ASCII"));
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
