/*
 * Carries a StaffItem through an Android Parcel, reading and writing its private fields by name
 * via InjectionUtil. The nested BizUser, BizRole and BizOutlet are handed to their own
 * $$Parcelable write and read methods with the same IdentityCollection. An instance shared inside
 * one write is therefore emitted once and rebuilt as one object. The wire layout is an identity
 * int followed, for a new instance, by the eight fields in a fixed order that read must mirror.
 */
package com.braritec.pos.data.room.staff;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StaffItem$$Parcelable
        implements Parcelable, ParcelWrapper<StaffItem> {

    public static final Parcelable.Creator<StaffItem$$Parcelable> CREATOR = new Parcelable.Creator<StaffItem$$Parcelable>() {
        @Override
        public StaffItem$$Parcelable createFromParcel(Parcel parcel) {
            return new StaffItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public StaffItem$$Parcelable[] newArray(int size) {
            return new StaffItem$$Parcelable[size];
        }
    };
    private StaffItem staffItem$$0;

    public StaffItem$$Parcelable(StaffItem staffItem) {
        staffItem$$0 = staffItem;
    }

    public static void write(StaffItem staffItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already present in identityMap is written as its key alone.
        int identity = identityMap.getKey(staffItem);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(staffItem));
            // Order on the wire is passWord, bizUser, outletUuid, bizRole, userUuid, permission,
            // bizOutlet, roleUuid. read consumes the same sequence, so adding or moving a field
            // means changing both methods together.
            parcel.writeString(InjectionUtil.getField(String.class, StaffItem.class,
                    staffItem, "passWord"));
            // The nested writer gets the same flags and identityMap, so a user already written in
            // this operation appears again as just its key.
            BizUser$$Parcelable.write(InjectionUtil.getField(BizUser.class, StaffItem.class, staffItem, "bizUser"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, StaffItem.class,
                    staffItem, "outletUuid"));
            BizRole$$Parcelable.write(InjectionUtil.getField(BizRole.class, StaffItem.class, staffItem, "bizRole"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, StaffItem.class,
                    staffItem, "userUuid"));
            parcel.writeString(InjectionUtil.getField(String.class, StaffItem.class,
                    staffItem, "permission"));
            BizOutlet$$Parcelable.write(InjectionUtil.getField(BizOutlet.class, StaffItem.class, staffItem, "bizOutlet"), parcel, flags, identityMap);
            parcel.writeString(InjectionUtil.getField(String.class, StaffItem.class,
                    staffItem, "roleUuid"));
        }
    }

    public static StaffItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StaffItem) identityMap.get(identity));
        }
        // The empty StaffItem is placed in a reserved slot before its nested objects are read. It
        // is registered under its written identity only after every field is set.
        int reservedKey = identityMap.reserve();
        StaffItem staffItem = new StaffItem();
        identityMap.put(reservedKey, staffItem);
        InjectionUtil.setField(StaffItem.class, staffItem, "passWord", parcel.readString());
        // Nested reads consume their part of the parcel in place, so each must run at the same
        // point in the sequence as its matching write.
        InjectionUtil.setField(StaffItem.class, staffItem, "bizUser", BizUser$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(StaffItem.class, staffItem, "outletUuid", parcel.readString());
        InjectionUtil.setField(StaffItem.class, staffItem, "bizRole", BizRole$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(StaffItem.class, staffItem, "userUuid", parcel.readString());
        InjectionUtil.setField(StaffItem.class, staffItem, "permission", parcel.readString());
        InjectionUtil.setField(StaffItem.class, staffItem, "bizOutlet", BizOutlet$$Parcelable.read(parcel,
                identityMap));
        InjectionUtil.setField(StaffItem.class, staffItem, "roleUuid", parcel.readString());
        identityMap.put(identity, staffItem);
        return staffItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new IdentityCollection, so identity sharing covers only
        // this one parcel operation.
        write(staffItem$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public StaffItem getParcel() {
        return staffItem$$0;
    }
}
