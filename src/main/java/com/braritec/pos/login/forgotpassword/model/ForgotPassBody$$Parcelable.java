/*
 * Lets a ForgotPassBody travel inside an Android Parcel by writing and reading its four fields by
 * reflection through Parceler's InjectionUtil. Both directions share an IdentityCollection: each
 * instance gets an integer key that is written first, and a key seen before stands in for the
 * whole object, so a repeated reference comes back as the same instance. The field order email,
 * phone, country_code, type must match in write and read because the parcel carries no field
 * names.
 */
package com.braritec.pos.login.forgotpassword.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ForgotPassBody$$Parcelable
    implements Parcelable, ParcelWrapper<ForgotPassBody>
{

    /**
     * The wrapped body, set once by the constructor and handed back unchanged by getParcel.
     */
    private ForgotPassBody forgotPassBody$$0;
    /**
     * Each parcel read starts a fresh IdentityCollection, so identity keys are shared only within
     * one parcel.
     */
    public final static Creator<ForgotPassBody$$Parcelable> CREATOR = new Creator<ForgotPassBody$$Parcelable>() {


        public ForgotPassBody$$Parcelable createFromParcel(Parcel parcel) {
            return new ForgotPassBody$$Parcelable(ForgotPassBody$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ForgotPassBody$$Parcelable[] newArray(int size) {
            return new ForgotPassBody$$Parcelable[size] ;
        }

    }
    ;

    public ForgotPassBody$$Parcelable(ForgotPassBody forgotPassBody$$2) {
        forgotPassBody$$0 = forgotPassBody$$2;
    }

    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(forgotPassBody$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ForgotPassBody forgotPassBody$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written into this parcel.
        int identity = identityMap.getKey(forgotPassBody$$1);
        if (identity!= -1) {
            // Repeat reference: only the key is written, and read resolves it to the instance it
            // already built.
            parcel.writeInt(identity);
        } else {
            // put assigns a new key, written before the fields so read can tell a new object from
            // a repeat.
            parcel.writeInt(identityMap.put(forgotPassBody$$1));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, ForgotPassBody.class, forgotPassBody$$1, "email")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, ForgotPassBody.class, forgotPassBody$$1, "phone")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, ForgotPassBody.class, forgotPassBody$$1, "country_code")));
            // type is a primitive int, so getField hands back a boxed Integer that is unboxed
            // here.
            parcel.writeInt(((Integer) InjectionUtil.getField(int.class, ForgotPassBody.class, forgotPassBody$$1, "type")).intValue());
        }
    }

    public ForgotPassBody getParcel() {
        return forgotPassBody$$0;
    }

    public static ForgotPassBody read(Parcel parcel, IdentityCollection identityMap) {
        // This is the key that write placed ahead of the fields.
        int identity = parcel.readInt();
        ForgotPassBody forgotPassBody$$4;
        if (identityMap.containsKey(identity)) {
            // A reserved key means that instance is still being built further up this read;
            // returning it would hand out a half-built object, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            forgotPassBody$$4 = ((ForgotPassBody) identityMap.get(identity));
        } else {
            // The slot is reserved and filled with the empty instance before its fields are read.
            int key = identityMap.reserve();
            ForgotPassBody forgotPassBody$$3 = new ForgotPassBody();
            identityMap.put(key, forgotPassBody$$3);
            InjectionUtil.setField(ForgotPassBody.class, forgotPassBody$$3, "email", parcel.readString());
            InjectionUtil.setField(ForgotPassBody.class, forgotPassBody$$3, "phone", parcel.readString());
            InjectionUtil.setField(ForgotPassBody.class, forgotPassBody$$3, "country_code", parcel.readString());
            InjectionUtil.setField(ForgotPassBody.class, forgotPassBody$$3, "type", parcel.readInt());
            // Stored under the key from the parcel, so a later entry in the same parcel carrying
            // only that key resolves to this same object.
            identityMap.put(identity, forgotPassBody$$3);
            forgotPassBody$$4 = forgotPassBody$$3;
        }
        return forgotPassBody$$4;
    }

}
