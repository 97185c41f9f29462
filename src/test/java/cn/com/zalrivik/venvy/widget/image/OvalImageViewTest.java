/*
 * Checks that OvalImageView and GifImageView load pictures from URLs, that a URL set later wins
 * over one still loading, and that a download cut off part way keeps the drawable already shown
 * and leaves no file in the GIF cache.
 */
package cn.com.zalrivik.venvy.widget.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import cn.com.zalrivik.venvy.StandIn;
import cn.com.zalrivik.venvy.core.IvaView;
import cn.com.zalrivik.venvy.widget.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class OvalImageViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPngAndAGifFromTheServerAppear() throws Exception {
        StandIn standIn = StandIn.start();
        OvalImageView png = new OvalImageView(context);
        png.setImageUrl("http://img.example/img/cover.png");
        StandIn.await(() -> png.getDrawable() != null);
        // cover.png is expected to arrive decoded at 160 pixels wide.
        assertEquals(160, ((BitmapDrawable) png.getDrawable()).getBitmap().getWidth());

        // Robolectric's graphics cannot decode a Movie, so here the GIF shows its first frame
        GifImageView gif = new GifImageView(context);
        gif.setImageUrl("http://img.example/img/blink.gif");
        StandIn.await(() -> gif.getDrawable() != null);
        assertEquals(0xFFE53935, ((BitmapDrawable) gif.getDrawable()).getBitmap().getPixel(8, 8));
        // a later url wins over an earlier one still loading
        png.setImageUrl("http://img.example/img/icon.png");
        // Set straight after icon.png. The test waits for the 16-pixel-wide result, waits another
        // 300 ms and checks it is still 16 wide, so the earlier request finishing late did not
        // replace it.
        png.setImageUrl("http://img.example/img/blink.gif");
        StandIn.await(() -> ((BitmapDrawable) png.getDrawable()).getBitmap().getWidth() == 16);
        StandIn.settle(300);
        assertEquals(16, ((BitmapDrawable) png.getDrawable()).getBitmap().getWidth());
        standIn.stop();
    }

    @Test
    public void aDownloadFailingPartWayLeavesNoFileAndKeepsTheImage() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Thread truncating = new Thread(() -> {
                try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                    // One read takes the request. The reply declares chunked encoding and sends a
                    // single 6-byte chunk, with no closing zero-length chunk, before the socket
                    // closes, so the body ends early.
                    socket.getInputStream().read(new byte[4096]);
                    // a chunked body cut off after its first chunk
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\nGIF89a\r\n".getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignored) {
                }
            });
            truncating.start();
            // Points IvaView's server address at this socket so that the image request below is
            // expected to reach it.
            IvaView.setServerAddress("http://127.0.0.1:" + server.getLocalPort(), null);
            OvalImageView view = new OvalImageView(context);
            // A bundled drawable is shown first, so the test can check that the failed load keeps
            // this very object.
            view.setImageResource(cn.com.zalrivik.venvy.parser.ResourceUtil.getDrawableId(context, "venvy_iva_sdk_icon_ad"));
            Drawable before = view.getDrawable();
            view.setImageUrl("http://img.example/img/broken.gif");
            truncating.join(5000);
            StandIn.settle(300);
            assertSame(before, view.getDrawable());
            File cached = new File(context.getCacheDir(), "web_gif_cache/http+img+example+img+broken+gif");
            assertFalse(cached.exists());
            // The cache folder exists, yet the partial file is gone.
            assertTrue(cached.getParentFile().isDirectory());
        }
    }
}
