/*
 * Lets a CategoryDiscount travel through an Android Parcel by wrapping it, with static write and
 * read doing the field-level work through InjectionUtil field access instead of the getters. Both
 * sides share an IdentityCollection per pass. The first time an instance is seen, it is written as
 * a new id followed by category_uuid and is_discount_set; later sightings write only the id. read
 * must consume values in exactly that order, so a change to one side needs the same change to the
 * other.
 */
package com.braritec.pos.data.room.discount;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CategoryDiscount$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.discount.CategoryDiscount>
{

    /**
     * Instance held by this wrapper; getParcel returns it and writeToParcel serializes it.
     */
    private com.braritec.pos.data.room.discount.CategoryDiscount categoryDiscount$$0;
    public static final Parcelable.Creator<com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable> CREATOR = new Parcelable.Creator<com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable>() {


        // Starts a fresh IdentityCollection, so ids from a parcel are resolved only within that
        // parcel.
        public com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable(com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable[] newArray(int size) {
            return new com.braritec.pos.data.room.discount.CategoryDiscount$$Parcelable[size] ;
        }

    }
    ;

    public CategoryDiscount$$Parcelable(com.braritec.pos.data.room.discount.CategoryDiscount categoryDiscount$$2) {
        categoryDiscount$$0 = categoryDiscount$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(categoryDiscount$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.braritec.pos.data.room.discount.CategoryDiscount categoryDiscount$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey yields -1 for an instance not yet written in this pass; any other value is its
        // earlier id, and only that int is written.
        int identity$$0 = identityMap$$0 .getKey(categoryDiscount$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns the next id, which is written before the fields so read can register the
            // instance under it.
            parcel$$1 .writeInt(identityMap$$0 .put(categoryDiscount$$1));
            parcel$$1 .writeString(((String)(((java.lang.String) org.parceler.InjectionUtil.getField(java.lang.String.class, com.braritec.pos.data.room.discount.CategoryDiscount.class, categoryDiscount$$1, "category_uuid")))));
            parcel$$1 .writeInt((org.parceler.InjectionUtil.getField(int.class, com.braritec.pos.data.room.discount.CategoryDiscount.class, categoryDiscount$$1, "is_discount_set")));
        }
    }

    public com.braritec.pos.data.room.discount.CategoryDiscount getParcel() {
        return categoryDiscount$$0;
    }

    public static com.braritec.pos.data.room.discount.CategoryDiscount read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved id belongs to an instance whose fields are still being read, so a
            // reference back to it cannot be resolved.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.discount.CategoryDiscount) identityMap$$1 .get(identity$$1));
        } else {
            // The instance is stored under a reserved key before its fields are read, then under
            // the parcel's id once complete, so later occurrences of that id return the same
            // object.
            int identity$$2 = identityMap$$1 .reserve();
            com.braritec.pos.data.room.discount.CategoryDiscount categoryDiscount$$3 = new com.braritec.pos.data.room.discount.CategoryDiscount();
            identityMap$$1 .put(identity$$2, categoryDiscount$$3);
            org.parceler.InjectionUtil.setField(com.braritec.pos.data.room.discount.CategoryDiscount.class, categoryDiscount$$3, "category_uuid", parcel$$2 .readString());
            org.parceler.InjectionUtil.setField(com.braritec.pos.data.room.discount.CategoryDiscount.class, categoryDiscount$$3, "is_discount_set", parcel$$2 .readInt());
            identityMap$$1 .put(identity$$1, categoryDiscount$$3);
            return categoryDiscount$$3;
        }
    }

}
