package cn.com.zalrivik.venvy.widget.gif;

import android.content.Context;

import cn.com.zalrivik.venvy.core.IvaView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Disk cache for web gifs.
 */
public class GifCache {
    /**
     * Timeouts are in milliseconds: 5 seconds to connect, 10 to read.
     */
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    private static final String DISK_CACHE_PATH = "/web_gif_cache/";


    /** Path to the disk cache file */
    private String diskCachePath;
    /** Boolean to store if the disk cache is enabled or not */
    private boolean diskCacheEnabled;

    /**
     * Creates a new cache manager.
     * @param context A context to get the path of the cache directory.
     */
    public GifCache(Context context) {
        Context appContext = context.getApplicationContext();
        diskCachePath = appContext.getCacheDir().getAbsolutePath() + DISK_CACHE_PATH;

        File cacheDir = new File(diskCachePath);
        // mkdirs returns false when the directory already exists, so existence is checked below
        // instead.
        cacheDir.mkdirs();
        // be sure the disk cache was created, otherwise disable it
        diskCacheEnabled = cacheDir.exists();
    }

    private File getFileFromUrl(String url){
        String path = getFilePath(url);
        File file = new File(path);
        try{
            URL Url = new URL(IvaView.toServer(url));
            URLConnection conn = Url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
            OutputStream os = null;
            try {
                os = new FileOutputStream(file);
                int total = 0;
                byte buffer[] = new byte[1024];
                int length;
                while((length = is.read(buffer, 0, 1024)) != -1){
                    os.write(buffer, 0, length);
                }
                os.close();
                is.close();
            }catch (IOException e){
                e.printStackTrace();
                // A download failing part-way leaves no file, so the url is fetched again next time.
                try {
                    if (os != null) os.close();
                    is.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }

        }catch (Exception E){

        }
        return file;
    }
    /**
     * Loads an Url from disk, downloading it into the cache if it is not there yet.
     * @param url The identifier for the content to load
     * @return A file containing the data from url
     */
    public File get(String url){
        File file = getFileFromDisk(url);
        if (file == null){
            // Runs on any cache miss, including when the disk cache is disabled. The result is
            // never null, but the file may not exist if the download did not finish.
            file = getFileFromUrl(url);
        }
        return file;
    }

    /**
     * Removes the content from the disk cache that is identified
     * by url.
     */
    public void remove(String url) {
        if(url==null) return;
        // Uses the same key as getFilePath. A null url returns early here instead of throwing.
        File file = new File(diskCachePath, getCacheKey(url));
        if (file.exists() && file.isFile()){
            file.delete();
        }
    }

    /**
     * Clears the disk cache
     */
    public void clear() {
        File diskCache = new File(diskCachePath);
        if (diskCache.exists() && diskCache.isDirectory()) {
            // Only plain files are deleted; subdirectories are left in place.
            for (File file : diskCache.listFiles()) {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Loads an Url from disk
     * @param url The identifier for the content to load
     * @return A file containing the data from url
     */
    private File getFileFromDisk(String url){
        // When the cache is disabled this always returns null, so every get downloads again.
        if (diskCacheEnabled){
            String path = getFilePath(url);
            File file = new File(path);
            if (file.exists()){
                return file;
            }
        }

        return null;
    }

    /**
     * Gets the file path form the disk cache for an cache key
     * @param url The cache key to get
     * @return The absolute path to that key on disk
     */
    private String getFilePath(String url){
        return diskCachePath + getCacheKey(url);
    }


    /**
     * Converts a url into something safe to use as a file name.
     * (This does not make it reversible).
     */
    private String getCacheKey(String url){
        if (url == null) {
            throw new RuntimeException("Null url passed in");
        } else {
            return url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
        }
    }
}
