/*
 * Carries a BizOutlet across an Android Parcel by writing an identity number followed by
 * outletUuid and name, then reading them back in the same order. Unlike Translation$$Parcelable,
 * it reaches the private fields through InjectionUtil by field name, which is reflection. Renaming
 * either field in BizOutlet therefore breaks this class at runtime, not at compile time. A fresh
 * IdentityCollection per pass lets a repeated instance be written once and then referred to by its
 * number.
 */
package com.braritec.pos.data.room.staff;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of BizOutlet.
 */
@SuppressWarnings("unchecked")
public class BizOutlet$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.staff.BizOutlet>
{

    /**
     * The wrapped outlet, set by the constructor and returned unchanged by getParcel.
     */
    private com.braritec.pos.data.room.staff.BizOutlet bizOutlet$$0;
    /**
     * Android uses this static CREATOR to rebuild the wrapper, and each rebuild starts a new
     * identity map, so numbers are scoped to one parcel.
     */
    public final static android.os.Parcelable.Creator<BizOutlet$$Parcelable> CREATOR = new Creator<BizOutlet$$Parcelable>() {


        @Override
        public BizOutlet$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new BizOutlet$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public BizOutlet$$Parcelable[] newArray(final int size) {
            return new BizOutlet$$Parcelable[size] ;
        }

    }
    ;

    public BizOutlet$$Parcelable(final com.braritec.pos.data.room.staff.BizOutlet bizOutlet$$2) {
        bizOutlet$$0 = bizOutlet$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        // A new IdentityCollection per top-level write matches the new one created on read.
        write(bizOutlet$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.room.staff.BizOutlet bizOutlet$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // -1 means this instance has not yet been written in the current pass.
        int identity$$0 = identityMap$$0 .getKey(bizOutlet$$1);
        if (identity$$0 != (-1)) {
            // A repeated instance is written as its number only, with no fields after it.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new number is written before the fields, because read uses the number first to
            // decide whether fields follow.
            parcel$$1 .writeInt(identityMap$$0 .put(bizOutlet$$1));
            // The field name strings must match BizOutlet's private fields exactly, and outletUuid
            // must come before name on both the write and the read side.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizOutlet.class, bizOutlet$$1, "outletUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizOutlet.class, bizOutlet$$1, "name")));
        }
    }

    @Override
    public com.braritec.pos.data.room.staff.BizOutlet getParcel() {
        return bizOutlet$$0;
    }

    public static com.braritec.pos.data.room.staff.BizOutlet read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        // The identity number is always read first, as write always emits it first.
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // Meeting a number whose instance is still being built means a cycle, which this
            // reader cannot resolve, so it throws.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.staff.BizOutlet) identityMap$$1 .get(identity$$1));
        } else {
            // A slot is reserved and the empty outlet stored in it before its fields are set.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.room.staff.BizOutlet bizOutlet$$3 = new com.braritec.pos.data.room.staff.BizOutlet();
            identityMap$$1 .put(key$$0, bizOutlet$$3);
            // Fields are set by reflection in the order they were written: outletUuid, then name.
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizOutlet.class, bizOutlet$$3, "outletUuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizOutlet.class, bizOutlet$$3, "name", parcel$$3 .readString());
            // Registering the outlet under the number from the parcel lets later references with
            // that number return this same object.
            identityMap$$1 .put(identity$$1, bizOutlet$$3);
            return bizOutlet$$3;
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return  0;
    }

}
