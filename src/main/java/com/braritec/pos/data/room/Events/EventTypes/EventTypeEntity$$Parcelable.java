/*
 * Parcel bridge for EventTypeEntity: write puts an identity key, then nine string fields, the
 * translations list and name, and read pulls them back in that order into a new instance by
 * setting fields reflectively. Translations are handed element by element to
 * TranslationBase$$Parcelable with the same flags and identity map, so those elements share the
 * identity tracking of the entity. A change to the field order, a rename in EventTypeEntity or a
 * new field has to be mirrored in both write and read.
 */
package com.braritec.pos.data.room.Events.EventTypes;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of EventTypeEntity; fields are read and written by name in a fixed order.
 */
@SuppressWarnings("unchecked")
public class EventTypeEntity$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity>
{

    /**
     * Instance held for writeToParcel and handed back by getParcel.
     */
    private com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity eventTypeEntity$$0;
    /**
     * Android looks this up under the name CREATOR; every createFromParcel call begins with an
     * empty IdentityCollection.
     */
    public final static android.os.Parcelable.Creator<EventTypeEntity$$Parcelable> CREATOR = new Creator<EventTypeEntity$$Parcelable>() {


        @Override
        public EventTypeEntity$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new EventTypeEntity$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public EventTypeEntity$$Parcelable[] newArray(final int size) {
            return new EventTypeEntity$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Keeps a reference to the entity; its fields are read only when writeToParcel runs.
     */
    public EventTypeEntity$$Parcelable(final com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity eventTypeEntity$$2) {
        eventTypeEntity$$0 = eventTypeEntity$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(eventTypeEntity$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity eventTypeEntity$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // -1 means this entity has not yet been written with this map.
        int identity$$0 = identityMap$$0 .getKey(eventTypeEntity$$1);
        if (identity$$0 != (-1)) {
            // Second sighting: only the key is written, with no fields.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // Registers the entity and writes its new key before the fields, so a later reference
            // to it in the same write becomes just a key.
            parcel$$1 .writeInt(identityMap$$0 .put(eventTypeEntity$$1));
            // These string names must equal the field names of EventTypeEntity; a mismatch shows
            // only at run time, inside InjectionUtil.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "eventTypeUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "parentUuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "createdAt")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "updatedAt")));
            // Dates and times travel as plain strings in the order startDate, endDate, startTime,
            // endTime, and read expects exactly this order.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "startDate")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "endDate")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "startTime")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "endTime")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "photo")));
            // A null translations list is written as -1, while a list of two entries writes 2
            // followed by two element records.
            java.util.List<com.braritec.pos.setting.language.TranslationBase> list$$1 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.setting.language.TranslationBase>>(), com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "translations");
            if (list$$1 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(list$$1.size());
                for (com.braritec.pos.setting.language.TranslationBase element$$2 : list$$1) {
                    // Elements go out in list order, which read restores by appending them in the
                    // same order.
                    com.braritec.pos.setting.language.TranslationBase$$Parcelable.write(element$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            // name is the last field written, after the list, and read takes it last.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$1, "name")));
        }
    }

    @Override
    public com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity getParcel() {
        return eventTypeEntity$$0;
    }

    /**
     * The first int decides the path: a key already in the map returns that earlier entity;
     * otherwise a new entity is built and filled.
     */
    public static com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is reserved but not finished means this entity is already being built
            // higher up in the same read, so it throws rather than loop.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity) identityMap$$1 .get(identity$$1));
        } else {
            // The slot is reserved and the new entity registered before its fields are read, so
            // the slot is taken while translations are read with the same map.
            int key$$0 = identityMap$$1 .reserve();
            // Relies on EventTypeEntity having a no-argument constructor.
            com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity eventTypeEntity$$3 = new com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity();
            identityMap$$1 .put(key$$0, eventTypeEntity$$3);
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "eventTypeUuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "parentUuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "createdAt", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "updatedAt", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "startDate", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "endDate", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "startTime", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "endTime", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "photo", parcel$$3 .readString());
            // A negative size keeps translations null; zero yields an empty ArrayList, not null.
            int size$$3 = parcel$$3 .readInt();
            java.util.ArrayList<com.braritec.pos.setting.language.TranslationBase> list$$4 = null;
            if (size$$3 >= 0) {
                list$$4 = new java.util.ArrayList<com.braritec.pos.setting.language.TranslationBase>(size$$3);
                for (int i$$5 = 0; i$$5 < size$$3; i$$5++) {
                    // Uses the same identityMap as this read, matching the write side.
                    list$$4.add(com.braritec.pos.setting.language.TranslationBase$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "translations", list$$4);
            InjectionUtil.setField(com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity.class, eventTypeEntity$$3, "name", parcel$$3 .readString());
            // Also records the entity under the key read from the parcel, so later uses of that
            // key resolve to it.
            identityMap$$1 .put(identity$$1, eventTypeEntity$$3);
            return eventTypeEntity$$3;
        }
    }

    /**
     * 0 means no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
