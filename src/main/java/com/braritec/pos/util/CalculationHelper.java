/*
 * Prices point-of-sale orders and picks delivery fees. An item's unit amount is its base price
 * plus its option breakdown prices. calculateTotalOrderPrice zeroes the order-level tax and
 * discount amounts and records, for each discount, the base it spreads over. It then prices each
 * item through calculateItemTotalPrice, which chains calculateItemAmount,
 * calculateItemDiscountAmount and calculateItemTaxAmount and writes the results into the item's
 * calculation info. The order-level amounts are then summed back by uuid from the per-item copies.
 * The delivery fee comes from the first active setting, by ascending priority, whose time window
 * and conditions all match the order's distance and total; settings lists are sorted in place.
 */
package com.braritec.pos.util;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Options;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.setting.deliveryfee.Condition;
import com.braritec.pos.data.model.setting.deliveryfee.Day;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeInput;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.data.model.setting.deliveryfee.DeliveryHours;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.signup.model.OpenHoursRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stateless static helpers; every value they produce is either returned or written into the passed
 * Order, Item, TaxItem or DiscountItem objects.
 */
public class CalculationHelper {
    /**
     * Returning false means no item is ever skipped in calculateTotalOrderPrice or
     * buildDeliveryInput.
     */
    private static boolean isIgnoreItem(Item item) {
        return false;
    }

    //price by option request
    public static double getTotalOfItem(Item item) {
        double pre_price = item.getPrice();
        double qty = item.getCount();
        double option_price = 0;
        if (item.getOptions() != null) {
            if (item.getOptions().getBreakdown() != null) {
                List<Options.Breakdown> listOpt = item.getOptions().getBreakdown();
                for (int i = 0; i < listOpt.size(); i++) {
                    option_price += listOpt.get(i).getPrice();
                }
            }
        }
        double item_total = 0;
        // No discount or tax here; for example a price of 5.00 with options 1.00 and 0.50 at count
        // 2 gives (5 + 1.5) * 2 = 13.00. A null options object or breakdown list adds 0.
        item_total += (pre_price + option_price) * qty;
        return item_total;
    }

    /**
     * Gives the same result as getTotalOfItem, with the option sum taken from getOption.
     */
    public static double getTotal(Item item) {
        double total = 0;
        total += (item.getPrice() + getOption(item)) * (item.getCount());
        return total;
    }

    /**
     * Returns 0 when options or the breakdown list is null or empty.
     */
    public static double getOption(Item item) {
        double total = 0;
        if (item.getOptions() != null && item.getOptions().getBreakdown() != null) {
            List<Options.Breakdown> listOpt = item.getOptions().getBreakdown();
            for (Options.Breakdown breakdown : listOpt) {
                total += breakdown.getPrice();
            }
        }
        return total;
    }

    /**
     * Returns the rounded total, while order.setTotal stores the unrounded one. Example: one item
     * at 10 with count 2, a 10% discount and a 5% tax gives amountPrice 20, a per-unit discount of
     * 1 (2 in total) and tax of 0.45 on 9 (0.9 in total). The item total is (9 + 0.45) * 2 = 18.9,
     * so the returned total is 18.9 plus any delivery fee, and the stored subtotal is 20 - 2 = 18.
     */
    public static double calculateTotalOrderPrice(Order order) {
        List<TaxItem> taxItems = new ArrayList<>();
        List<DiscountItem> discountItems = new ArrayList<>();

        //init
        resetTaxDiscountCalculation(order);
        if (order.getTaxes() != null) {
            taxItems.addAll(order.getTaxes());
            // Only this new list is sorted, so the order's own tax list keeps its order. The
            // sorted order decides which earlier taxes a cumulative tax compounds on in
            // calculateItemTaxAmount.
            sortCumulativeTaxes(taxItems);
        }

        if (order.getDiscounts() != null) {
            discountItems.addAll(order.getDiscounts());
        }
        // Items are reset before the discount base pass below, which reads getPreDiscount from
        // each item's calculation info.
        for (Item item : order.getItems()) {
            item.resetCalculationValues();
        }
        double subtotal = 0;
        double totalDiscountPrice = 0;
        double totalTax = 0;
        double total = 0;

        double amountPrice = 0;
        // amountPrice is the order value before discount and tax: unit amount times count, summed.
        // calculateItemAmount also stores preTaxPrice and optionPrice on each item.
        for (Item item : order.getItems()) {
            if (!isIgnoreItem(item)) {
                double itemAmount = calculateItemAmount(item);
                amountPrice += itemAmount * item.getCount();
            }
        }
        // Each discount's base is the sum over the items it applies to of (unit amount -
        // preDiscount) * count. An amount-type discount is later turned into a percent of this
        // base; for example 5 off a base of 50 becomes 10%.
        for (DiscountItem discountItem : discountItems) {
            double totalAmount = 0;
            for (Item item : order.getItems()) {
                if (item.isApplyDiscount(discountItem)) {
                    double itemAmount = calculateItemAmount(item);
                    double price = item.getItemCalculationInfo().getPreDiscount();
                    totalAmount = totalAmount + (itemAmount - price) * item.getCount();
                }
            }
            discountItem.setTotalAmountApplyForOrder(totalAmount);
        }
        // Here subtotal collects each item's total after discount and with tax.
        for (Item item : order.getItems()) {
            if (!isIgnoreItem(item)) {
                calculateItemTotalPrice(item, taxItems, discountItems);
                subtotal += item.getItemCalculationInfo().getItemTotal();
                totalDiscountPrice += item.getItemCalculationInfo().getTotalDiscount();
                totalTax += item.getItemCalculationInfo().getTotalTax();
            }
        }

        // total starts from the discounted, tax-inclusive item totals, so order_total delivery
        // conditions are checked against that figure.
        total += subtotal;

        // type 3: delivery order
        if (order.getType() == Order.ORDER_DELIVERY_TYPE) {
            double deliveryFee = 0.0;
            if (order.isDeliveryFeeFixed()) {
                deliveryFee = order.getmDeliveryFee();
            } else {
                // A distance of -1 makes deliveryCalculation return the default fee from the order
                // setting without checking any setting items.
                double distance = order.isEmptyCustomer() ? -1 : order.getDistance();
                // A createdAt of 0 falls back to the current time, so delivery hour windows are
                // checked against now.
                long deliveryTime = order.getCreatedAt() == 0 ? System.currentTimeMillis() : order.getCreatedAt();
                deliveryFee = deliveryCalculation(PosApplication.getOrderSetting().getDelivery_fee_setting(), buildDeliveryInput(total, distance, deliveryTime));
            }
            total += deliveryFee;
            // The chosen fee is written back to the order in both branches.
            order.setmDeliveryFee(deliveryFee);
        }
        // This overwrites the tax-inclusive sum with amountPrice minus discounts, so the stored
        // subtotal holds no tax and no delivery fee.
        subtotal = amountPrice - totalDiscountPrice;
        //set
        order.getCalculationInfo().setAmountPrice(amountPrice);
        order.getCalculationInfo().setSubtotal(subtotal);
        order.getCalculationInfo().setTotalTax(totalTax);
        order.getCalculationInfo().setTotalDiscount(totalDiscountPrice);
        order.setTotal(total);

        // Must run after the item loop, because it reads the per-item tax and discount copies set
        // there.
        updateTaxDiscountCalculation(order);
        return NumberFormatHelper.round(total);
    }

    /**
     * Repeats the item pricing passes of calculateTotalOrderPrice and builds a delivery input
     * whose order price is the sum of the item totals, with no delivery fee. It zeroes the
     * order-level tax and discount amounts and does not refill them, so they stay 0 until
     * calculateTotalOrderPrice runs again.
     */
    public static DeliveryFeeInput buildDeliveryInput(Order order) {
        List<TaxItem> taxItems = new ArrayList<>();
        List<DiscountItem> discountItems = new ArrayList<>();

        //init
        resetTaxDiscountCalculation(order);
        if (order.getTaxes() != null) {
            taxItems.addAll(order.getTaxes());
            sortCumulativeTaxes(taxItems);
        }

        if (order.getDiscounts() != null) {
            discountItems.addAll(order.getDiscounts());
        }
        for (Item item : order.getItems()) {
            item.resetCalculationValues();
        }
        double subtotal = 0;
        double total = 0;


        // Same discount base pass as in calculateTotalOrderPrice; item pricing below depends on it
        // for amount-type discounts.
        for (DiscountItem discountItem : discountItems) {
            double totalAmount = 0;
            for (Item item : order.getItems()) {
                if (item.isApplyDiscount(discountItem)) {
                    double itemAmount = calculateItemAmount(item);
                    double price = item.getItemCalculationInfo().getPreDiscount();
                    totalAmount = totalAmount + (itemAmount - price) * item.getCount();
                }
            }
            discountItem.setTotalAmountApplyForOrder(totalAmount);
        }
        for (Item item : order.getItems()) {
            if (!isIgnoreItem(item)) {
                calculateItemTotalPrice(item, taxItems, discountItems);
                subtotal += item.getItemCalculationInfo().getItemTotal();
            }
        }

        total += subtotal;

        // -1 marks an order without a customer; checkConditionMatch treats a negative value as not
        // matching.
        double distance = order.isEmptyCustomer() ? -1 : order.getDistance();
        long deliveryTime = order.getCreatedAt() == 0 ? System.currentTimeMillis() : order.getCreatedAt();
        //set

        DeliveryFeeInput input = new DeliveryFeeInput();
        // Time windows are checked for this input, so deliveryTime matters.
        input.setIgnoreTimeConditions(false);
        input.setOrderPrice(total);
        input.setDeliveryTime(deliveryTime);
        input.setDistance(distance);
        return input;
    }


    /**
     * Example: a total of 30 paid with 20 of type 10 and 10 of another type returns 10. A null or
     * empty payment list returns the full total, and the result goes negative when those payments
     * exceed the total.
     */
    public static double getTotalPriceWithPayment(Order order) {
        double totalCash = 0;
        if (order.getPayment() != null && order.getPayment().size() > 0){
            for (PaymentMethod paymentMethod : order.getPayment()) {
                // type 10: cash payment
                if (paymentMethod.getType() == 10){
                    totalCash += paymentMethod.getAmount();
                }
            }
        }
        return order.getTotal() - totalCash;
    }

    /**
     * Used by calculateTotalOrderPrice, which already has the order price, distance and time in
     * hand.
     */
    private static DeliveryFeeInput buildDeliveryInput(double orderPrice, double distance, long deliveryTime) {
        DeliveryFeeInput input = new DeliveryFeeInput();
        input.setIgnoreTimeConditions(false);
        input.setOrderPrice(orderPrice);
        input.setDeliveryTime(deliveryTime);
        input.setDistance(distance);
        return input;
    }

    //region calculate funcs
    private static void resetTaxDiscountCalculation(Order order) {
        if (order.getTaxes() != null) {
            for (TaxItem taxItem : order.getTaxes()) {
                taxItem.setAmount(0.0);
            }
        }

        if (order.getDiscounts() != null) {
            for (DiscountItem discountItem : order.getDiscounts()) {
                discountItem.setAmount(0.0);
            }
        }
    }

    /**
     * For each order-level tax or discount, sums the amount of the matching per-item copy, found
     * by uuid, across all items. Only the first match in each item counts because of the break.
     * Each copy's amount is already the per-unit value times count, so the sum covers the whole
     * order. Items whose list is null add nothing.
     */
    private static void updateTaxDiscountCalculation(Order order) {
        if (order.getTaxes() != null) {
            for (TaxItem taxItem : order.getTaxes()) {
                double sumAmount = 0;
                for (Item item : order.getItems()) {
                    if (item.getItemCalculationInfo().getTaxItems() != null) {
                        for (TaxItem itemTaxItem : item.getItemCalculationInfo().getTaxItems()) {
                            if (taxItem.getTaxUuid().equals(itemTaxItem.getTaxUuid())) {
                                sumAmount += itemTaxItem.getAmount();
                                break;
                            }
                        }
                    }
                }
                taxItem.setAmount(sumAmount);
            }
        }

        if (order.getDiscounts() != null) {
            for (DiscountItem discountItem : order.getDiscounts()) {
                double sumAmount = 0;
                for (Item item : order.getItems()) {
                    if (item.getItemCalculationInfo().getDiscountItems() != null) {
                        for (DiscountItem itemDiscountItem : item.getItemCalculationInfo().getDiscountItems()) {
                            if (discountItem.getDisUuid().equals(itemDiscountItem.getDisUuid())) {
                                sumAmount += itemDiscountItem.getAmount();
                                break;
                            }
                        }
                    }
                }
                discountItem.setAmount(sumAmount);
            }
        }
    }

    /**
     * Per unit: amount, then discount, then tax on the discounted amount; the total is (amount -
     * discount + tax) * count. Example: amount 12, preDiscount 0, a 25% discount gives 3, leaving
     * 9; a 10% tax adds 0.9; at count 3 the total is 29.7. Discount and tax are stored multiplied
     * by count.
     */
    public static double calculateItemTotalPrice(Item item, List<TaxItem> taxItems, List<DiscountItem> discountItems) {
        double amount = calculateItemAmount(item);
        double amountTotal = amount * item.getCount();
        // The discount base is the unit amount minus the preDiscount already in the item's
        // calculation info, the same base used to build each discount's order-wide total.
        double discount = calculateItemDiscountAmount(item, discountItems, amount - item.getItemCalculationInfo().getPreDiscount());
        // Despite its name, this holds the unit amount after discount; it is the base for tax.
        double preDiscountAmount = amount - discount;
        double tax = calculateItemTaxAmount(item, taxItems, preDiscountAmount);
        double total = (preDiscountAmount + tax) * item.getCount();
        //set
        item.getItemCalculationInfo().setItemAmount(amount);
        item.getItemCalculationInfo().setItemAmountTotal(amountTotal);
        item.getItemCalculationInfo().setTotalDiscount(discount * item.getCount());
        item.getItemCalculationInfo().setTotalTax(tax * item.getCount());
        item.getItemCalculationInfo().setItemTotal(total);
        return total;
    }

    /**
     * @param item
     * @return unit price of the item including its option prices, before discount and tax
     */
    public static double calculateItemAmount(Item item) {
        double pre_price = calculateItemPreTaxPrice(item);
        double option_price = calculateItemOptionPrice(item);
        double item_total = 0;
        // priceBeforePreTax returns its argument unchanged, so the result is price plus options;
        // for example 4.50 + 0.75 = 5.25.
        item_total += priceBeforePreTax(option_price) + pre_price;
        //set
        item.getItemCalculationInfo().setPreTaxPrice(pre_price);
        item.getItemCalculationInfo().setOptionPrice(option_price);
        return item_total;
    }

    /**
     * Returns item.getPrice() unchanged through priceBeforePreTax.
     */
    public static double calculateItemPreTaxPrice(Item item) {
        double pre_price = item.getPrice();
        double item_total = 0;
        item_total += priceBeforePreTax(pre_price);
        return item_total;
    }

    /**
     * Same sum as getOption; 0 when options or the breakdown list is null.
     */
    private static double calculateItemOptionPrice(Item item) {
        double total = 0;
        if (item.getOptions() != null) {
            if (item.getOptions().getBreakdown() != null) {
                List<Options.Breakdown> listOpt = item.getOptions().getBreakdown();
                for (int i = 0; i < listOpt.size(); i++) {
                    total += listOpt.get(i).getPrice();
                }
            }
        }
        return total;
    }

    /**
     * Returns the discount for one unit. Each discount that applies is copied, so rate and amounts
     * are written per item rather than onto the shared order-level object. The copies replace the
     * item's discount list.
     */
    public static double calculateItemDiscountAmount(Item item, List<DiscountItem> listDiscountInput, double preDiscountAmount) {
        List<DiscountItem> discountItems = new ArrayList<>();
        for (DiscountItem discountItem : listDiscountInput) {
            if (item.isApplyDiscount(discountItem)) {
                DiscountItem coppy = copyDiscountForItem(discountItem);
                discountItems.add(coppy);
            }
        }
        double discountAmount = 0.0;
        double sumRate = 0.0;
        for (DiscountItem discountItem : discountItems) {
            double subtotalInput = discountItem.getTotalAmountApplyForOrder();
            double percent;
            // An amount-type discount becomes a percent of its order-wide base, so the fixed
            // amount is spread over items in proportion to their value; a base of 0 or less gives
            // 0%.
            if (discountItem.isAmount()) {
                percent = calculatePercent(discountItem.getValue(), subtotalInput);
            } else {
                percent = discountItem.getValue();
            }
            // Discounts are capped at 100% combined, in list order. For example 70% then 50%
            // becomes 70% then 30%, so the unit discount equals the whole base and the price never
            // goes below zero.
            if ((sumRate + percent) > 100) {
                percent = 100 - sumRate;
            }
            sumRate += percent;
            double subAmount = discountPercent(percent, preDiscountAmount);
            discountItem.setRate(percent);
            discountItem.setSubAmount(subAmount);
            // amount is per unit times count; updateTaxDiscountCalculation sums these into the
            // order-level discount.
            discountItem.setAmount(subAmount * item.getCount());
            discountAmount += subAmount;
        }
        //set
        item.getItemCalculationInfo().setDiscountItems(discountItems);
        return discountAmount;
    }

    /**
     * Returns the tax for one unit. Each tax that applies is copied, and the copies replace the
     * item's tax list.
     */
    public static double calculateItemTaxAmount(Item item, List<TaxItem> listTaxInput, double preTaxAmount) {
        List<TaxItem> taxItems = new ArrayList<>();
        for (TaxItem taxItem : listTaxInput) {
            if (item.isApplyTax(taxItem)) {
                TaxItem coppy = copyTaxForItem(taxItem);
                taxItems.add(coppy);
            }
        }

        double taxAmount = 0.0;
        for (TaxItem taxItem : taxItems) {
            double itemTaxAmount = 0.0;
            // A cumulative tax is taken on the base plus the tax added by earlier taxes in the
            // list, so list order matters. Example: base 100, a non-cumulative 10% then a
            // cumulative 5% gives 10, then 5% of 110 = 5.5, for 15.5. An amount-type tax adds its
            // value per unit whatever the base.
            if (taxItem.isCumulative()) {
                //cumulative
                itemTaxAmount = taxItem(taxItem, preTaxAmount + taxAmount);
            } else {
                //non-cumulative
                itemTaxAmount = taxItem(taxItem, preTaxAmount);
            }
            taxAmount += itemTaxAmount;

            taxItem.setSubAmount(itemTaxAmount);
            // amount is per unit times count; updateTaxDiscountCalculation sums these into the
            // order-level tax.
            taxItem.setAmount(itemTaxAmount * item.getCount());
        }

        TaxItem preTaxItem = getPreTaxItem();
        if (preTaxItem != null) {
            double preTaxItemAmount = taxItem(preTaxItem, preTaxAmount);
            taxAmount += preTaxItemAmount;
            preTaxItem.setSubAmount(preTaxItemAmount);
            preTaxItem.setAmount(preTaxItemAmount * item.getCount());
            taxItems.add(preTaxItem);
        }
        //set
        item.getItemCalculationInfo().setTaxItems(taxItems);
        return taxAmount;
    }
    //endregion
    //region discount
    private static double discountAmount(double discountAmount, double amount) {
        return discountAmount;
    }

    private static double discountPercent(double percent, double baseAmount) {
        return discountRate(percentToRate(percent), baseAmount);
    }

    /**
     * An amount-type discount returns its value whatever the base; a percent one returns value /
     * 100 * base, for example 15% of 40 = 6. calculateItemDiscountAmount does not call this; it
     * converts amounts to percents itself.
     */
    public static double discountItem(DiscountItem discountItem, double baseAmount) {
        if (discountItem.isAmount()) {
            return discountAmount(discountItem.getValue(), baseAmount);
        } else {
            return discountPercent(discountItem.getValue(), baseAmount);
        }
    }

    /**
     * rate is a fraction, not a percent, so 0.15 * 40 = 6.
     */
    private static double discountRate(double rate, double amount) {
        return rate * amount;
    }
    //endregion

    //region tax
    public static TaxItem getPreTaxItem() {
        return null;
    }

    private static double taxAmount(double taxAmount) {
        return taxAmount;
    }

    private static double taxPercent(double percent, double baseAmount) {
        return taxRate(percentToRate(percent), baseAmount);
    }

    /**
     * An amount-type tax returns its value flat; a percent one returns value / 100 * base, for
     * example 8% of 25 = 2.
     */
    public static double taxItem(TaxItem taxItem, double baseAmount) {
        if (taxItem.isAmount()) {
            return taxAmount(taxItem.getValue());
        } else {
            return taxPercent(taxItem.getValue(), baseAmount);
        }
    }

    private static double taxRate(double rate, double baseAmount) {
        return rate * baseAmount;
    }

    //endregion
    //region math
    private static double percentToRate(double percent) {
        // Percent to fraction; 15 becomes 0.15.
        return percent / 100;
    }

    private static double rateToPercent(double rate) {
        return rate * 100;
    }

    private static double priceBeforePreTax(double price) {
        return price;
    }

    /**
     * Gives value as a percent of subtotal, for example 5 of 40 = 12.5. A subtotal of 0 or less
     * returns 0, which avoids dividing by zero.
     */
    public static double calculatePercent(double value, double subtotal) {
        if (subtotal <= 0) {
            return 0;
        }
        return rateToPercent(value / subtotal);
    }

    /**
     * Sorts in place, ascending by getCumulative. Collections.sort is stable, so taxes with equal
     * values keep their relative order.
     */
    public static void sortCumulativeTaxes(List<TaxItem> cumulativeTaxes) {
        Collections.sort(cumulativeTaxes, new Comparator<TaxItem>() {
            @Override
            public int compare(TaxItem o1, TaxItem o2) {
                return Integer.compare(o1.getCumulative(), o2.getCumulative());
            }
        });
    }

    /**
     * The per-item setters in calculateItemTaxAmount write to this returned object, not to the
     * caller's tax. cat_taxes and translations are cleared on the copy.
     */
    public static TaxItem copyTaxForItem(TaxItem taxItem) {
        TaxItem copyTaxItem = ParcelableHelper.copyParcelObject(taxItem);
        copyTaxItem.setCat_taxes(null);
        copyTaxItem.setTranslations(null);
        return copyTaxItem;
    }

    /**
     * Same as copyTaxForItem for discounts, clearing cat_discounts and translations on the
     * returned copy.
     */
    public static DiscountItem copyDiscountForItem(DiscountItem discountItem) {
        DiscountItem copyDiscount = ParcelableHelper.copyParcelObject(discountItem);
        copyDiscount.setCat_discounts(null);
        copyDiscount.setTranslations(null);
        return copyDiscount;
    }

    //endregion
    public static double deliveryCalculation(List<DeliveryFeeSettingItem> deliveryItems, DeliveryFeeInput input) {
        double deliveryFee = PosApplication.getOrderSetting().getDelivery_fee();
        if (deliveryItems == null || input == null || input.getDistance() == -1) {
            return deliveryFee;
        }
        sortSettingByPriority(deliveryItems);

        DeliveryFeeSettingItem deliveryFeeItem = null;
        for (DeliveryFeeSettingItem deliveryItem : deliveryItems) {
            if (checkDeliveryConditionMatch(deliveryItem, input)) {
                deliveryFeeItem = deliveryItem;
                break;
            }
        }

        if (deliveryFeeItem != null) {
            deliveryFee = calculateDeliveryFee(input, deliveryFeeItem);
        }
        return deliveryFee;
    }




    /**
     * Same selection as deliveryCalculation, but only reports whether any setting item matches; a
     * null list returns false.
     */
    public static boolean checkDeliveryCondition(List<DeliveryFeeSettingItem> deliveryItems, DeliveryFeeInput input) {
        if (deliveryItems == null) {
            return false;
        }
        sortSettingByPriority(deliveryItems);

        DeliveryFeeSettingItem deliveryFeeItem = null;
        for (DeliveryFeeSettingItem deliveryItem : deliveryItems) {
            if (checkDeliveryConditionMatch(deliveryItem, input)) {
                deliveryFeeItem = deliveryItem;
                break;
            }
        }

        if (deliveryFeeItem != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Type 1 returns the item amount as is. Type 2 multiplies distance by the amount and rounds;
     * for example 3.2 * 1.50 = 4.8. Any other type gives 0.
     */
    public static double calculateDeliveryFee(DeliveryFeeInput input, DeliveryFeeSettingItem deliveryFeeItem) {
        double price = 0.0;
        int amountType = deliveryFeeItem.getAmountType();
        switch (amountType) {
            // fixed amount
            case 1:
                price = deliveryFeeItem.getAmount();
                break;
            // amount per distance unit
            case 2:
                price = NumberFormatHelper.round(input.getDistance() * deliveryFeeItem.getAmount());
                break;
        }
        return price;
    }

    /**
     * True when some item's time window and all of its distance conditions match. Status and
     * order_total conditions are not checked here.
     */
    public static boolean checkDeliveryConditionTimeAndDistanceMatch(List<DeliveryFeeSettingItem> deliveryItems, DeliveryFeeInput input) {
        if (deliveryItems == null) {
            return false;
        }
        sortSettingByPriority(deliveryItems);

        for (DeliveryFeeSettingItem deliveryItem : deliveryItems) {
            if (checkOneDeliveryItemConditionTimeMatch(deliveryItem, input) && checkOneDeliveryItemConditionDistanceMatch(deliveryItem, input)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ignore flag makes every item's time window count as a match.
     */
    private static boolean checkOneDeliveryItemConditionTimeMatch(DeliveryFeeSettingItem item, DeliveryFeeInput input) {
        if (input.isIgnoreTimeConditions()) {
            return true;
        }
        return checkTimeMatch(input.getDeliveryTime(), item.getDeliveryHours());
    }

    /**
     * Only conditions keyed "distance" are checked, so an item with none passes.
     */
    private static boolean checkOneDeliveryItemConditionDistanceMatch(DeliveryFeeSettingItem item, DeliveryFeeInput input) {
        List<Condition> distanceConditions = new ArrayList<>();
        for (Condition condition : item.getCondition()) {
            if (condition.getKey().equals("distance")) {
                distanceConditions.add(condition);
            }
        }
        for (Condition condition : distanceConditions) {
            if (!checkConditionMatch(input, condition)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like checkDeliveryConditionTimeAndDistanceMatch, but the item's order_total conditions must
     * also pass; status is still not checked.
     */
    public static boolean checkDeliveryConditionPriceMath(List<DeliveryFeeSettingItem> deliveryItems, DeliveryFeeInput input) {
        if (deliveryItems == null) {
            return false;
        }
        sortSettingByPriority(deliveryItems);

        for (DeliveryFeeSettingItem deliveryItem : deliveryItems) {
            if (checkOneDeliveryItemConditionTimeMatch(deliveryItem, input) && checkOneDeliveryItemConditionDistanceMatch(deliveryItem, input) && checkOneDeliveryItemConditionPriceMath(deliveryItem, input)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only conditions keyed "order_total" are checked, so an item with none passes.
     */
    private static boolean checkOneDeliveryItemConditionPriceMath(DeliveryFeeSettingItem item, DeliveryFeeInput input) {
        List<Condition> conditions = new ArrayList<>();
        for (Condition condition : item.getCondition()) {
            if (condition.getKey().equals("order_total")) {
                conditions.add(condition);
            }
        }
        for (Condition condition : conditions) {
            if (!checkConditionMatch(input, condition)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Among items that match on time and distance but fail on order total, returns the smallest
     * amount the order price is short by. For example, an order of 18 against items needing >= 25
     * and >= 20 gives shortfalls of 7 and 2, so it returns 2. It returns 0 when no item qualifies.
     * An item whose failing order_total conditions use other operators contributes 0, which sorts
     * first.
     */
    public static double getValueAddMorePriceForDeliveryConditionPriceMath(List<DeliveryFeeSettingItem> deliveryItems, DeliveryFeeInput input) {
        double result = 0;
        if (deliveryItems == null) {
            return result;
        }
        sortSettingByPriority(deliveryItems);


        List<Double> listAddMorePrice = new ArrayList<>();
        for (DeliveryFeeSettingItem deliveryItem : deliveryItems) {
            if (checkOneDeliveryItemConditionTimeMatch(deliveryItem, input) && checkOneDeliveryItemConditionDistanceMatch(deliveryItem, input) && !checkOneDeliveryItemConditionPriceMath(deliveryItem, input)) {
                double addMorePrice = getValueAddMorePriceForOneDeliveryItemConditionMath(deliveryItem, input);
                listAddMorePrice.add(addMorePrice);
            }
        }
        Collections.sort(listAddMorePrice, new Comparator<Double>() {
            @Override
            public int compare(Double o1, Double o2) {
                return Double.compare(o1, o2);
            }
        });
        if (listAddMorePrice.size() > 0) {
            result = listAddMorePrice.get(0);
        }
        return result;
    }

    /**
     * Only ">=" conditions give a shortfall, and the smallest one across this item's conditions is
     * returned, or 0 if there are none.
     */
    private static double getValueAddMorePriceForOneDeliveryItemConditionMath(DeliveryFeeSettingItem item, DeliveryFeeInput input) {
        List<Double> listAddMorePrice = new ArrayList<>();
        List<Condition> conditions = new ArrayList<>();
        for (Condition condition : item.getCondition()) {
            if (condition.getKey().equals("order_total")) {
                conditions.add(condition);
            }
        }
        for (Condition condition : conditions) {
            //=,>,<,<=,>=
            switch (condition.getOperation()) {
                case ">=":
                    if (condition.getKey().equals("order_total")) {
                        double priceChks = getValuePriceForOneDeliveryConditionMath(input, condition);
                        listAddMorePrice.add(priceChks);
                    }
            }
        }
        Collections.sort(listAddMorePrice, new Comparator<Double>() {
            @Override
            public int compare(Double o1, Double o2) {
                return Double.compare(o1, o2);
            }
        });
        if (listAddMorePrice.size() > 0) {
            return listAddMorePrice.get(0);
        }
        return 0;
    }

    /**
     * The shortfall is threshold minus order price when the price is at or below it; for example
     * 25 - 18 = 7. An equal price gives 0, and a negative price gives 0.
     */
    private static double getValuePriceForOneDeliveryConditionMath(DeliveryFeeInput input, Condition condition) {
        double price = 0;
        double value = input.getOrderPrice();
        if (value >= 0) {
            switch (condition.getOperation()) {
                case ">=":
                    if (value <= condition.getValue()) {
                        price = condition.getValue() - value;
                    }
            }
        }
        return price;
    }

    /**
     * Time is checked first; the item must then have status 1 and a non-null condition list. An
     * empty list matches, because checkConditionsMatch has nothing to reject.
     */
    public static boolean checkDeliveryConditionMatch(DeliveryFeeSettingItem item, DeliveryFeeInput input) {
        boolean timeMatch = checkOneDeliveryItemConditionTimeMatch(item, input);
        if (!timeMatch) {
            return false;
        }

        // status 1: active setting
        if (item.getStatus() == 1 && item.getCondition() != null) {
            return checkConditionsMatch(input, item.getCondition());
        } else {
            return false;
        }
    }

    /**
     * True only when every condition matches; an empty list returns true.
     */
    public static boolean checkConditionsMatch(DeliveryFeeInput input, List<Condition> conditions) {
        for (Condition condition : conditions) {
            if (!checkConditionMatch(input, condition)) {
                return false;

            }
        }
        return true;
    }

    /**
     * A null or unknown key leaves value at -1, and a negative input such as distance -1 also
     * fails every operation. Unknown operations return false, and "=" compares the doubles
     * exactly.
     */
    public static boolean checkConditionMatch(DeliveryFeeInput input, Condition condition) {
        boolean result = false;
        double value = -1;
        if (condition.getKey() != null) {
            switch (condition.getKey()) {
                case "distance":
                    value = input.getDistance();
                    break;
                case "order_total":
                    value = input.getOrderPrice();
                    break;
            }
        }
        if (value >= 0) {
            switch (condition.getOperation()) {
                case "=":
                    result = value == condition.getValue();
                    break;
                case ">":
                    result = value > condition.getValue();
                    break;
                case "<":
                    result = value < condition.getValue();
                    break;
                case "<=":
                    result = value <= condition.getValue();
                    break;
                case ">=":
                    result = value >= condition.getValue();
                    break;
            }
        }
        return result;
    }

    /**
     * Picks the Day entry for the weekday of millis in the default time zone. A null DeliveryHours
     * or a null entry for that day returns false.
     */
    public static boolean checkTimeMatch(long millis, DeliveryHours deliveryHours) {
        if (deliveryHours == null) {
            return false;
        }

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);

        Day openHours = null;
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                openHours = deliveryHours.getMonday();
                break;
            case Calendar.TUESDAY:
                openHours = deliveryHours.getTuesday();
                break;
            case Calendar.WEDNESDAY:
                openHours = deliveryHours.getWednesday();
                break;
            case Calendar.THURSDAY:
                openHours = deliveryHours.getThursday();
                break;
            case Calendar.FRIDAY:
                openHours = deliveryHours.getFriday();
                break;
            case Calendar.SATURDAY:
                openHours = deliveryHours.getSaturday();
                break;
            case Calendar.SUNDAY:
                openHours = deliveryHours.getSunday();
                break;
        }
        return openHours != null ? checkTimeMatch(c, openHours) : false;
    }

    /**
     * A closed day returns false. Otherwise any one matching hour range is enough, and a null
     * range list returns false.
     */
    public static boolean checkTimeMatch(Calendar c, Day openHours) {
        if (!openHours.getOpen()) {
            return false;
        }
        if (openHours.getHours() != null) {
            for (OpenHoursRequest.Hour hour : openHours.getHours()) {
                if (checkTimeMatch(c, hour)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Places from and to in the same week as c, with days mapped through serverDayOfWeekToLocal.
     * Which week applies follows Calendar's first day of week. When to falls before from, the
     * range wraps: if c is before to, from moves back seven days, otherwise to moves forward seven
     * days. The window includes from and excludes to, so 09:00-17:00 does not match 17:00.
     */
    public static boolean checkTimeMatch(Calendar c, OpenHoursRequest.Hour hour) {
        if (hour.getFrom() == null || hour.getTo() == null) {
            return false;
        }
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(c.getTimeInMillis());
        from.set(Calendar.HOUR_OF_DAY, hour.getFrom().getHour());
        from.set(Calendar.MINUTE, hour.getFrom().getMinute());
        from.set(Calendar.DAY_OF_WEEK, TimeFormatHelper.serverDayOfWeekToLocal(hour.getFrom().getDay()));
        from.set(Calendar.SECOND, 0);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(c.getTimeInMillis());
        to.set(Calendar.HOUR_OF_DAY, hour.getTo().getHour());
        to.set(Calendar.DAY_OF_WEEK, TimeFormatHelper.serverDayOfWeekToLocal(hour.getTo().getDay()));
        to.set(Calendar.MINUTE, hour.getTo().getMinute());
        to.set(Calendar.SECOND, 0);
        if (to.getTimeInMillis() < from.getTimeInMillis()) {
            if (c.getTimeInMillis() < to.getTimeInMillis()) {
                from.add(Calendar.DATE, -7);
            } else {
                to.add(Calendar.DATE, 7);
            }
        }
        return c.getTimeInMillis() >= from.getTimeInMillis() && c.getTimeInMillis() < to.getTimeInMillis();
    }

    /**
     * Sorts the caller's list in place, lowest priority value first; the sort is stable, so equal
     * priorities keep their order.
     */
    private static void sortSettingByPriority(List<DeliveryFeeSettingItem> deliveryItems) {
        Collections.sort(deliveryItems, new Comparator<DeliveryFeeSettingItem>() {
            @Override
            public int compare(DeliveryFeeSettingItem o1, DeliveryFeeSettingItem o2) {
                return Integer.compare(o1.getPriority(), o2.getPriority());
            }
        });
    }
}
