/*
 * Carries a Permission through an Android Parcel by wrapping it and copying its three private
 * fields by name through InjectionUtil. write and read share one wire layout: an identity int,
 * then, only for an instance not yet seen in the IdentityCollection, shortKey, value and key in
 * that order. The IdentityCollection lets one instance be written in full once and referred to by
 * its key after that. CREATOR and writeToParcel each start a fresh collection, so that sharing
 * spans only one parcel operation.
 */
package com.braritec.pos.data.room.staff;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Permission$$Parcelable
        implements Parcelable, ParcelWrapper<Permission> {

    public static final Parcelable.Creator<Permission$$Parcelable> CREATOR = new Parcelable.Creator<Permission$$Parcelable>() {
        @Override
        public Permission$$Parcelable createFromParcel(Parcel parcel) {
            return new Permission$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Permission$$Parcelable[] newArray(int size) {
            return new Permission$$Parcelable[size];
        }
    };
    private Permission permission$$0;

    public Permission$$Parcelable(Permission permission) {
        permission$$0 = permission;
    }

    public static void write(Permission permission, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means this instance has not yet been written with this collection. Otherwise
        // only its key is emitted, so the second occurrence of one Permission writes just the int
        // it was given the first time.
        int identity = identityMap.getKey(permission);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(permission));
            // This field order must match read exactly. Swapping two writes would make read assign
            // the values to the wrong fields.
            parcel.writeString(InjectionUtil.getField(String.class, Permission.class,
                    permission, "shortKey"));
            parcel.writeInt(InjectionUtil.getField(int.class, Permission.class,
                    permission, "value").intValue());
            parcel.writeString(InjectionUtil.getField(String.class, Permission.class,
                    permission, "key"));
        }
    }

    public static Permission read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity means the instance was already rebuilt in this read, so the same object
        // is returned instead of being read again.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Permission) identityMap.get(identity));
        }
        // The empty instance sits in a reserved slot while its fields are read. It is registered
        // under its written identity only once all three fields are set.
        int reservedKey = identityMap.reserve();
        Permission permission = new Permission();
        identityMap.put(reservedKey, permission);
        InjectionUtil.setField(Permission.class, permission, "shortKey", parcel.readString());
        InjectionUtil.setField(Permission.class, permission, "value", parcel.readInt());
        InjectionUtil.setField(Permission.class, permission, "key", parcel.readString());
        identityMap.put(identity, permission);
        return permission;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(permission$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public Permission getParcel() {
        return permission$$0;
    }
}
