/*
 * Holds only a private log tag constant; it has no methods.
 */
package com.braritec.pos.data.room.order;

public class OrderHelper {

    private static final String TAG = "OrderHelper";

}
