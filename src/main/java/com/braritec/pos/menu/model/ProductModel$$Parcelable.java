/*
 * Flattens a ProductModel into an Android Parcel and rebuilds it, writing every field in one fixed
 * order and reading the fields back in that same order. The static write and read carry an
 * IdentityCollection through the whole object graph. Each object is written in full only once, and
 * any later occurrence becomes just its integer key. Nested option sets, options and translations
 * go to their own write and read with the same collection. writeToParcel and CREATOR start each
 * top-level pass with a fresh collection. Fields are reached by name through InjectionUtil, so the
 * name strings must match ProductModel's declared fields.
 */
package com.braritec.pos.menu.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Suppresses the unchecked warnings raised by casting the untyped lists returned from
 * InjectionUtil.getField to typed lists in the loops below.
 */
@SuppressWarnings("unchecked")
public class ProductModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.braritec.pos.menu.model.ProductModel>
{

    /**
     * Model held by this wrapper; writeToParcel writes it and getParcel returns it.
     */
    private com.braritec.pos.menu.model.ProductModel productModel$$0;

    /**
     * Wraps the model so it can be handed to Android APIs that take a Parcelable.
     */
    public ProductModel$$Parcelable(com.braritec.pos.menu.model.ProductModel productModel$$2) {
        productModel$$0 = productModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // A new IdentityCollection on each call means shared instances are only detected inside
        // this one parcel, not across separate writes.
        write(productModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Writes the product's key and, on its first occurrence, all of its fields. Callers that put
     * several objects into one parcel should pass the same identity collection so shared instances
     * are detected. read must then be given a collection that fills in the same sequence.
     */
    public static void write(com.braritec.pos.menu.model.ProductModel productModel$$2, Parcel parcel$$3, int flags$$1, IdentityCollection identity$$0) {
        // getKey returns -1 for an object not yet written. Any other value means this instance was
        // already written earlier in this parcel, so only its key goes out and read returns the
        // earlier instance.
        int identity$$1 = identity$$0 .getKey(productModel$$2);
        if (identity$$1 != (-1)) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            // Registers the instance before its fields are written, so a nested object that refers
            // back to this same product writes a key instead of recursing without end.
            identity$$1 = identity$$0 .put(productModel$$2);
            parcel$$3 .writeInt(identity$$1);
            // Nullable Long fields use a one-int marker: -1 for null, or 1 followed by the long
            // value. For example, featured = 7 writes 1 and then 7L, while featured = null writes
            // only -1; read maps any negative marker back to null.
            if (((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "featured")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeLong(((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "featured")).longValue());
            }
            // Strings are written directly because Parcel.writeString carries null itself, so no
            // marker is needed.
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "outletUuid")));
            parcel$$3 .writeDouble(((double) InjectionUtil.getField(double.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "loyalty_discount")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "description")));
            if (((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "type")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeLong(((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "type")).longValue());
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "categoryName")));
            // Dates go through Java serialization, which records null as well; read casts the
            // result back to Date.
            parcel$$3 .writeSerializable(((Date) InjectionUtil.getField(Date.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "createdAt")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "ean")));
            // Lists use a length prefix: -1 for a null list, otherwise the size followed by each
            // element. An empty list (size 0) therefore comes back as an empty list rather than
            // null.
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "optionSet")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "optionSet")).size());
                // Each option set is written with the shared identity collection, so an OptionSet
                // instance listed twice is written in full only once.
                for (com.braritec.pos.menu.model.ProductModel.OptionSet optionSet$$2 : ((List<com.braritec.pos.menu.model.ProductModel.OptionSet> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "optionSet"))) {
                    ProductModel$OptionSet$$Parcelable.write(optionSet$$2, parcel$$3, flags$$1, identity$$0);
                }
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "publishMenu")));
            // Booleans are stored as the ints 1 or 0; read treats exactly 1 as true.
            parcel$$3 .writeInt(((Boolean) InjectionUtil.getField(boolean.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "isOptionSetInCart")) ? 1 : 0);
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "translations")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "translations")).size());
                for (com.braritec.pos.menu.model.ProductModel.Translation translation$$2 : ((List<com.braritec.pos.menu.model.ProductModel.Translation> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "translations"))) {
                    ProductModel$Translation$$Parcelable.write(translation$$2, parcel$$3, flags$$1, identity$$0);
                }
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "openItemUniqueId")));
            if (((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "id")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeLong(((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "id")).longValue());
            }
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "tag")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "tag")).size());
                // Tags are plain strings and need no identity handling; each one goes through
                // writeString, null entries included.
                for (String string$$2 : ((List<java.lang.String> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "tag"))) {
                    parcel$$3 .writeString(string$$2);
                }
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "sku")));
            // stock uses the same marker, so a stock of 0 stays distinct from a missing stock: 0
            // writes 1 and then 0L, while null writes -1.
            if (((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "stock")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeLong(((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "stock")).longValue());
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "itemUuid")));
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "gallery")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "gallery")).size());
                for (String string$$3 : ((List<java.lang.String> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "gallery"))) {
                    parcel$$3 .writeString(string$$3);
                }
            }
            if (((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "shortCode")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt((1));
                parcel$$3 .writeLong(((Long) InjectionUtil.getField(Long.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "shortCode")).longValue());
            }
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "slug")));
            // Int flag fields such as is_loyalty_discount are copied as raw ints, so values other
            // than 0 and 1 survive the round trip unchanged.
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "is_loyalty_discount")));
            parcel$$3 .writeSerializable(((Date) InjectionUtil.getField(Date.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "updatedAt")));
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "coutInCart")));
            parcel$$3 .writeInt(((Boolean) InjectionUtil.getField(boolean.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "isChoice")) ? 1 : 0);
            // Doubles are written as primitives and have no null case.
            parcel$$3 .writeDouble(((double) InjectionUtil.getField(double.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "defaultPrice")));
            parcel$$3 .writeDouble(((double) InjectionUtil.getField(double.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "cost")));
            parcel$$3 .writeDouble(((double) InjectionUtil.getField(double.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "markup")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "recipeUuid")));
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "is_available")));
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "chef_recommend")));
            parcel$$3 .writeInt(((Boolean) InjectionUtil.getField(boolean.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "disallow_delivery")) ? 1 : 0);
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "categoryUuid")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "unit")));
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "positionInList")));
            parcel$$3 .writeInt(((Boolean) InjectionUtil.getField(boolean.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "disallow_takeaway")) ? 1 : 0);
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "publish")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "plu")));
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "name")));
            // catOptionInCart is written after optionSet with the same identity collection. If a
            // CatOption also appears in an option set's catOption list, it is written here as just
            // its key. read then hands back the same instance, so both lists keep pointing at one
            // object.
            if (((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "catOptionInCart")) == null) {
                parcel$$3 .writeInt((-1));
            } else {
                parcel$$3 .writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "catOptionInCart")).size());
                for (com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$2 : ((List<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption> ) InjectionUtil.getField(new InjectionUtil.GenericType(), ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "catOptionInCart"))) {
                    ProductModel$OptionSet$CatOption$$Parcelable.write(catOption$$2, parcel$$3, flags$$1, identity$$0);
                }
            }
            parcel$$3 .writeInt(((int) InjectionUtil.getField(int.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "today_special")));
            // uniqueId is the last field, and read must also end on it. Any field added to
            // ProductModel needs a matching write and read at the same position in both methods.
            parcel$$3 .writeString(((String) InjectionUtil.getField(String.class, ( com.braritec.pos.menu.model.ProductModel.class), productModel$$2, "uniqueId")));
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public com.braritec.pos.menu.model.ProductModel getParcel() {
        // Returns the wrapped model; after createFromParcel, this is the instance rebuilt by read.
        return productModel$$0;
    }

    /**
     * Rebuilds a product from the parcel, using the identity collection filled by earlier reads of
     * the same parcel. A back-reference key in the stream returns the existing instance. Otherwise
     * a new ProductModel is built and its fields are read in exactly the order write produced
     * them. Any mismatch in order or type shifts every later read.
     */
    public static ProductModel read(Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$4 = parcel$$4 .readInt();
        // A key already in the collection is a back-reference to an object read earlier, and no
        // fields follow it in the stream.
        if (identity$$3 .containsKey(identity$$4)) {
            // A reserved key means the object for that key is still being built and cannot be
            // handed out, so reading stops with an exception instead of returning an incomplete
            // object.
            if (identity$$3 .isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.braritec.pos.menu.model.ProductModel) identity$$3 .get(identity$$4));
        }
        // The empty instance is registered before any field is read, so nested reads that point
        // back to this product can resolve to it while its fields are still being filled.
        int reservation$$2 = identity$$3 .reserve();
        // Built with the no-argument constructor; field values are then set by reflection, so the
        // setters are bypassed.
        com.braritec.pos.menu.model.ProductModel productModel$$4 = new com.braritec.pos.menu.model.ProductModel();
        identity$$3 .put(reservation$$2, productModel$$4);
        int int$$29 = parcel$$4 .readInt();
        Long long$$0;
        // Mirror of the nullable-Long marker in write: a negative marker means null and no long
        // follows; otherwise the next long is the value.
        if (int$$29 < 0) {
            long$$0 = null;
        } else {
            long$$0 = parcel$$4 .readLong();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "featured", long$$0);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "outletUuid", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "loyalty_discount", parcel$$4 .readDouble());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "description", parcel$$4 .readString());
        int int$$30 = parcel$$4 .readInt();
        Long long$$1;
        if (int$$30 < 0) {
            long$$1 = null;
        } else {
            long$$1 = parcel$$4 .readLong();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "type", long$$1);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "categoryName", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "createdAt", ((Date) parcel$$4 .readSerializable()));
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "ean", parcel$$4 .readString());
        int int$$31 = parcel$$4 .readInt();
        java.util.List<com.braritec.pos.menu.model.ProductModel.OptionSet> list$$29;
        if (int$$31 < 0) {
            list$$29 = null;
        } else {
            // The list is presized to the count read; a count of 0 gives an empty list, not null.
            list$$29 = new ArrayList<com.braritec.pos.menu.model.ProductModel.OptionSet>(int$$31);
            for (int int$$32 = 0; int$$32 < int$$31; int$$32++) {
                // Elements are read through the same identity collection, so an option set written
                // earlier as a back-reference comes back as the same object.
                com.braritec.pos.menu.model.ProductModel.OptionSet optionSet$$4 = ProductModel$OptionSet$$Parcelable.read(parcel$$4, identity$$3);
                list$$29 .add(optionSet$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "optionSet", list$$29);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "publishMenu", parcel$$4 .readString());
        // Any stored value other than 1 reads as false.
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "isOptionSetInCart", (parcel$$4 .readInt() == 1));
        int int$$33 = parcel$$4 .readInt();
        java.util.List<com.braritec.pos.menu.model.ProductModel.Translation> list$$30;
        if (int$$33 < 0) {
            list$$30 = null;
        } else {
            list$$30 = new ArrayList<com.braritec.pos.menu.model.ProductModel.Translation>(int$$33);
            for (int int$$34 = 0; int$$34 < int$$33; int$$34++) {
                com.braritec.pos.menu.model.ProductModel.Translation translation$$4 = ProductModel$Translation$$Parcelable.read(parcel$$4, identity$$3);
                list$$30 .add(translation$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "translations", list$$30);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "openItemUniqueId", parcel$$4 .readString());
        int int$$35 = parcel$$4 .readInt();
        Long long$$2;
        if (int$$35 < 0) {
            long$$2 = null;
        } else {
            long$$2 = parcel$$4 .readLong();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "id", long$$2);
        int int$$36 = parcel$$4 .readInt();
        java.util.List<java.lang.String> list$$31;
        if (int$$36 < 0) {
            list$$31 = null;
        } else {
            list$$31 = new ArrayList<java.lang.String>(int$$36);
            for (int int$$37 = 0; int$$37 < int$$36; int$$37++) {
                java.lang.String string$$4 = parcel$$4 .readString();
                list$$31 .add(string$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "tag", list$$31);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "sku", parcel$$4 .readString());
        int int$$38 = parcel$$4 .readInt();
        Long long$$3;
        if (int$$38 < 0) {
            long$$3 = null;
        } else {
            long$$3 = parcel$$4 .readLong();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "stock", long$$3);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "itemUuid", parcel$$4 .readString());
        int int$$39 = parcel$$4 .readInt();
        java.util.List<java.lang.String> list$$32;
        if (int$$39 < 0) {
            list$$32 = null;
        } else {
            list$$32 = new ArrayList<java.lang.String>(int$$39);
            for (int int$$40 = 0; int$$40 < int$$39; int$$40++) {
                java.lang.String string$$5 = parcel$$4 .readString();
                list$$32 .add(string$$5);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "gallery", list$$32);
        int int$$41 = parcel$$4 .readInt();
        Long long$$4;
        if (int$$41 < 0) {
            long$$4 = null;
        } else {
            long$$4 = parcel$$4 .readLong();
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "shortCode", long$$4);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "slug", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "is_loyalty_discount", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "updatedAt", ((Date) parcel$$4 .readSerializable()));
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "coutInCart", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "isChoice", (parcel$$4 .readInt() == 1));
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "defaultPrice", parcel$$4 .readDouble());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "cost", parcel$$4 .readDouble());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "markup", parcel$$4 .readDouble());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "recipeUuid", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "is_available", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "chef_recommend", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "disallow_delivery", (parcel$$4 .readInt() == 1));
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "categoryUuid", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "unit", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "positionInList", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "disallow_takeaway", (parcel$$4 .readInt() == 1));
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "publish", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "plu", parcel$$4 .readString());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "name", parcel$$4 .readString());
        int int$$42 = parcel$$4 .readInt();
        java.util.List<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption> list$$33;
        if (int$$42 < 0) {
            list$$33 = null;
        } else {
            list$$33 = new ArrayList<com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption>(int$$42);
            for (int int$$43 = 0; int$$43 < int$$42; int$$43++) {
                // A CatOption already built inside an option set above is returned here by its
                // key, so catOptionInCart and that option set share the instance.
                com.braritec.pos.menu.model.ProductModel.OptionSet.CatOption catOption$$4 = ProductModel$OptionSet$CatOption$$Parcelable.read(parcel$$4, identity$$3);
                list$$33 .add(catOption$$4);
            }
        }
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "catOptionInCart", list$$33);
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "today_special", parcel$$4 .readInt());
        InjectionUtil.setField(com.braritec.pos.menu.model.ProductModel.class, productModel$$4, "uniqueId", parcel$$4 .readString());
        // Also registers the product under the key read from the stream, so later back-references
        // with that key find it.
        identity$$3 .put(identity$$4, productModel$$4);
        return productModel$$4;
    }

    /**
     * Android calls createFromParcel to rebuild the wrapper, and newArray supplies typed arrays
     * for Parcel's array reads.
     */
    public static final Parcelable.Creator<ProductModel$$Parcelable> CREATOR = new Creator<ProductModel$$Parcelable>() {


        @Override
        public ProductModel$$Parcelable[] newArray(int size$$2) {
            return new ProductModel$$Parcelable[size$$2] ;
        }

        @Override
        public ProductModel$$Parcelable createFromParcel(Parcel parcel$$5) {
            // Each parcel is read with a fresh identity collection, matching the fresh collection
            // that writeToParcel starts with.
            return new ProductModel$$Parcelable(read(parcel$$5, new IdentityCollection()));
        }

    }
    ;

}
