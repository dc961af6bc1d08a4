/*
 * Lets a TaxItem travel through an Android Parcel by copying its private fields out and back in
 * through InjectionUtil's reflective getField and setField. write puts the fields into the parcel
 * in one fixed sequence, and read must take them out in exactly that sequence and with the same
 * types, or every later value is misread. A shared IdentityCollection gives each object an id
 * within one parcel, so an object seen again is written as its id alone and read back as the same
 * instance. The Translation and CategoryTax lists are handed to those types' own write and read,
 * using the same identity map.
 */
package com.braritec.pos.data.room.tax;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TaxItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.room.tax.TaxItem>
{

    /**
     * The wrapped instance: writeToParcel serializes it, and getParcel hands it back after
     * unwrapping.
     */
    private com.braritec.pos.data.room.tax.TaxItem taxItem;
    /**
     * Android calls this to rebuild the wrapper; createFromParcel starts a fresh
     * IdentityCollection, so identity ids only have meaning within one parcel stream.
     */
    public final static Parcelable.Creator<com.braritec.pos.data.room.tax.TaxItem$$Parcelable > CREATOR = new Parcelable.Creator<com.braritec.pos.data.room.tax.TaxItem$$Parcelable>() {


        @Override
        public com.braritec.pos.data.room.tax.TaxItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new com.braritec.pos.data.room.tax.TaxItem$$Parcelable(com.braritec.pos.data.room.tax.TaxItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.braritec.pos.data.room.tax.TaxItem$$Parcelable[] newArray(int size) {
            return new com.braritec.pos.data.room.tax.TaxItem$$Parcelable[size] ;
        }

    }
    ;

    public TaxItem$$Parcelable(com.braritec.pos.data.room.tax.TaxItem item) {
        taxItem = item;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each top-level write starts its own identity map, which matches the fresh map that
        // CREATOR uses when reading.
        com.braritec.pos.data.room.tax.TaxItem$$Parcelable.write(taxItem, parcel, flags, new IdentityCollection());
    }

    public static void write(com.braritec.pos.data.room.tax.TaxItem item, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written; otherwise only its earlier id goes into
        // the stream, and read resolves that id to the instance it already built.
        int olderObjectId = identityMap .getKey(item);
        if (olderObjectId != (-1)) {
            parcel .writeInt(olderObjectId);
        } else {
            // The id that put assigns is written before any field, because read takes this int
            // first to decide between a back-reference and a full object; for example, if put
            // returns 3, the stream holds 3 and then the fields, and a second write of the same
            // item holds only 3.
            parcel .writeInt(identityMap .put(item));
            parcel .writeInt(InjectionUtil.getField(int.class, TaxItem.class, item, "_default"));
            parcel .writeDouble(InjectionUtil.getField(double.class, TaxItem.class, item, "amount"));
            parcel .writeString(InjectionUtil.getField(String.class, TaxItem.class, item, "outletUuid"));
            parcel .writeInt(InjectionUtil.getField(int.class, TaxItem.class, item, "active"));
            parcel .writeInt(InjectionUtil.getField(int.class, TaxItem.class, item, "cumulative"));
            parcel .writeString(InjectionUtil.getField(String.class, TaxItem.class, item, "createdAt"));
            parcel .writeDouble(InjectionUtil.getField(double.class, TaxItem.class, item, "subAmount"));
            parcel .writeString(InjectionUtil.getField(String.class, TaxItem.class, item, "deletedAt"));
            // A null list is written as the count -1 and an empty list as 0, so read can restore
            // null and empty as different values.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.room.tax.Translation>>(), TaxItem.class, item, "translations") == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.room.tax.Translation>>(), TaxItem.class, item, "translations").size());
                for (com.braritec.pos.data.room.tax.Translation translation : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.room.tax.Translation>>(), TaxItem.class, item, "translations")) {
                    // Passing the same identityMap means a Translation that occurs more than once
                    // in the graph is written in full only the first time.
                    com.braritec.pos.data.room.tax.Translation$$Parcelable.write(translation, parcel , flags, identityMap);
                }
            }
            parcel .writeInt(InjectionUtil.getField(int.class, TaxItem.class, item, "valueType"));
            parcel .writeString(InjectionUtil.getField(String.class, TaxItem.class, item, "name"));
            if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.room.tax.CategoryTax>>(), TaxItem.class, item, "cat_taxes") == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.room.tax.CategoryTax>>(), TaxItem.class, item, "cat_taxes").size());
                for (com.braritec.pos.data.room.tax.CategoryTax categoryTax : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<com.braritec.pos.data.room.tax.CategoryTax>>(), TaxItem.class, item, "cat_taxes")) {
                    com.braritec.pos.data.room.tax.CategoryTax$$Parcelable.write(categoryTax, parcel , flags, identityMap);
                }
            }
            parcel .writeString(InjectionUtil.getField(String.class, TaxItem.class, item, "taxUuid"));
            // value is a float and so uses writeFloat; read must use readFloat at the same
            // position.
            parcel .writeFloat(InjectionUtil.getField(float.class, TaxItem.class, item, "value"));
            parcel .writeInt(InjectionUtil.getField(int.class, TaxItem.class, item, "all_categories"));
            parcel .writeInt(InjectionUtil.getField(int.class, TaxItem.class, item, "taxType"));
            // The boolean is stored as an int, 1 for true and 0 for false.
            parcel .writeInt(((InjectionUtil.getField(boolean.class, TaxItem.class, item, "selected"))?1 : 0));
            parcel .writeString(InjectionUtil.getField(String.class, TaxItem.class, item, "updatedAt"));
        }
    }

    @Override
    public com.braritec.pos.data.room.tax.TaxItem getParcel() {
        return taxItem;
    }

    /**
     * Reads one TaxItem that write produced: if the leading id is already known it returns that
     * instance without reading any fields, otherwise it builds a new item and fills every field in
     * write's order.
     */
    public static com.braritec.pos.data.room.tax.TaxItem read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A reserved id has no finished instance to return, so read cannot go on and stops
            // with ParcelerRuntimeException.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.room.tax.TaxItem) identityMap .get(identity));
        }
        // A slot is reserved and the empty item is stored in it before the nested lists are read,
        // since those reads share this identity map.
        int mark = identityMap .reserve();
        com.braritec.pos.data.room.tax.TaxItem item = new com.braritec.pos.data.room.tax.TaxItem();
        identityMap .put(mark, item);
        InjectionUtil.setField(TaxItem.class, item, "_default", parcel .readInt());
        InjectionUtil.setField(TaxItem.class, item, "amount", parcel .readDouble());
        InjectionUtil.setField(TaxItem.class, item, "outletUuid", parcel .readString());
        InjectionUtil.setField(TaxItem.class, item, "active", parcel .readInt());
        InjectionUtil.setField(TaxItem.class, item, "cumulative", parcel .readInt());
        InjectionUtil.setField(TaxItem.class, item, "createdAt", parcel .readString());
        InjectionUtil.setField(TaxItem.class, item, "subAmount", parcel .readDouble());
        InjectionUtil.setField(TaxItem.class, item, "deletedAt", parcel .readString());
        int translationCount = parcel .readInt();
        java.util.List<com.braritec.pos.data.room.tax.Translation> translations;
        // A negative count means write saw a null list, so the field is set back to null; 0 gives
        // an empty list.
        if (translationCount < 0) {
            translations = null;
        } else {
            translations = new ArrayList<com.braritec.pos.data.room.tax.Translation>(translationCount);
            for (int i = 0; i < translationCount; i++) {
                translations .add(com.braritec.pos.data.room.tax.Translation$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(TaxItem.class, item, "translations", translations);
        InjectionUtil.setField(TaxItem.class, item, "valueType", parcel .readInt());
        InjectionUtil.setField(TaxItem.class, item, "name", parcel .readString());
        int categoryTaxCount = parcel .readInt();
        java.util.List<com.braritec.pos.data.room.tax.CategoryTax> categoryTaxes;
        if (categoryTaxCount < 0) {
            categoryTaxes = null;
        } else {
            categoryTaxes = new ArrayList<com.braritec.pos.data.room.tax.CategoryTax>(categoryTaxCount);
            for (int i = 0; i < categoryTaxCount; i++) {
                categoryTaxes .add(com.braritec.pos.data.room.tax.CategoryTax$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(TaxItem.class, item, "cat_taxes", categoryTaxes);
        InjectionUtil.setField(TaxItem.class, item, "taxUuid", parcel .readString());
        InjectionUtil.setField(TaxItem.class, item, "value", parcel .readFloat());
        InjectionUtil.setField(TaxItem.class, item, "all_categories", parcel .readInt());
        InjectionUtil.setField(TaxItem.class, item, "taxType", parcel .readInt());
        // Only the stored 1 becomes true; any other int becomes false.
        InjectionUtil.setField(TaxItem.class, item, "selected", (parcel .readInt()==1));
        InjectionUtil.setField(TaxItem.class, item, "updatedAt", parcel .readString());
        // Registering the item under the id read from the stream lets later back-references to
        // that id in the same parcel return this instance.
        identityMap .put(identity, item);
        return item;
    }

    @Override
    public int describeContents() {
        // Returns 0 because write stores only primitives, strings and nested tax objects, and no
        // file descriptors.
        return  0;
    }

}
