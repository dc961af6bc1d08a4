/*
 * Carries start and end times as strings plus an int type, all set once in the constructor;
 * nothing checks their format or order.
 */
package com.braritec.pos.event.events;

public class EventDateTimeResult {
    private String startTime;
    private String endTime;
    private int type;

    public EventDateTimeResult(String startTime, String endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }
}
