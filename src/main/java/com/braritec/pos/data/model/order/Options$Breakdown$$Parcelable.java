/*
 * Writes and reads one Options.Breakdown in an Android Parcel through Parceler, in this order:
 * identity key, price, translation list, then name, id and type. Translations go through
 * TranslationBase$$Parcelable with the same IdentityCollection, so a shared translation object is
 * stored once per pass. Options$$Parcelable calls the static write and read for each list entry,
 * while CREATOR and writeToParcel handle a Breakdown parcelled on its own with a fresh collection.
 * The parcel holds no field names, so any change to the order in write must be made identically in
 * read.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Options$Breakdown$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.order.Options.Breakdown>
{

    private com.braritec.pos.data.model.order.Options.Breakdown breakdown$$0;
    public final static android.os.Parcelable.Creator<com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable> CREATOR = new Creator<com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable>() {


        @Override
        public com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable[] newArray(final int size) {
            return new com.braritec.pos.data.model.order.Options$Breakdown$$Parcelable[size] ;
        }

    }
    ;

    public Options$Breakdown$$Parcelable(final com.braritec.pos.data.model.order.Options.Breakdown breakdown$$2) {
        breakdown$$0 = breakdown$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        write(breakdown$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.order.Options.Breakdown breakdown$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // When this entry is already in the map, for instance the same Breakdown placed twice in
        // an Options list, only its key is written the second time.
        int identity$$0 = identityMap$$0 .getKey(breakdown$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(breakdown$$1));
            parcel$$1 .writeDouble(breakdown$$1.price);
            // -1 stands for a null translation list, keeping it distinct from an empty list
            // written as size 0.
            if (breakdown$$1 .translations == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(breakdown$$1 .translations.size());
                for (com.braritec.pos.setting.language.TranslationBase translationBase$$2 : breakdown$$1 .translations) {
                    com.braritec.pos.setting.language.TranslationBase$$Parcelable.write(translationBase$$2, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            // The strings follow the list, so read must take them only after consuming every
            // translation record.
            parcel$$1 .writeString(breakdown$$1.name);
            parcel$$1 .writeString(breakdown$$1.id);
            parcel$$1 .writeString(breakdown$$1.type);
        }
    }

    @Override
    public com.braritec.pos.data.model.order.Options.Breakdown getParcel() {
        return breakdown$$0;
    }

    public static com.braritec.pos.data.model.order.Options.Breakdown read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key means the referenced Breakdown is still being read higher up, which
            // cannot be satisfied, so reading fails.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.order.Options.Breakdown) identityMap$$1 .get(identity$$1));
        } else {
            // The instance is registered under a reserved key before any nested read, so a
            // back-reference from inside the translations is caught as a loop.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.model.order.Options.Breakdown breakdown$$3 = new com.braritec.pos.data.model.order.Options.Breakdown();
            identityMap$$1 .put(key$$0, breakdown$$3);
            breakdown$$3.price = parcel$$3 .readDouble();
            int count$$1 = parcel$$3 .readInt();
            java.util.ArrayList<com.braritec.pos.setting.language.TranslationBase> translationBase$$3;
            if (count$$1 < 0) {
                translationBase$$3 = null;
            } else {
                translationBase$$3 = new ArrayList<com.braritec.pos.setting.language.TranslationBase>(count$$1);
                for (int i$$0 = 0; i$$0 < count$$1; i$$0 ++) {
                    com.braritec.pos.setting.language.TranslationBase translationBase$$4 = com.braritec.pos.setting.language.TranslationBase$$Parcelable.read(parcel$$3, identityMap$$1);
                    translationBase$$3 .add(translationBase$$4);
                }
            }
            // Null when the written count was -1; otherwise an ArrayList of exactly that many
            // entries.
            breakdown$$3 .translations = ((java.util.List<com.braritec.pos.setting.language.TranslationBase>) translationBase$$3);
            breakdown$$3 .name = ((java.lang.String) parcel$$3 .readString());
            breakdown$$3 .id = ((java.lang.String) parcel$$3 .readString());
            breakdown$$3 .type = ((java.lang.String) parcel$$3 .readString());
            // Only now, once every field is filled, is the object mapped under the parcel's key.
            identityMap$$1 .put(identity$$1, breakdown$$3);
            return breakdown$$3;
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
