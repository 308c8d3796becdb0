/*
 * Holds a start and an end as primitive longs, both 0 until set. Nothing checks their units or
 * that the end comes after the start.
 */
package com.telvabex.fsw.pojo;

public class TimeInfo {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
