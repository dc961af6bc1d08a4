/*
 * Writes and reads a ProductModel.OptionSet in a Parcel with the same key-then-fields scheme as
 * the product wrapper. On an instance's first occurrence it writes optSetUuid, the option list,
 * the int flags, the nullable Integer limits and id, the name and the translations. Each CatOption
 * and TranslationBase is delegated to its own write and read with the shared identity collection.
 * read must consume the fields in the identical order. The product's write and read call these
 * methods, and writeToParcel and CREATOR also use them on their own.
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
public class ProductModel$OptionSet$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.menu.model.ProductModel.OptionSet>
{

    /**
     * Option set wrapped for writeToParcel and returned by getParcel.
     */
    private com.braritec.pos.menu.model.ProductModel.OptionSet optionSet$$0;

    public ProductModel$OptionSet$$Parcelable(com.braritec.pos.menu.model.ProductModel.OptionSet optionSet$$2) {
        optionSet$$0 = optionSet$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A fresh identity collection limits back-reference detection to this single parcel.
        write(optionSet$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * The product writer calls this for each element of its optionSet list, passing the product's
     * identity collection, so keys continue from where the product left off.
     */
    public static void write(com.braritec.pos.menu.model.ProductModel.OptionSet optionSet$$2, Parcel parcel$$3, int flags$$1, IdentityCollection identity$$0) {
        // -1 from getKey means a first occurrence; any other key is written alone as a
        // back-reference.
        int identity$$1 = identity$$0 .getKey(optionSet$$2);
        if (identity$$1 != (-1)) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            // Registering the set before its fields lets nested options or translations that point
            // back here resolve to a key.
            identity$$1 = identity$$0 .put(optionSet$$2);
            parcel$$3 .writeInt(identity$$1);
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "optSetUuid")));
            // A null list writes -1; otherwise the size precedes the elements, so an empty option
            // list comes back empty rather than null.
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "catOption")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "catOption")).size());
                for (com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$2 : ((List<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "catOption"))) {
                    ProductModel$OptionSet$CatOption$$Parcelable.write(catOption$$2, parcel$$3, flags$$1, identity$$0);
                }
            }
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "isOriginal")));
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "multipleOption")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "originalUuid")));
            // maxChoice, id and minChoice are nullable Integers: the marker is -1 for null, or 1
            // followed by the int. A maxChoice of 3 writes 1 and then 3, while a null maxChoice
            // writes just -1, which keeps null apart from 0.
            if (((Integer) InjectionUtil.getField(Integer.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "maxChoice")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeInt(((Integer) InjectionUtil.getField(Integer.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "maxChoice")).intValue());
            }
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "translations")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "translations")).size());
                for (com.braritec.pos.setting.language.TranslationBase translationBase$$2 : ((List<com.braritec.pos.setting.language.TranslationBase> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "translations"))) {
                    // Translations go through TranslationBase's own writer with the same identity
                    // collection.
                    TranslationBase$$Parcelable.write(translationBase$$2, parcel$$3, flags$$1, identity$$0);
                }
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "name")));
            if (((Integer) InjectionUtil.getField(Integer.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "id")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeInt(((Integer) InjectionUtil.getField(Integer.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "id")).intValue());
            }
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "multipleChoice")));
            if (((Integer) InjectionUtil.getField(Integer.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "minChoice")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeInt(((Integer) InjectionUtil.getField(Integer.class, ( com.braritec.pos.menu.model.ProductModel.OptionSet.class), optionSet$$2, "minChoice")).intValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.braritec.pos.menu.model.ProductModel.OptionSet getParcel() {
        return optionSet$$0;
    }

    /**
     * Rebuilds an OptionSet. A back-reference key returns the earlier instance; otherwise the
     * fields are read in write's order.
     */
    public static ProductModel.OptionSet read(Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        if (identity$$3 .containsKey(identity$$4)) {
            // A reserved key is an object still under construction, so reading stops instead of
            // returning it.
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.menu.model.ProductModel.OptionSet) identity$$3 .get(identity$$4));
        }
        // The empty option set is registered before its fields are read, so nested back-references
        // can resolve to it.
        int reservation$$2 = identity$$3 .reserve();
        com.braritec.pos.menu.model.ProductModel.OptionSet optionSet$$4 = new com.braritec.pos.menu.model.ProductModel.OptionSet();
        identity$$3 .put(reservation$$2, optionSet$$4);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "optSetUuid", parcel$$4 .readString());
        int int$$29 = parcel$$4 .readInt();
        java.util.List<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption> list$$29;
        if (int$$29 < 0) {
            list$$29 = null;
        } else {
            list$$29 = new ArrayList<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption>(int$$29);
            for (int int$$30 = 0; int$$30 < int$$29; int$$30++) {
                // Options shared with the product's catOptionInCart list come back as the same
                // instances through this identity collection.
                com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$4 = ProductModel$OptionSet$CatOption$$Parcelable.read(parcel$$4, identity$$3);
                list$$29 .add(catOption$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "catOption", list$$29);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "isOriginal", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "multipleOption", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "originalUuid", parcel$$4 .readString());
        int int$$31 = parcel$$4 .readInt();
        Integer integer$$0;
        // A negative marker means null and no int follows; otherwise the next int is the value.
        if (int$$31 < 0) {
            integer$$0 = null;
        } else {
            integer$$0 = parcel$$4 .readInt();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "maxChoice", integer$$0);
        int int$$32 = parcel$$4 .readInt();
        java.util.List<com.braritec.pos.setting.language.TranslationBase> list$$30;
        if (int$$32 < 0) {
            list$$30 = null;
        } else {
            list$$30 = new ArrayList<com.braritec.pos.setting.language.TranslationBase>(int$$32);
            for (int int$$33 = 0; int$$33 < int$$32; int$$33++) {
                com.braritec.pos.setting.language.TranslationBase translationBase$$4 = TranslationBase$$Parcelable.read(parcel$$4, identity$$3);
                list$$30 .add(translationBase$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "translations", list$$30);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "name", parcel$$4 .readString());
        int int$$34 = parcel$$4 .readInt();
        Integer integer$$1;
        if (int$$34 < 0) {
            integer$$1 = null;
        } else {
            integer$$1 = parcel$$4 .readInt();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "id", integer$$1);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "multipleChoice", parcel$$4 .readInt());
        int int$$35 = parcel$$4 .readInt();
        Integer integer$$2;
        if (int$$35 < 0) {
            integer$$2 = null;
        } else {
            integer$$2 = parcel$$4 .readInt();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.OptionSet.class, optionSet$$4, "minChoice", integer$$2);
        // Also records the instance under the key read from the stream, for later back-references.
        identity$$3 .put(identity$$4, optionSet$$4);
        return optionSet$$4;
    }

    public static final Parcelable.Creator<ProductModel$OptionSet$$Parcelable> CREATOR = new Creator<ProductModel$OptionSet$$Parcelable>() {


        @Override
        public ProductModel$OptionSet$$Parcelable[] newArray(int size$$2) {
            return new ProductModel$OptionSet$$Parcelable[size$$2] ;
        }

        @Override
        public ProductModel$OptionSet$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Standalone reads start with a fresh identity collection.
            return new ProductModel$OptionSet$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

    }
    ;

}
