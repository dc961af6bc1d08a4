package com.braritec.pos.event.order;

/**
 * Carries no order data; listeners learn only that a change happened.
 */
public class EventOrderChanged {

    //jokhuni order er kono update hoibe tokhuni ei bus ta trigger hoibe.
}
