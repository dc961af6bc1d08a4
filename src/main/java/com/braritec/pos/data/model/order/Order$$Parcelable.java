/*
 * Moves an Order through an Android Parcel by reading and writing its private fields one at a time
 * with Parceler's InjectionUtil reflection helpers, and wraps an Order so it can go wherever a
 * Parcelable is expected. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * static write and read then share that collection with the nested writers and readers for
 * discounts, outlet, taxes, log, items, table, payments, refunds and customer, so an object
 * reached twice is sent once and rebuilt as one instance. read must consume values in exactly the
 * order write produced them, so a field added to one must go into the other at the same position.
 */
package com.braritec.pos.data.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.item.Item$$Parcelable;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.model.table.Table$$Parcelable;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.discount.DiscountItem$$Parcelable;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.data.room.tax.TaxItem$$Parcelable;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.payment.model.PaymentMethod$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Order$$Parcelable
    implements Parcelable, ParcelWrapper<Order>
{

    /**
     * The wrapped order. Only the constructor sets it, and getParcel returns it unchanged.
     */
    private Order order$$0;
    /**
     * Android calls createFromParcel to rebuild the wrapper. Each call starts its own
     * IdentityCollection, so shared-instance tracking covers one parcel only.
     */
    public final static Creator<Order$$Parcelable> CREATOR = new Creator<Order$$Parcelable>() {


        @Override
        public Order$$Parcelable createFromParcel(Parcel parcel) {
            return new Order$$Parcelable(Order$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Order$$Parcelable[] newArray(int size) {
            return new Order$$Parcelable[size] ;
        }

    }
    ;

    public Order$$Parcelable(Order order) {
        order$$0 = order;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags are passed unchanged to every nested writer below.
        write(order$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the order's identity key first. If the collection already knows this object, only
     * that key is written, which keeps repeated or circular references to a single record.
     * Otherwise put assigns a new key, which is written, followed by every persisted field in a
     * fixed order.
     */
    public static void write(Order order, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(order);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(order));
            // Each value is fetched by field name through reflection, so renaming a field in Order
            // breaks this at run time rather than at compile time.
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "is_online_payment")));
            // Booleans travel as ints, 1 for true and 0 for false. read turns them back by
            // comparing with 1.
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "mPending")))?1:0));
            parcel.writeDouble(((double) InjectionUtil.getField(double.class, Order.class, order, "mTotal")));
            parcel.writeDouble(((double) InjectionUtil.getField(double.class, Order.class, order, "distance")));
            parcel.writeLong(((long) InjectionUtil.getField(long.class, Order.class, order, "deliveryTime")));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "order_delivery_date")));
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "mStatus")));
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "isSupplyOrder")))?1:0));
            parcel.writeDouble(((double) InjectionUtil.getField(double.class, Order.class, order, "mDeliveryFee")));
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "source")));
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "flagInitted")))?1:0));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "order_dine_in_time")));
            parcel.writeLong(((long) InjectionUtil.getField(long.class, Order.class, order, "confirmAtTime")));
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "is_pre_order")));
            parcel.writeDouble(((double) InjectionUtil.getField(double.class, Order.class, order, "duration")));
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "is_recurring_order")));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "mNumber")));
            parcel.writeLong(((long) InjectionUtil.getField(long.class, Order.class, order, "mConfirmTime")));
            // Lists carry a length prefix: -1 marks a null list, otherwise the size comes first,
            // followed by each element in order. For example, two discounts give 2 and then two
            // DiscountItem records, and an empty list gives just 0.
            List<DiscountItem> discounts = InjectionUtil.getField(new InjectionUtil.GenericType<List<DiscountItem>>(), Order.class, order, "mDiscounts");
            if (discounts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(discounts.size());
                for (DiscountItem discountItem : discounts) {
                    DiscountItem$$Parcelable.write(discountItem, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "printCount")));
            // Nested model objects go through their own writer with the same identityMap, so an
            // Outlet reached again in this parcel is written only as its key.
            Order$Outlet$$Parcelable.write(((Order.Outlet) InjectionUtil.getField(Order.Outlet.class, Order.class, order, "outlet")), parcel, flags, identityMap);
            // Delivery uses Java serialization rather than a field-by-field writer, so it is not
            // tracked in identityMap, and its class has to stay Serializable.
            parcel.writeSerializable(((Delivery) InjectionUtil.getField(Delivery.class, Order.class, order, "delivery")));
            List<TaxItem> taxes = InjectionUtil.getField(new InjectionUtil.GenericType<List<TaxItem>>(), Order.class, order, "mTaxes");
            if (taxes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(taxes.size());
                for (TaxItem taxItem : taxes) {
                    TaxItem$$Parcelable.write(taxItem, parcel, flags, identityMap);
                }
            }
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "order_takeaway_time")));
            OrderLog$$Parcelable.write(((OrderLog) InjectionUtil.getField(OrderLog.class, Order.class, order, "mLog")), parcel, flags, identityMap);
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "order_dine_in_date")));
            List<Item> items = InjectionUtil.getField(new InjectionUtil.GenericType<List<Item>>(), Order.class, order, "mItems");
            if (items == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(items.size());
                for (Item item : items) {
                    Item$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "mId")));
            parcel.writeLong(((long) InjectionUtil.getField(long.class, Order.class, order, "mUpdatedAt")));
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "isCreateNewOrder")))?1:0));
            // The table, log and customer writers follow the same identity-key scheme as this
            // method.
            Table$$Parcelable.write(((Table) InjectionUtil.getField(Table.class, Order.class, order, "mTable")), parcel, flags, identityMap);
            List<PaymentMethod> payments = InjectionUtil.getField(new InjectionUtil.GenericType<List<PaymentMethod>>(), Order.class, order, "mPayment");
            if (payments == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(payments.size());
                for (PaymentMethod paymentMethod : payments) {
                    PaymentMethod$$Parcelable.write(paymentMethod, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "hasChange")))?1:0));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "delivery_partner")));
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "mType")));
            parcel.writeLong(((long) InjectionUtil.getField(long.class, Order.class, order, "mCreatedAt")));
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "isSmallVersion")))?1:0));
            List<Refund> refunds = InjectionUtil.getField(new InjectionUtil.GenericType<List<Refund>>(), Order.class, order, "mRefund");
            if (refunds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(refunds.size());
                for (Refund refund : refunds) {
                    Refund$$Parcelable.write(refund, parcel, flags, identityMap);
                }
            }
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "deliveryFeeFixed")))?1:0));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "order_delivery_time")));
            OrderCustomer$$Parcelable.write(((OrderCustomer) InjectionUtil.getField(OrderCustomer.class, Order.class, order, "mCustomer")), parcel, flags, identityMap);
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "guests")));
            parcel.writeInt(((int) InjectionUtil.getField(int.class, Order.class, order, "switch_delivery")));
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "isViewingSupplyOrder")))?1:0));
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "mRemark")));
            parcel.writeInt(((((boolean) InjectionUtil.getField(boolean.class, Order.class, order, "isEditOrder")))?1:0));
            // This is the last value written, so it must also stay the last value read.
            parcel.writeString(((String) InjectionUtil.getField(String.class, Order.class, order, "order_takeaway_date")));
        }
    }

    /**
     * Rebuilds an Order from the parcel. A key already in the collection means this order was read
     * earlier in the same parcel, and that instance is returned. A key that is still only reserved
     * means the object is needed while it is being constructed, which cannot be resolved, so
     * reading stops with an exception.
     */
    public static Order read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Order) identityMap.get(identity));
        }
        // The new Order is registered under a reserved slot before any field is read, so a nested
        // object that points back to this order resolves to this same, partly filled instance.
        int reservation = identityMap.reserve();
        // The no-arg constructor installs an empty item list and a new Outlet. Both are replaced
        // below by the values read from the parcel.
        Order order = new Order();
        identityMap.put(reservation, order);
        // Each read mirrors the write at the same position in write, using the same encoding.
        InjectionUtil.setField(Order.class, order, "is_online_payment", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "mPending", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "mTotal", parcel.readDouble());
        InjectionUtil.setField(Order.class, order, "distance", parcel.readDouble());
        InjectionUtil.setField(Order.class, order, "deliveryTime", parcel.readLong());
        InjectionUtil.setField(Order.class, order, "order_delivery_date", parcel.readString());
        InjectionUtil.setField(Order.class, order, "mStatus", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "isSupplyOrder", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "mDeliveryFee", parcel.readDouble());
        InjectionUtil.setField(Order.class, order, "source", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "flagInitted", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "order_dine_in_time", parcel.readString());
        InjectionUtil.setField(Order.class, order, "confirmAtTime", parcel.readLong());
        InjectionUtil.setField(Order.class, order, "is_pre_order", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "duration", parcel.readDouble());
        InjectionUtil.setField(Order.class, order, "is_recurring_order", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "mNumber", parcel.readString());
        InjectionUtil.setField(Order.class, order, "mConfirmTime", parcel.readLong());
        // A negative count restores null, matching the -1 written for a null list. A count of 0
        // yields an empty ArrayList, so null and empty stay distinct after the round trip.
        ArrayList discounts;
        int discountCount = parcel.readInt();
        if (discountCount < 0) {
            discounts = null;
        } else {
            discounts = new ArrayList(discountCount);
            for (int i = 0; i < discountCount; i++) {
                discounts.add(DiscountItem$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "mDiscounts", discounts);
        InjectionUtil.setField(Order.class, order, "printCount", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "outlet", Order$Outlet$$Parcelable.read(parcel, identityMap));
        // The cast has to match the object that writeSerializable stored. Any other stored type
        // fails here with ClassCastException.
        InjectionUtil.setField(Order.class, order, "delivery", ((Delivery) parcel.readSerializable()));
        ArrayList taxes;
        int taxCount = parcel.readInt();
        if (taxCount < 0) {
            taxes = null;
        } else {
            taxes = new ArrayList(taxCount);
            for (int i = 0; i < taxCount; i++) {
                taxes.add(TaxItem$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "mTaxes", taxes);
        InjectionUtil.setField(Order.class, order, "order_takeaway_time", parcel.readString());
        InjectionUtil.setField(Order.class, order, "mLog", OrderLog$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Order.class, order, "order_dine_in_date", parcel.readString());
        ArrayList items;
        int itemCount = parcel.readInt();
        if (itemCount < 0) {
            items = null;
        } else {
            items = new ArrayList(itemCount);
            for (int i = 0; i < itemCount; i++) {
                items.add(Item$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "mItems", items);
        InjectionUtil.setField(Order.class, order, "mId", parcel.readString());
        InjectionUtil.setField(Order.class, order, "mUpdatedAt", parcel.readLong());
        InjectionUtil.setField(Order.class, order, "isCreateNewOrder", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "mTable", Table$$Parcelable.read(parcel, identityMap));
        ArrayList payments;
        int paymentCount = parcel.readInt();
        if (paymentCount < 0) {
            payments = null;
        } else {
            payments = new ArrayList(paymentCount);
            for (int i = 0; i < paymentCount; i++) {
                payments.add(PaymentMethod$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "mPayment", payments);
        InjectionUtil.setField(Order.class, order, "hasChange", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "delivery_partner", parcel.readString());
        InjectionUtil.setField(Order.class, order, "mType", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "mCreatedAt", parcel.readLong());
        InjectionUtil.setField(Order.class, order, "isSmallVersion", (parcel.readInt()==1));
        ArrayList refunds;
        int refundCount = parcel.readInt();
        if (refundCount < 0) {
            refunds = null;
        } else {
            refunds = new ArrayList(refundCount);
            for (int i = 0; i < refundCount; i++) {
                refunds.add(Refund$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(Order.class, order, "mRefund", refunds);
        InjectionUtil.setField(Order.class, order, "deliveryFeeFixed", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "order_delivery_time", parcel.readString());
        InjectionUtil.setField(Order.class, order, "mCustomer", OrderCustomer$$Parcelable.read(parcel, identityMap));
        InjectionUtil.setField(Order.class, order, "guests", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "switch_delivery", parcel.readInt());
        InjectionUtil.setField(Order.class, order, "isViewingSupplyOrder", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "mRemark", parcel.readString());
        InjectionUtil.setField(Order.class, order, "isEditOrder", (parcel.readInt()==1));
        InjectionUtil.setField(Order.class, order, "order_takeaway_date", parcel.readString());
        // Finally records the finished order under the key read from the parcel, the key that
        // later back-references in this parcel carry.
        identityMap.put(identity, order);
        return order;
    }

    @Override
    public int describeContents() {
        // Returns 0, which declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public Order getParcel() {
        return order$$0;
    }

}
