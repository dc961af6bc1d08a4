/*
 * Mutable holder for an event filter: a from value, a to value and a status, all kept as strings
 * and set or read through plain accessors.
 */
package com.braritec.pos.events.filter;

public class FilterEntity {
    private String from;
    private String to;
    private String status;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
