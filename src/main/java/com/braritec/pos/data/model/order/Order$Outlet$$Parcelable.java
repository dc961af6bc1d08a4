/*
 * Writes and rebuilds an Order.Outlet in a Parcel using the same identity-key scheme as the order
 * writer: an outlet already seen is sent as its key alone, and read hands back the instance it
 * already rebuilt. phoneNumber and address are private and go through InjectionUtil reflection,
 * while the other fields are package-visible and are read and set directly. The hotel is nested
 * through its own writer with the shared IdentityCollection, and currency travels by Java
 * serialization.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Order$Outlet$$Parcelable
    implements Parcelable, ParcelWrapper<Order.Outlet>
{

    private Order.Outlet outlet$$0;
    public final static Creator<Order$Outlet$$Parcelable> CREATOR = new Creator<Order$Outlet$$Parcelable>() {


        @Override
        public Order$Outlet$$Parcelable createFromParcel(Parcel parcel) {
            return new Order$Outlet$$Parcelable(Order$Outlet$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Order$Outlet$$Parcelable[] newArray(int size) {
            return new Order$Outlet$$Parcelable[size] ;
        }

    }
    ;

    public Order$Outlet$$Parcelable(Order.Outlet outlet) {
        outlet$$0 = outlet;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(outlet$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Fields go out in this order: phoneNumber, address, log, name, hotel, currency, uuid, lat.
     * read must take them back in exactly the same order.
     */
    public static void write(Order.Outlet outlet, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(outlet);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(outlet));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.Outlet.class, outlet, "phoneNumber")));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.Outlet.class, outlet, "address")));
            parcel.writeDouble(outlet.log);
            parcel.writeString(outlet.name);
            Order$Outlet$Hotel$$Parcelable.write(outlet.hotel, parcel, flags, identityMap);
            parcel.writeSerializable(outlet.currency);
            parcel.writeString(outlet.uuid);
            parcel.writeDouble(outlet.lat);
        }
    }

    public static Order.Outlet read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Order.Outlet) identityMap.get(identity));
        }
        int reservation = identityMap.reserve();
        // Relies on Order.Outlet's no-arg constructor. The outlet is registered before its fields
        // are read, so a back-reference met during the Hotel read resolves to this instance.
        Order.Outlet outlet = new Order.Outlet();
        identityMap.put(reservation, outlet);
        InjectionUtil.setField(Order.Outlet.class, outlet, "phoneNumber", parcel.readString());
        InjectionUtil.setField(Order.Outlet.class, outlet, "address", parcel.readString());
        outlet.log = parcel.readDouble();
        outlet.name = parcel.readString();
        outlet.hotel = Order$Outlet$Hotel$$Parcelable.read(parcel, identityMap);
        // The stored object must be a CurrencyModel, because writeSerializable stored whatever
        // object the field held.
        outlet.currency = ((CurrencyModel) parcel.readSerializable());
        outlet.uuid = parcel.readString();
        outlet.lat = parcel.readDouble();
        identityMap.put(identity, outlet);
        return outlet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Order.Outlet getParcel() {
        return outlet$$0;
    }

}
