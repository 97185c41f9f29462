package cn.com.zalrivik.venvy.widget.gif;

/**
 * Interface to listen for an animation events.
 * Provides a single method that is called when an animation loop is completed.
 */
public interface AnimationListener {
    /**
     * Called once for each finished loop, with that loop's number.
     */
    void onAnimationCompleted(int loopNumber);
}
