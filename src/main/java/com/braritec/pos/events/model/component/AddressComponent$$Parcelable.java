/*
 * Parceler wrapper that writes an AddressComponent into an Android Parcel and rebuilds it.
 * AddressComponent has only private fields and no accessors, so longName, shortName and the types
 * list are reached by name through InjectionUtil. Each record is an identity id, then the two
 * names, then the list as a count followed by plain strings, and read takes them back in exactly
 * that order. A shared IdentityCollection lets one component written twice in a stream come back
 * as a single instance.
 */
package com.braritec.pos.events.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddressComponent$$Parcelable
    implements Parcelable, ParcelWrapper<AddressComponent>
{

    private AddressComponent addressComponent$$0;
    public final static Creator<AddressComponent$$Parcelable> CREATOR = new Creator<AddressComponent$$Parcelable>() {


        public AddressComponent$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map for each top-level parcel keeps ids from separate parcels
            // apart.
            return new AddressComponent$$Parcelable(AddressComponent$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public AddressComponent$$Parcelable[] newArray(int size) {
            return new AddressComponent$$Parcelable[size] ;
        }

    }
    ;

    public AddressComponent$$Parcelable(AddressComponent addressComponent$$2) {
        addressComponent$$0 = addressComponent$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(addressComponent$$0, parcel, flags, new IdentityCollection());
    }

    @SuppressWarnings(value = { "unchecked" })
    public static void write(AddressComponent addressComponent$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(addressComponent$$1);
        // Already written in this stream: only its id goes out.
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(addressComponent$$1));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, AddressComponent.class, addressComponent$$1, "longName")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, AddressComponent.class, addressComponent$$1, "shortName")));
            // Null is encoded as -1 so it can be told apart from an empty list, which is written
            // as 0. For types ["route", "political"] the parcel gets 2, then the two strings.
            if (((List<String> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), AddressComponent.class, addressComponent$$1, "types")) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((List<String> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), AddressComponent.class, addressComponent$$1, "types")).size());
                for (String string$$1 : ((List<String> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), AddressComponent.class, addressComponent$$1, "types"))) {
                    parcel.writeString(string$$1);
                }
            }
        }
    }

    public AddressComponent getParcel() {
        return addressComponent$$0;
    }

    @SuppressWarnings(value = { "unchecked" })
    public static AddressComponent read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AddressComponent addressComponent$$4;
        if (identityMap.containsKey(identity)) {
            // The id belongs to an object that is still being built, so the stream refers back
            // into itself and reading stops.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            addressComponent$$4 = ((AddressComponent) identityMap.get(identity));
        } else {
            int key = identityMap.reserve();
            AddressComponent addressComponent$$3 = new AddressComponent();
            identityMap.put(key, addressComponent$$3);
            InjectionUtil.setField(AddressComponent.class, addressComponent$$3, "longName", parcel.readString());
            InjectionUtil.setField(AddressComponent.class, addressComponent$$3, "shortName", parcel.readString());
            List<String> list$$0;
            int int$$0 = parcel.readInt();
            // Any negative count restores null.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                // The list is sized from the count and one string is read per slot, so the count
                // must match what write produced.
                list$$0 = new ArrayList<String>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    list$$0 .add(parcel.readString());
                }
            }
            InjectionUtil.setField(AddressComponent.class, addressComponent$$3, "types", list$$0);
            // The stream id is bound last, so a later reference to the same id returns this fully
            // filled instance.
            identityMap.put(identity, addressComponent$$3);
            addressComponent$$4 = addressComponent$$3;
        }
        return addressComponent$$4;
    }

}
