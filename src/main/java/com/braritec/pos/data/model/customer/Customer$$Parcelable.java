/*
 * Wraps a Customer so it can travel through an Android Parcel: writeToParcel hands the wrapped
 * object to the static write, and CREATOR rebuilds it through the static read. Both methods walk
 * the customer's fields in one fixed order, so a value is only read back correctly if read
 * consumes exactly what write produced, field by field and type by type. An IdentityCollection
 * shared across one write or one read maps each instance to an int key, so an object that has
 * already been seen is written as just its key and read back as the same instance. Nullable boxed
 * fields travel as an int marker, followed by the value only when present.
 */
package com.braritec.pos.data.model.customer;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Customer$$Parcelable
    implements Parcelable, ParcelWrapper<Customer>
{

    private Customer customer$$0;
    /**
     * Each parcel read starts with a fresh IdentityCollection, so keys from earlier parcels never
     * resolve here.
     */
    public final static Parcelable.Creator<Customer$$Parcelable> CREATOR = new Creator<Customer$$Parcelable>() {


        public Customer$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Customer$$Parcelable(Customer$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Customer$$Parcelable[] newArray(int size) {
            return new Customer$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Holds the given reference as is; getParcel later returns that same object.
     */
    public Customer$$Parcelable(Customer customer$$2) {
        customer$$0 = customer$$2;
    }

    /**
     * A new IdentityCollection per top-level write means keys are numbered from scratch for every
     * parcel.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(customer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Customer customer$$1, Parcel parcel$$1, int flags, IdentityCollection identity$$0) {
        // getKey returns -1 for an instance not yet written in this collection; otherwise only its
        // key is written and no fields follow.
        int id$$0 = identity$$0 .getKey(customer$$1);
        if (id$$0 != -1) {
            parcel$$1 .writeInt(id$$0);
        } else {
            // The key from put is written before the fields so read can register the instance
            // under the same key.
            parcel$$1 .writeInt(identity$$0 .put(customer$$1));
            // This field order must match read exactly; moving, adding or dropping one line on
            // either side shifts every later value and corrupts the rest of the customer.
            parcel$$1 .writeDouble(customer$$1.mLat);
            parcel$$1 .writeString(customer$$1.mFax);
            parcel$$1 .writeString(customer$$1.mPassportNumber);
            parcel$$1 .writeLong(customer$$1.mLoyaltyPoint);
            parcel$$1 .writeString(customer$$1.mFirstName);
            parcel$$1 .writeString(customer$$1.mEmail);
            parcel$$1 .writeString(customer$$1.mTaxNumber);
            parcel$$1 .writeString(customer$$1.mLevelId);
            // A null boxed value becomes the single int -1; a present one becomes the int 1
            // followed by the value, so a credit of 5.0 writes 1 then 5.0.
            if (customer$$1.mCredit == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble(customer$$1.mCredit);
            }
            parcel$$1 .writeString(customer$$1.mMobile);
            parcel$$1 .writeString(customer$$1.mPhone);
            parcel$$1 .writeString(customer$$1.mHotelId);
            parcel$$1 .writeString(customer$$1.mId);
            parcel$$1 .writeString(customer$$1.mUpdatedAt);
            parcel$$1 .writeDouble(customer$$1.mLong);
            if (customer$$1.mType == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(customer$$1.mType);
            }
            parcel$$1 .writeString(customer$$1.mPassword);
            if (customer$$1.mIsMembership == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(customer$$1.mIsMembership);
            }
            parcel$$1 .writeString(customer$$1.mLoyaltyCardNumber);
            parcel$$1 .writeLong(customer$$1.mLoyaltySpent);
            parcel$$1 .writeString(customer$$1.mLastName);
            parcel$$1 .writeString(customer$$1.mProfilePicture);
            parcel$$1 .writeString(customer$$1.mBirthDate);
            parcel$$1 .writeString(customer$$1.mAddress);
            parcel$$1 .writeString(customer$$1.mTitle);
            parcel$$1 .writeString(customer$$1.mLoyaltyCardExpiryDate);
            parcel$$1 .writeString(customer$$1.mName);
            parcel$$1 .writeString(customer$$1.mWebsite);
            if (customer$$1.mCreditLimit == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble(customer$$1.mCreditLimit);
            }
            parcel$$1 .writeString(customer$$1.mLevelName);
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public Customer getParcel() {
        return customer$$0;
    }

    /**
     * Reads the key first: a key already in the collection yields the existing instance, and only
     * an unseen key causes the fields to be read.
     */
    public static Customer read(Parcel parcel$$3, IdentityCollection identity$$1) {
        Double double$$0 = null;
        int id$$1 = parcel$$3 .readInt();
        if (identity$$1 .containsKey(id$$1)) {
            // A reserved key belongs to a customer whose fields are still being read, so reaching
            // it again means a reference back into an unfinished object, which cannot be resolved.
            if (identity$$1 .isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Customer) identity$$1 .get(id$$1));
        } else {
            // Reserving a key before reading the fields lets the loop check above detect a
            // reference back to this customer while it is still incomplete.
            int key$$5 = identity$$1 .reserve();
            Customer customer$$3 = new Customer();
            identity$$1 .put(key$$5, customer$$3);
            customer$$3.mLat = parcel$$3 .readDouble();
            customer$$3.mFax = parcel$$3 .readString();
            customer$$3.mPassportNumber = parcel$$3 .readString();
            customer$$3.mLoyaltyPoint = parcel$$3 .readLong();
            customer$$3.mFirstName = parcel$$3 .readString();
            customer$$3.mEmail = parcel$$3 .readString();
            customer$$3.mTaxNumber = parcel$$3 .readString();
            customer$$3.mLevelId = parcel$$3 .readString();
            // Any negative marker gives null and reads no double; the marker 1 from write is
            // followed by the value, which is then boxed.
            customer$$3.mCredit = (parcel$$3 .readInt() < 0)?null:Double.valueOf(parcel$$3 .readDouble());
            customer$$3.mMobile = parcel$$3 .readString();
            customer$$3.mPhone = parcel$$3 .readString();
            customer$$3.mHotelId = parcel$$3 .readString();
            customer$$3.mId = parcel$$3 .readString();
            customer$$3.mUpdatedAt = parcel$$3 .readString();
            customer$$3.mLong = parcel$$3 .readDouble();
            customer$$3.mType = (parcel$$3 .readInt() < 0)?null:parcel$$3 .readInt();
            customer$$3.mPassword = parcel$$3 .readString();
            customer$$3.mIsMembership = (parcel$$3 .readInt() < 0)?null:parcel$$3 .readInt();
            customer$$3.mLoyaltyCardNumber = parcel$$3 .readString();
            customer$$3.mLoyaltySpent = parcel$$3 .readLong();
            customer$$3.mLastName = parcel$$3 .readString();
            customer$$3.mProfilePicture = parcel$$3 .readString();
            customer$$3.mBirthDate = parcel$$3 .readString();
            customer$$3.mAddress = parcel$$3 .readString();
            customer$$3.mTitle = parcel$$3 .readString();
            customer$$3.mLoyaltyCardExpiryDate = parcel$$3 .readString();
            customer$$3.mName = parcel$$3 .readString();
            customer$$3.mWebsite = parcel$$3 .readString();
            // Same marker rule written the other way round: a non-negative marker reads the
            // double, otherwise the field gets double$$0, which is always null.
            customer$$3.mCreditLimit = (parcel$$3 .readInt() >= 0) ? Double.valueOf(parcel$$3 .readDouble()) : double$$0;
            customer$$3.mLevelName = parcel$$3 .readString();
            // Also registers the finished customer under the key read from the parcel, so later
            // occurrences of that key return this instance.
            identity$$1 .put(id$$1, customer$$3);
            return customer$$3;
        }
    }

}
