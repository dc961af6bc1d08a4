/*
 * Turns an Order into a LaundryReceiptModel for printing. It copies the order number and creation
 * time, stamps the pick-up fields from the current clock, and fills outlet and cashier details
 * from PosApplication. Each order item and its option breakdowns become ItemModel and OptionModel
 * entries, named in the printer's language. The subtotal, total and grand total all take the order
 * total, and payment and change come from the first recorded payment only.
 */
package com.braritec.pos.print.models.Laundry;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.login.OutletInfo;
import com.braritec.pos.data.model.login.User;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.print.models.customer.ItemModel;
import com.braritec.pos.print.models.customer.OptionModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LaundryReceiptBuilder {
    public static LaundryReceiptModel buildReceipt(
            Order order,
            Printer printer,
            int page,
            boolean isReprinted
    ) {
        LaundryReceiptModel model = new LaundryReceiptModel();

        model.setReprinted(isReprinted);

        // The slip is always numbered 1 of 1.
        model.setSlipNo("1");
        model.setTotalSlips("1");
        model.setOrderNo(order.getNumber());
        // Order times are in milliseconds and the model stores seconds, so both this and the print
        // date are divided by 1000.
        model.setDateCreated(order.getCreatedAt() / 1000);
        // The page argument is stored as the model's status.
        model.setStatus(page);
        model.setDate(System.currentTimeMillis() / 1000);
        // Pick-up time, date and weekday all come from the moment of building, not from any order
        // field.
        model.setPickUpTime(getTime(System.currentTimeMillis()));
        model.setPickUpDate(getDateNoYear(System.currentTimeMillis()));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and that number is stored
        // as it is.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        model.setPickUpDay(day);

        OutletInfo outlet = PosApplication.getOutlet();
        model.setName(outlet == null ? "" : outlet.getName());
        model.setPhoneNumber(outlet == null ? "" : outlet.getPhone());
        model.setAddress(outlet == null ? "" : outlet.getAddress());
        User user = PosApplication.getUser_2();
        model.setCashierName(user != null && user.getFullName() != null ? user.getFullName() : "");
        model.setUrl(outlet == null ? "" : outlet.getUrl());
        model.setImageId(outlet == null ? "" : outlet.getLogo());

        // Customer fields stay unset when the order has no customer. The customer's phone number,
        // or an empty string, is what goes into the customer-address field here.
        if (order.getCustomer() != null) {
            model.setCustomer(order.getCustomer().getName());
            model.setCustomerAddress(order.getCustomer().getPhone() != null ?
                    order.getCustomer().getPhone() : "");
        }

        List<ItemModel> items = new ArrayList<>();
        for (Item item : order.getItems()) {
            ItemModel itemModel = new ItemModel();
            // Every item line gets the same fixed tag.
            itemModel.setTag("1-111");
            itemModel.setName(item.getNameForLanguage(printer.getLanguageCode()));
            itemModel.setAmount(item.getCount());
            // The line price is the item total split per unit, so a total of 30 over a count of 3
            // gives 10. The stored unit price is taken separately from the item's own price.
            itemModel.setPrice(item.getToTal() / item.getCount());
            itemModel.setUnitPrice(item.getPrice());
            if (item.getOptions() != null) {
                itemModel.setOptions(getOptions(item.getOptions(), printer.getLanguageCode()));
            }
            items.add(itemModel);
        }
        model.setItems(items);
        model.setSubTotal(order.getTotal());
        model.setTotal(order.getTotal());
        model.setGrandTotal(order.getTotal());

        // Only the first payment is read. Change is set only when it is positive: paying 50
        // against a total of 42 sets change to 8, while paying exactly 42 leaves change at its
        // default.
        if (order.getPayment() != null && !order.getPayment().isEmpty()) {
            PaymentMethod pay = order.getPayment().get(0);
            model.setPaymentType(pay.getType());
            model.setPay(pay.getAmount());
            double change = pay.getAmount() - order.getTotal();
            if (change > 0) {
                model.setChange(change);
            }
        }

        return model;
    }



    /**
     * Maps every breakdown entry, including zero-priced ones, to an OptionModel named in the given
     * language. getBreakdown must return a non-null list.
     */
    private static List<OptionModel> getOptions(Options options, String languageCode) {
        List<Options.Breakdown> breakdowns = options.getBreakdown();
        List<OptionModel> models = new ArrayList<>();
        for (Options.Breakdown bd : breakdowns) {
            OptionModel model = new OptionModel();
            model.setName(bd.getMultilingualNameByLang(languageCode));
            model.setPrice(bd.getPrice());
            models.add(model);
        }
        return models;
    }

    public static String getDate(long ti) {
        Date mCreatedDate = new Date(ti);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(mCreatedDate).toUpperCase();
    }

    /**
     * Month and day without the year, each padded to two digits.
     */
    public static String getDateNoYear(long ti) {
        Date mCreatedDate = new Date(ti);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        return format.format(mCreatedDate).toUpperCase();
    }

    public static String getTime(long ti) {
        Date mCreatedDate = new Date(ti);
        SimpleDateFormat format = new SimpleDateFormat("h:mma");
        return format.format(mCreatedDate).toUpperCase();
    }
}
