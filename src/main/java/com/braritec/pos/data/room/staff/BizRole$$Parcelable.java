/*
 * Carries a BizRole across an Android Parcel: an identity number, then roleUuid and name, written
 * and read in that order. The private fields are reached by name through InjectionUtil reflection,
 * so renaming roleUuid or name in BizRole breaks this class at runtime rather than at compile
 * time. A fresh IdentityCollection per pass lets a role that appears twice in one parcel be
 * written once and then referred to by its number.
 */
package com.braritec.pos.data.room.staff;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of BizRole.
 */
@SuppressWarnings("unchecked")
public class BizRole$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.staff.BizRole>
{

    /**
     * The wrapped role, set by the constructor and returned unchanged by getParcel.
     */
    private com.braritec.pos.data.room.staff.BizRole bizRole$$0;
    /**
     * Android uses this static CREATOR to rebuild the wrapper; each createFromParcel begins a new
     * identity map.
     */
    public final static android.os.Parcelable.Creator<BizRole$$Parcelable> CREATOR = new Creator<BizRole$$Parcelable>() {


        @Override
        public BizRole$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new BizRole$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public BizRole$$Parcelable[] newArray(final int size) {
            return new BizRole$$Parcelable[size] ;
        }

    }
    ;

    public BizRole$$Parcelable(final com.braritec.pos.data.room.staff.BizRole bizRole$$2) {
        bizRole$$0 = bizRole$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        // A new IdentityCollection per top-level write pairs with the new one created on read, so
        // the numbers line up.
        write(bizRole$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.room.staff.BizRole bizRole$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // getKey gives -1 for a role not yet written in this pass.
        int identity$$0 = identityMap$$0 .getKey(bizRole$$1);
        if (identity$$0 != (-1)) {
            // A repeated role is written as its number alone; the reader returns the instance it
            // already built.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new number precedes the fields, because read checks the number before reading
            // any field.
            parcel$$1 .writeInt(identityMap$$0 .put(bizRole$$1));
            // The field name strings must match BizRole's private fields exactly, and roleUuid
            // must come before name, mirroring read.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizRole.class, bizRole$$1, "roleUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizRole.class, bizRole$$1, "name")));
        }
    }

    @Override
    public com.braritec.pos.data.room.staff.BizRole getParcel() {
        return bizRole$$0;
    }

    public static com.braritec.pos.data.room.staff.BizRole read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        // The number comes first, matching write, and decides whether fields follow.
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved number here means the role is still under construction, which is a cycle,
            // so reading stops with an exception.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.staff.BizRole) identityMap$$1 .get(identity$$1));
        } else {
            // A slot is reserved and the empty role stored in it before any field is set.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.room.staff.BizRole bizRole$$3 = new com.braritec.pos.data.room.staff.BizRole();
            identityMap$$1 .put(key$$0, bizRole$$3);
            // Reflection sets roleUuid and then name, in the order they were written.
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizRole.class, bizRole$$3, "roleUuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizRole.class, bizRole$$3, "name", parcel$$3 .readString());
            // Storing the role under the parcel's number lets later references with that number
            // return this same role.
            identityMap$$1 .put(identity$$1, bizRole$$3);
            return bizRole$$3;
        }
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcel.
        return  0;
    }

}
