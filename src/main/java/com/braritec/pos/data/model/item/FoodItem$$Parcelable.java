/*
 * Flattens a FoodItem into an Android Parcel and rebuilds it. write first emits an identity
 * number, then every field of FoodItem and its Item base in one fixed order. Nested objects
 * (option sets, translations, discount, tax, status, options, category) go to their own
 * $$Parcelable helpers, which share the same IdentityCollection; read consumes the values in that
 * exact order. A fresh IdentityCollection for each top-level write or read means an object met
 * twice in one parcel is written once and restored as one instance. Private fields are reached
 * through InjectionUtil by field name, and the rest are read and set directly.
 */
package com.braritec.pos.data.model.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.data.model.order.OptionSet;
import com.braritec.pos.data.model.order.OptionSet$$Parcelable;
import com.braritec.pos.data.model.order.Options$$Parcelable;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductModel$OptionSet$$Parcelable;
import com.braritec.pos.menu.model.ProductModel$Translation$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one FoodItem so it can travel as a Parcelable, and hands it back through getParcel.
 */
public class FoodItem$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.data.model.item.FoodItem>
{

    /**
     * The wrapped item: the object writeToParcel serializes, or the one CREATOR rebuilt from a
     * parcel.
     */
    private com.braritec.pos.data.model.item.FoodItem foodItem;
    /**
     * Android looks up this static CREATOR field to rebuild the wrapper, and each createFromParcel
     * call starts a new IdentityCollection so identities from other parcels never mix in.
     */
    public final static Creator<FoodItem$$Parcelable> CREATOR = new Creator<FoodItem$$Parcelable>() {


        @Override
        public FoodItem$$Parcelable createFromParcel(Parcel parcel) {
            return new FoodItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FoodItem$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new FoodItem$$Parcelable[size] ;
        }

    } ;

    public FoodItem$$Parcelable(com.braritec.pos.data.model.item.FoodItem foodItem) {
        this.foodItem = foodItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write restarts identity numbering per
        // parcel, matching the fresh one CREATOR uses when reading.
        write(foodItem, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the item and everything reachable from it. The layout is positional and no field is
     * tagged, so read must consume exactly these values in exactly this order; a field added,
     * removed or reordered here must change in read as well, or every later value is misread.
     */
    public static void write(com.braritec.pos.data.model.item.FoodItem foodItem, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written into this parcel, otherwise its earlier
        // number; in that case only the number is written, so the reader can return the instance
        // it already built.
        int identity = identityMap .getKey(foodItem);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put assigns the next identity and records the item before its fields are written, so
            // a nested object pointing back at this same item is emitted as a bare identity
            // instead of recursing.
            parcel .writeInt(identityMap .put(foodItem));
            // Private fields are fetched by name through InjectionUtil, so renaming one in
            // FoodItem or Item means changing the matching string here and in read.
            parcel .writeInt(InjectionUtil.getField(int.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "tempPosition").intValue());
            parcel .writeString(InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "outletUuid"));
            parcel .writeDouble(InjectionUtil.getField(double.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "loyalty_discount").doubleValue());
            // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "optionSetInCart").booleanValue()? 1 : 0);
            parcel .writeString(foodItem .mType);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "is_available").booleanValue()? 1 : 0);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "chef_recommend").booleanValue()? 1 : 0);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "disallow_delivery").booleanValue()? 1 : 0);
            parcel .writeString(InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "categoryUuid"));
            parcel .writeString(foodItem .mShortCode);
            // Lists use a count prefix: -1 for null, otherwise the size followed by each element,
            // so null and empty stay distinct (an empty list is written as 0 and read back as an
            // empty ArrayList).
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<ProductModel.OptionSet>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "optionSet") == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<ProductModel.OptionSet>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "optionSet").size());
                for (ProductModel.OptionSet productOptionSet : InjectionUtil.getField(new InjectionUtil.GenericType<List<ProductModel.OptionSet>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "optionSet")) {
                    // Nested option sets share identityMap, so one that also appears elsewhere in
                    // this parcel is written in full only once.
                    ProductModel$OptionSet$$Parcelable.write(productOptionSet, parcel, flags, identityMap);
                }
            }
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "isCreate").booleanValue()? 1 : 0);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "disallow_takeaway").booleanValue()? 1 : 0);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "publish").booleanValue()? 1 : 0);
            parcel .writeInt(foodItem .mCatalogId);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "today_special").booleanValue()? 1 : 0);
            parcel .writeInt(InjectionUtil.getField(boolean.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "supplyItem").booleanValue()? 1 : 0);
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOptionSet") == null) {
                parcel .writeInt(-1);
            } else {
                // Example: a deletedOptionSet of ["a", "b"] is written as 2, "a", "b"; a null one
                // is written as just -1.
                parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOptionSet").size());
                for (String deletedOptionSetId : InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOptionSet")) {
                    parcel .writeString(deletedOptionSetId);
                }
            }
            parcel .writeInt(InjectionUtil.getField(int.class, com.braritec.pos.data.model.item.FoodItem.class, foodItem, "is_loyalty_discount").intValue());
            parcel .writeInt(foodItem .mCategoryId);
            if (InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOption") == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOption").size());
                for (String deletedOptionId : InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOption")) {
                    parcel .writeString(deletedOptionId);
                }
            }
            parcel .writeDouble(foodItem .mPrice);
            parcel .writeString(foodItem .mTimeOption);
            // mClassType, mMenuId, total, mLanguageData and category are declared on Item, so
            // their lookups name Item.class rather than FoodItem.class.
            parcel .writeString(InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.Item.class, foodItem, "mClassType"));
            parcel .writeDouble(foodItem .mCount);
            // Single nested objects are written by their own helpers with the same flags and
            // identity map; how each one encodes null is up to that helper.
            ItemDiscount$$Parcelable.write(foodItem .mDiscount, parcel, flags, identityMap);
            parcel .writeInt(InjectionUtil.getField(int.class, com.braritec.pos.data.model.item.Item.class, foodItem, "mMenuId").intValue());
            ItemStatusOption$$Parcelable.write(foodItem .mStatusOption, parcel, flags, identityMap);
            ItemTax$$Parcelable.write(foodItem .mTax, parcel, flags, identityMap);
            parcel .writeString(foodItem .mDescription);
            parcel .writeString(foodItem .mEanCode);
            parcel .writeString(foodItem .mSkuCode);
            parcel .writeDouble(InjectionUtil.getField(double.class, com.braritec.pos.data.model.item.Item.class, foodItem, "total").doubleValue());
            // The price array uses the same layout as the lists: -1 for null, otherwise the length
            // and then each double, e.g. {2.0, 3.5} becomes 2, 2.0, 3.5.
            if (foodItem .mPrices == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(foodItem .mPrices.length);
                for (double price : foodItem .mPrices) {
                    parcel .writeDouble(price);
                }
            }
            if (foodItem .translations == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(foodItem .translations.size());
                for (ProductModel.Translation translation : foodItem .translations) {
                    ProductModel$Translation$$Parcelable.write(translation, parcel, flags, identityMap);
                }
            }
            Options$$Parcelable.write(foodItem .options, parcel, flags, identityMap);
            parcel .writeString(foodItem .mLanguages);
            parcel .writeString(foodItem .mNote);
            parcel .writeString(foodItem .mTag);
            parcel .writeDouble(foodItem .mCountRefunded);
            parcel .writeDouble(foodItem .mCountRefund);
            parcel .writeString(foodItem .mId);
            parcel .writeString(foodItem .mUniqueId);
            parcel .writeString(foodItem .mUpdatedAt);
            parcel .writeString(InjectionUtil.getField(String.class, com.braritec.pos.data.model.item.Item.class, foodItem, "mLanguageData"));
            parcel .writeString(foodItem .mFullImgUrl);
            parcel .writeInt(foodItem .mPriority);
            parcel .writeString(foodItem .mPluCode);
            parcel .writeString(foodItem .mUnit);
            parcel .writeString(foodItem .mThumbImgUrl);
            parcel .writeString(foodItem .mName);
            // option_set holds order-side OptionSet objects, separate from the
            // ProductModel.OptionSet list written earlier from optionSet; both are written and
            // neither replaces the other.
            if (foodItem .option_set == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(foodItem .option_set.size());
                for (OptionSet orderOptionSet : foodItem .option_set) {
                    OptionSet$$Parcelable.write(orderOptionSet, parcel, flags, identityMap);
                }
            }
            // category is the last value written, and read also ends on it.
            Item$Category$$Parcelable.write(InjectionUtil.getField(com.braritec.pos.data.model.item.Item.Category.class, com.braritec.pos.data.model.item.Item.class, foodItem, "category"), parcel, flags, identityMap);
        }
    }

    @Override
    public com.braritec.pos.data.model.item.FoodItem getParcel() {
        // Returns the item held by this wrapper; after createFromParcel this is the rebuilt
        // instance.
        return foodItem;
    }

    /**
     * Rebuilds one item starting at the parcel's current position and leaves the parcel just past
     * it. identityMap must be the one used for the rest of this parcel so back-references resolve
     * to the same instances.
     */
    public static com.braritec.pos.data.model.item.FoodItem read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known identity means the item was already written in full earlier in this parcel and
        // only its number was stored here, so the existing instance is returned.
        if (identityMap .containsKey(identity)) {
            // A known identity that is still only reserved points to an object whose construction
            // has not finished, so reading stops with ParcelerRuntimeException instead of
            // returning a half-built object.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.data.model.item.FoodItem) identityMap .get(identity));
        } else {
            // The key is reserved first, and the empty item from the no-arg constructor is placed
            // under it before any field is read, so the item is already in the map while its
            // nested objects are read.
            int key = identityMap .reserve();
            List<String> deletedOptionSets;
            List<ProductModel.OptionSet> productOptionSets;
            List<ProductModel.Translation> translations;
            double[] prices;
            List<OptionSet> orderOptionSets;
            com.braritec.pos.data.model.item.FoodItem foodItem = new com.braritec.pos.data.model.item.FoodItem();
            identityMap .put(key, foodItem);
            // Fields are read in the same order write emitted them, and setField assigns private
            // fields by name.
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "tempPosition", parcel .readInt());
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "outletUuid", parcel .readString());
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "loyalty_discount", parcel .readDouble());
            // Any value other than 1 reads as false.
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "optionSetInCart", (parcel .readInt() == 1));
            foodItem .mType = parcel .readString();
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "is_available", (parcel .readInt() == 1));
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "chef_recommend", (parcel .readInt() == 1));
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "disallow_delivery", (parcel .readInt() == 1));
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "categoryUuid", parcel .readString());
            foodItem .mShortCode = parcel .readString();
            int productOptionSetCount = parcel .readInt();
            // write uses -1 to mark a null list, and any negative count here yields null.
            if (productOptionSetCount < 0) {
                productOptionSets = null;
            } else {
                // The ArrayList is sized to the count up front; each element comes from the nested
                // helper, which may return an instance already built earlier in this parcel.
                productOptionSets = new ArrayList<ProductModel.OptionSet>(productOptionSetCount);
                for (int i = 0; (i <productOptionSetCount); i ++) {
                    productOptionSets .add(ProductModel$OptionSet$$Parcelable.read(parcel, identityMap));
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "optionSet", productOptionSets);
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "isCreate", (parcel .readInt() == 1));
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "disallow_takeaway", (parcel .readInt() == 1));
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "publish", (parcel .readInt() == 1));
            foodItem .mCatalogId = parcel .readInt();
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "today_special", (parcel .readInt() == 1));
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "supplyItem", (parcel .readInt() == 1));
            int deletedOptionSetCount = parcel .readInt();
            if (deletedOptionSetCount < 0) {
                deletedOptionSets = null;
            } else {
                deletedOptionSets = new ArrayList<String>(deletedOptionSetCount);
                for (int i = 0; (i <deletedOptionSetCount); i ++) {
                    deletedOptionSets .add(parcel .readString());
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOptionSet", deletedOptionSets);
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "is_loyalty_discount", parcel .readInt());
            foodItem .mCategoryId = parcel .readInt();
            int deletedOptionCount = parcel .readInt();
            List<String> deletedOptions;
            if (deletedOptionCount < 0) {
                deletedOptions = null;
            } else {
                deletedOptions = new ArrayList<String>(deletedOptionCount);
                for (int i = 0; (i <deletedOptionCount); i ++) {
                    deletedOptions .add(parcel .readString());
                }
            }
            InjectionUtil.setField(com.braritec.pos.data.model.item.FoodItem.class, foodItem, "deletedOption", deletedOptions);
            foodItem .mPrice = parcel .readDouble();
            foodItem .mTimeOption = parcel .readString();
            // Private fields declared on Item are set through Item.class, mirroring write.
            InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, foodItem, "mClassType", parcel .readString());
            foodItem .mCount = parcel .readDouble();
            foodItem .mDiscount = ItemDiscount$$Parcelable.read(parcel, identityMap);
            InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, foodItem, "mMenuId", parcel .readInt());
            foodItem .mStatusOption = ItemStatusOption$$Parcelable.read(parcel, identityMap);
            foodItem .mTax = ItemTax$$Parcelable.read(parcel, identityMap);
            foodItem .mDescription = parcel .readString();
            foodItem .mEanCode = parcel .readString();
            foodItem .mSkuCode = parcel .readString();
            InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, foodItem, "total", parcel .readDouble());
            int priceCount = parcel .readInt();
            if (priceCount < 0) {
                prices = null;
            } else {
                // Example: a count of 2 followed by 2.0 and 3.5 restores {2.0, 3.5}; a count of 0
                // gives an empty array, not null.
                prices = new double[priceCount];
                for (int i = 0; (i <priceCount); i ++) {
                    prices [i] = parcel .readDouble();
                }
            }
            foodItem .mPrices = prices;
            int translationCount = parcel .readInt();
            if (translationCount < 0) {
                translations = null;
            } else {
                translations = new ArrayList<ProductModel.Translation>(translationCount);
                for (int i = 0; (i <translationCount); i ++) {
                    translations .add(ProductModel$Translation$$Parcelable.read(parcel, identityMap));
                }
            }
            foodItem .translations = translations;
            foodItem .options = Options$$Parcelable.read(parcel, identityMap);
            foodItem .mLanguages = parcel .readString();
            foodItem .mNote = parcel .readString();
            foodItem .mTag = parcel .readString();
            foodItem .mCountRefunded = parcel .readDouble();
            foodItem .mCountRefund = parcel .readDouble();
            foodItem .mId = parcel .readString();
            foodItem .mUniqueId = parcel .readString();
            foodItem .mUpdatedAt = parcel .readString();
            InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, foodItem, "mLanguageData", parcel .readString());
            foodItem .mFullImgUrl = parcel .readString();
            foodItem .mPriority = parcel .readInt();
            foodItem .mPluCode = parcel .readString();
            foodItem .mUnit = parcel .readString();
            foodItem .mThumbImgUrl = parcel .readString();
            foodItem .mName = parcel .readString();
            int orderOptionSetCount = parcel .readInt();
            if (orderOptionSetCount < 0) {
                orderOptionSets = null;
            } else {
                orderOptionSets = new ArrayList<OptionSet>(orderOptionSetCount);
                for (int i = 0; (i <orderOptionSetCount); i ++) {
                    orderOptionSets .add(OptionSet$$Parcelable.read(parcel, identityMap));
                }
            }
            foodItem .option_set = orderOptionSets;
            InjectionUtil.setField(com.braritec.pos.data.model.item.Item.class, foodItem, "category", Item$Category$$Parcelable.read(parcel, identityMap));
            // Once the last field is read, the finished item is also stored under the identity
            // number read from the parcel, so later references to that number in this parcel
            // resolve to this instance.
            identityMap .put(identity, foodItem);
            return foodItem;
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors or other special objects.
        return  0;
    }

}
