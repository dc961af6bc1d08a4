/*
 * Writes and rebuilds an Order.Outlet.Hotel in a Parcel. The first time a hotel appears, it is
 * written as a new identity key followed by id and env; any later occurrence in the same parcel is
 * written as its key only. read returns the instance already rebuilt for a known key. Otherwise it
 * builds a Hotel with its no-arg constructor and fills id and then env, the same order write used.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Order$Outlet$Hotel$$Parcelable
    implements Parcelable, ParcelWrapper<Order.Outlet.Hotel>
{

    private Order.Outlet.Hotel hotel$$0;
    public final static Creator<Order$Outlet$Hotel$$Parcelable> CREATOR = new Creator<Order$Outlet$Hotel$$Parcelable>() {


        @Override
        public Order$Outlet$Hotel$$Parcelable createFromParcel(Parcel parcel) {
            // Each wrapper rebuilt through CREATOR gets its own IdentityCollection, so identity
            // keys do not carry over between parcels.
            return new Order$Outlet$Hotel$$Parcelable(Order$Outlet$Hotel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Order$Outlet$Hotel$$Parcelable[] newArray(int size) {
            return new Order$Outlet$Hotel$$Parcelable[size] ;
        }

    }
    ;

    public Order$Outlet$Hotel$$Parcelable(Order.Outlet.Hotel hotel) {
        hotel$$0 = hotel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(hotel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(Order.Outlet.Hotel hotel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(hotel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(hotel));
            parcel.writeString(hotel.id);
            parcel.writeString(hotel.env);
        }
    }

    public static Order.Outlet.Hotel read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // A key that is only reserved means a Hotel is needed while it is still under
                // construction. That cannot be resolved, so reading stops with this exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Order.Outlet.Hotel) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        Order.Outlet.Hotel hotel = new Order.Outlet.Hotel();
        identityMap.put(reservation, hotel);
        hotel.id = parcel.readString();
        hotel.env = parcel.readString();
        // Stores the result under the key from the parcel, so later references to it in this
        // parcel resolve to the same instance.
        identityMap.put(identity, hotel);
        return hotel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Order.Outlet.Hotel getParcel() {
        return hotel$$0;
    }

}
