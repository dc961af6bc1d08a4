/*
 * Parceler wrapper that writes a Utility.Translation into an Android Parcel and rebuilds it. Its
 * four string fields, reason, langIsoCode, name and description, are reached through static
 * accessors on TranslationBase$$PackageHelper rather than InjectionUtil. write and read are
 * static, so Utility$$Parcelable can call them for each list element with its own identity map.
 * writeToParcel and CREATOR each begin with a fresh map.
 */
package com.braritec.pos.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Utility$Translation$$Parcelable
    implements Parcelable, ParcelWrapper<Utility.Translation>
{

    private Utility.Translation translation$$0;
    public final static Creator<Utility$Translation$$Parcelable> CREATOR = new Creator<Utility$Translation$$Parcelable>() {


        public Utility$Translation$$Parcelable createFromParcel(Parcel parcel) {
            return new Utility$Translation$$Parcelable(Utility$Translation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Utility$Translation$$Parcelable[] newArray(int size) {
            return new Utility$Translation$$Parcelable[size] ;
        }

    }
    ;

    public Utility$Translation$$Parcelable(Utility.Translation translation$$2) {
        translation$$0 = translation$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(translation$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Utility.Translation translation$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this stream; any other value is its
        // earlier id.
        int identity = identityMap.getKey(translation$$1);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // The four strings follow the id in this order, and read takes them back in the same
            // order. Swapping two lines on either side would put values into the wrong fields
            // without any error.
            parcel.writeInt(identityMap.put(translation$$1));
            parcel.writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$reason(translation$$1));
            parcel.writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$langIsoCode(translation$$1));
            parcel.writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$name(translation$$1));
            parcel.writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$description(translation$$1));
        }
    }

    public Utility.Translation getParcel() {
        return translation$$0;
    }

    public static Utility.Translation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Utility.Translation translation$$4;
        // An id that is already known yields the same Translation object, so repeated references
        // survive the round trip as one instance.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            translation$$4 = ((Utility.Translation) identityMap.get(identity));
        } else {
            // The empty instance is registered before its fields are read and is bound to the
            // stream id afterwards, the same sequence the other wrappers in this package follow.
            int key = identityMap.reserve();
            Utility.Translation translation$$3 = new Utility.Translation();
            identityMap.put(key, translation$$3);
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$reason(translation$$3, parcel.readString());
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$langIsoCode(translation$$3, parcel.readString());
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$name(translation$$3, parcel.readString());
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$description(translation$$3, parcel.readString());
            identityMap.put(identity, translation$$3);
            translation$$4 = translation$$3;
        }
        return translation$$4;
    }

}
