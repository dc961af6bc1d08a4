package com.braritec.pos.event.menu;

/**
 * Carries no data; the class type alone is the signal.
 */
public class EventShowEditAble {
    //edit mode open korar event.
}
