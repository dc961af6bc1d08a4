/*
 * Carries a Translation across an Android Parcel. write emits an identity number, then four
 * strings in a fixed order: reason, langIsoCode, name, description. read consumes them in the same
 * order and sets them back through TranslationBase$$PackageHelper. An IdentityCollection, fresh
 * for each top-level write or read, lets an instance that appears twice in one pass be written
 * once and referred to afterwards by its number.
 */
package com.braritec.pos.data.room.discount;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of Translation; the TranslationBase fields go through TranslationBase$$PackageHelper.
 */
@SuppressWarnings("unchecked")
public class Translation$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.discount.Translation>
{

    /**
     * The wrapped instance, set by the constructor and returned unchanged by getParcel.
     */
    private com.braritec.pos.data.room.discount.Translation translation$$0;
    /**
     * Android looks up this static CREATOR to rebuild the wrapper; each createFromParcel starts a
     * new IdentityCollection, so identity numbers are only meaningful within one parcel.
     */
    public final static android.os.Parcelable.Creator<Translation$$Parcelable> CREATOR = new Creator<Translation$$Parcelable>() {


        @Override
        public Translation$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new Translation$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Translation$$Parcelable[] newArray(final int size) {
            return new Translation$$Parcelable[size] ;
        }

    }
    ;

    public Translation$$Parcelable(final com.braritec.pos.data.room.discount.Translation translation$$2) {
        translation$$0 = translation$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        // A new IdentityCollection per top-level write mirrors the new one created in
        // createFromParcel, so the numbers written here match those the reader assigns.
        write(translation$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.room.discount.Translation translation$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // getKey returns -1 when this instance has not yet been written in the current pass.
        int identity$$0 = identityMap$$0 .getKey(translation$$1);
        if (identity$$0 != (-1)) {
            // Already written: only its number goes into the parcel, and the reader resolves it
            // from its map instead of reading fields.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new identity number must be written before the fields, because read takes the
            // number first to decide whether fields follow.
            parcel$$1 .writeInt(identityMap$$0 .put(translation$$1));
            // These four writeString calls must keep the same order as the reads in read();
            // swapping two of them would silently put, for example, name into description.
            parcel$$1 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$reason(translation$$1));
            parcel$$1 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$langIsoCode(translation$$1));
            parcel$$1 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$name(translation$$1));
            parcel$$1 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FG$description(translation$$1));
        }
    }

    @Override
    public com.braritec.pos.data.room.discount.Translation getParcel() {
        return translation$$0;
    }

    public static com.braritec.pos.data.room.discount.Translation read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        // The number comes first, matching write; it is either a reference to an instance seen
        // earlier or the start of a new one.
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved entry is an instance still being built, so meeting its number again means
            // a cycle that this reader cannot resolve, and it throws.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.discount.Translation) identityMap$$1 .get(identity$$1));
        } else {
            // A slot is reserved and the empty instance placed in it before any field is read, so
            // the map already holds it while its fields are filled.
            int key$$0 = identityMap$$1 .reserve();
            com.braritec.pos.data.room.discount.Translation translation$$3 = new com.braritec.pos.data.room.discount.Translation();
            identityMap$$1 .put(key$$0, translation$$3);
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$reason(translation$$3, parcel$$3 .readString());
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$langIsoCode(translation$$3, parcel$$3 .readString());
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$name(translation$$3, parcel$$3 .readString());
            com.braritec.pos.setting.language.TranslationBase$$PackageHelper.accessTranslationBase$FS$description(translation$$3, parcel$$3 .readString());
            // Also storing the instance under the number read from the parcel lets later
            // references with that number return this same object.
            identityMap$$1 .put(identity$$1, translation$$3);
            return translation$$3;
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return  0;
    }

}
