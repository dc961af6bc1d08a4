/*
 * Wraps a BizUser.UserProfile for an Android Parcel, and BizUser$$Parcelable also calls it
 * directly to write and read the profile inside a user. The layout is an identity key and then,
 * the first time the profile appears in a parcel, the fullName and photo strings in that order;
 * later appearances carry only the key. The IdentityCollection comes from the caller, so a profile
 * shared by two users is stored once and comes back as one instance.
 */
package com.braritec.pos.data.room.staff;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of BizUser.UserProfile.
 */
@SuppressWarnings("unchecked")
public class BizUser$UserProfile$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.staff.BizUser.UserProfile>
{

    private com.braritec.pos.data.room.staff.BizUser.UserProfile userProfile$$0;
    public final static android.os.Parcelable.Creator<BizUser$UserProfile$$Parcelable> CREATOR = new Creator<BizUser$UserProfile$$Parcelable>() {


        @Override
        public BizUser$UserProfile$$Parcelable createFromParcel(final Parcel parcel$$2) {
            // Starts a new identity scope, because a standalone profile parcel has no enclosing
            // user.
            return new BizUser$UserProfile$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public BizUser$UserProfile$$Parcelable[] newArray(final int size) {
            return new BizUser$UserProfile$$Parcelable[size] ;
        }

    }
    ;

    public BizUser$UserProfile$$Parcelable(final com.braritec.pos.data.room.staff.BizUser.UserProfile userProfile$$2) {
        userProfile$$0 = userProfile$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(userProfile$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.room.staff.BizUser.UserProfile userProfile$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(userProfile$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the profile and returns the key that is written ahead of its fields.
            parcel$$1 .writeInt(identityMap$$0 .put(userProfile$$1));
            // Fields are read by name through reflection; keep fullName before photo to match the
            // read order below.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizUser.UserProfile.class, userProfile$$1, "fullName")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.staff.BizUser.UserProfile.class, userProfile$$1, "photo")));
        }
    }

    @Override
    public com.braritec.pos.data.room.staff.BizUser.UserProfile getParcel() {
        return userProfile$$0;
    }

    public static com.braritec.pos.data.room.staff.BizUser.UserProfile read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A key seen before means the profile was already read in this parcel, unless that key is
        // still only reserved.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.staff.BizUser.UserProfile) identityMap$$1 .get(identity$$1));
        } else {
            // Reserving before the fields are read lets a reference back to this profile during
            // its own construction be caught as a loop.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.room.staff.BizUser.UserProfile userProfile$$3 = new com.braritec.pos.data.room.staff.BizUser.UserProfile();
            identityMap$$1 .put(key$$0, userProfile$$3);
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizUser.UserProfile.class, userProfile$$3, "fullName", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.staff.BizUser.UserProfile.class, userProfile$$3, "photo", parcel$$3 .readString());
            // Maps the key from the parcel to the finished profile so later references in the same
            // parcel return this instance.
            identityMap$$1 .put(identity$$1, userProfile$$3);
            return userProfile$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
