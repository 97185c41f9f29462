package cn.com.zalrivik.venvy.core;

/**
 * Set by the host app: gives the player's playback position in ms, read by the tag and chat
 * pollers and by a sent chat bubble.
 */
public interface CurrentPositionListener {
    /**
     * Also called off the main thread, from the pollers' own threads.
     */
    public long getCurrentPosition();
}
