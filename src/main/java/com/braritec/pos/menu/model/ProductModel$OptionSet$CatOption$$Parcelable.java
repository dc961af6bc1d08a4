/*
 * Writes and reads a ProductModel.OptionSet.CatOption in a Parcel: first its key, then, on first
 * occurrence, its fields in a fixed order. Translations are passed to TranslationBase's writer and
 * reader. The photo field is not among the fields, so photo is null after a round trip. The option
 * set and product wrappers use the same static write and read. They pass their identity
 * collection, so an option listed in several places is written once and rebuilt as one shared
 * object.
 */
package com.braritec.pos.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.setting.language.TranslationBase$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ProductModel$OptionSet$CatOption$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption>
{

    /**
     * Option wrapped for writeToParcel and returned by getParcel.
     */
    private com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$0;

    public ProductModel$OptionSet$CatOption$$Parcelable(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$2) {
        catOption$$0 = catOption$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh identity collection tracks sharing within this one parcel only.
        write(catOption$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Writes the option's key and, on its first occurrence in the collection, its fields; repeats
     * write only the key.
     */
    public static void write(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$2, Parcel parcel$$3, int flags$$1, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(catOption$$2);
        if (identity$$1 != (-1)) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            // Registers the option before its fields, so later occurrences in the same parcel
            // become back-references. For example, an option in a product's catOptionInCart after
            // its option set is written as just its key.
            identity$$1 = identity$$0 .put(catOption$$2);
            parcel$$3 .writeInt(identity$$1);
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "optSetUuid")));
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "trackable")));
            // createdAt and updatedAt are plain strings here, unlike the Date fields on
            // ProductModel, so they need no serialization.
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "createdAt")));
            // price is a primitive double and id a primitive int, so neither needs a null marker.
            parcel$$3 .writeDouble(((double) InjectionUtil.getField(double.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "price")));
            // A null translations list writes -1; otherwise the size is written, then each
            // translation.
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "translations")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "translations")).size());
                for (com.braritec.pos.setting.language.TranslationBase translationBase$$2 : ((List<com.braritec.pos.setting.language.TranslationBase> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "translations"))) {
                    TranslationBase$$Parcelable.write(translationBase$$2, parcel$$3, flags$$1, identity$$0);
                }
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "name")));
            // isSelect is written as 1 or 0 and reads back as true only for 1.
            parcel$$3 .writeInt(((Boolean) InjectionUtil.getField(boolean.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "isSelect")) ? 1 : 0);
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "id")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "type")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "uuid")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "optionUuid")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class), catOption$$2, "updatedAt")));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption getParcel() {
        return catOption$$0;
    }

    /**
     * A back-reference key returns the existing instance. Otherwise a new option is built and its
     * fields are read in write's order, with photo left at its default of null.
     */
    public static ProductModel.OptionSet.CatOption read(Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identity$$3 .containsKey(identity$$4)) {
            // A reserved key means that option is still being built, so reading stops with an
            // exception.
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption) identity$$3 .get(identity$$4));
        }
        // The empty option is registered before its fields are read.
        int reservation$$2 = identity$$3 .reserve();
        com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$4 = new com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption();
        identity$$3 .put(reservation$$2, catOption$$4);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "optSetUuid", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "trackable", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "createdAt", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "price", parcel$$4 .readDouble());
        int int$$29 = parcel$$4 .readInt();
        java.util.List<com.braritec.pos.setting.language.TranslationBase> list$$29;
        if (int$$29 < 0) {
            list$$29 = null;
        } else {
            list$$29 = new ArrayList<com.braritec.pos.setting.language.TranslationBase>(int$$29);
            for (int int$$30 = 0; int$$30 < int$$29; int$$30++) {
                com.braritec.pos.setting.language.TranslationBase translationBase$$4 = TranslationBase$$Parcelable.read(parcel$$4, identity$$3);
                list$$29 .add(translationBase$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "translations", list$$29);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "name", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "isSelect", (parcel$$4 .readInt() == 1));
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "id", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "type", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "uuid", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "optionUuid", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption.class, catOption$$4, "updatedAt", parcel$$4 .readString());
        // Records the option under the stream's key for later back-references.
        identity$$3 .put(identity$$4, catOption$$4);
        return catOption$$4;
    }

    public static final Parcelable.Creator<ProductModel$OptionSet$CatOption$$Parcelable> CREATOR = new Creator<ProductModel$OptionSet$CatOption$$Parcelable>() {


        @Override
        public ProductModel$OptionSet$CatOption$$Parcelable[] newArray(int size$$2) {
            return new ProductModel$OptionSet$CatOption$$Parcelable[size$$2] ;
        }

        @Override
        public ProductModel$OptionSet$CatOption$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Reads start with a fresh collection, matching writeToParcel.
            return new ProductModel$OptionSet$CatOption$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

    }
    ;

}
