/*
 * Parceler wrapper that moves an EventUser across an Android Parcel. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and then call the static write or read, which other
 * wrappers can also call with a shared map. Each object goes out as an integer id and, on first
 * sight only, its five fields in a fixed order. read must consume them in exactly that order.
 * EventUser has no setters, so fields are read and set by name through InjectionUtil, and renaming
 * a field in EventUser breaks both directions.
 */
package com.braritec.pos.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventUser$$Parcelable
    implements Parcelable, ParcelWrapper<EventUser>
{

    /**
     * The wrapped instance; getParcel returns it unchanged.
     */
    private EventUser eventUser$$0;
    public final static Creator<EventUser$$Parcelable> CREATOR = new Creator<EventUser$$Parcelable>() {


        public EventUser$$Parcelable createFromParcel(Parcel parcel) {
            return new EventUser$$Parcelable(EventUser$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventUser$$Parcelable[] newArray(int size) {
            return new EventUser$$Parcelable[size] ;
        }

    }
    ;

    public EventUser$$Parcelable(EventUser eventUser$$2) {
        eventUser$$0 = eventUser$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(eventUser$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(EventUser eventUser$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(eventUser$$1);
        // An id already in identityMap means this instance was written earlier in the same stream,
        // so only that id goes out and the fields are skipped.
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next id, and the reader must see this id before the fields that
            // follow it.
            parcel.writeInt(identityMap.put(eventUser$$1));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, EventUser.class, eventUser$$1, "name")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, EventUser.class, eventUser$$1, "phone")));
            // countryCode is a primitive int, so it is unboxed and always written, with no null
            // marker.
            parcel.writeInt(((Integer) InjectionUtil.getField(int.class, EventUser.class, eventUser$$1, "countryCode")).intValue());
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, EventUser.class, eventUser$$1, "photo")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, EventUser.class, eventUser$$1, "updateAt")));
        }
    }

    public EventUser getParcel() {
        return eventUser$$0;
    }

    public static EventUser read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        EventUser eventUser$$4;
        // A known id returns the instance already built for it, so one EventUser written twice
        // comes back as one shared object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            eventUser$$4 = ((EventUser) identityMap.get(identity));
        } else {
            // The new instance is registered under a reserved key before its fields are read, and
            // under the stream id only after all five fields are set.
            int key = identityMap.reserve();
            EventUser eventUser$$3 = new EventUser();
            identityMap.put(key, eventUser$$3);
            InjectionUtil.setField(EventUser.class, eventUser$$3, "name", parcel.readString());
            InjectionUtil.setField(EventUser.class, eventUser$$3, "phone", parcel.readString());
            InjectionUtil.setField(EventUser.class, eventUser$$3, "countryCode", parcel.readInt());
            InjectionUtil.setField(EventUser.class, eventUser$$3, "photo", parcel.readString());
            InjectionUtil.setField(EventUser.class, eventUser$$3, "updateAt", parcel.readString());
            identityMap.put(identity, eventUser$$3);
            eventUser$$4 = eventUser$$3;
        }
        return eventUser$$4;
    }

}
