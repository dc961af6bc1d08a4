/*
 * Writes and reads a ProductModel.Translation in a Parcel. It writes a key and then, on first
 * occurrence, its own unit and slug followed by the inherited reason, langIsoCode, name and
 * description. The inherited values are read and set through TranslationBase$$PackageHelper
 * accessors instead of InjectionUtil. read calls the matching setters in the same order. The
 * product wrapper calls these static methods for each element of its translations list, passing
 * its shared identity collection.
 */
package com.braritec.pos.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ProductModel$Translation$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.menu.model.ProductModel.Translation>
{

    /**
     * Translation wrapped for writeToParcel and returned by getParcel.
     */
    private com.braritec.pos.menu.model.ProductModel.Translation translation$$0;

    public ProductModel$Translation$$Parcelable(com.braritec.pos.menu.model.ProductModel.Translation translation$$2) {
        translation$$0 = translation$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh identity collection is used for each top-level write.
        write(translation$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.braritec.pos.menu.model.ProductModel.Translation translation$$2, Parcel parcel$$3, int flags$$1, IdentityCollection identity$$0) {
        // A key of -1 means a first occurrence; otherwise only the key is written and read returns
        // the earlier instance.
        int identity$$1 = identity$$0 .getKey(translation$$2);
        if (identity$$1 != (-1)) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            identity$$1 = identity$$0 .put(translation$$2);
            parcel$$3 .writeInt(identity$$1);
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.Translation.class), translation$$2, "unit")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.Translation.class), translation$$2, "slug")));
            // The four inherited strings must stay in this order (reason, langIsoCode, name,
            // description), because read consumes them in the same sequence.
            parcel$$3 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper
                .accessTranslationBase$FG$reason(translation$$2));
            parcel$$3 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper
                .accessTranslationBase$FG$langIsoCode(translation$$2));
            parcel$$3 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper
                .accessTranslationBase$FG$name(translation$$2));
            parcel$$3 .writeString(com.braritec.pos.setting.language.TranslationBase$$PackageHelper
                .accessTranslationBase$FG$description(translation$$2));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.braritec.pos.menu.model.ProductModel.Translation getParcel() {
        return translation$$0;
    }

    /**
     * A back-reference key returns the earlier instance. Otherwise a new Translation is built, and
     * unit, slug and the four inherited strings are read in write's order.
     */
    public static ProductModel.Translation read(Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identity$$3 .containsKey(identity$$4)) {
            // A reserved key is an instance still under construction, so reading stops.
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.menu.model.ProductModel.Translation) identity$$3 .get(identity$$4));
        }
        // Registers the empty translation before its fields are read.
        int reservation$$2 = identity$$3 .reserve();
        com.braritec.pos.menu.model.ProductModel.Translation translation$$4 = new com.braritec.pos.menu.model.ProductModel.Translation();
        identity$$3 .put(reservation$$2, translation$$4);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.Translation.class, translation$$4, "unit", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.Translation.class, translation$$4, "slug", parcel$$4 .readString());
        com.braritec.pos.setting.language.TranslationBase$$PackageHelper
            .accessTranslationBase$FS$reason(translation$$4, parcel$$4 .readString());
        com.braritec.pos.setting.language.TranslationBase$$PackageHelper
            .accessTranslationBase$FS$langIsoCode(translation$$4, parcel$$4 .readString());
        com.braritec.pos.setting.language.TranslationBase$$PackageHelper
            .accessTranslationBase$FS$name(translation$$4, parcel$$4 .readString());
        com.braritec.pos.setting.language.TranslationBase$$PackageHelper
            .accessTranslationBase$FS$description(translation$$4, parcel$$4 .readString());
        // Also stores the translation under the stream's key for later back-references.
        identity$$3 .put(identity$$4, translation$$4);
        return translation$$4;
    }

    public static final Parcelable.Creator<ProductModel$Translation$$Parcelable> CREATOR = new Creator<ProductModel$Translation$$Parcelable>() {


        @Override
        public ProductModel$Translation$$Parcelable[] newArray(int size$$2) {
            return new ProductModel$Translation$$Parcelable[size$$2] ;
        }

        @Override
        public ProductModel$Translation$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Uses a fresh collection for a standalone read.
            return new ProductModel$Translation$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

    }
    ;

}
