/*
 * Packs a TagItem into an Android Parcel and rebuilds it through the Parceler runtime.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read, which can also be called with a shared collection. Fields are reached by their names
 * through InjectionUtil, so the six fields must be written and read in the same order.
 */
package com.braritec.pos.signup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TagItem$$Parcelable
    implements Parcelable, ParcelWrapper<TagItem>
{

    private TagItem tagItem$$0;
    /**
     * Android rebuilds the wrapper through this creator: read fills a TagItem and the constructor
     * wraps it.
     */
    public final static Creator<TagItem$$Parcelable> CREATOR = new Creator<TagItem$$Parcelable>() {


        public TagItem$$Parcelable createFromParcel(Parcel parcel) {
            return new TagItem$$Parcelable(TagItem$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TagItem$$Parcelable[] newArray(int size) {
            return new TagItem$$Parcelable[size] ;
        }

    }
    ;

    public TagItem$$Parcelable(TagItem tagItem$$2) {
        tagItem$$0 = tagItem$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(tagItem$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Each object is written once per IdentityCollection. A repeat writes only its identity key. A
     * first sighting writes the key from put, then id, name, code and value, then the two flags as
     * 1 or 0.
     */
    public static void write(TagItem tagItem$$1, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(tagItem$$1);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(tagItem$$1));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, TagItem.class, tagItem$$1, "id")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, TagItem.class, tagItem$$1, "name")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, TagItem.class, tagItem$$1, "code")));
            parcel.writeString(((java.lang.String) InjectionUtil.getField(String.class, TagItem.class, tagItem$$1, "value")));
            parcel.writeInt((((Boolean) InjectionUtil.getField(boolean.class, TagItem.class, tagItem$$1, "selected")).booleanValue()?1 : 0));
            parcel.writeInt((((Boolean) InjectionUtil.getField(boolean.class, TagItem.class, tagItem$$1, "selectAll")).booleanValue()?1 : 0));
        }
    }

    public TagItem getParcel() {
        return tagItem$$0;
    }

    /**
     * Mirrors write. A known identity returns the instance already built, so shared references
     * stay shared after reading. A new one reserves a slot before its fields are read. Meeting an
     * identity that is still reserved means the object refers back to itself while it is being
     * built, and that is thrown as an exception. Flags read back as true only for 1.
     */
    public static TagItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        TagItem tagItem$$4;
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            tagItem$$4 = ((TagItem) identityMap.get(identity));
        } else {
            int key = identityMap.reserve();
            TagItem tagItem$$3 = new TagItem();
            identityMap.put(key, tagItem$$3);
            InjectionUtil.setField(TagItem.class, tagItem$$3, "id", parcel.readString());
            InjectionUtil.setField(TagItem.class, tagItem$$3, "name", parcel.readString());
            InjectionUtil.setField(TagItem.class, tagItem$$3, "code", parcel.readString());
            InjectionUtil.setField(TagItem.class, tagItem$$3, "value", parcel.readString());
            InjectionUtil.setField(TagItem.class, tagItem$$3, "selected", (parcel.readInt()==1));
            InjectionUtil.setField(TagItem.class, tagItem$$3, "selectAll", (parcel.readInt()==1));
            identityMap.put(identity, tagItem$$3);
            tagItem$$4 = tagItem$$3;
        }
        return tagItem$$4;
    }

}
