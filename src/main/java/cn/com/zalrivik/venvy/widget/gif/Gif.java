package cn.com.zalrivik.venvy.widget.gif;

import java.io.File;

/**
 * Interface used to wrap the loading of a gif.
 */
public interface Gif {
    /**
     * Loads or returns a loaded gif file.
     * @return the file containing the Gif data.
     */
    public File getFile();
}
