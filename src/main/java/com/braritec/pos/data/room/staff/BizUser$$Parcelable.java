/*
 * Wraps a BizUser so it can travel in an Android Parcel. write lays the user out as an identity
 * key and then, the first time that user appears, its userUuid string followed by its profile
 * through BizUser$UserProfile$$Parcelable; read consumes the same sequence in the same order. Both
 * sides share one IdentityCollection per top-level parcel, so an object reached twice is written
 * once and read back as the same instance.
 */
package com.braritec.pos.data.room.staff;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of BizUser; the user profile goes through its own wrapper.
 */
@SuppressWarnings("unchecked")
public class BizUser$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.staff.BizUser>
{

    /**
     * The wrapped user; writeToParcel serializes it and getParcel hands it back after unparceling.
     */
    private com.braritec.pos.data.room.staff.BizUser bizUser$$0;
    public final static android.os.Parcelable.Creator<BizUser$$Parcelable> CREATOR = new Creator<BizUser$$Parcelable>() {


        @Override
        public BizUser$$Parcelable createFromParcel(final Parcel parcel$$2) {
            // A fresh IdentityCollection per top-level read matches the fresh one writeToParcel
            // uses, so keys from one parcel never resolve against another.
            return new BizUser$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public BizUser$$Parcelable[] newArray(final int size) {
            return new BizUser$$Parcelable[size] ;
        }

    }
    ;

    public BizUser$$Parcelable(final com.braritec.pos.data.room.staff.BizUser bizUser$$2) {
        bizUser$$0 = bizUser$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(bizUser$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.room.staff.BizUser bizUser$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // The code treats -1 as meaning this user has not yet been written in the current parcel.
        int identity$$0 = identityMap$$0 .getKey(bizUser$$1);
        if (identity$$0 != (-1)) {
            // Already written: only its key goes out, and read returns the earlier instance for
            // that key.
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(bizUser$$1));
            // Reads the private field by its name, so renaming userUuid in BizUser breaks this
            // only at run time; read must set the fields in this same order.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizUser.class, bizUser$$1, "userUuid")));
            com.braritec.pos.data.room.staff.BizUser$UserProfile$$Parcelable.write(((com.braritec.pos.data.room.staff.BizUser.UserProfile) InjectionUtil.getField(com.braritec.pos.data.room.staff.BizUser.UserProfile.class, com.braritec.pos.data.room.staff.BizUser.class, bizUser$$1, "user_profile")), parcel$$1, flags$$0, identityMap$$0);
        }
    }

    @Override
    public com.braritec.pos.data.room.staff.BizUser getParcel() {
        return bizUser$$0;
    }

    public static com.braritec.pos.data.room.staff.BizUser read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.staff.BizUser) identityMap$$1 .get(identity$$1));
        } else {
            // The key stays reserved while the fields are read, so a nested read that reaches this
            // user again hits isReserved and throws instead of looping.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.room.staff.BizUser bizUser$$3 = new com.braritec.pos.data.room.staff.BizUser();
            identityMap$$1 .put(key$$0, bizUser$$3);
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizUser.class, bizUser$$3, "userUuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizUser.class, bizUser$$3, "user_profile", com.braritec.pos.data.room.staff.BizUser$UserProfile$$Parcelable.read(parcel$$3, identityMap$$1));
            identityMap$$1 .put(identity$$1, bizUser$$3);
            return bizUser$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
