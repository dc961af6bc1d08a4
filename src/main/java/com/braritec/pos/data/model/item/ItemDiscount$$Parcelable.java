/*
 * Wraps an ItemDiscount so it can be carried in an Android Parcel through Parceler, and stores
 * only the mClassType field that BaseDiscount declares. writeToParcel and CREATOR.createFromParcel
 * each start a fresh IdentityCollection and hand off to the static write and read. Other wrappers
 * can call those static methods with a shared collection, so an object reached twice is written
 * once and afterwards referred to by its integer key. read must consume values in exactly the
 * order write produced them: the identity key, then the class-type string.
 */
package com.braritec.pos.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemDiscount$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.item.ItemDiscount>
{

    /**
     * The wrapped instance; the constructor sets it and getParcel returns it unchanged.
     */
    private com.braritec.pos.data.model.item.ItemDiscount itemDiscount$$0;
    public final static android.os.Parcelable.Creator<ItemDiscount$$Parcelable> CREATOR = new Creator<ItemDiscount$$Parcelable>() {


        @Override
        public ItemDiscount$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new ItemDiscount$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ItemDiscount$$Parcelable[] newArray(final int size) {
            return new ItemDiscount$$Parcelable[size] ;
        }

    }
    ;

    public ItemDiscount$$Parcelable(final com.braritec.pos.data.model.item.ItemDiscount itemDiscount$$2) {
        itemDiscount$$0 = itemDiscount$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(itemDiscount$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.item.ItemDiscount itemDiscount$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // getKey returns -1 when this instance has not been written yet in the current pass;
        // otherwise only the existing key is written and the field is skipped.
        int identity$$0 = identityMap$$0 .getKey(itemDiscount$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(itemDiscount$$1));
            {
                // mClassType is declared on BaseDiscount, so it is read by reflection against that
                // class rather than against ItemDiscount.
                java.lang.String mClassType$$0 = (java.lang.String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.discount.BaseDiscount.class, itemDiscount$$1, "mClassType");
                parcel$$1 .writeString(mClassType$$0);
            }
        }
    }

    @Override
    public com.braritec.pos.data.model.item.ItemDiscount getParcel() {
        return itemDiscount$$0;
    }

    public static com.braritec.pos.data.model.item.ItemDiscount read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key means this object is still being built higher up in the same read, so
            // returning it would hand out a half-filled instance; reading aborts instead.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.item.ItemDiscount) identityMap$$1 .get(identity$$1));
        } else {
            // The placeholder key is reserved and filled before the field is read, so any nested
            // read in the same stream sees the instance under construction.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.item.ItemDiscount itemDiscount$$3 = new com.braritec.pos.data.model.item.ItemDiscount();
            identityMap$$1 .put(key$$0, itemDiscount$$3);
            {
                java.lang.String mClassType$$1 = (java.lang.String)parcel$$3 .readString();
                InjectionUtil.setField(com.braritec.pos.data.model.discount.BaseDiscount.class, itemDiscount$$3, "mClassType", mClassType$$1);
            }
            // Registers the instance under the key read from the parcel, so later back-references
            // to it resolve to this same object.
            identityMap$$1 .put(identity$$1, itemDiscount$$3);
            return itemDiscount$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
