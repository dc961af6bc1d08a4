/*
 * Carries one int network status, fixed when the event is built.
 */
package com.braritec.pos.event.connection;

public class EventNetWorkChange {
    private int status;

    public EventNetWorkChange(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
