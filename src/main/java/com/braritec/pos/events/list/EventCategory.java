/*
 * Immutable pairing of an integer category type with its display name, both fixed at construction.
 */
package com.braritec.pos.events.list;

public class EventCategory {
    private int type;
    private String name;

    public EventCategory(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
