/*
 * Lets an ItemStatusOption be written into and rebuilt from an Android Parcel through Parceler,
 * carrying its single private mId field. The instance methods handle one object with a new
 * IdentityCollection per call. The static write and read take a shared collection, so the same
 * object met twice in one pass is stored once and reduced to its integer key the second time. read
 * must mirror the order write uses: the key, then mId.
 */
package com.braritec.pos.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ItemStatusOption$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.item.ItemStatusOption>
{

    private com.braritec.pos.data.model.item.ItemStatusOption itemStatusOption$$0;
    public final static android.os.Parcelable.Creator<ItemStatusOption$$Parcelable> CREATOR = new Creator<ItemStatusOption$$Parcelable>() {


        @Override
        public ItemStatusOption$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new ItemStatusOption$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ItemStatusOption$$Parcelable[] newArray(final int size) {
            return new ItemStatusOption$$Parcelable[size] ;
        }

    }
    ;

    public ItemStatusOption$$Parcelable(final com.braritec.pos.data.model.item.ItemStatusOption itemStatusOption$$2) {
        itemStatusOption$$0 = itemStatusOption$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(itemStatusOption$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.item.ItemStatusOption itemStatusOption$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // A result other than -1 means this object was already written in this pass, so only its
        // key is emitted.
        int identity$$0 = identityMap$$0 .getKey(itemStatusOption$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns a new key, which is written ahead of the field so that read can register
            // the object before filling it.
            parcel$$1 .writeInt(identityMap$$0 .put(itemStatusOption$$1));
            {
                // mId is private and has no accessor, so it is fetched by reflection; a null id is
                // written as a null string and read back as null.
                java.lang.String mId$$0 = (java.lang.String) InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.model.item.ItemStatusOption.class, itemStatusOption$$1, "mId");
                parcel$$1 .writeString(mId$$0);
            }
        }
    }

    @Override
    public com.braritec.pos.data.model.item.ItemStatusOption getParcel() {
        return itemStatusOption$$0;
    }

    public static com.braritec.pos.data.model.item.ItemStatusOption read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is only reserved refers back to an object still being built; rather than
            // return it half-filled, reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.item.ItemStatusOption) identityMap$$1 .get(identity$$1));
        } else {
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.item.ItemStatusOption itemStatusOption$$3 = new com.braritec.pos.data.model.item.ItemStatusOption();
            identityMap$$1 .put(key$$0, itemStatusOption$$3);
            {
                java.lang.String mId$$1 = (java.lang.String)parcel$$3 .readString();
                InjectionUtil.setField(com.braritec.pos.data.model.item.ItemStatusOption.class, itemStatusOption$$3, "mId", mId$$1);
            }
            // Maps the parcel's own key to the finished object so that later back-references find
            // it.
            identityMap$$1 .put(identity$$1, itemStatusOption$$3);
            return itemStatusOption$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
