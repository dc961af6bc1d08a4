/*
 * Flattens an EventTranslation into an Android Parcel and rebuilds it. It uses Parceler's
 * IdentityCollection so an instance met twice is written once and read back as the same object.
 * write emits an identity int and then, for a new instance, the event UUID followed by the four
 * TranslationBase strings. read consumes the same int and strings in the same order. A wrapper
 * holds one object for writeToParcel and getParcel, while CREATOR rebuilds it from a parcel.
 */
package com.braritec.pos.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.setting.language.TranslationBase$$PackageHelper;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EventTranslation$$Parcelable
    implements Parcelable, ParcelWrapper<EventTranslation>
{

    private EventTranslation eventTranslation$$0;
    /**
     * Android finds this static CREATOR by name when unparcelling, and each top-level unparcel
     * starts with a fresh identity collection.
     */
    public final static Creator<EventTranslation$$Parcelable> CREATOR = new Creator<EventTranslation$$Parcelable>() {


        public EventTranslation$$Parcelable createFromParcel(Parcel parcel) {
            return new EventTranslation$$Parcelable(EventTranslation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EventTranslation$$Parcelable[] newArray(int size) {
            return new EventTranslation$$Parcelable[size] ;
        }

    }
    ;

    public EventTranslation$$Parcelable(EventTranslation eventTranslation$$2) {
        eventTranslation$$0 = eventTranslation$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(eventTranslation$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(EventTranslation eventTranslation$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A known instance gets back its key and anything else gets -1, so a repeat costs one int
        // on the wire instead of five strings.
        int identity = identityMap.getKey(eventTranslation$$1);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(eventTranslation$$1));
            // Fields are reached by name through reflection and helper accessors, and read must
            // follow exactly this order. Renaming eventUuid in EventTranslation without changing
            // this string breaks both directions.
            parcel.writeString(((String) InjectionUtil.getField(java.lang.String.class, EventTranslation.class, eventTranslation$$1, "eventUuid")));
            parcel.writeString(TranslationBase$$PackageHelper.accessTranslationBase$FG$reason(eventTranslation$$1));
            parcel.writeString(TranslationBase$$PackageHelper.accessTranslationBase$FG$langIsoCode(eventTranslation$$1));
            parcel.writeString(TranslationBase$$PackageHelper.accessTranslationBase$FG$name(eventTranslation$$1));
            parcel.writeString(TranslationBase$$PackageHelper.accessTranslationBase$FG$description(eventTranslation$$1));
        }
    }

    public EventTranslation getParcel() {
        return eventTranslation$$0;
    }

    public static EventTranslation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        EventTranslation eventTranslation$$4;
        if (identityMap.containsKey(identity)) {
            // A key that is known but still reserved belongs to an object whose fields are still
            // being read, so returning it would hand out a half-built instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            eventTranslation$$4 = ((EventTranslation) identityMap.get(identity));
        } else {
            // The empty object is reserved and stored before its fields are read, so the loop
            // check above sees it as under construction. It is registered again under the parcel's
            // identity at the end so later back-references resolve to it.
            int key = identityMap.reserve();
            EventTranslation eventTranslation$$3 = new EventTranslation();
            identityMap.put(key, eventTranslation$$3);
            InjectionUtil.setField(EventTranslation.class, eventTranslation$$3, "eventUuid", parcel.readString());
            TranslationBase$$PackageHelper.accessTranslationBase$FS$reason(eventTranslation$$3, parcel.readString());
            TranslationBase$$PackageHelper.accessTranslationBase$FS$langIsoCode(eventTranslation$$3, parcel.readString());
            TranslationBase$$PackageHelper.accessTranslationBase$FS$name(eventTranslation$$3, parcel.readString());
            TranslationBase$$PackageHelper.accessTranslationBase$FS$description(eventTranslation$$3, parcel.readString());
            identityMap.put(identity, eventTranslation$$3);
            eventTranslation$$4 = eventTranslation$$3;
        }
        return eventTranslation$$4;
    }

}
