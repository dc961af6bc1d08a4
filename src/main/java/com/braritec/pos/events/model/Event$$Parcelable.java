/*
 * Turns an Event into an Android Parcel and back by reading and writing its private fields by
 * name. write emits an identity key, then every field in a fixed order, and hands nested objects
 * to their own writers: the type, utilities, translations, address components and users. read
 * consumes the same sequence and rebuilds the object. Both share an IdentityCollection, so an
 * Event already handled in the current pass is written as its key alone and comes back as the same
 * object. The two sequences must stay in lockstep: adding, removing or reordering a field on one
 * side without the other shifts every later value.
 */
package com.braritec.pos.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity$$Parcelable;
import com.braritec.pos.events.model.component.AddressComponent;
import com.braritec.pos.events.model.component.AddressComponent$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Event so it can be passed wherever Android expects a Parcelable; getParcel hands the
 * wrapped object back on the receiving side.
 */
public class Event$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.events.model.Event>
{

    /**
     * The wrapped object. It is set by the constructor or by createFromParcel and returned as is
     * by getParcel.
     */
    private com.braritec.pos.events.model.Event event$$2;
    public final static Creator<Event$$Parcelable> CREATOR = new Creator<Event$$Parcelable>() {


        public Event$$Parcelable createFromParcel(Parcel parcel$$3) {
            // Each unmarshal starts a fresh IdentityCollection, so keys only have meaning within a
            // single parcel read.
            return new Event$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size] ;
        }

    };

    /**
     * No copy is taken, so any change made to the Event before writeToParcel runs is what gets
     * written.
     */
    public Event$$Parcelable(com.braritec.pos.events.model.Event event$$2) {
        this.event$$2 = event$$2;
    }

    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A new IdentityCollection per write matches the fresh one in createFromParcel, so the
        // keys written here start from the same empty state the reader assumes.
        write(event$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * flags pass unchanged to every nested writer. identity must be one collection for the whole
     * object graph so that repeated references collapse to keys.
     */
    public static void write(com.braritec.pos.events.model.Event event$$1, Parcel parcel$$1, int flags, IdentityCollection identity) {
        // getKey yields -1 when this instance has not been written yet in this pass. Otherwise
        // only its key is emitted and none of its fields, which keeps a shared or cyclic reference
        // from being serialised twice.
        int key$$1 = identity.getKey(event$$1);
        if (key$$1 != -1) {
            parcel$$1 .writeInt(key$$1);
        } else {
            // put registers the instance and returns its new key. The key is written before any
            // field so the reader can register the object first.
            parcel$$1 .writeInt(identity.put(event$$1));
            // Values are fetched reflectively by field name through InjectionUtil. Renaming a
            // field in Event without updating the string here fails at run time, not at compile
            // time.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "cityUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "outletUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "endDate")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "hotline")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "districtUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "description")));
            // The type object goes to its own writer with the same identity, so its key or fields
            // follow inline at exactly this point in the stream.
            EventTypeEntity$$Parcelable.write(((EventTypeEntity) InjectionUtil.getField(EventTypeEntity.class, com.braritec.pos.events.model.Event.class, event$$1, "type")), parcel$$1, flags, identity);
            // A null list is marked with -1. An empty list writes 0 and no elements, so the reader
            // can tell the two apart. The list is fetched through InjectionUtil again for the size
            // and again for the loop.
            if (((List<Utility> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.Utility>>(), com.braritec.pos.events.model.Event.class, event$$1, "utilities")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<Utility> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.Utility>>(), com.braritec.pos.events.model.Event.class, event$$1, "utilities")).size());
                // Elements are written in list order, each through Utility$$Parcelable with the
                // shared identity, so the reader rebuilds them in the same order.
                for (Utility utility$$1 : ((List<Utility> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.Utility>>(), com.braritec.pos.events.model.Event.class, event$$1, "utilities"))) {
                    Utility$$Parcelable.write(utility$$1, parcel$$1, flags, identity);
                }
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "countryUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "createdAt")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "registrationEndDate")));
            // Doubles and the int status are written as raw values with no null marker; 0.0 is
            // written like any other number.
            parcel$$1 .writeDouble(((double) InjectionUtil.getField(double.class, com.braritec.pos.events.model.Event.class, event$$1, "price")));
            if (((List<EventTranslation> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventTranslation>>(), com.braritec.pos.events.model.Event.class, event$$1, "translations")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<EventTranslation> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventTranslation>>(), com.braritec.pos.events.model.Event.class, event$$1, "translations")).size());
                for (EventTranslation eventTranslation$$1 : ((List<EventTranslation> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventTranslation>>(), com.braritec.pos.events.model.Event.class, event$$1, "translations"))) {
                    EventTranslation$$Parcelable.write(eventTranslation$$1, parcel$$1, flags, identity);
                }
            }
            if (((List<AddressComponent> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.component.AddressComponent>>(), com.braritec.pos.events.model.Event.class, event$$1, "addressComponents")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<AddressComponent> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.component.AddressComponent>>(), com.braritec.pos.events.model.Event.class, event$$1, "addressComponents")).size());
                for (AddressComponent addressComponent$$1 : ((List<AddressComponent> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.component.AddressComponent>>(), com.braritec.pos.events.model.Event.class, event$$1, "addressComponents"))) {
                    AddressComponent$$Parcelable.write(addressComponent$$1, parcel$$1, flags, identity);
                }
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "links")));
            parcel$$1 .writeDouble(((double) InjectionUtil.getField(double.class, com.braritec.pos.events.model.Event.class, event$$1, "lat")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "updatedAt")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "address")));
            // Both user lists pass the same identity to EventUser$$Parcelable, so whatever keys it
            // assigns are shared across the two lists and the rest of this Event.
            if (((List<EventUser> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventUser>>(), com.braritec.pos.events.model.Event.class, event$$1, "going")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<EventUser> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventUser>>(), com.braritec.pos.events.model.Event.class, event$$1, "going")).size());
                for (EventUser eventUser$$1 : ((List<EventUser> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventUser>>(), com.braritec.pos.events.model.Event.class, event$$1, "going"))) {
                    EventUser$$Parcelable.write(eventUser$$1, parcel$$1, flags, identity);
                }
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "eventUrl")));
            if (((List<EventUser> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventUser>>(), com.braritec.pos.events.model.Event.class, event$$1, "interesting")) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<EventUser> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventUser>>(), com.braritec.pos.events.model.Event.class, event$$1, "interesting")).size());
                for (EventUser eventUser$$2 : ((List<EventUser> ) InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.events.model.EventUser>>(), com.braritec.pos.events.model.Event.class, event$$1, "interesting"))) {
                    EventUser$$Parcelable.write(eventUser$$2, parcel$$1, flags, identity);
                }
            }
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "photo")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "eventUuid")));
            parcel$$1 .writeDouble(((double) InjectionUtil.getField(double.class, com.braritec.pos.events.model.Event.class, event$$1, "_long")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "name")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.events.model.Event.class, event$$1, "startDate")));
            // status is the last value written, and read must consume it last as well.
            parcel$$1 .writeInt(((int) InjectionUtil.getField(int.class, com.braritec.pos.events.model.Event.class, event$$1, "status")));
        }
    }

    /**
     * Returns 0, declaring that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Returns the object given to the constructor or the one rebuilt by createFromParcel.
     */
    public com.braritec.pos.events.model.Event getParcel() {
        return event$$2;
    }

    /**
     * Reads in exactly the order write emits: key first, then fields. When the key is already
     * known it returns the earlier instance, so shared references come back shared.
     */
    public static com.braritec.pos.events.model.Event read(Parcel parcel$$5, IdentityCollection identity) {
        int key$$2 = parcel$$5 .readInt();
        if (identity.containsKey(key$$2)) {
            // A key that is known but still only reserved means the object is being read from
            // inside its own construction. That loop cannot be resolved, so the read stops with an
            // exception.
            if (identity.isReserved(key$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.events.model.Event) identity.get(key$$2));
        } else {
            // reserve hands out a fresh slot, and the new Event is stored under it before any
            // field is read, so nested reads that refer back to it can find the instance.
            int key$$3 = identity.reserve();
            // Relies on the no-argument constructor, which is the default one since Event declares
            // none. Fields are then filled reflectively one by one.
            com.braritec.pos.events.model.Event event$$0 = new com.braritec.pos.events.model.Event();
            identity.put(key$$3, event$$0);
            // Strings are read in the same order write wrote them, from cityUuid through
            // description. A missing or extra read here misaligns every value that follows.
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "cityUuid", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "outletUuid", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "endDate", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "hotline", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "districtUuid", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "description", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "type", EventTypeEntity$$Parcelable.read(parcel$$5, identity));
            // This is the count that write wrote. Any negative value gives a null field, 0 gives
            // an empty list, and n reads exactly n elements; a count of 2 reads two Utility
            // records into an ArrayList of size 2.
            int int$$1 = parcel$$5 .readInt();
            List<Utility> list$$1;
            if (int$$1 < 0) {
                list$$1 = null;
            } else {
                // Sized to the count so the list does not grow while filling.
                list$$1 = new ArrayList<Utility>(int$$1);
                for (int int$$2 = 0; (int$$2 <int$$1); int$$2 ++) {
                    list$$1 .add(Utility$$Parcelable.read(parcel$$5, identity));
                }
            }
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "utilities", list$$1);
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "countryUuid", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "createdAt", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "registrationEndDate", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "price", parcel$$5 .readDouble());
            int int$$3 = parcel$$5 .readInt();
            List<EventTranslation> list$$2;
            if (int$$3 < 0) {
                list$$2 = null;
            } else {
                list$$2 = new ArrayList<EventTranslation>(int$$3);
                for (int int$$4 = 0; (int$$4 <int$$3); int$$4 ++) {
                    list$$2 .add(EventTranslation$$Parcelable.read(parcel$$5, identity));
                }
            }
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "translations", list$$2);
            int int$$5 = parcel$$5 .readInt();
            List<AddressComponent> list$$3;
            if (int$$5 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new ArrayList<AddressComponent>(int$$5);
                for (int int$$6 = 0; (int$$6 <int$$5); int$$6 ++) {
                    list$$3 .add(AddressComponent$$Parcelable.read(parcel$$5, identity));
                }
            }
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "addressComponents", list$$3);
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "links", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "lat", parcel$$5 .readDouble());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "updatedAt", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "address", parcel$$5 .readString());
            int int$$7 = parcel$$5 .readInt();
            List<EventUser> list$$4;
            if (int$$7 < 0) {
                list$$4 = null;
            } else {
                list$$4 = new ArrayList<EventUser>(int$$7);
                for (int int$$8 = 0; (int$$8 <int$$7); int$$8 ++) {
                    list$$4 .add(EventUser$$Parcelable.read(parcel$$5, identity));
                }
            }
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "going", list$$4);
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "eventUrl", parcel$$5 .readString());
            int int$$9 = parcel$$5 .readInt();
            List<EventUser> list$$5;
            if (int$$9 < 0) {
                list$$5 = null;
            } else {
                list$$5 = new ArrayList<EventUser>(int$$9);
                for (int int$$10 = 0; (int$$10 <int$$9); int$$10 ++) {
                    list$$5 .add(EventUser$$Parcelable.read(parcel$$5, identity));
                }
            }
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "interesting", list$$5);
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "photo", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "eventUuid", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "_long", parcel$$5 .readDouble());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "name", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "startDate", parcel$$5 .readString());
            InjectionUtil.setField(com.braritec.pos.events.model.Event.class, event$$0, "status", parcel$$5 .readInt());
            // The finished instance is also stored under the key read from the parcel, so a later
            // occurrence of that key in the stream resolves to this object.
            identity.put(key$$2, event$$0);
            return event$$0;
        }
    }

}
