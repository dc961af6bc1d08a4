/*
 * Copies an Item into an Android Parcel and rebuilds it from one, so an Item can travel through
 * Parceler's ParcelWrapper. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read. Nested writers for discount, tax, status option,
 * translations, options, option sets and category reuse that same map, so an object seen twice in
 * one parcel is written once and afterwards referenced by its key. read must consume values in
 * exactly the order write emits them; changing one method without the other shifts every later
 * value. The cached calculation info is never written, so a rebuilt item starts without it.
 */
package com.braritec.pos.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.data.model.order.OptionSet;
import com.braritec.pos.data.model.order.OptionSet$$Parcelable;
import com.braritec.pos.data.model.order.Options$$Parcelable;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductModel$Translation$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Item$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.item.Item>
{

    /**
     * Android uses this to rebuild the wrapper; each parcel read gets its own identity map, so
     * shared references are resolved only within one parcel.
     */
    public static final Parcelable.Creator<Item$$Parcelable> CREATOR = new Parcelable.Creator<Item$$Parcelable>() {
        @Override
        public Item$$Parcelable createFromParcel(Parcel parcel) {
            return new Item$$Parcelable(Item$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Item$$Parcelable[] newArray(int size) {
            return new Item$$Parcelable[size];
        }
    };

    /**
     * Item returned by getParcel, set once by the constructor.
     */
    private com.braritec.pos.data.model.item.Item item$$2;

    public Item$$Parcelable(com.braritec.pos.data.model.item.Item item) {
        item$$2 = item;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(item$$2, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes either a back-reference or the full item. getKey returns -1 when this instance has
     * not yet been written in this parcel; then a new key is written, followed by every field in a
     * fixed order that read mirrors. If the same instance appears again, for example in a second
     * list, only its earlier key is written.
     */
    public static void write(com.braritec.pos.data.model.item.Item item, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(item);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key is registered before any field is written, so a nested object that points
            // back at this item writes a reference instead of recursing without end.
            parcel.writeInt(identityMap.put(item));
            parcel.writeDouble(item.mPrice);
            parcel.writeString(item.mTimeOption);
            // mClassType is private in Item, so it is read by reflection through its field name;
            // renaming the field in Item breaks this at run time.
            parcel.writeString(((String)InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.Item.class, item, "mClassType")));
            parcel.writeDouble(item.mCount);
            ItemDiscount$$Parcelable.write(item.mDiscount, parcel, flags, identityMap);
            parcel.writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, com.braritec.pos.data.model.item.Item.class, item, "mMenuId")).intValue());
            ItemStatusOption$$Parcelable.write(item.mStatusOption, parcel, flags, identityMap);
            ItemTax$$Parcelable.write(item.mTax, parcel, flags, identityMap);
            parcel.writeString(item.mDescription);
            parcel.writeString(item.mEanCode);
            parcel.writeString(item.mSkuCode);
            parcel.writeDouble(((Double)InjectionUtil.getField(Double.TYPE, com.braritec.pos.data.model.item.Item.class, item, "total")).doubleValue());
            // Arrays and lists get a length prefix, with -1 standing for null so read can tell
            // null from empty: null writes -1, an empty array writes 0 and nothing else, and {2.5,
            // 4.0} writes 2 followed by both doubles.
            if (item.mPrices == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.mPrices.length);
                double[] prices = item.mPrices;
                int length = prices.length;
                for (int index = 0; index < length; index++) {
                    double pricesElement = prices[index];
                    parcel.writeDouble(pricesElement);
                }
            }
            if (item.translations == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.translations.size());
                Iterator iterator = item.translations.iterator();
                // Writes each translation in iteration order through its own writer, sharing
                // identityMap so a repeated translation becomes a key reference.
                do {
                    if (!iterator.hasNext())
                        break;
                    ProductModel.Translation translation = (ProductModel.Translation)iterator.next();
                    ProductModel$Translation$$Parcelable.write(translation, parcel, flags, identityMap);
                } while (true);
            }
            Options$$Parcelable.write(item.options, parcel, flags, identityMap);
            parcel.writeString(item.mLanguages);
            parcel.writeString(item.mNote);
            parcel.writeString(item.mTag);
            parcel.writeDouble(item.mCountRefunded);
            parcel.writeDouble(item.mCountRefund);
            parcel.writeString(item.mId);
            parcel.writeString(item.mUniqueId);
            parcel.writeString(item.mUpdatedAt);
            parcel.writeString(((String)InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.Item.class, item, "mLanguageData")));
            parcel.writeString(item.mFullImgUrl);
            parcel.writeInt(item.mPriority);
            parcel.writeString(item.mPluCode);
            parcel.writeString(item.mUnit);
            parcel.writeString(item.mThumbImgUrl);
            parcel.writeString(item.mName);
            if (item.option_set == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(item.option_set.size());
                Iterator iterator = item.option_set.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    OptionSet optionSet = (OptionSet)iterator.next();
                    OptionSet$$Parcelable.write(optionSet, parcel, flags, identityMap);
                } while (true);
            }
            // category is private, so it is fetched by reflection and passed to the Category
            // writer, which applies the same identity-key scheme.
            Item$Category$$Parcelable.write(((com.braritec.pos.data.model.item.Item.Category)InjectionUtil.getField(com.braritec.pos.data.model.item.Item.Category.class, com.braritec.pos.data.model.item.Item.class, item, "category")), parcel, flags, identityMap);
        }
    }

    @Override
    public com.braritec.pos.data.model.item.Item getParcel() {
        return item$$2;
    }

    /**
     * Reads one item, returning the instance already built when the leading key was seen earlier
     * in this parcel.
     */
    public static com.braritec.pos.data.model.item.Item read(android.os.Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled belongs to an object still under
            // construction, so it cannot be handed out and the library reports an instance loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.braritec.pos.data.model.item.Item)identityMap.get(identity);
        }
        // Reserving a key and registering the blank item before reading any field lets nested
        // objects that refer back to this item resolve to this same instance.
        int key = identityMap.reserve();
        com.braritec.pos.data.model.item.Item item = new com.braritec.pos.data.model.item.Item();
        identityMap.put(key, item);
        item.mPrice = parcel.readDouble();
        item.mTimeOption = parcel.readString();
        // Private fields are set by reflection at the same positions where write read them.
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, item, "mClassType", parcel.readString());
        item.mCount = parcel.readDouble();
        item.mDiscount = ItemDiscount$$Parcelable.read(parcel, identityMap);
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, item, "mMenuId", Integer.valueOf(parcel.readInt()));
        item.mStatusOption = ItemStatusOption$$Parcelable.read(parcel, identityMap);
        item.mTax = ItemTax$$Parcelable.read(parcel, identityMap);
        item.mDescription = parcel.readString();
        item.mEanCode = parcel.readString();
        item.mSkuCode = parcel.readString();
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, item, "total", Double.valueOf(parcel.readDouble()));
        // A negative length marks null, matching the -1 that write emits for a null array; any
        // other value is the number of doubles that follow.
        int length = parcel.readInt();
        double[] prices = null;
        if (length < 0) {
            item.mPrices = null;
        } else {
            prices = new double[length];
            for (int index = 0; index < length; index++) {
                prices[index] = parcel.readDouble();
            }
            item.mPrices = prices;
        }
        length = parcel.readInt();
        java.util.List<ProductModel.Translation> translations = null;
        if (length < 0) {
            item.translations = null;
        } else {
            // Lists always come back as ArrayList, whatever list type was written.
            translations = new ArrayList<>(length);
            for (int index = 0; index < length; index++) {
                translations.add(ProductModel$Translation$$Parcelable.read(parcel, identityMap));
            }
            item.translations = translations;
        }
        item.options = Options$$Parcelable.read(parcel, identityMap);
        item.mLanguages = parcel.readString();
        item.mNote = parcel.readString();
        item.mTag = parcel.readString();
        item.mCountRefunded = parcel.readDouble();
        item.mCountRefund = parcel.readDouble();
        item.mId = parcel.readString();
        item.mUniqueId = parcel.readString();
        item.mUpdatedAt = parcel.readString();
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, item, "mLanguageData", parcel.readString());
        item.mFullImgUrl = parcel.readString();
        item.mPriority = parcel.readInt();
        item.mPluCode = parcel.readString();
        item.mUnit = parcel.readString();
        item.mThumbImgUrl = parcel.readString();
        item.mName = parcel.readString();
        length = parcel.readInt();
        java.util.List<OptionSet> optionSets = null;
        if (length < 0) {
            item.option_set = null;
        } else {
            optionSets = new ArrayList<>(length);
            for (int index = 0; index < length; index++) {
                optionSets.add(OptionSet$$Parcelable.read(parcel, identityMap));
            }
            item.option_set = optionSets;
        }
        InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, item, "category", Item$Category$$Parcelable.read(parcel, identityMap));
        // Records the item under the key read from the parcel, so later back-references carrying
        // that key return this instance.
        identityMap.put(identity, item);
        return item;
    }

    @Override
    public int describeContents() {
        return 0;
    }



}
