/*
 * A serializable, Parcel-enabled holder for one private id string.
 */
package com.braritec.pos.data.model.item;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class ItemStatusOption implements Serializable {



  private   String mId;

    public ItemStatusOption() {
    }


}
