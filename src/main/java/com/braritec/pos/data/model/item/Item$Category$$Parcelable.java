/*
 * Writes and rebuilds an Item.Category in an Android Parcel for Parceler, using the same
 * identity-key scheme as the item wrapper. write emits a key and then name and id; read either
 * returns the instance already built for that key or creates a new Category and fills it. Both
 * fields are private and are reached by reflection through their names, and read takes them in the
 * same order write puts them, name first, then id.
 */
package com.braritec.pos.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Item$Category$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.item.Item.Category>
{

    public static final Parcelable.Creator<Item$Category$$Parcelable> CREATOR = new Parcelable.Creator<Item$Category$$Parcelable>() {
        @Override
        public Item$Category$$Parcelable createFromParcel(Parcel parcel) {
            return new Item$Category$$Parcelable(Item$Category$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Item$Category$$Parcelable[] newArray(int size) {
            return new Item$Category$$Parcelable[size];
        }
    };

    private com.braritec.pos.data.model.item.Item.Category category$$2;

    public Item$Category$$Parcelable(com.braritec.pos.data.model.item.Item.Category category) {
        category$$2 = category;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(category$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * When this category was already written to the parcel, only its key goes out; otherwise a
     * fresh key followed by name and id. With one Category shared by two items in a parcel, the
     * second item carries only the key.
     */
    public static void write(com.braritec.pos.data.model.item.Item.Category category, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(category);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Registering the category before its fields are written keeps every later reference
            // to it pointing at this one key.
            int key = identityMap.put(category);
            parcel.writeInt(key);
            parcel.writeString(((String)InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.Item.Category.class, category, "name")));
            parcel.writeString(((String)InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.Item.Category.class, category, "id")));
        }
    }

    @Override
    public com.braritec.pos.data.model.item.Item.Category getParcel() {
        return category$$2;
    }

    /**
     * Mirrors write: the leading key decides between reusing a known instance and building a new
     * Category.
     */
    public static com.braritec.pos.data.model.item.Item.Category read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.braritec.pos.data.model.item.Item.Category)identityMap.get(identity);
        }
        // Reserving first lets the key be recognised as still under construction if it reappears
        // before the fields are filled.
        int key = identityMap.reserve();
        com.braritec.pos.data.model.item.Item.Category item$Category = new com.braritec.pos.data.model.item.Item.Category();
        identityMap.put(key, item$Category);
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.Category.class, item$Category, "name", parcel.readString());
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.Category.class, item$Category, "id", parcel.readString());
        // Ties the parcel's key to the rebuilt instance so later back-references return it.
        identityMap.put(identity, item$Category);
        return item$Category;
    }

    @Override
    public int describeContents() {
        return 0;
    }



}
