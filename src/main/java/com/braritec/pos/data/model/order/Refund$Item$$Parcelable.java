/*
 * Writes one Refund.Item into a Parcel as an identity number followed by id, uniqueId and qty, and
 * reads them back in that same order. The IdentityCollection passed in is shared with the
 * enclosing Refund's call, so an item object met twice is written once and restored as one
 * instance. Fields are read and set by name through InjectionUtil, so renaming id, uniqueId or qty
 * in Refund.Item breaks this class.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of Refund.Item.
 */
@SuppressWarnings("unchecked")
public class Refund$Item$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.Refund.Item>
{

    private com.braritec.pos.data.model.order.Refund.Item item$$0;
    /**
     * createFromParcel begins a fresh IdentityCollection, so this path serves an item parcelled on
     * its own rather than inside a Refund.
     */
    public final static android.os.Parcelable.Creator<Refund$Item$$Parcelable> CREATOR = new Creator<Refund$Item$$Parcelable>() {


        @Override
        public Refund$Item$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new Refund$Item$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Refund$Item$$Parcelable[] newArray(final int size) {
            return new Refund$Item$$Parcelable[size] ;
        }

    }
    ;

    public Refund$Item$$Parcelable(final com.braritec.pos.data.model.order.Refund.Item item$$2) {
        item$$0 = item$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(item$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * For a new item, the parcel gets its new identity, two strings and one double. writeString
     * also carries a null id or uniqueId, which readString gives back as null.
     */
    public static void write(final com.braritec.pos.data.model.order.Refund.Item item$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(item$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(item$$1));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.order.Refund.Item.class, item$$1, "id")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.order.Refund.Item.class, item$$1, "uniqueId")));
            parcel$$1 .writeDouble(((double) InjectionUtil.getField(double.class, com.braritec.pos.data.model.order.Refund.Item.class, item$$1, "qty")));
        }
    }

    @Override
    public com.braritec.pos.data.model.order.Refund.Item getParcel() {
        return item$$0;
    }

    public static com.braritec.pos.data.model.order.Refund.Item read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known identity returns the instance already rebuilt, and a still-reserved one throws
        // ParcelerRuntimeException.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.order.Refund.Item) identityMap$$1 .get(identity$$1));
        } else {
            // The item is registered before its fields are filled, and the fields are filled in
            // write order: id, uniqueId, qty. Reading in any other order would mix up the values.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.order.Refund.Item item$$3 = new com.braritec.pos.data.model.order.Refund.Item();
            identityMap$$1 .put(key$$0, item$$3);
            InjectionUtil.setField(com.braritec.pos.data.model.order.Refund.Item.class, item$$3, "id", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.order.Refund.Item.class, item$$3, "uniqueId", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.order.Refund.Item.class, item$$3, "qty", parcel$$3 .readDouble());
            identityMap$$1 .put(identity$$1, item$$3);
            return item$$3;
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
