/*
 * Parceler wrapper that writes a Utility into an Android Parcel and rebuilds it. Five scalar
 * fields go out in a fixed order, followed by the translations list. Its elements are handed to
 * Utility$Translation$$Parcelable with the same identity map, so ids stay unique across the whole
 * stream. The reader must mirror this order exactly. Fields are reached by name through
 * InjectionUtil, which ties this class to the field names in Utility.
 */
package com.braritec.pos.events.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Utility$$Parcelable
    implements Parcelable, ParcelWrapper<Utility>
{

    private Utility utility$$0;
    public final static Creator<Utility$$Parcelable> CREATOR = new Creator<Utility$$Parcelable>() {


        public Utility$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with an empty IdentityCollection, so ids from another
            // parcel never match.
            return new Utility$$Parcelable(Utility$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Utility$$Parcelable[] newArray(int size) {
            return new Utility$$Parcelable[size] ;
        }

    }
    ;

    public Utility$$Parcelable(Utility utility$$2) {
        utility$$0 = utility$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(utility$$0, parcel, flags, new IdentityCollection());
    }

    @SuppressWarnings(value = { "unchecked" })
    public static void write(Utility utility$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(utility$$1);
        // Seen before in this stream: write only its id.
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(utility$$1));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Utility.class, utility$$1, "tagUuid")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Utility.class, utility$$1, "name")));
            parcel.writeInt(((Integer) InjectionUtil.getField(int.class, Utility.class, utility$$1, "type")).intValue());
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Utility.class, utility$$1, "createdAt")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, Utility.class, utility$$1, "updatedAt")));
            // A null list is written as the count -1. Otherwise the size goes first and each
            // element follows, so a list of two translations writes 2 and then two translation
            // records. An empty list writes 0 and nothing else.
            if (((List<Utility.Translation> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<Utility.Translation>>(), Utility.class, utility$$1, "translations")) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((List<Utility.Translation> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<Utility.Translation>>(), Utility.class, utility$$1, "translations")).size());
                for (Utility.Translation translation$$1 : ((List<Utility.Translation> ) InjectionUtil.getField(new InjectionUtil.GenericType<List<Utility.Translation>>(), Utility.class, utility$$1, "translations"))) {
                    // Passing identityMap on lets a Translation that is repeated in this list, or
                    // shared with another object in the stream, be written once and afterwards
                    // referenced by id.
                    Utility$Translation$$Parcelable.write(translation$$1, parcel, flags, identityMap);
                }
            }
        }
    }

    public Utility getParcel() {
        return utility$$0;
    }

    @SuppressWarnings(value = { "unchecked" })
    public static Utility read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Utility utility$$4;
        if (identityMap.containsKey(identity)) {
            // A reserved id belongs to an object that is still under construction, and that is
            // reported as an instance loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            utility$$4 = ((Utility) identityMap.get(identity));
        } else {
            int key = identityMap.reserve();
            Utility utility$$3 = new Utility();
            identityMap.put(key, utility$$3);
            InjectionUtil.setField(Utility.class, utility$$3, "tagUuid", parcel.readString());
            InjectionUtil.setField(Utility.class, utility$$3, "name", parcel.readString());
            InjectionUtil.setField(Utility.class, utility$$3, "type", parcel.readInt());
            InjectionUtil.setField(Utility.class, utility$$3, "createdAt", parcel.readString());
            InjectionUtil.setField(Utility.class, utility$$3, "updatedAt", parcel.readString());
            List<Utility.Translation> list$$0;
            int int$$0 = parcel.readInt();
            // -1 restores null while 0 yields an empty list, so the two cases stay distinct after
            // a round trip.
            if (int$$0 < 0) {
                list$$0 = null;
            } else {
                // Elements are read in the order write emitted them; a count that does not match
                // what was written would shift every later read.
                list$$0 = new ArrayList<Utility.Translation>(int$$0);
                for (int int$$1 = 0; (int$$1 <int$$0); int$$1 ++) {
                    list$$0 .add(Utility$Translation$$Parcelable.read(parcel, identityMap));
                }
            }
            InjectionUtil.setField(Utility.class, utility$$3, "translations", list$$0);
            // The stream id is bound only after every field, including the list, has been read.
            identityMap.put(identity, utility$$3);
            utility$$4 = utility$$3;
        }
        return utility$$4;
    }

}
