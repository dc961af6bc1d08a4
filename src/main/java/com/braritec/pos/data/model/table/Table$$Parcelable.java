/*
 * Copies a Table into and out of an Android Parcel: write emits an identity int and then each
 * persisted field in a fixed order, and read consumes the same sequence to rebuild a Table,
 * setting fields by name through reflection. An IdentityCollection shared across one write or read
 * records the objects already handled, so a repeated instance is sent once as its key and comes
 * back as the same object. Write and read must stay in step: a field added, removed or moved on
 * one side must change the other at the same place, or every later value is read from the wrong
 * slot.
 */
package com.braritec.pos.data.model.table;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel form of Table; the transient orders list is not written.
 */
@SuppressWarnings("unchecked")
public class Table$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.table.Table>
{

    /**
     * The wrapped Table, returned unchanged by getParcel.
     */
    private com.braritec.pos.data.model.table.Table table$$0;
    /**
     * Android finds this static CREATOR field by name when unparceling; each createFromParcel
     * starts a fresh IdentityCollection, so identity sharing spans only one read.
     */
    public final static android.os.Parcelable.Creator<Table$$Parcelable> CREATOR = new Creator<Table$$Parcelable>() {


        @Override
        public Table$$Parcelable createFromParcel(final Parcel parcel$$2) {
            return new Table$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Table$$Parcelable[] newArray(final int size) {
            return new Table$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps an existing Table without copying it; writeToParcel reads its field values as they are
     * at write time.
     */
    public Table$$Parcelable(final com.braritec.pos.data.model.table.Table table$$2) {
        table$$0 = table$$2;
    }

    @Override
    public void writeToParcel(final Parcel parcel$$0, final int flags) {
        // A new identity map on each call, so a Table written earlier to another parcel is not
        // referred to by key here.
        write(table$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(final com.braritec.pos.data.model.table.Table table$$1, final Parcel parcel$$1, final int flags$$0, final IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet seen in this map; any other value means it was
        // already written.
        int identity$$0 = identityMap$$0 .getKey(table$$1);
        if (identity$$0 != (-1)) {
            // Already written: only its key goes out, and read resolves that key to the instance
            // it built before.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key, which is written first so read
            // knows which slot to fill.
            parcel$$1 .writeInt(identityMap$$0 .put(table$$1));
            // Private fields are read reflectively by these string names, so each must match a
            // field declared in Table exactly.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "tbl_uuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "outlet_uuid")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "tbl_category_uuid")));
            parcel$$1 .writeInt(((int) InjectionUtil.getField(int.class, com.braritec.pos.data.model.table.Table.class, table$$1, "mDefault")));
            parcel$$1 .writeInt(((int) InjectionUtil.getField(int.class, com.braritec.pos.data.model.table.Table.class, table$$1, "seats")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "type")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "shape")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "color")));
            parcel$$1 .writeInt(((int) InjectionUtil.getField(int.class, com.braritec.pos.data.model.table.Table.class, table$$1, "smoking")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "code")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "created_at")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "updated_at")));
            // Lists carry a size prefix: null writes -1, ["a","b"] writes 2 then "a" and "b", and
            // an empty list writes 0 with no elements.
            java.util.List<java.lang.String> list$$1 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), com.braritec.pos.data.model.table.Table.class, table$$1, "taxes");
            if (list$$1 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(list$$1.size());
                for (java.lang.String element$$2 : list$$1) {
                    parcel$$1 .writeString(element$$2);
                }
            }
            java.util.List<java.lang.String> list$$6 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), com.braritec.pos.data.model.table.Table.class, table$$1, "discounts");
            if (list$$6 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(list$$6.size());
                for (java.lang.String element$$7 : list$$6) {
                    parcel$$1 .writeString(element$$7);
                }
            }
            java.util.List<java.lang.String> list$$11 = InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<java.lang.String>>(), com.braritec.pos.data.model.table.Table.class, table$$1, "categories");
            if (list$$11 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(list$$11.size());
                for (java.lang.String element$$12 : list$$11) {
                    parcel$$1 .writeString(element$$12);
                }
            }
            // name and description come after the lists, and read must take them at that same
            // position.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "name")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, com.braritec.pos.data.model.table.Table.class, table$$1, "description")));
        }
    }

    @Override
    public com.braritec.pos.data.model.table.Table getParcel() {
        return table$$0;
    }

    /**
     * Rebuilds one Table: the first int is either a key already in the map, which returns the
     * earlier instance, or a new key, which leads to a full read of the fields.
     */
    public static com.braritec.pos.data.model.table.Table read(final Parcel parcel$$3, final IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still only reserved means the same instance is being built further up
            // this read, an instance loop, so the read stops with ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.table.Table) identityMap$$1 .get(identity$$1));
        } else {
            // A fresh slot is reserved and the empty Table put into it before any field is read.
            int key$$0 = identityMap$$1 .reserve();
            // Needs the no-argument constructor of Table; the fields are then set one by one by
            // name.
            com.braritec.pos.data.model.table.Table table$$3 = new com.braritec.pos.data.model.table.Table();
            identityMap$$1 .put(key$$0, table$$3);
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "tbl_uuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "outlet_uuid", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "tbl_category_uuid", parcel$$3 .readString());
            // Ints are read with readInt at the same places where write used writeInt; reading a
            // string there instead would shift every later field.
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "mDefault", parcel$$3 .readInt());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "seats", parcel$$3 .readInt());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "type", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "shape", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "color", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "smoking", parcel$$3 .readInt());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "code", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "created_at", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "updated_at", parcel$$3 .readString());
            // Size -1 leaves the list null and 0 gives an empty ArrayList, so null and empty
            // survive the round trip as written.
            int size$$3 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$4 = null;
            if (size$$3 >= 0) {
                // Capacity is preset to the known size; a size of 3 reads exactly three strings.
                list$$4 = new java.util.ArrayList<java.lang.String>(size$$3);
                for (int i$$5 = 0; i$$5 < size$$3; i$$5++) {
                    list$$4.add(parcel$$3 .readString());
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "taxes", list$$4);
            int size$$8 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$9 = null;
            if (size$$8 >= 0) {
                list$$9 = new java.util.ArrayList<java.lang.String>(size$$8);
                for (int i$$10 = 0; i$$10 < size$$8; i$$10++) {
                    list$$9.add(parcel$$3 .readString());
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "discounts", list$$9);
            int size$$13 = parcel$$3 .readInt();
            java.util.ArrayList<java.lang.String> list$$14 = null;
            if (size$$13 >= 0) {
                list$$14 = new java.util.ArrayList<java.lang.String>(size$$13);
                for (int i$$15 = 0; i$$15 < size$$13; i$$15++) {
                    list$$14.add(parcel$$3 .readString());
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "categories", list$$14);
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "name", parcel$$3 .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.table.Table.class, table$$3, "description", parcel$$3 .readString());
            // Also stores the finished Table under the identity read from the parcel, so any later
            // use of that key in this read returns this same object.
            identityMap$$1 .put(identity$$1, table$$3);
            return table$$3;
        }
    }

    /**
     * Returns 0: no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
