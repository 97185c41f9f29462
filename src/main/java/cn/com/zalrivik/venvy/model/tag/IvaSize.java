/*
 * Holds one dot's position, timing, size and ratio values as strings, stored exactly as set.
 * Numbers are left to callers except the start time: parseTime reads the time text and writes
 * startTime, so setTime must come first, and getStartTime stays null until parseTime has run.
 */
package cn.com.zalrivik.venvy.model.tag;

import java.io.Serializable;

/**
 * One dot of a tag: its place as ratios of the render area, its time in ms and its size.
 */
public final class IvaSize implements Serializable {
    private String x;
    private String y;
    private String time;
    /**
     * Written only by parseTime, never by a setter.
     */
    private String startTime;
    private String id;
    private String duration;
    private String width;
    private String height;
    private String size;
    private String showTitle;
    private String length;
    private String w;
    /**
     * w and h are read through getWidthRatio and getHeightRatio, apart from width and height.
     */
    private String h;

    public final void setX(String x) {
        this.x = x;
    }

    public final String getX() {
        return x;
    }

    public final void setY(String y) {
        this.y = y;
    }

    public final String getY() {
        return y;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getTime() {
        return time;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getDuration() {
        return duration;
    }

    public final void setWidth(String width) {
        this.width = width;
    }

    public final String getWidth() {
        return width;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final String getHeight() {
        return height;
    }

    public final String getSize() {
        return size;
    }

    public final void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Returns showTitle as text, not a boolean, so callers compare the string.
     */
    public final String getTitleFlag() {
        return showTitle;
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final String getCountdown() {
        return length;
    }

    public final void setW(String w) {
        this.w = w;
    }

    public final String getWidthRatio() {
        return w;
    }

    public final void setH(String h) {
        this.h = h;
    }

    public final String getHeightRatio() {
        return h;
    }

    /**
     * Derives the start time, in whole ms, from the time text; text that is no number leaves it
     * unset.
     */
    public final void parseTime() {
        try {
            // Example: time "1234.6" parses to 1234.6 and rounds to 1235, giving "1235"; "12.5"
            // rounds to "13", and "NaN" parses and rounds to "0".
            this.startTime = String.valueOf(Math.round(Double.parseDouble(time)));
        } catch (RuntimeException e) {
            // A null time makes parseDouble throw NullPointerException, and text like "abc" throws
            // NumberFormatException; both are RuntimeExceptions, so either one clears startTime
            // instead of escaping.
            this.startTime = null;
        }
    }
}
