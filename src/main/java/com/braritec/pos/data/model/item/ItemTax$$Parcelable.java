/*
 * Wraps an ItemTax so Android can write it to a Parcel and rebuild it. Each object is preceded by
 * an int id from an IdentityCollection: an object already met in the same pass is written as its
 * id alone, and reading that id again returns the same instance. The field is read and set through
 * InjectionUtil by reflection on BaseTax, so write and read must keep the same order: the id, then
 * the string.
 */
package com.braritec.pos.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of ItemTax; only the BaseTax field mClassType is written.
 */
@SuppressWarnings("unchecked")
public class ItemTax$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.item.ItemTax>
{

    private com.braritec.pos.data.model.item.ItemTax itemTax$$0;
    public final static android.os.Parcelable.Creator<ItemTax$$Parcelable> CREATOR = new Creator<ItemTax$$Parcelable>() {


        @Override
        public ItemTax$$Parcelable createFromParcel(final Parcel parcel$$2) {
            // Each rebuild starts with an empty identity map.
            return new ItemTax$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ItemTax$$Parcelable[] newArray(final int size) {
            return new ItemTax$$Parcelable[size] ;
        }

    }
    ;

    public ItemTax$$Parcelable(final com.braritec.pos.data.model.item.ItemTax itemTax$$2) {
        itemTax$$0 = itemTax$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(itemTax$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.item.ItemTax itemTax$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // A result of -1 means this object has not been written yet in this pass.
        int identity$$0 = identityMap$$0 .getKey(itemTax$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(itemTax$$1));
            parcel$$1 .writeString(((java.lang.String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.tax.BaseTax.class, itemTax$$1, "mClassType")));
        }
    }

    @Override
    public com.braritec.pos.data.model.item.ItemTax getParcel() {
        return itemTax$$0;
    }

    public static com.braritec.pos.data.model.item.ItemTax read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // An id that is reserved but not yet finished means the object refers back to itself
            // while it is being built, so reading stops.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.item.ItemTax) identityMap$$1 .get(identity$$1));
        } else {
            // The new instance is registered under a reserved key before its field is read, then
            // under the parcel's id, so later references to that id in this read return it.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.item.ItemTax itemTax$$3 = new com.braritec.pos.data.model.item.ItemTax();
            identityMap$$1 .put(key$$0, itemTax$$3);
            InjectionUtil.setField(com.braritec.pos.data.model.tax.BaseTax.class, itemTax$$3, "mClassType", parcel$$3 .readString());
            identityMap$$1 .put(identity$$1, itemTax$$3);
            return itemTax$$3;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return  0;
    }

}
