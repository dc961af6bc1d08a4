/*
 * Writes a Location into an Android Parcel and reads it back field by field through reflection on
 * its private fields. Both directions must keep the same order: latitude, current-location flag,
 * phone, country code, place id, address components, search key, short name, longitude, long name.
 * The nested AddressComponent list is handed to AddressComponent$$Parcelable with the same
 * IdentityCollection, so an instance shared across the graph is written once and restored as one
 * object. CREATOR and writeToParcel each start a fresh collection.
 */
package com.braritec.pos.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.events.model.component.AddressComponent;
import com.braritec.pos.events.model.component.AddressComponent$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Location$$Parcelable
    implements Parcelable, ParcelWrapper<Location>
{

    private Location location$$0;
    /**
     * Android locates this static field by name when unparcelling a Location$$Parcelable.
     */
    public final static Creator<Location$$Parcelable> CREATOR = new Creator<Location$$Parcelable>() {


        public Location$$Parcelable createFromParcel(Parcel parcel) {
            return new Location$$Parcelable(Location$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Location$$Parcelable[] newArray(int size) {
            return new Location$$Parcelable[size] ;
        }

    }
    ;

    public Location$$Parcelable(Location location$$2) {
        location$$0 = location$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(location$$0, parcel, flags, new IdentityCollection());
    }

    @SuppressWarnings(value = { "unchecked" })
    public static void write(Location location$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not been written in this pass. Otherwise only its key is
        // written, and the reader hands back the instance it already built.
        int identity = identityMap.getKey(location$$1);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(location$$1));
            // Primitive fields come back boxed from getField and are unboxed here. The field name
            // strings must match Location's declared fields or the reflective lookup throws.
            parcel.writeDouble(((Double) InjectionUtil.getField(double.class, Location.class, location$$1, "mLat")).doubleValue());
            // The boolean travels as an int, 1 for true and 0 for false, matching the read side's
            // comparison with 1.
            parcel.writeInt((((Boolean) InjectionUtil.getField(boolean.class, Location.class, location$$1, "isCurrentLocation")).booleanValue()?1 : 0));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Location.class, location$$1, "phone")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Location.class, location$$1, "countryCode")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Location.class, location$$1, "placeId")));
            // A null list is written as -1 so it can be told apart from an empty one: null writes
            // only -1, an empty list writes 0, and a list of two components writes 2 followed by
            // the two component records.
            if (((List<AddressComponent> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<AddressComponent>>(), Location.class, location$$1, "addressComponents")) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((List<AddressComponent> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<AddressComponent>>(), Location.class, location$$1, "addressComponents")).size());
                for (AddressComponent addressComponent$$1 : ((List<AddressComponent> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<AddressComponent>>(), Location.class, location$$1, "addressComponents"))) {
                    AddressComponent$$Parcelable.write(addressComponent$$1, parcel, flags, identityMap);
                }
            }
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Location.class, location$$1, "searchKey")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Location.class, location$$1, "shortName")));
            parcel.writeDouble(((Double) InjectionUtil.getField(double.class, Location.class, location$$1, "mLong")).doubleValue());
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Location.class, location$$1, "longName")));
        }
    }

    public Location getParcel() {
        return location$$0;
    }

    @SuppressWarnings(value = { "unchecked" })
    public static Location read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Location location$$4;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            location$$4 = ((Location) identityMap.get(identity));
        } else {
            // The empty Location is stored under a reserved key before any field is read, so a
            // back-reference met while reading nested components is seen as reserved instead of
            // recursing.
            int key = identityMap.reserve();
            Location location$$3 = new Location();
            identityMap.put(key, location$$3);
            InjectionUtil.setField(Location.class, location$$3, "mLat", parcel.readDouble());
            boolean isCurrentLocation$$2;
            // Any value other than 1 reads as false.
            isCurrentLocation$$2 = (parcel.readInt()==1);
            InjectionUtil.setField(Location.class, location$$3, "isCurrentLocation", isCurrentLocation$$2);
            InjectionUtil.setField(Location.class, location$$3, "phone", parcel.readString());
            InjectionUtil.setField(Location.class, location$$3, "countryCode", parcel.readString());
            InjectionUtil.setField(Location.class, location$$3, "placeId", parcel.readString());
            List<AddressComponent> list$$0;
            int int$$0 = parcel.readInt();
            // Any negative count restores null, so the -1 written for a null list round-trips to
            // null, while a count of 0 gives an empty ArrayList.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<AddressComponent>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    // Components share identityMap with this Location so identities stay
                    // consistent across the whole parcel.
                    list$$0 .add(AddressComponent$$Parcelable.read(parcel, identityMap));
                }
            }
            InjectionUtil.setField(Location.class, location$$3, "addressComponents", list$$0);
            InjectionUtil.setField(Location.class, location$$3, "searchKey", parcel.readString());
            InjectionUtil.setField(Location.class, location$$3, "shortName", parcel.readString());
            InjectionUtil.setField(Location.class, location$$3, "mLong", parcel.readDouble());
            InjectionUtil.setField(Location.class, location$$3, "longName", parcel.readString());
            // Registering under the identity read from the parcel lets later references to the
            // same key return this instance.
            identityMap.put(identity, location$$3);
            location$$4 = location$$3;
        }
        return location$$4;
    }

}
