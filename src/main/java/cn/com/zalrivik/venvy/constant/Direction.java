package cn.com.zalrivik.venvy.constant;

/**
 * The side a bubble's wave runs to.
 */
public enum Direction {
    /**
     * Only two sides; code choosing a side needs no other case.
     */
    LEFT, RIGHT
}
