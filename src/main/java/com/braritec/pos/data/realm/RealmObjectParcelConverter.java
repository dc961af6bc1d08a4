/*
 * Lets Parceler write and read RealmObject values in a Parcel. It stores a marker int, -1 for null
 * or 1 otherwise, and follows it with the Parceler-wrapped object.
 */
package com.braritec.pos.data.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.parceler.Parcels;
import org.parceler.TypeRangeParcelConverter;

public class RealmObjectParcelConverter implements TypeRangeParcelConverter<RealmObject, RealmObject> {

    private static final int NULL = -1;

    @Override
    public void toParcel(RealmObject input, Parcel parcel) {
        if (input == null) {
            parcel.writeInt(NULL);
        } else {
            parcel.writeInt(1);
            parcel.writeParcelable(Parcels.wrap(input), 0);
        }
    }

    @Override
    public RealmObject fromParcel(Parcel parcel) {
        // toParcel writes a marker int before the object
        if (parcel.readInt() == NULL) {
            // Only -1 means null; any other marker is taken to be followed by a wrapped object.
            return null;
        }
        Parcelable rowParcel = parcel.readParcelable(getClass().getClassLoader());
        return (RealmObject) Parcels.unwrap(rowParcel);
    }
}
