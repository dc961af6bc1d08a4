/*
 * Writes a PaymentMethod into an Android Parcel and rebuilds it, reading and setting its type,
 * name, amount and change fields by reflection through InjectionUtil. Each object is written
 * behind an integer key from an IdentityCollection: the first time, a new key followed by the four
 * fields; for a repeat of the same instance, only its key. Reading mirrors this, so a key seen
 * before yields the instance already built.
 */
package com.braritec.pos.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentMethod$$Parcelable
    implements Parcelable, ParcelWrapper<PaymentMethod>
{

    private PaymentMethod paymentMethod$$0;
    public final static Creator<PaymentMethod$$Parcelable> CREATOR = new Creator<PaymentMethod$$Parcelable>() {


        // Each top-level unparcel starts a fresh IdentityCollection, so keys only match within one
        // parcel.
        public PaymentMethod$$Parcelable createFromParcel(Parcel parcel) {
            return new PaymentMethod$$Parcelable(PaymentMethod$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PaymentMethod$$Parcelable[] newArray(int size) {
            return new PaymentMethod$$Parcelable[size] ;
        }

    }
    ;

    public PaymentMethod$$Parcelable(PaymentMethod paymentMethod$$2) {
        paymentMethod$$0 = paymentMethod$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(paymentMethod$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PaymentMethod paymentMethod$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written in the current collection.
        int identity = identityMap.getKey(paymentMethod$$1);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(paymentMethod$$1));
            // The field order here must match the reads in read(): int, string, double, double.
            parcel.writeInt(((Integer) InjectionUtil.getField(int.class, PaymentMethod.class, paymentMethod$$1, "type")).intValue());
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, PaymentMethod.class, paymentMethod$$1, "name")));
            parcel.writeDouble(((Double) InjectionUtil.getField(double.class, PaymentMethod.class, paymentMethod$$1, "amount")).doubleValue());
            parcel.writeDouble(((Double) InjectionUtil.getField(double.class, PaymentMethod.class, paymentMethod$$1, "change")).doubleValue());
        }
    }

    public PaymentMethod getParcel() {
        return paymentMethod$$0;
    }

    public static PaymentMethod read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        PaymentMethod paymentMethod$$4;
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an object whose fields are still being read; meeting it
            // again means a cycle that cannot be resolved, so reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            paymentMethod$$4 = ((PaymentMethod) identityMap.get(identity));
        } else {
            // The key is reserved and bound to the empty instance before the fields are read, then
            // the instance is bound again under the key read from the parcel.
            int key = identityMap.reserve();
            PaymentMethod paymentMethod$$3 = new PaymentMethod();
            identityMap.put(key, paymentMethod$$3);
            InjectionUtil.setField(PaymentMethod.class, paymentMethod$$3, "type", parcel.readInt());
            InjectionUtil.setField(PaymentMethod.class, paymentMethod$$3, "name", parcel.readString());
            InjectionUtil.setField(PaymentMethod.class, paymentMethod$$3, "amount", parcel.readDouble());
            InjectionUtil.setField(PaymentMethod.class, paymentMethod$$3, "change", parcel.readDouble());
            identityMap.put(identity, paymentMethod$$3);
            paymentMethod$$4 = paymentMethod$$3;
        }
        return paymentMethod$$4;
    }

}
