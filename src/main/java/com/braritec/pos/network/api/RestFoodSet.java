/*
 * Payload holder pairing a last-update string with food sets of type T.
 */
package com.braritec.pos.network.api;

public class RestFoodSet<T> {

    public String last_update;
    public T food_sets;

}
