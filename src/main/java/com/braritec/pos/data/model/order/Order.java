/*
 * Holds one point-of-sale order (its items, customer, table, outlet, payments, refunds, taxes,
 * discounts, timing and delivery data) and converts it to and from other order shapes. Static
 * converters build an Order from an online order or a supply order model, or from the shop cart,
 * and turn an Order into an OrderCreate request, taking per-item and order-level totals from
 * calculation info objects. Merged refund methods and voucher amounts are recomputed from the
 * payment and refund lists on each call. customerOrder, manager and calculationInfo are Transient
 * and are not carried through the parcel; manager and calculationInfo are created when first asked
 * for.
 */
package com.braritec.pos.data.model.order;

import android.util.Log;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.customer.Customer;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.login.OutletInfo;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.room.discount.DiscountHelper;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxHelper;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.order.createorder.model.OrderCreate;
import com.braritec.pos.order.createorder.shopcart.ShopCart;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.supply.model.OrderModel;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
public class Order implements Serializable,Cloneable{
    //order pending
    public static final int ORDER_PENDING = -1;
    //status order
    public static final int ORDER_CANCELLED = 0;
    /**
     * Status codes kept in mStatus. convertCartToOrder starts orders at ORDER_PENDING, and
     * convertOrderModelInSupplyToOrder ends with it.
     */
    public static final int ORDER_CONFIRMED = 1;
    public static final int ORDER_ON_HOLD = 5;
    public static final int ORDER_REFUND = 6;

    public static final int ORDER_DELIVERING = 2;
    public static final int ORDER_DELIVERED = 3;
    public static final int ORDER_PAID = 4;

    /**
     * Values kept in mType. convertOrderToOrderCreate sends a delivery fee only when the type
     * equals ORDER_DELIVERY_TYPE.
     */
    public static final int ORDER_DINE_IN_TYPE = 1;
    public static final int ORDER_TAKEAWAY_TYPE = 2;
    public static final int ORDER_DELIVERY_TYPE = 3;
    public static final int ORDER_QUICK_SERVICE_TYPE = 4;
    public static final int ORDER_EDIT_TYPE = 4;


    //Order Source
    public static final int SOURCE_EDIT_TYPE = 0;
    /**
     * Like SOURCE_EDIT_TYPE, this is a value for the source field, which
     * convertOrderOlineToOrderModel copies from the online order.
     */
    public static final int ORDER_PAID_ALREADY = 1;


    //status
    public static final String ORDER_ON_GOING = "ON_GOING";

    private boolean mPending;

    private double mTotal;



    /**
     * Starts as an empty Outlet, so getOutlet returns an object on a newly built order until
     * setOutlet replaces it.
     */
    private Outlet outlet = new Outlet();

    private boolean isCreateNewOrder = true;

    private String mRemark;

    private Delivery delivery;



    private int guests;

    private int is_online_payment;

    private int printCount = 0;

    public int getSwitch_delivery() {
        return switch_delivery;
    }

    public void setSwitch_delivery(int switch_delivery) {
        this.switch_delivery = switch_delivery;
    }

    private int switch_delivery;
    public String getOrder_dine_in_date() {
        return order_dine_in_date;
    }

    public void setOrder_dine_in_date(String order_dine_in_date) {
        this.order_dine_in_date = order_dine_in_date;
    }

    private String order_dine_in_date;
    private String delivery_partner;
    public String getDelivery_partner() {
        return delivery_partner;
    }

    public void setDelivery_partner(String delivery_partner) {
        this.delivery_partner = delivery_partner;
    }





    public String getOrder_dine_in_time() {
        return order_dine_in_time;
    }

    public void setOrder_dine_in_time(String order_dine_in_time) {
        this.order_dine_in_time = order_dine_in_time;
    }
    public String getOrder_takeaway_date() {
        return order_takeaway_date;
    }

    public void setOrder_takeaway_date(String order_takeaway_date) {
        this.order_takeaway_date = order_takeaway_date;
    }

    public String getOrder_takeaway_time() {
        return order_takeaway_time;
    }

    public void setOrder_takeaway_time(String order_takeaway_time) {
        this.order_takeaway_time = order_takeaway_time;
    }

    public String getOrder_delivery_date() {
        return order_delivery_date;
    }

    public void setOrder_delivery_date(String order_delivery_date) {
        this.order_delivery_date = order_delivery_date;
    }

    public String getOrder_delivery_time() {
        return order_delivery_time;
    }

    public void setOrder_delivery_time(String order_delivery_time) {
        this.order_delivery_time = order_delivery_time;
    }

    private String order_dine_in_time;
    private String order_takeaway_date ;
    private String order_takeaway_time;
    private String order_delivery_date ;
    private String order_delivery_time;

    private  int is_pre_order;
    private  int is_recurring_order;
    private String mId;
    private String mNumber;
    private  int source;
    private Table mTable;
    private int mStatus;
    /**
     * The no-arg constructor sets this to an empty list, Order(boolean) leaves it null, and
     * addItem creates it on demand.
     */
    private List<Item> mItems;
    private OrderLog mLog;
    private List<PaymentMethod> mPayment;
    private List<Refund> mRefund;
    private OrderCustomer mCustomer;
    private List<TaxItem> mTaxes;
    private List<DiscountItem> mDiscounts;

    /**
     * Transient, so it is left out of the parcel and reads back as false after a round trip.
     */
    @Transient
    private boolean customerOrder;
    private int mType;
    private long mCreatedAt;
    private long mUpdatedAt;

    private double mDeliveryFee;

    /**
     * convertOrderOlineToOrderModel sets this to the confirm time shifted to local time, or to the
     * current time when the online order has no confirm text. mConfirmTime holds the parsed value
     * without that shift.
     */
    private long confirmAtTime;

    /**
     * convertOrderOlineToOrderModel parses this from text and leaves it at 0 when parsing fails.
     * convertOrderToOrderCreate sends it as the request time.
     */
    private long deliveryTime;
    private long mConfirmTime;
    private boolean deliveryFeeFixed;


    private double distance = 0;

    private double duration = 0;

    /**
     * Created on the first getManager call and bound to this order. It is not parceled, so a
     * rebuilt order gets a new one.
     */
    @Transient
    private OrderManager manager;

    public double getmDeliveryFee() {
        return mDeliveryFee;
    }

    public void setmDeliveryFee(double mDeliveryFee) {
        this.mDeliveryFee = mDeliveryFee;
    }

    public long getConfirmAtTime() {
        return confirmAtTime;
    }

    /**
     * Treats mCreatedAt as milliseconds and deliveryTime as seconds. For example, mCreatedAt 1
     * 000 000 with deliveryTime 600 gives 1 600 000.
     */
    public long getTimeDue(){
        return mCreatedAt + deliveryTime*1000;
    }

    public void setConfirmAtTime(long confirmAtTime) {
        this.confirmAtTime = confirmAtTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /**
     * Boxes the primitive field, so the result is never null. setConfirmTime unboxes its argument,
     * so passing null throws NullPointerException.
     */
    public Long getmConfirmTime() {
        return mConfirmTime;
    }

    public void setConfirmTime(Long mConfirmTime) {
        this.mConfirmTime = mConfirmTime;
    }

    public int getIs_online_payment() {
        return is_online_payment;
    }

    public void setIs_online_payment(int is_online_payment) {
        this.is_online_payment = is_online_payment;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }



    public Outlet getOutlet() {
        return outlet;
    }

    public void setOutlet(Outlet outlet) {
        this.outlet = outlet;
    }

    /**
     * Created on demand by getCalculationInfo. Because it is not parceled, from() on a rebuilt
     * order works with a new OrderCalculationInfo unless one is set again.
     */
    @Transient
    private OrderCalculationInfo calculationInfo;
    /**
     * Set by initDefaultOrderValues, including for supply orders, which skip the default taxes and
     * discounts.
     */
    private boolean flagInitted;

    private boolean isSupplyOrder;
    private boolean isViewingSupplyOrder;

    private boolean hasChange = false;


    @Parcel
    public static class Outlet implements Serializable{
        String name;
        String uuid;
        Hotel hotel;
        /**
         * The converters fill these from a geo location's getLat and getLong; initOrderOutlet
         * fills them from OutletInfo's getmLat and getMlLong.
         */
        double lat,log;
        public CurrencyModel currency;
        private String phoneNumber;
        private String address;
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public CurrencyModel getCurrency() {
            return currency;
        }

        public void setCurrency(CurrencyModel currency) {
            this.currency = currency;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Hotel getHotel() {
            return hotel;
        }

        public void setHotel(Hotel hotel) {
            this.hotel = hotel;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLog() {
            return log;
        }

        public void setLog(double log) {
            this.log = log;
        }

        /**
         * Holds two strings. The no-arg constructor is the one Order$Outlet$Hotel$$Parcelable
         * calls when rebuilding.
         */
        @Parcel
        public static class Hotel{
            String env;
            String id;

            public Hotel(){

            }
            public Hotel(String env, String id){
                this.env = env;
                this.id = id;
            }

            public String getEnv() {
                return env;
            }

            public void setEnv(String env) {
                this.env = env;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }


    }

    /**
     * Gives a non-supply order the default taxes and discounts from TaxHelper and DiscountHelper,
     * replacing any lists it held; supply orders keep theirs. Either way, the order is then marked
     * as initialized.
     */
    public void initDefaultOrderValues() {
        if(!this.isSupplyOrder) {
            this.setTaxes(TaxHelper.getInstance().getDefaultTaxes());
            this.setDiscounts(DiscountHelper.getInstance().getDefaultDiscounts());
        }
        setFlagInitted(true);
    }


    private boolean isSmallVersion;
    /**
     * The parcel reader also uses this constructor. It then replaces the empty list created here
     * with the parceled items.
     */
    public Order(){
        initItems();
    }



    /**
     * Unlike the no-arg constructor, this leaves mItems null.
     */
    public Order(boolean isSmallVersion) {
        this.isSmallVersion = isSmallVersion;
    }

    public boolean isSmallVersion() {
        return isSmallVersion;
    }

    public void setSmallVersion(boolean smallVersion) {
        isSmallVersion = smallVersion;
    }

    private void initItems() {
        mItems = new ArrayList<>();
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> mItems) {
        this.mItems = mItems;
    }

    public OrderLog getLog() {
        return mLog;
    }

    public void setLog(OrderLog mLog) {
        this.mLog = mLog;
    }

    public List<PaymentMethod> getPayment() {
        return mPayment;
    }

    public void setPayment(List<PaymentMethod> mPayment) {
        this.mPayment = mPayment;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public List<Refund> getRefund() {
        return mRefund;
    }

    public int getIs_recurring_order() {
        return is_recurring_order;
    }

    public void setIs_recurring_order(int is_recurring_order) {
        this.is_recurring_order = is_recurring_order;
    }

    public int getIs_pre_order() {
        return is_pre_order;
    }

    public void setIs_pre_order(int is_pre_order) {
        this.is_pre_order = is_pre_order;
    }
    public int getGuests() {
        return guests;
    }

    public void setGuests(int guests) {
        this.guests = guests;
    }

    /**
     * Merges the payment methods of all refunds by type. The first method of each type is passed
     * through ParcelableHelper.copyParcelObject and stored; each later one of that type adds its
     * amount to the stored entry. For example, refunds holding cash 5, card 2 and cash 3 give two
     * entries: cash 8 and card 2. A null refund list, or refunds without payments, give an empty
     * list. Entries come out in HashMap order, not refund order.
     */
    public List<PaymentMethod> getRefundMethods() {
        Map<Integer, PaymentMethod> methodMap = new HashMap<>();
        if(mRefund != null){
            for (Refund refund : mRefund) {
                if (refund.getPayment() != null) {
                    for (PaymentMethod method : refund.getPayment()) {
                        PaymentMethod model = methodMap.get(method.getType());
                        if(model == null){
                            model = ParcelableHelper.copyParcelObject(method);
                        }else {
                            model.setAmount(model.getAmount() + method.getAmount());
                        }
                        methodMap.put(model.getType(), model);
                    }
                }
            }
        }
        return new ArrayList<>(methodMap.values());
    }

    public void setRefund(List<Refund> refunds) {
        this.mRefund = refunds;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public Table getTable() {
        return mTable;
    }

    public void setTable(Table table) {
        mTable = table;
    }

    public OrderCustomer getCustomer() {
        return mCustomer;
    }

    public void setCustomer(OrderCustomer customer) {
        mCustomer = customer;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isPending() {
        return mPending;
    }

    public void setPending(boolean pending) {
        mPending = pending;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public double getTotal() {
        return mTotal;
    }

    public void setTotal(double total) {
        mTotal = total;
    }

    /**
     * Creates the list on first use, so adding to an order built with Order(boolean) works.
     */
    public void addItem(Item item) {
        if (mItems == null) {
            initItems();
        }
        mItems.add(item);
    }

    /**
     * Does nothing when there is no list. Otherwise List.remove drops the first element equal to
     * item by equals, if there is one.
     */
    public void removeItem(Item item) {
        if (mItems == null) return;
        mItems.remove(item);
    }

    @Override
    public String toString() {
        return "Order{" +
                "\nid='" + mId + '\'' +
                "\nNumber='" + mNumber + '\'' +
                "\nStatus=" + mStatus +
                "\n=" + mItems +
                "\nType=" + mType +
                "\nPending=" + mPending +
                "\nRemark='" + mRemark + '\'' +
                "\nCreatedAt=" + mCreatedAt +
                "\nUpdatedAt=" + mUpdatedAt +
                "\nTotal=" + mTotal +
                "\n}";
    }

    /**
     * Creates an OrderCustomer if none is set, then lets it take its defaults from model.
     */
    public void setDefaultCustomer(Customer model) {
        if(mCustomer == null) mCustomer = new OrderCustomer();
        mCustomer.setDefaultCustomer(model);
    }

    public List<TaxItem> getTaxes() {
        return mTaxes;
    }

    public void setTaxes(List<TaxItem> taxes) {
        mTaxes = taxes;
    }

    public List<DiscountItem> getDiscounts() {
        return mDiscounts;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setDiscounts(List<DiscountItem> discounts) {
        this.mDiscounts = discounts;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }



    public boolean isSupplyOrder() {
        return isSupplyOrder;
    }

    public void setSupplyOrder(boolean supplyOrder) {
        isSupplyOrder = supplyOrder;
    }

    public void setFlagInitted(boolean flagInitted) {
        this.flagInitted = flagInitted;
    }

    public boolean isFlagInitted() {
        return flagInitted;
    }

    /**
     * True when at least one refund carries a payment method, as collected by getRefundMethods.
     */
    public boolean isRefunded(){
        return !getRefundMethods().isEmpty();
    }

    public boolean isDeliveryFeeFixed() {
        return deliveryFeeFixed;
    }

    public void setDeliveryFeeFixed(boolean deliveryFeeFixed) {
        this.deliveryFeeFixed = deliveryFeeFixed;
    }

    /**
     * True when there is no customer or when TextUtils.isEmpty judges its address empty.
     */
    public boolean isEmptyCustomer(){
        return getCustomer() == null || TextUtils.isEmpty(getCustomer().getAddress());
    }


    /**
     * Sums the amounts in getVoucherMethods. That list holds at most one entry, so the result is
     * the first voucher payment's amount, or 0 when there is none. For example, payments of cash
     * 20, voucher 5 and voucher 3 give 5.
     */
    public double getVoucherAmount(){
        double amount = 0;
        if(hasVoucher()){
            for (PaymentMethod methodModel : getVoucherMethods()) amount += methodModel.getAmount();
        }
        return amount;
    }

    public boolean hasVoucher(){
        return !getVoucherMethods().isEmpty();
    }


    public List<PaymentMethod> getVoucherMethods() {
        List<PaymentMethod> methodModels = new ArrayList<>();
        if(mPayment != null){
            for (PaymentMethod methodModel : mPayment) {
                // payment type 10 is a voucher; only the first one is taken
                if(10 == methodModel.getType()){
                    methodModels.add(methodModel);
                    break;
                }
            }
        }

        return methodModels;
    }

    /**
     * Zeroes the fee and marks it fixed. from() sends that flag with the order request.
     */
    public void removeDeliveryFee() {
        setmDeliveryFee(0);
        setDeliveryFeeFixed(true);
    }


    /**
     * Builds a local Order from an online order. Type, created and updated times, id, number and
     * total are copied only when present, so the defaults remain otherwise. Created and updated
     * times are parsed into timestamps and shifted with TimeFormatHelper.convertToLocalTime.
     * Confirm time, delivery time, delivery fee and mConfirmTime are each set inside a try block,
     * so a failure there leaves only that field at its default.
     */
    public static Order convertOrderOlineToOrderModel(OrderOnline orderModel) {
        Order order = new Order();
        Log.v("convertOrderOline", orderModel.getOrder().getUuid()+"");
        Log.v("convertOrderOline", "Total:"+orderModel.getOrder().getTotal()+"");
        order.setIs_online_payment(orderModel.getOrder().getIs_online_payment());
        if(orderModel.getOrder().getOrderType()!=null)
            order.setType(orderModel.getOrder().getOrderType());

        if(orderModel.getOrder().getCreatedAt()!=null) {
            long dateCreated = TimeFormatHelper.convertDateTimeToTimeStamp(orderModel.getOrder().getCreatedAt());
            order.setCreatedAt(TimeFormatHelper.convertToLocalTime(new Date(dateCreated)).getTime());
        }
        if(orderModel.getOrder().getUpdatedAt()!=null) {
            long dateUpdated = TimeFormatHelper.convertDateTimeToTimeStamp(orderModel.getOrder().getUpdatedAt());
            order.setUpdatedAt(TimeFormatHelper.convertToLocalTime(new Date(dateUpdated)).getTime());
        }
        if(orderModel.getOrder().getUuid()!=null)
            order.setId(orderModel.getOrder().getUuid());
        if(orderModel.getOrder().getOrderNumber()!=null)
            order.setNumber(orderModel.getOrder().getOrderNumber()+"");
        order.setStatus(orderModel.getOrder().getStatus());
        if(orderModel.getOrder().getTotal()!=null)
            order.setTotal(orderModel.getOrder().getTotal());
        order.setSource(orderModel.getOrder().getSource());
        try {
            // The current time is used only when the confirm text is empty. If converting a
            // non-empty text throws, the catch skips setConfirmAtTime and the field stays 0.
            long confirmTime = System.currentTimeMillis();
            if(!TextUtils.isEmpty(orderModel.getOrder().getConfirmAt()))
                confirmTime =  TimeFormatHelper.convertToLocalTime(new Date(TimeFormatHelper.convertDateTimeToTimeStamp( orderModel.getOrder().getConfirmAt()))).getTime();

            order.setConfirmAtTime(confirmTime);
        }catch (Exception ignored){

        }
        try {
            // Long.parseLong throws on null or non-numeric text, and the catch then keeps
            // deliveryTime at 0. For example, "900" gives 900.
            order.setDeliveryTime(Long.parseLong(orderModel.getOrder().getDeliveryTime()));
        }catch (Exception ignored){

        }
        try {
            order.setmDeliveryFee(orderModel.getOrder().getDeliveryFee());
        } catch (Exception e) {
            Log.e("Order", "Error setConfirmTime");
        }
        order.setRemark(orderModel.getOrder().getNote());

        try {
            // Stores the parsed confirm timestamp without the local-time shift applied to
            // confirmAtTime above.
            order.setConfirmTime(TimeFormatHelper.convertDateTimeToTimeStamp(orderModel.getOrder().getConfirmAt()));
        } catch (Exception e) {
            Log.e("Order", "Error setConfirmTime");
        }
        Outlet outlet = new Outlet();
        if(orderModel.getOutlet()!=null) {
            if(orderModel.getOutlet().getName()!=null)
                outlet.setName(orderModel.getOutlet().getName());
            if(orderModel.getOutlet().getUuid()!=null)
                outlet.setUuid(orderModel.getOutlet().getUuid());
            // A null anywhere along getHotel().getEnv() or getId() throws NullPointerException,
            // which is ignored, so the outlet is left without a hotel.
            try {
                outlet.setHotel(new Outlet.Hotel(orderModel.getOutlet().getHotel().getEnv() + "", orderModel.getOutlet().getHotel().getId() + ""));
            }catch (NullPointerException ignored){ }
            outlet.setCurrency(orderModel.getOutlet().getCurrency());
            if(orderModel.getOutlet().getGeoLocation() != null) {
                outlet.setLat(orderModel.getOutlet().getGeoLocation().getLat());
                outlet.setLog(orderModel.getOutlet().getGeoLocation().getLong());
            }
        }
        order.setOrder_delivery_date(orderModel.getOrder().getOrder_delivery_date());
        order.setOrder_delivery_time(orderModel.getOrder().getOrder_delivery_time());
        order.setOrder_takeaway_date(orderModel.getOrder().getOrder_takeaway_date());
        order.setOrder_takeaway_time(orderModel.getOrder().getOrder_takeaway_time());
        order.setOrder_dine_in_date(orderModel.getOrder().getOrder_dine_in_date());
        order.setOrder_dine_in_time(orderModel.getOrder().getOrder_dine_in_time());
        order.setIs_pre_order(orderModel.getOrder().getIs_pre_order());
        order.setIs_recurring_order(orderModel.getOrder().getIs_recurring_order());
        order.setGuests(orderModel.getOrder().getGuests());
        order.setOutlet(outlet);
        order.setCustomer(orderModel.getCustomer());
        order.setPayment(orderModel.getPayment());
        // Each online item becomes a FoodItem. A missing or empty item list still gives the order
        // a non-null, empty list.
        List<Item> items = new ArrayList<>();
        if(orderModel.getItems() != null && orderModel.getItems().size()>0){
            for (int i=0;i<orderModel.getItems().size();i++){
                OrderOnline.Item onlineItem = orderModel.getItems().get(i);
                Item item = new FoodItem(onlineItem.getId(), onlineItem.getName());
                item.setUniqueId(onlineItem.getUniqueId());
                if(onlineItem.getImage()!=null){
                    item.setFullImgUrl(onlineItem.getImage().getUrl());
                    item.setThumbImgUrl(onlineItem.getImage().getUrlThumb());
                }
                if(onlineItem.getPrice()!=null) {
                    item.setPrice(onlineItem.getPrice());
                }
                if(onlineItem.getCategory()!=null)
                    item.setItemCategory(new Item.Category(onlineItem.getCategory().getName(), onlineItem.getCategory().getId()));
                item.setCount(onlineItem.getQty());
                if(onlineItem.getTotal()!=null)
                    item.setToTal(onlineItem.getTotal());
                if(onlineItem.getOptions()!=null)
                    item.setOptions(onlineItem.getOptions());
                item.setOptionSetItem(onlineItem.getOptionSet());
                item.setTranslations(onlineItem.getTranslations());
                items.add(item);
            }
        }
        order.setItems(items);
        order.setTable(orderModel.getTable());
        order.setTaxes(orderModel.getOrder().getTaxes());
        order.setDiscounts(orderModel.getOrder().getDiscounts());
        order.setRefund(orderModel.getRefund_orders());
        order.setDistance(orderModel.getOrder().getDistance());
        order.setDeliveryFeeFixed(orderModel.getOrder().isDeliveryFeeFixed());
        if(orderModel.getDelivery()!=null) {
            order.setDelivery(orderModel.getDelivery());
            order.setDelivery_partner(orderModel.getDelivery().getProvider());
            order.setSwitch_delivery(orderModel.getDelivery().getSwitch_delivery());
        }
        return order;
    }
    /**
     * Starts from Object.clone's shallow copy, then replaces the item list with a new list holding
     * item.clone() of each element. Every other list and object reference, such as payments, taxes
     * and customer, is shared by both orders. When getItems() is null, the clone's list also stays
     * null.
     */
    @Override
    public Order clone(){
        try {
            Order clone=(Order) super.clone();
            List<Item> itemLstClone=new ArrayList<>();
            if(getItems()!=null) {
                for (Item item : getItems()) {
                    itemLstClone.add(item.clone());
                }
                clone.setItems(itemLstClone);
            }
            return clone;

        } catch (CloneNotSupportedException e) {
            return null;
        }
    }



    /**
     * Builds an Outlet from the current outlet info and the app's currency symbol. Only
     * symbolNative is set on the CurrencyModel.
     */
    static Outlet initOrderOutlet(){
        OutletInfo outletInfo = PosApplication.getOutlet();
        Outlet outlet = new Outlet();
        CurrencyModel currency = new CurrencyModel();
        PosApplication.getInstance();
        currency.setSymbolNative(PosApplication.getCurrency());
        outlet.setCurrency(currency);
        outlet.setLog(outletInfo.getMlLong());
        outlet.setLat(outletInfo.getmLat());
        outlet.setName(outletInfo.getName());
        outlet.setUuid(outletInfo.getOutlet_uuid());
        return outlet;
    }

    /**
     * Fills in and returns the Order obtained from ShopCart.getOrder() as a pending order of the
     * given type. It sets the current outlet, the customer's distance when a customer is given,
     * and the delivery fee from the order settings for every type. convertOrderToOrderCreate later
     * sends 0 instead of that fee for non-delivery orders.
     */
    public static Order convertCartToOrder(int type,CustomerByPhoneModel customer) {
        Order order = ShopCart.getOrder();
        order.setType(type);
        order.setOutlet(initOrderOutlet());
        order.setStatus(Order.ORDER_PENDING);
        if(customer!=null)
            order.setDistance(customer.getDistance());
        OrderCustomer orderCustomer = OrderCustomer.from(customer);
        order.setCustomer(orderCustomer);
        order.setmDeliveryFee(PosApplication.getOrderSetting().getDelivery_fee());
        return order;
    }
    /**
     * Replaces the customer with one built by OrderCustomer.from and returns the same order object
     * it was given.
     */
    public static Order setCusterInfoForOrder(Order order,CustomerByPhoneModel customer) {
        OrderCustomer orderCustomer = OrderCustomer.from(customer);
        order.setCustomer(orderCustomer);
        return order;
    }

    /**
     * Builds the create-order request. The country code is added to the customer only for supplier
     * orders, and an empty remark is sent as a null note. Each item becomes an OrderCreate.Item
     * with its count cast to int, the ids of its option breakdowns and its per-item calculation
     * values. Order-level totals come from from(), and the supplier flag travels as the text "1"
     * or "0".
     */
    public static OrderCreate convertOrderToOrderCreate(Order order, boolean isSupplier) {
        OrderCreate orderCreate = new OrderCreate();
        if(order.getCustomer()!=null) {
            com.braritec.pos.order.createorder.model.Customer customer = new com.braritec.pos.order.createorder.model.Customer();
            if(isSupplier) customer.setCountryCode(PosApplication.getOutlet().getCountry_code());
            customer.setCustomerAddress(order.getCustomer().getAddress());
            if(order.getCustomer().getGeoLocation() != null) {
                customer.setCustomerLat(order.getCustomer().getGeoLocation().getLat());
            }
            if(order.getCustomer().getGeoLocation() != null) {
                customer.setCustomerLong(order.getCustomer().getGeoLocation().getLong());
            }

            customer.setCustomerUuid(order.getCustomer().getId());
            customer.setAddressNote(order.getCustomer().getAddressNote());
            customer.setAddressUuid(order.getCustomer().getCusAddressUuid());
            orderCreate.setCustomer(customer);
        }
        if(order.getTable() != null) orderCreate.setTable(order.getTable());
        if(!TextUtils.isEmpty(order.getRemark())){
            orderCreate.setOrderNote(order.getRemark());
        }else{
            orderCreate.setOrderNote(null);
        }

        if(order.getItems() != null){
            List<OrderCreate.Item> orderItems = new ArrayList<>();
            for(int i=0;i<order.getItems().size();i++){
                Item item = order.getItems().get(i);
                OrderCreate.Item orderItem = new OrderCreate.Item();
                orderItem.setItemQuantity((int) item.getCount());
                orderItem.setItemUuid(item.getId());
                List<String> options = new ArrayList<>();
                if(item.getOptions()!=null && item.getOptions().getBreakdown()!=null){
                    List<Options.Breakdown> breakdowns = item.getOptions().getBreakdown();
                    for(int j=0;j<breakdowns.size();j++){
                        options.add(breakdowns.get(j).getId());
                    }
                }
                orderItem.setItemOptions(options);
                updateCalculationItem(orderItem, item);
                orderItems.add(orderItem);
            }

            orderCreate.setItems(orderItems);
        }
        orderCreate.setOrderType((long) order.getType());
        orderCreate.setRequestTime(order.getDeliveryTime());
        orderCreate.setDeviceId(AppInfoHelper.getDeviceId());
        if(isSupplier)
            orderCreate.setSupplierOrder("1");
        else
            orderCreate.setSupplierOrder("0");

        orderCreate.setOrder(from(order));

        if(order.getType() == Order.ORDER_DELIVERY_TYPE){
            orderCreate.setDelivery_fee(order.getmDeliveryFee());
        }else{
            orderCreate.setDelivery_fee(0);
        }
        return orderCreate;
    }

    /**
     * Copies the item's discounts, taxes, totals and subtotal from its calculation info, and its
     * price from the item itself.
     */
    public static void updateCalculationItem(OrderCreate.Item orderCreate, Item item) {
        orderCreate.setDiscounts(item.getItemCalculationInfo().getDiscountItems());
        orderCreate.setTaxes(item.getItemCalculationInfo().getTaxItems());
        orderCreate.setPrice(item.getPrice());
        orderCreate.setTotal(item.getItemCalculationInfo().getItemTotal());
        orderCreate.setTotal_tax(item.getItemCalculationInfo().getTotalTax());
        orderCreate.setTotal_discount(item.getItemCalculationInfo().getTotalDiscount());
        orderCreate.setSubtotal(item.getItemCalculationInfo().getItemAmountTotal());

    }

    /**
     * Subtotal, tax and discount come from getCalculationInfo, which creates a new, empty instance
     * if none is set, while the total comes from mTotal.
     */
    public static OrderCreate.Order from(Order order){
        OrderCreate.Order orderRequest = new OrderCreate.Order();
        orderRequest.setDiscounts(order.getDiscounts());
        orderRequest.setTaxes(order.getTaxes());
        orderRequest.setSubtotal(order.getCalculationInfo().getSubtotal());
        orderRequest.setTotal_tax(order.getCalculationInfo().getTotalTax());
        orderRequest.setTotal_discount(order.getCalculationInfo().getTotalDiscount());
        orderRequest.setTotal(order.getTotal());
        orderRequest.setDeliveryFeeFixed(order.isDeliveryFeeFixed());
        orderRequest.setDistance(order.getDistance());
        return orderRequest;
    }

    /**
     * Never returns null: the first call creates a new OrderCalculationInfo and keeps it.
     */
    public OrderCalculationInfo getCalculationInfo() {
        if(this.calculationInfo == null) this.calculationInfo = new OrderCalculationInfo();
        return calculationInfo;
    }

    public void setCalculationInfo(OrderCalculationInfo calculationInfo) {
        this.calculationInfo = calculationInfo;
    }

    public boolean isEditOrder() {
        return isEditOrder;
    }

    public void setEditOrder(boolean editOrder) {
        isEditOrder = editOrder;
    }

    private boolean isEditOrder = false;

    /**
     * Never returns null: the first call builds an OrderManager bound to this order, and later
     * calls reuse it.
     */
    public OrderManager getManager() {
        if(this.manager == null){
            manager = new OrderManager(this);
        }
        return manager;
    }

    public boolean isCustomerOrder() {
        return customerOrder;
    }

    public void setCustomerOrder(boolean customerOrder) {
        this.customerOrder = customerOrder;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
    /**
     * Builds an Order for viewing a supply order model and flags it as such. It fills the outlet
     * with address and phone, turns the items into FoodItems with empty image URLs when the model
     * has no image, and adds the customer with latitude and longitude turned into text.
     */
    public static Order convertOrderModelInSupplyToOrder(OrderModel orderModel) {
        Order order = new Order();
        order.setViewingSupplyOrder(true);
        order.setType(orderModel.getOrder().getOrderType());
        // This status is replaced by ORDER_PENDING further down, so the returned order is always
        // pending.
        order.setStatus(orderModel.getOrder().getStatus());
        order.setNumber(orderModel.getOrder().getOrderNumber()+"");
        Outlet outlet = new Outlet();
        if(orderModel.getOutlet()!=null) {
            if(orderModel.getOutlet().getName()!=null)
                outlet.setName(orderModel.getOutlet().getName());
            if(orderModel.getOutlet().getUuid()!=null)
                outlet.setUuid(orderModel.getOutlet().getUuid());
            try {
                outlet.setHotel(new Outlet.Hotel(orderModel.getOutlet().getHotel().getEnv() + "", orderModel.getOutlet().getHotel().getId() + ""));
            }catch (NullPointerException ignored){ }
            outlet.setCurrency(orderModel.getOutlet().getCurrency());
            if(orderModel.getOutlet().getGeoLocation() != null) {
                outlet.setLat(orderModel.getOutlet().getGeoLocation().getLat());
                outlet.setLog(orderModel.getOutlet().getGeoLocation().getLong());
            }
            outlet.setAddress(orderModel.getOutlet().getAddress().toString());
            outlet.setPhoneNumber(orderModel.getOutlet().getPhone());
        }
        order.setOutlet(outlet);
        List<Item> items = new ArrayList<>();
        if(orderModel.getItems()!=null) {
            for (int i = 0; i < orderModel.getItems().size(); i++) {
                FoodItem item = new FoodItem();
                item.setName(orderModel.getItems().get(i).getName());
                item.setCount(orderModel.getItems().get(i).getQty());
                item.setPrice(orderModel.getItems().get(i).getPrice());
                item.setToTal(orderModel.getItems().get(i).getTotal());
                item.setId(orderModel.getItems().get(i).getId());
                item.setUniqueId(orderModel.getItems().get(i).getUniqueId());
                if(orderModel.getItems().get(i).getImage() != null){
                    item.setFullImgUrl(orderModel.getItems().get(i).getImage().getUrl());
                    item.setThumbImgUrl(orderModel.getItems().get(i).getImage().getUrlThumb());
                }else{
                    item.setThumbImgUrl("");
                    item.setFullImgUrl("");
                }
                item.setOptions(orderModel.getItems().get(i).getOptions());
                item.setTranslations(orderModel.getItems().get(i).getTranslations());
                items.add(item);
            }
        }
        order.setItems(items);
        order.setStatus(Order.ORDER_PENDING);
        if(orderModel.getCustomer()!=null){
            OrderCustomer customer = new OrderCustomer();
            customer.setName(orderModel.getCustomer().getName());
            customer.setPhone(orderModel.getCustomer().getPhone());
            customer.setEmail(orderModel.getCustomer().getEmail());
            customer.setId(orderModel.getCustomer().getId());
            customer.setCountryCode(orderModel.getCustomer().getCountry_code());
           customer.setAddress(orderModel.getCustomer().getAddress());
            OrderCustomer.GeoLocation_ geoLocation_ = new OrderCustomer.GeoLocation_();
            // Latitude and longitude are turned into text by concatenation with an empty string
            // before they are stored.
            geoLocation_.setLat(orderModel.getCustomer().getLatitude()+"");
            geoLocation_.setLong(orderModel.getCustomer().getLongitude()+"");
            customer.setGeoLocation(geoLocation_);
            order.setCustomer(customer);
        }
        if(orderModel.getOrder().getOrderNumber()!=null)
            order.setNumber(orderModel.getOrder().getOrderNumber()+"");
        order.setmDeliveryFee(orderModel.getOrder().getDeliveryFee());
        order.setRemark(orderModel.getOrder().getNote());
        // Parses the creation date and shifts it to local time, the same steps
        // convertOrderOlineToOrderModel uses.
        order.setCreatedAt(TimeFormatHelper.convertToLocalTime(new Date(TimeFormatHelper.convertDateTimeToTimeStamp( orderModel.getOrder().getCreatedAt()))).getTime());
        order.setTotal(orderModel.getOrder().getTotal());
        return order;

    }

    public boolean isViewingSupplyOrder() {
        return isViewingSupplyOrder;
    }

    public void setViewingSupplyOrder(boolean viewingSupplyOrder) {
        isViewingSupplyOrder = viewingSupplyOrder;
    }

    public boolean isHasChange() {
        return hasChange;
    }

    public void setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
    }

    public boolean isCreateNewOrder() {
        return isCreateNewOrder;
    }

    public void setCreateNewOrder(boolean createNewOrder) {
        isCreateNewOrder = createNewOrder;
    }
}
