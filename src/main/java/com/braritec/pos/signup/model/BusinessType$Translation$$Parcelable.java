/*
 * Lets a BusinessType.Translation travel through an Android Parcel by writing and reading its two
 * private fields, langIsoCode then name, through Parceler's reflective InjectionUtil. An
 * IdentityCollection tracks the instances handled in one pass: write emits only the stored key for
 * a repeated instance, and read returns the instance already built for that key. CREATOR rebuilds
 * a wrapper from a Parcel with a fresh collection, and getParcel unwraps it.
 */
package com.braritec.pos.signup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BusinessType$Translation$$Parcelable implements Parcelable, ParcelWrapper<BusinessType.Translation> {

    public static final Parcelable.Creator<BusinessType$Translation$$Parcelable> CREATOR = new Parcelable.Creator<BusinessType$Translation$$Parcelable>() {
        @Override
        public BusinessType$Translation$$Parcelable createFromParcel(Parcel parcel) {
            return new BusinessType$Translation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BusinessType$Translation$$Parcelable[] newArray(int size) {
            return new BusinessType$Translation$$Parcelable[size];
        }
    };
    private BusinessType.Translation translation$$0;

    public BusinessType$Translation$$Parcelable(BusinessType.Translation translation) {
        translation$$0 = translation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(translation$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(BusinessType.Translation translation, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; a new one gets a key from put, and that
        // key is written before its fields so read can register it.
        int identity = identityMap.getKey(translation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(translation));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessType.Translation.class, translation, "langIsoCode"));
            parcel.writeString(InjectionUtil.getField(String.class, BusinessType.Translation.class, translation, "name"));
        }
    }

    @Override
    public BusinessType.Translation getParcel() {
        return translation$$0;
    }

    public static BusinessType.Translation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means that instance is still being built further up the same read,
            // i.e. a reference cycle, which cannot be resolved here.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BusinessType.Translation) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        BusinessType.Translation translation = new BusinessType.Translation();
        identityMap.put(reservation, translation);
        // Strings are read in the same order write used; swapping either side would put the name
        // into langIsoCode.
        InjectionUtil.setField(BusinessType.Translation.class, translation, "langIsoCode", parcel.readString());
        InjectionUtil.setField(BusinessType.Translation.class, translation, "name", parcel.readString());
        identityMap.put(identity, translation);
        return translation;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
