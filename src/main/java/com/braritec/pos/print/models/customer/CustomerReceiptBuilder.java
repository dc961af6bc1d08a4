/*
 * Builds a CustomerReceiptModel from an Order for a printed customer receipt. When every
 * calculation summary figure is zero, it first recomputes them through CalculationHelper. It then
 * copies the status, table, outlet and cashier, customer contact details, items with their priced
 * options, taxes, totals and payments. Item and tax names use the printer's language code. The two
 * current-time formatters take no part in buildReceipt.
 */
package com.braritec.pos.print.models.customer;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.login.OutletInfo;
import com.braritec.pos.data.model.login.User;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.util.CalculationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerReceiptBuilder {
    public static CustomerReceiptModel buildReceipt(Order order, Printer printer) {

        // Four exact zeros are taken to mean the calculation info was never filled, so it is
        // computed before any of it is read below. An order whose real figures are all zero is
        // simply recalculated.
        if (order.getCalculationInfo().getSubtotal() == 0
                && order.getCalculationInfo().getAmountPrice() == 0
                && order.getCalculationInfo().getTotalDiscount() == 0
                && order.getCalculationInfo().getTotalTax()  == 0 ) {
            CalculationHelper.calculateTotalOrderPrice(order);
        }

        CustomerReceiptModel model = new CustomerReceiptModel();

        // Pending, confirmed, delivering and delivered orders all print as confirmed; any other
        // status passes through unchanged.
        model.setStatus(order.getStatus() == Order.ORDER_PENDING || order.getStatus() == Order.ORDER_CONFIRMED || order.getStatus() == Order.ORDER_DELIVERED  || order.getStatus() == Order.ORDER_DELIVERING
                ? Order.ORDER_CONFIRMED : order.getStatus());

        if (order.getTable() != null) {
            model.setTable(order.getTable().getName());
        }
        // The receipt time is the print moment in seconds, not the order's creation time.
        model.setDate(System.currentTimeMillis() / 1000);

        OutletInfo outlet = PosApplication.getOutlet();
        model.setName(outlet == null ? "" : outlet.getName());
        model.setPhoneNumber(outlet == null ? "" : outlet.getPhone());
        model.setAddress(outlet == null ? "" : outlet.getAddress());
        User user = PosApplication.getUser_2();
        model.setCashierName(user != null && user.getFullName() != null ? user.getFullName() : "");
        model.setUrl(outlet == null ? "" : outlet.getUrl());
        model.setImageId(outlet == null ? "" : outlet.getLogo());

        if (order.getCustomer() != null) {
            model.setCustomer(order.getCustomer().getName());
            model.setCustomerAddress(order.getCustomer().getAddress() != null ?
                    order.getCustomer().getAddress() : "");
            model.setCustomerPhone(order.getCustomer().getPhone() != null ?
                    order.getCustomer().getPhone() : "");
        }
        model.setType(order.getType());
        if (order.getTable() != null) {
            model.setTable(order.getTable().getName());
        }
        model.setOrderId(order.getNumber());

        List<ItemModel> items = new ArrayList<>();
        // size keeps the largest item count seen; its length as text becomes the model's space
        // value.
        double size = 0;
        if (order.getItems() != null) {
            for (Item item : order.getItems()) {
                ItemModel itemModel = new ItemModel();
                itemModel.setName(item.getNameForLanguage(printer.getLanguageCode()));
                itemModel.setAmount(item.getCount());
                // The line price is the calculated per-unit amount times the count, so 12.5 each
                // for 2 items gives 25.
                double sub = item.getItemCalculationInfo().getItemAmount() * item.getCount();
                itemModel.setPrice(sub);
                itemModel.setUnitPrice(item.getPrice());
                if (item.getOptions() != null) {
                    itemModel.setOptions(getOptions(item.getOptions(), printer.getLanguageCode()));
                }
                double amount = item.getCount();
                if (amount > size) {
                    size = amount;
                }
                items.add(itemModel);
            }
        }
        model.setItems(items);
        // String.valueOf on a double always includes a decimal part, so a largest count of 3 gives
        // "3.0" and a space of 3, and a count of 12 gives "12.0" and 4. With no items the count
        // stays 0, which gives "0.0" and 3.
        model.setSpace(String.valueOf(size).length());

        List<TaxDiscountModel> taxes = new ArrayList<>();
        if (order.getTaxes() != null) {
            for (TaxItem taxItem : order.getTaxes()) {
                TaxDiscountModel td = new TaxDiscountModel();
                td.setName(taxItem.getNameByLanguageCode(printer.getLanguageCode()));
                td.setPercent(taxItem.getValue());
                td.setAmount(taxItem.getAmount());
                taxes.add(td);
            }
        }
        model.setTaxes(taxes);
        model.setTotalDiscount(order.getCalculationInfo().getTotalDiscount());
        model.setSubTotal(order.getCalculationInfo().getSubtotal());
        model.setDeliveryFee(order.getmDeliveryFee());
        model.setTotal(order.getTotal());

        List<PaymentMethodModel> payments = new ArrayList<>();
        // Every payment adds to totalPay, but only positive amounts are listed. Change is set only
        // when the sum exceeds the order total: payments of 20 and 30 against a total of 45 give
        // change 5.
        if (order.getPayment() != null && !order.getPayment().isEmpty()) {
            double totalPay = 0;
            for (PaymentMethod pay: order.getPayment()) {
                Double amount = pay.getAmount();
                totalPay += amount;
                PaymentMethodModel pM = new PaymentMethodModel(pay.getType(), amount);
                if (amount > 0) {
                    payments.add(pM);
                }

            }
            double change = totalPay - order.getTotal();
            if (change > 0) {
                model.setChange(change);
            }
        }
        model.setPaymentMethods(payments);
        return model;
    }

    /**
     * Unlike the laundry builder's version, this one leaves options priced at zero or less off the
     * receipt.
     */
    private static List<OptionModel> getOptions(Options options, String languageCode) {
        List<Options.Breakdown> breakdowns = options.getBreakdown();
        List<OptionModel> models = new ArrayList<>();
        for (Options.Breakdown bd : breakdowns) {
            if (bd.getPrice() > 0) {
                OptionModel model = new OptionModel();
                model.setName(bd.getMultilingualNameByLang(languageCode));
                model.setPrice(bd.getPrice());
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Formats the current clock as zero-padded day/month/year, upper-cased.
     */
    public static String getDateCurrent() {
        Date mCreatedDate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(mCreatedDate).toUpperCase();
    }

    public static String getTimeCurrent() {
        Date mCreatedDate = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("h:mma");
        return format.format(mCreatedDate).toUpperCase();
    }
}
