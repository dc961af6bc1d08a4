/*
 * Empty serializable order-log model that can also be sent through Parceler.
 */
package com.braritec.pos.data.model.order;

import java.io.Serializable;

@org.parceler.Parcel
public class OrderLog implements Serializable {

}
