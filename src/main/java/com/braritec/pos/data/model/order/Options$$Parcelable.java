/*
 * Moves an Options object, with its total and its list of Breakdown entries, through an Android
 * Parcel with Parceler. write emits the identity key, the total, then either -1 for a null list or
 * the list size followed by each entry through Options$Breakdown$$Parcelable.write. read consumes
 * the same values in the same order. The IdentityCollection is passed down to the entry wrappers,
 * so a Breakdown that appears twice is written in full once and referenced by key afterwards. On
 * reading, both positions then get the same object.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Options$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.Options>
{

    private com.braritec.pos.data.model.order.Options options$$0;
    public final static android.os.Parcelable.Creator<com.braritec.pos.data.model.order.Options$$Parcelable> CREATOR = new Creator<com.braritec.pos.data.model.order.Options$$Parcelable>() {


        @Override
        public com.braritec.pos.data.model.order.Options$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new com.braritec.pos.data.model.order.Options$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.braritec.pos.data.model.order.Options$$Parcelable[] newArray(final int size) {
            return new com.braritec.pos.data.model.order.Options$$Parcelable[size] ;
        }

    }
    ;

    public Options$$Parcelable(final com.braritec.pos.data.model.order.Options options$$2) {
        options$$0 = options$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(options$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.order.Options options$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(options$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(options$$1));
            parcel$$1 .writeDouble(options$$1.total);
            // A null list is written as the count -1 so that read can tell it apart from an empty
            // list, which is written as 0 with no entries; a two-entry list, for example, writes 2
            // and then two Breakdown records.
            if (options$$1 .breakdown == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(options$$1 .breakdown.size());
                // Each entry shares this pass's identity map, so nested objects already written
                // anywhere in the same parcel are reduced to keys.
                for (com.braritec.pos.data.model.order.Options.Breakdown breakdown$$2 : options$$1 .breakdown) {
                    com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable.write(breakdown$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
        }
    }

    @Override
    public com.braritec.pos.data.model.order.Options getParcel() {
        return options$$0;
    }

    public static com.braritec.pos.data.model.order.Options read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.order.Options) identityMap$$1 .get(identity$$1));
        } else {
            // The object is registered under a reserved key before its list is read, so a nested
            // entry that refers back to this Options meets the reserved state and triggers the
            // loop exception instead of receiving a half-built result.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.order.Options options$$3 = new com.braritec.pos.data.model.order.Options();
            identityMap$$1 .put(key$$0, options$$3);
            options$$3.total = parcel$$3 .readDouble();
            int count$$1 = parcel$$3 .readInt();
            java.util.ArrayList<com.braritec.pos.data.model.order.Options.Breakdown> breakdown$$3;
            // Any negative count restores null; zero yields an empty ArrayList.
            if (count$$1 < 0) {
                breakdown$$3 = null;
            } else {
                breakdown$$3 = new ArrayList<com.braritec.pos.data.model.order.Options.Breakdown>(count$$1);
                for (int i$$0 = 0; i$$0 < count$$1; i$$0 ++) {
                    com.braritec.pos.data.model.order.Options.Breakdown breakdown$$4 = com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable.read(parcel$$3, identityMap$$1);
                    breakdown$$3 .add(breakdown$$4);
                }
            }
            // The list is rebuilt as an ArrayList, whatever List type the sender held.
            options$$3 .breakdown = ((java.util.List<com.braritec.pos.data.model.order.Options.Breakdown>) breakdown$$3);
            identityMap$$1 .put(identity$$1, options$$3);
            return options$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
