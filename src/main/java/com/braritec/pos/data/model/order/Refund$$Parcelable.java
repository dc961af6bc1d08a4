/*
 * Moves a Refund through an Android Parcel by writing and reading its two list fields in a fixed
 * order. Each Refund.Item and PaymentMethod is handed to its own wrapper's static write and read.
 * Every object is prefixed with an identity number from an IdentityCollection shared by all nested
 * calls, so an object met twice within one parcel is written once and read back as one shared
 * instance. The fields are reached by name through InjectionUtil reflection, so renaming items or
 * payment in Refund breaks both directions.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of Refund; items and payments go through their own wrappers.
 */
@SuppressWarnings("unchecked")
public class Refund$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.Refund>
{

    private com.braritec.pos.data.model.order.Refund refund$$0;
    /**
     * Android builds the wrapper from a parcel through this CREATOR. Each createFromParcel starts
     * a fresh IdentityCollection, so identities never carry over from one parcel to another.
     */
    public final static android.os.Parcelable.Creator<Refund$$Parcelable> CREATOR = new Creator<Refund$$Parcelable>() {


        @Override
        public Refund$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new Refund$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Refund$$Parcelable[] newArray(final int size) {
            return new Refund$$Parcelable[size] ;
        }

    }
    ;

    public Refund$$Parcelable(final com.braritec.pos.data.model.order.Refund refund$$2) {
        refund$$0 = refund$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(refund$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Layout for a new Refund: its identity, then the items size or -1 for null, then each item,
     * then the payment size or -1, then each payment. For two items and a null payment that gives
     * identity, 2, item, item, -1. read must consume these in exactly this order.
     */
    public static void write(final com.braritec.pos.data.model.order.Refund refund$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(refund$$1);
        // The object was already written in this parcel, so only its identity goes out, and read
        // returns the instance it built earlier.
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(refund$$1));
            java.util.List<com.braritec.pos.data.model.order.Refund.Item> list$$1 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.model.order.Refund.Item>>(), com.braritec.pos.data.model.order.Refund.class, refund$$1, "items");
            // -1 marks a null list so read can restore null; an empty list writes 0 and comes back
            // as an empty ArrayList.
            if (list$$1 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(list$$1.size());
                for (com.braritec.pos.data.model.order.Refund.Item element$$2 : list$$1) {
                    com.braritec.pos.data.model.order.Refund$Item$$Parcelable.write(element$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            java.util.List<com.braritec.pos.payment.model.PaymentMethod> list$$6 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.payment.model.PaymentMethod>>(), com.braritec.pos.data.model.order.Refund.class, refund$$1, "payment");
            if (list$$6 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(list$$6.size());
                for (com.braritec.pos.payment.model.PaymentMethod element$$7 : list$$6) {
                    com.braritec.pos.payment.model.PaymentMethod$$Parcelable.write(element$$7, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.braritec.pos.data.model.order.Refund getParcel() {
        return refund$$0;
    }

    public static com.braritec.pos.data.model.order.Refund read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // For a key seen before, the earlier instance is returned, unless the key is still marked
        // reserved, in which case reading stops with ParcelerRuntimeException.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.order.Refund) identityMap$$1 .get(identity$$1));
        } else {
            // The new Refund is registered before its lists are read, so nested reads that share
            // this IdentityCollection can find it.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.order.Refund refund$$3 = new com.braritec.pos.data.model.order.Refund();
            identityMap$$1 .put(key$$0, refund$$3);
            int size$$3 = parcel$$3 .readInt();
            java.util.ArrayList<com.braritec.pos.data.model.order.Refund.Item> list$$4 = null;
            // A negative size means the list was null when written, so it stays null; otherwise
            // exactly size items are read.
            if (size$$3 >= 0) {
                list$$4 = new java.util.ArrayList<com.braritec.pos.data.model.order.Refund.Item>(size$$3);
                for (int i$$5 = 0; i$$5 < size$$3; i$$5++) {
                    list$$4.add(com.braritec.pos.data.model.order.Refund$Item$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.order.Refund.class, refund$$3, "items", list$$4);
            int size$$8 = parcel$$3 .readInt();
            java.util.ArrayList<com.braritec.pos.payment.model.PaymentMethod> list$$9 = null;
            if (size$$8 >= 0) {
                list$$9 = new java.util.ArrayList<com.braritec.pos.payment.model.PaymentMethod>(size$$8);
                for (int i$$10 = 0; i$$10 < size$$8; i$$10++) {
                    list$$9.add(com.braritec.pos.payment.model.PaymentMethod$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.order.Refund.class, refund$$3, "payment", list$$9);
            identityMap$$1 .put(identity$$1, refund$$3);
            return refund$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
