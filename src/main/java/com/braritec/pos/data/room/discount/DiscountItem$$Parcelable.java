/*
 * Wraps a DiscountItem so Android can carry it through a Parcel, using Parceler's runtime helpers.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. write puts an identity id first and then each field, fetched by name through
 * InjectionUtil, in a fixed order. read consumes them in exactly that order, so the two sequences
 * must stay aligned. The CategoryDiscount and Translation lists are written as a count followed by
 * each element, through their own wrappers, which share the same identity map.
 */
package com.braritec.pos.data.room.discount;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiscountItem$$Parcelable
    implements Parcelable, ParcelWrapper<DiscountItem>
{

    /**
     * The wrapped instance; getParcel hands back this same reference.
     */
    private DiscountItem discountItem;
    /**
     * Android finds a Parcelable's factory through a public static field that must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<DiscountItem$$Parcelable> CREATOR = new Parcelable.Creator<DiscountItem$$Parcelable>() {


        @Override
        public DiscountItem$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per top-level read keeps identity ids from one parcel apart
            // from any other.
            return new DiscountItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DiscountItem$$Parcelable[] newArray(int size) {
            return new DiscountItem$$Parcelable[size] ;
        }

    }
    ;

    public DiscountItem$$Parcelable(DiscountItem discountItem) {
        this.discountItem = discountItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(discountItem, parcel, flags, new IdentityCollection());
    }

    public static void write(DiscountItem discountItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 when this instance has not yet been written in this pass. Otherwise only
        // its id is written, and read maps the id back to the object it already built, so an
        // instance met twice costs one int the second time.
        int id = identityMap .getKey(discountItem);
        if (id != -1) {
            parcel .writeInt(id);
            return;
        }
        // put assigns the next id. It is written before the fields so that read can register the
        // instance under that id.
        parcel .writeInt(identityMap .put(discountItem));
        // Parcel stores no field tags, so swapping any two writes here without the matching reads
        // shifts every later value into the wrong field.
        parcel .writeInt(InjectionUtil.getField(int.class, DiscountItem.class, discountItem, "_default").intValue());
        parcel .writeDouble(InjectionUtil.getField(double.class, DiscountItem.class, discountItem, "amount").doubleValue());
        parcel .writeString(((String) InjectionUtil.getField(String.class, DiscountItem.class, discountItem, "outletUuid")));
        parcel .writeDouble(InjectionUtil.getField(double.class, DiscountItem.class, discountItem, "totalAmountApplyForOrder").doubleValue());
        parcel .writeInt(InjectionUtil.getField(int.class, DiscountItem.class, discountItem, "active").intValue());
        // A null list is written as -1 so that read can tell null apart from an empty list, which
        // is written as a count of 0.
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<CategoryDiscount>>(), DiscountItem.class, discountItem, "cat_discounts") == null) {
            parcel .writeInt(-1) ;
        } else {
            parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<CategoryDiscount>>(), DiscountItem.class, discountItem, "cat_discounts").size());
            for (CategoryDiscount categoryDiscount : InjectionUtil.getField(new InjectionUtil.GenericType<List<CategoryDiscount>>(), DiscountItem.class, discountItem, "cat_discounts")) {
                CategoryDiscount$$Parcelable.write(categoryDiscount, parcel, flags, identityMap);
            }
        }
        parcel .writeInt(InjectionUtil.getField(int.class, DiscountItem.class, discountItem, "disType").intValue());
        parcel .writeString(InjectionUtil.getField(String.class, DiscountItem.class, discountItem, "disUuid"));
        parcel .writeString(InjectionUtil.getField(String.class, DiscountItem.class, discountItem, "createdAt"));
        parcel .writeDouble(InjectionUtil.getField(double.class, DiscountItem.class, discountItem, "subAmount").doubleValue());
        parcel .writeString(((String) InjectionUtil.getField(String.class, DiscountItem.class, discountItem, "deletedAt")));
        parcel .writeDouble(InjectionUtil.getField(double.class, DiscountItem.class, discountItem, "rate").doubleValue());
        if (InjectionUtil.getField(new InjectionUtil.GenericType<List<Translation>>(), DiscountItem.class, discountItem, "translations") == null) {
            parcel .writeInt(-1) ;
        } else {
            parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<Translation>>(), DiscountItem.class, discountItem, "translations").size());
            for (Translation translation : InjectionUtil.getField(new InjectionUtil.GenericType<List<Translation>>(), DiscountItem.class, discountItem, "translations")) {
                Translation$$Parcelable.write(translation, parcel, flags, identityMap);
            }
        }
        parcel .writeInt(InjectionUtil.getField(int.class, DiscountItem.class, discountItem, "valueType").intValue());
        parcel .writeString(InjectionUtil.getField(String.class, DiscountItem.class, discountItem, "name"));
        parcel .writeFloat(InjectionUtil.getField(float.class, DiscountItem.class, discountItem, "value").floatValue());
        parcel .writeInt(InjectionUtil.getField(int.class, DiscountItem.class, discountItem, "all_categories").intValue());
        // The boolean goes out as 1 or 0; read treats only 1 as true.
        parcel .writeInt(((Boolean) InjectionUtil.getField(boolean.class, DiscountItem.class, discountItem, "selected")).booleanValue() ? 1 : 0);
        parcel .writeString(((String) InjectionUtil.getField(String.class, DiscountItem.class, discountItem, "updatedAt")));
    }

    @Override
    public DiscountItem getParcel() {
        return discountItem;
    }

    public static DiscountItem read(Parcel parcel, IdentityCollection identityMap) {
        // The id written first by write decides whether this is a back-reference or a new
        // instance.
        int id = parcel .readInt();
        if (identityMap .containsKey(id)) {
            // An id that is known but still only reserved belongs to an instance whose
            // construction has not finished. Reading cannot continue, so it stops with an
            // exception.
            if (identityMap .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returning the instance read earlier keeps references that were shared when written
            // shared after reading.
            return ((DiscountItem) identityMap .get(id));
        }
        // The empty instance is registered before its fields are read, so nested readers that meet
        // its id again get this same object.
        int reservedId = identityMap .reserve();
        DiscountItem discountItem = new DiscountItem();
        identityMap .put(reservedId, discountItem);
        InjectionUtil.setField(DiscountItem.class, discountItem, "_default", parcel .readInt());
        InjectionUtil.setField(DiscountItem.class, discountItem, "amount", parcel .readDouble());
        InjectionUtil.setField(DiscountItem.class, discountItem, "outletUuid", ((String) parcel .readString()));
        InjectionUtil.setField(DiscountItem.class, discountItem, "totalAmountApplyForOrder", parcel .readDouble());
        InjectionUtil.setField(DiscountItem.class, discountItem, "active", parcel .readInt());
        int catDiscountCount = parcel .readInt();
        List<CategoryDiscount> catDiscounts;
        // A negative count restores null, 0 restores an empty list, and n reads n elements through
        // the shared identity map.
        if (catDiscountCount < 0) {
            catDiscounts = null ;
        } else {
            catDiscounts = new ArrayList<CategoryDiscount>(catDiscountCount);
            for (int i = 0; i < catDiscountCount; i ++) {
                catDiscounts .add(((CategoryDiscount) CategoryDiscount$$Parcelable.read(parcel, identityMap)));
            }
        }
        InjectionUtil.setField(DiscountItem.class, discountItem, "cat_discounts", catDiscounts);
        InjectionUtil.setField(DiscountItem.class, discountItem, "disType", parcel .readInt());
        InjectionUtil.setField(DiscountItem.class, discountItem, "disUuid", parcel .readString());
        InjectionUtil.setField(DiscountItem.class, discountItem, "createdAt", parcel .readString());
        InjectionUtil.setField(DiscountItem.class, discountItem, "subAmount", parcel .readDouble());
        InjectionUtil.setField(DiscountItem.class, discountItem, "deletedAt", ((String) parcel .readString()));
        InjectionUtil.setField(DiscountItem.class, discountItem, "rate", parcel .readDouble());
        int translationCount = parcel .readInt();
        List<Translation> translations;
        if (translationCount < 0) {
            translations = null ;
        } else {
            translations = new ArrayList<Translation>(translationCount);
            for (int i = 0; i < translationCount; i ++) {
                translations .add(((Translation) Translation$$Parcelable.read(parcel, identityMap)));
            }
        }
        InjectionUtil.setField(DiscountItem.class, discountItem, "translations", translations);
        InjectionUtil.setField(DiscountItem.class, discountItem, "valueType", parcel .readInt());
        InjectionUtil.setField(DiscountItem.class, discountItem, "name", parcel .readString());
        InjectionUtil.setField(DiscountItem.class, discountItem, "value", parcel .readFloat());
        InjectionUtil.setField(DiscountItem.class, discountItem, "all_categories", parcel .readInt());
        // Any stored value other than 1 reads back as false.
        InjectionUtil.setField(DiscountItem.class, discountItem, "selected", parcel .readInt()==1);
        InjectionUtil.setField(DiscountItem.class, discountItem, "updatedAt", ((String) parcel .readString()));
        // The instance is also registered under the id taken from the stream, so later occurrences
        // of that id in this parcel resolve to it.
        identityMap .put(id, discountItem);
        return discountItem;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return  0;
    }

}
